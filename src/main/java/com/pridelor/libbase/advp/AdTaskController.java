package com.pridelor.libbase.advp;

/**
 * Holds whether the ad tasks are paused: {@link AdTracker#pauseAdTask()} pauses them,
 * {@link AdTracker#resumeAdTask()} lets them go on.
 */
public class AdTaskController {

    private static final AdTaskController INSTANCE = new AdTaskController();

    private volatile boolean paused;

    public static AdTaskController getInstance() {
        return INSTANCE;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }
}
