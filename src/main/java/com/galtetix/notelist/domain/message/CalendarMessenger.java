/*
 * Sends each CalendarEvent it receives back out unchanged as its result.
 */
package com.galtetix.notelist.domain.message;

import com.kunminx.architecture.domain.dispatch.MviDispatcher;

import app.events.CalendarEvent;

public class CalendarMessenger extends MviDispatcher<CalendarEvent> {

    @Override
    public void onHandle(CalendarEvent event) {
        sendResult(event);
    }
}
