package com.galtetix.notelist.ui.page;

import app.richtext.format.TextFormat;

import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.bean.RootOperation;
import com.onegravity.rteditor.bean.ToDoOperation;
import com.galtetix.notelist.exception.NoteEditorException;
import com.pridelor.libbase.qlog.QLog;

import app.util3.CrashReporter;

public class EffectTextFocusRunnable implements Runnable {
    public final long editId;
    public final EffectSelectedRunnable effectSelectedRunnable;

    public EffectTextFocusRunnable(EffectSelectedRunnable effectSelectedRunnable, long editId) {
        this.effectSelectedRunnable = effectSelectedRunnable;
        this.editId = editId;
    }

    @Override
    public void run() {
        try {
            // The editor is looked up by the adapter item's current edit id, not by the editId
            // field; the field is used only for the undo record.
            RTEditText clickEditText = EditNoteFragment.getEditorHelper(effectSelectedRunnable.editorListener.fragment).getEditor(EditNoteFragment.getAdapter(effectSelectedRunnable.editorListener.fragment).getData().get(EditNoteFragment.getFocusPosition(effectSelectedRunnable.editorListener.fragment)).getEditId());
            QLog.errorWithTag("notelog", "onEffectSelected---待办转序号");
            if (clickEditText != null) {
                EditNoteFragment.getAdapter(effectSelectedRunnable.editorListener.fragment).setFocusedPosition(EditNoteFragment.getFocusPosition(effectSelectedRunnable.editorListener.fragment));
                // Sets the fragment-wide static flag before applyEffect; this method does not
                // clear it.
                EditNoteFragment.isApplyingEffect=true;
                clickEditText.applyEffect(effectSelectedRunnable.effect, effectSelectedRunnable.value);
                String newText = clickEditText.serializeRichText(TextFormat.HTML);
                ToDoOperation todoItem = new ToDoOperation.Builder()
                        .todoType(ToDoOperation.TODO_TYPE_DELETE)
                        .position(EditNoteFragment.getFocusPosition(effectSelectedRunnable.editorListener.fragment))
                        .editTextId(editId)
                        .text(newText)
                        .spanText(newText)
                        .completed(((ToDoOperation) effectSelectedRunnable.rootOperation).isCompleted())
                        .build();
                EditNoteFragment.getEditorHelper(effectSelectedRunnable.editorListener.fragment).getUndoRedoManager().record(todoItem);
                RootOperation operation = EditNoteFragment.getAdapter(effectSelectedRunnable.editorListener.fragment).getData().get(EditNoteFragment.getFocusPosition(effectSelectedRunnable.editorListener.fragment));
                operation.setText(clickEditText.serializeRichText(TextFormat.HTML));
                EditNoteFragment.getAdapter(effectSelectedRunnable.editorListener.fragment).setData(EditNoteFragment.getFocusPosition(effectSelectedRunnable.editorListener.fragment),
                        operation);
                EditNoteFragment.saveEditedState(effectSelectedRunnable.editorListener.fragment);
            } else {
                QLog.errorWithTag("notelog", "onEffectSelected---待办转序号RTEditText为null");
            }
        } catch (Exception e) {
            CrashReporter.reportCrash(new NoteEditorException("onEffectSelected---待办转序号异常---noteId: " + EditNoteFragment.getNote(effectSelectedRunnable.editorListener.fragment).id + "----focusPosition: " + EditNoteFragment.getFocusPosition(effectSelectedRunnable.editorListener.fragment) + "----" + e.getMessage()));
        }
    }
}
