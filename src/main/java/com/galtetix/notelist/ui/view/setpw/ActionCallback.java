/*
 * Callback with a single no-argument, no-result method that signals an action has happened.
 */
package com.galtetix.notelist.ui.view.setpw;

public interface ActionCallback {
    void onAction();
}
