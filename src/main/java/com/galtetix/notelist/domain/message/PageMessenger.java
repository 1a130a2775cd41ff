/*
 * Sends each MessageEvent it receives back out unchanged as its result.
 */
package com.galtetix.notelist.domain.message;

import com.kunminx.architecture.domain.dispatch.MviDispatcher;

import app.events.MessageEvent;

public class PageMessenger extends MviDispatcher<MessageEvent> {
    @Override
    public void onHandle(MessageEvent messageEvent) {
        sendResult(messageEvent);
    }
}
