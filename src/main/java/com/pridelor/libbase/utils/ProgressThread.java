/*
 * A polling progress reporter. The copier updates current through setCurrent, and run samples it
 * every INTERVAL_MS, calling the listener only when the whole percentage changes. current is
 * volatile so this thread sees the writer's updates.
 */
package com.pridelor.libbase.utils;

/**
 * Reports a copy's progress: every 100 ms it gives the listener the percentage of total reached by the current
 * offset, until it reaches 100.
 */
public class ProgressThread extends Thread {
    public static final long INTERVAL_MS = 100L;

    public final long total;
    public volatile long current;
    public final FileCopyTask.ProgressListener listener;

    public ProgressThread(long total, long current, FileCopyTask.ProgressListener listener) {
        this.total = total;
        this.current = current;
        this.listener = listener;
    }

    public void setCurrent(long current) {
        this.current = current;
    }

    @Override
    public void run() {
        int progress = -1;
        while (progress < 100) {
            // A total of zero or less counts as done at once. For example, current 250 of total
            // 1000 gives 25.
            int now = total <= 0 ? 100 : (int) (current * 100 / total);
            if (now != progress) {
                progress = now;
                if (listener != null) {
                    listener.onProgress(progress);
                }
            }
            // Leaving here avoids one more sleep after 100 has been reported.
            if (progress >= 100) {
                break;
            }
            try {
                Thread.sleep(INTERVAL_MS);
            } catch (InterruptedException e) {
                // An interrupt ends the thread without reporting 100.
                return;
            }
        }
    }
}
