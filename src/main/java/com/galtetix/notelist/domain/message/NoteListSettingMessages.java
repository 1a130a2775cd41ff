/*
 * Sends each NoteListSettingEvent it receives back out unchanged as its result to the dispatcher's
 * observers.
 */
package com.galtetix.notelist.domain.message;

import com.kunminx.architecture.domain.dispatch.MviDispatcher;

import app.events.NoteListSettingEvent;

public class NoteListSettingMessages extends MviDispatcher<NoteListSettingEvent> {
    @Override
    public void onHandle(NoteListSettingEvent noteListSettingEvent) {
        sendResult(noteListSettingEvent);
    }
}
