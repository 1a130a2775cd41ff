/*
 * Probes a MinIO readiness URL with a plain HTTP GET and reports whether it answered 200. Callers
 * can probe once, probe with retries, or start a daemon Timer. The Timer probes at once and then
 * every 180 s until the first healthy answer, then calls the supplied callback and stops itself.
 * The started flag and the synchronized start and stop methods let monitoring run at most once at
 * a time, while still allowing a later restart.
 */
package com.pridelor.libbase.qlog.pushlog.s3;

import android.os.Looper;
import android.os.NetworkOnMainThreadException;
import android.util.Log;

import com.pridelor.libbase.qlog.QLog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * MinIO健康监测工具类
 */
public class MinioHealthMonitor {
    public static final String logTag = "MinioHealthMonitor";

    public static final String healthUrl = "https://logs.example:9443/minio/health/ready";
    public static final int timeoutMillis = 3000; // 3秒超时
    public static final long intervalMillis = 180_000L; // 180秒


    /**
     * Created lazily in getInstance with double-checked locking; volatile makes the fully built
     * object visible to other threads.
     */
    public static volatile MinioHealthMonitor instance;
    public Timer timer;
    /**
     * True from a successful startMonitoring until stopMonitoring; the compareAndSet calls on it
     * turn repeated starts and repeated stops into no-ops.
     */
    public final AtomicBoolean started = new AtomicBoolean(false);

    // 公开的回调接口
    public interface HealthCallback {
        void onHealthy();
    }

    // 存储当前回调实例
    public HealthCallback callback;

    public static MinioHealthMonitor getInstance() {
        if (instance == null) {
            synchronized (MinioHealthMonitor.class) {
                if (instance == null) {
                    instance = new MinioHealthMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * 检测MinIO是否健康
     */
    public boolean isMinioHealthy() throws IOException {
        // The URL constant is passed through ServerHosts.resolve first, so the address actually
        // contacted is whatever that call returns.
        URL url = new URL(com.pridelor.libbase.utils.ServerHosts.resolve(healthUrl));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("GET");
        connection.setConnectTimeout(timeoutMillis);
        connection.setReadTimeout(timeoutMillis);
        // Redirects are not followed, so a 3xx reply counts as unhealthy rather than being chased
        // to another host.
        connection.setInstanceFollowRedirects(false);

        // Blocks here; each probe can wait up to 3 s to connect and another 3 s to read.
        int responseCode = connection.getResponseCode();
        connection.disconnect();
        return responseCode == HttpURLConnection.HTTP_OK;
    }

    /**
     * 带重试的健康检测（主线程只检测一次）
     */
    public boolean isMinioHealthyWithRetry() {
        // On the main thread only one attempt is made, so the 1 s sleeps never run there.
        // Elsewhere up to three attempts are made, so the loop sleeps at most 2 s on top of the
        // probe timeouts.
        int maxRetries = Looper.getMainLooper().isCurrentThread() ? 1 : 3;

        for (int i = 0; i < maxRetries; i++) {
            try {
                if (isMinioHealthy()) {
                    return true;
                }
            } catch (IOException | NetworkOnMainThreadException e) {
                QLog.debugWithTag(logTag, "isMinioHealthyWithRetry Attempt " + (i + 1) + " failed: " + e.getMessage());
            }

            if (i < maxRetries - 1) { // 最后一次不需要等待
                try {
                    Thread.sleep(1000); // 重试间隔1秒
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so callers can still see it, then stops retrying
                    // and returns false.
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        return false;
    }

    /**
     * 启动定时健康监测
     */
    public synchronized void startMonitoring(HealthCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("HealthCallback cannot be null");
        }

        // A second call while monitoring is running returns here and keeps the first callback and
        // timer.
        if (!started.compareAndSet(false, true)) {
            return; // 已经启动，避免重复启动
        }

        this.callback = callback;

        // 创建定时器（使用守护线程）
        timer = new Timer("MinioHealthMonitor", true);
        // With a delay of 0 the first probe runs at once, and later probes follow every 180 s on
        // the timer's single thread. The callback is therefore invoked on that thread, not the
        // main thread.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // 每次在同一个线程中执行
                try {
                    if (isMinioHealthy()) {
                        // 成功则回调
                        callback.onHealthy();
                        // Cancelling from inside the task ends the schedule after this run; a
                        // later startMonitoring then creates a fresh Timer.
                        stopMonitoring(); // 停止监测
                    }
                } catch (IOException e) {
                    Log.d(logTag, "isMinioHealthy error : " + e.getMessage());
                }
            }
        }, 0, intervalMillis);
    }

    /**
     * 停止定时检测
     */
    public synchronized void stopMonitoring() {
        // Only the first stop after a start gets past this check. The timer is then cancelled and
        // the callback released, so a new start begins from scratch.
        if (!started.compareAndSet(true, false)) {
            return; // 未启动或已停止
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        callback = null;
    }
}
