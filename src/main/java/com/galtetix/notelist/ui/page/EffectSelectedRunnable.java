/*
 * Applies a chosen span effect to the focused list item in two stages. First it replaces the
 * adapter entry at the focus position with a plain EditorOperation built from the captured root
 * operation's text. Then it posts an EffectTextFocusRunnable to the note RecyclerView, which
 * applies the effect on a later pass of the view's message queue. The edit id read here is handed
 * to that second stage.
 */
package com.galtetix.notelist.ui.page;

import com.onegravity.rteditor.bean.EditorOperation;
import com.onegravity.rteditor.bean.RootOperation;
import com.galtetix.notelist.exception.NoteEditorException;

import editor.span.SpanEffect;

import app.util3.CrashReporter;

public class EffectSelectedRunnable implements Runnable {
    public final RootOperation rootOperation;
    public final SpanEffect effect;
    public final Object value;
    public final EditorListener editorListener;

    public EffectSelectedRunnable(EditorListener editorListener, RootOperation rootOperation, SpanEffect effect, Object value) {
        this.editorListener = editorListener;
        this.rootOperation = rootOperation;
        this.effect = effect;
        this.value = value;
    }

    @Override
    public void run() {
        // The focus position must index an existing adapter item; if it does not, nothing happens
        // and no second stage is posted.
        if (EditNoteFragment.getFocusPosition(editorListener.fragment)>=0 && EditNoteFragment.getFocusPosition(editorListener.fragment)<EditNoteFragment.getAdapter(editorListener.fragment).getData().size()) {
            // Stays 0 if reading the item fails, and the second stage is still posted with 0.
            long todoNoteId = 0;
            try {
                todoNoteId = EditNoteFragment.getAdapter(editorListener.fragment).getData().get(EditNoteFragment.getFocusPosition(editorListener.fragment)).getEditId();
                EditorOperation updateOperation = new EditorOperation.Builder()
                        .position(EditNoteFragment.getFocusPosition(editorListener.fragment))
                        .editTextId(todoNoteId)
                        .text(rootOperation.getText()).build();
                EditNoteFragment.getAdapter(editorListener.fragment).setData(EditNoteFragment.getFocusPosition(editorListener.fragment), updateOperation);
            } catch (Exception e) {
                CrashReporter.reportCrash(new NoteEditorException("onEffectSelected---待办转序号异常---noteId: " + EditNoteFragment.getNote(editorListener.fragment).id + "----focusPosition: " + EditNoteFragment.getFocusPosition(editorListener.fragment) + "----" + e.getMessage()));
            }
            long finalTodoNoteId = todoNoteId;
            EditNoteFragment.getBinding(editorListener.fragment).rvNote.post(new EffectTextFocusRunnable(EffectSelectedRunnable.this, finalTodoNoteId));
        }
    }
}
