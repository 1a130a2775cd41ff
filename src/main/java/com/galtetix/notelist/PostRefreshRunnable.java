/*
 * Main-thread Runnable, posted after login, that sends a category refresh through the app's
 * category channel.
 */
package com.galtetix.notelist;

import app.events.CategoryHolder;

public class PostRefreshRunnable implements Runnable {
    public final LoginSyncHandler handler;

    public PostRefreshRunnable(LoginSyncHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        App.getCategoryMessages(handler.app).send(new CategoryHolder());
    }
}
