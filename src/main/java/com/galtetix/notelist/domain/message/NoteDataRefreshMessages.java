/*
 * Sends each NoteEvent it receives back out unchanged as its result.
 */
package com.galtetix.notelist.domain.message;

import com.kunminx.architecture.domain.dispatch.MviDispatcher;

import app.events.NoteEvent;

public class NoteDataRefreshMessages extends MviDispatcher<NoteEvent> {
    @Override
    public void onHandle(NoteEvent noteEvent) {
        sendResult(noteEvent);
    }
}
