/*
 * Runs on the controller's handler and passes the entity stored by the fetch thread to that
 * thread's callback.
 */
package com.pridelor.libbase.privacy;

public class ResultDeliverTask implements Runnable {

    public final FetchConfigThread thread;

    public ResultDeliverTask(FetchConfigThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.callback.onSuccess(thread.controller.getEntity());
    }
}
