package com.galtetix.notelist.data.bean;

/**
 * Progress of a download that can be stopped (CanBeStoppedUseCase): percent done, and whether it
 * was stopped.
 */
public class DownloadState {
    private int progress;
    private boolean stopped;

    public DownloadState() {
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isStopped() {
        return stopped;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }
}
