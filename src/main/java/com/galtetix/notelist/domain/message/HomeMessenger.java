/*
 * Sends each ActionEvent it receives back out unchanged as its result.
 */
package com.galtetix.notelist.domain.message;

import com.kunminx.architecture.domain.dispatch.MviDispatcher;

import app.events.ActionEvent;

public class HomeMessenger extends MviDispatcher<ActionEvent> {
    @Override
    public void onHandle(ActionEvent event) {
        sendResult(event);
    }
}
