package com.pridelor.libbase.adlibrary.utils;

import android.content.Context;
import android.provider.Settings;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import qcom.common.util.DebugLog;

/**
 * Polls a system setting every 100 ms on one scheduler thread and tells the listener only when the
 * recording state flips.
 */
public class OppoRecordingMonitor {

    public static volatile OppoRecordingMonitor instance;

    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    public ScheduledFuture<?> scheduledTask;
    public final Context appContext;

    public RecordingListener listener;
    public boolean lastRecording = false;

    public interface RecordingListener {
        void onRecordingChanged(boolean isRecording);
    }

    public OppoRecordingMonitor(Context context) {
        // Holds the application context so the singleton never keeps an Activity alive.
        this.appContext = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is kept; later contexts are ignored.
     */
    public static OppoRecordingMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (OppoRecordingMonitor.class) {
                if (instance == null) {
                    instance = new OppoRecordingMonitor(context);
                }
            }
        }
        return instance;
    }

    private void checkAndNotify() {
        boolean currentRecording = isRecording();
        RecordingListener currentListener = this.listener;
        if (currentListener != null && currentRecording != lastRecording) {
            currentListener.onRecordingChanged(currentRecording);
        }
        // Updated even with no listener, so a listener set later hears only changes after that
        // point, not the current state.
        lastRecording = currentRecording;
    }

    public boolean isOppoRecording(Context context) {
        try {
            int status = Settings.System.getInt(context.getContentResolver(), "recorder_status", -1);
            DebugLog.log("oppo status : " + status);
            // A missing setting reads as -1; 0, 3 and -1 mean not recording, every other value
            // means recording.
            return status != 0 && status != 3 && status != -1;
        } catch (Throwable e) {
            DebugLog.log("oppo status error : " + e.getMessage());
            e.printStackTrace();
        }
        return false;
    }

    public void start() {
        // Prevents a second task while one is scheduled; stop clears the field so start can run
        // again.
        if (scheduledTask == null || scheduledTask.isCancelled()) {
            scheduledTask = scheduler.scheduleAtFixedRate(this::checkAndNotify, 0, 100, TimeUnit.MILLISECONDS);
        }
    }

    public void stop() {
        if (scheduledTask != null) {
            // Passing true interrupts a check already in progress.
            scheduledTask.cancel(true);
            scheduledTask = null;
        }
    }

    public final boolean isRecording() {
        boolean oppoRecording = isOppoRecording(appContext);
        if (oppoRecording) {
            return true;
        }
        return false;
    }

    public void setListener(RecordingListener listener) {
        this.listener = listener;
    }
}
