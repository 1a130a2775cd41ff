/*
 * Store callback used by NoteEditRequest.saveNote when a note is inserted for the first time. When
 * the store answers, it logs the returned note's id, emits true on the save emitter whether or not
 * success is set, and reports the time elapsed since startTime under the editor note's id.
 */
package com.galtetix.notelist.domain.request;

import app.events.EditorState;
import app.util3.NoteIssueReporter;

import com.galtetix.notelist.App;
import com.galtetix.notelist.data.bean.Note;
import com.pridelor.libbase.qlog.QLog;

import io.reactivex.ObservableEmitter;

public class InsertSaveCallback implements NoteDataRequest.NoteUpdateCallback {
    private final NoteEditRequest noteEditRequest;
    private final ObservableEmitter emitter;
    private final EditorState state;
    private final long startTime;

    public InsertSaveCallback(NoteEditRequest noteEditRequest, ObservableEmitter emitter, EditorState state, long startTime) {
        this.noteEditRequest = noteEditRequest;
        this.emitter = emitter;
        this.state = state;
        this.startTime = startTime;
    }

    @Override
    public void onResult(boolean success, Note note) {
        QLog.debugWithTag("save_note_data", "insert id: " + note.id);
        emitter.onNext(true);
        // startTime is taken at the top of NoteEditRequest.onHandle, so the reported duration
        // covers JSON building as well as the store write.
        NoteIssueReporter.getInstance().reportSaveTime(App.getInstance(), state.note.id + "", System.currentTimeMillis() - startTime);
    }
}
