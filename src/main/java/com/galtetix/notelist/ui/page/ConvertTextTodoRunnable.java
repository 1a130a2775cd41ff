package com.galtetix.notelist.ui.page;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.richtext.format.TextFormat;

import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.bean.EditorOperation;
import com.onegravity.rteditor.bean.RootOperation;
import com.onegravity.rteditor.bean.ToDoOperation;
import com.galtetix.notelist.R;
import com.pridelor.libbase.qlog.QLog;

import app.bitmap.NoteEventHelper;
import richtext.HtmlListUtils;

import java.util.List;

public class ConvertTextTodoRunnable implements Runnable {
    public final EditorListener editorListener;
    public final com.onegravity.rteditor.bean.RootOperation operation;

    public ConvertTextTodoRunnable(EditorListener editorListener, com.onegravity.rteditor.bean.RootOperation operation) {
        this.editorListener = editorListener;
        this.operation = operation;
    }

    @Override
    public void run() {
        // Both branches cast the focused edit to RTEditText, so nothing happens unless it is one.
        if (!(EditNoteFragment.getTitleEdit(editorListener.fragment) instanceof RTEditText)) return;
        EditNoteFragment.isAudioPaused = true;
        EditNoteFragment.isAudioRecording = true;
        String html = ((RTEditText) EditNoteFragment.getTitleEdit(editorListener.fragment)).serializeRichText(TextFormat.HTML);

        com.onegravity.rteditor.bean.RootOperation.ParagraphStyle paragraphStyle = operation.getParagraphStyle();
        List<ToDoOperation.InsertItem> insertItems = new java.util.ArrayList<>();
        List<RootOperation> operationList = new java.util.ArrayList<>();

        if (operation.getType() == com.onegravity.rteditor.bean.RootOperation.EDITOR_TYPE) {//文本转待办
            NoteEventHelper.postEventWithKey("ct_e_tdo");
            QLog.errorWithTag("qnetnote", "文本 --> 待办");
            int focus_position = EditNoteFragment.getCursorPosition(editorListener.fragment);
            String text = "";
            long editId = operation.getEditId();
            // Integer.MAX_VALUE stays as the selection only when there is text neither above nor
            // below the current line.
            int selection = Integer.MAX_VALUE;
            HtmlListUtils.LineInfo lineInfo = HtmlListUtils.getLineInfo(((RTEditText) EditNoteFragment.getTitleEdit(editorListener.fragment)));
            if (!TextUtils.isEmpty(lineInfo.textAbove)) {
                // Counted from the start of the original text to one before the end of the current
                // line. For example, 4 plain chars above and a 6-char current line give 9.
                selection = lineInfo.plainAboveText.length() + lineInfo.currentPlainLine.length() - 1;
                text = lineInfo.textAbove;//光标上面内容作为editText更新
                long editTextId = com.onegravity.rteditor.bean.RootOperation.IdGenerator.next();
                EditorOperation operation1 = new EditorOperation.Builder().position(focus_position).editTextId(editTextId).text(text).paragraphStyle(paragraphStyle).build();
                operationList.add(operation1);
                insertItems.add(new ToDoOperation.InsertItem(com.onegravity.rteditor.bean.RootOperation.EDITOR_TYPE, focus_position, text, editTextId));
                focus_position++;
            }
            String todo_content = "";//光标那一行作为待办添加
            if (!TextUtils.isEmpty(lineInfo.currentLine)) {
                todo_content = lineInfo.currentLine.replaceAll("(?i)<br\\s*/?>|\n", "");
            }
            EditNoteFragment.getAdapter(editorListener.fragment).setFocusedPosition(focus_position);
            operationList.add(new ToDoOperation.Builder()
                    .todoType(ToDoOperation.TODO_TYPE_ADD)
                    .position(focus_position)
                    .editTextId(editId)
                    .text(todo_content)
                    .completed(false)
                    .build());
            QLog.errorWithTag("qnetnote", "转为TODO的内容---current: " + lineInfo.currentLine + "---insert_position: " + focus_position);
            insertItems.add(new ToDoOperation.InsertItem(RootOperation.TODO_TYPE, focus_position, lineInfo.currentLine, editId));
            int insertPosition = focus_position + 1;
            if (!TextUtils.isEmpty(lineInfo.textBelow)) {
                if (TextUtils.isEmpty(lineInfo.textAbove)) {
                    // With nothing above, the offset is taken inside the current line alone, so a
                    // 6-char line gives 5.
                    selection = lineInfo.currentPlainLine.length() - 1;
                }
                text = lineInfo.textBelow;//光标下面内容作为editText更新
                long editTextId = com.onegravity.rteditor.bean.RootOperation.IdGenerator.next();
                EditorOperation operation2 = new EditorOperation.Builder().position(insertPosition).editTextId(editTextId).text(text).paragraphStyle(paragraphStyle).build();
                operationList.add(operation2);
                insertItems.add(new ToDoOperation.InsertItem(RootOperation.EDITOR_TYPE, insertPosition, text, editTextId));
                insertPosition++;
            }

            EditNoteFragment.getAdapter(editorListener.fragment).removeAt(EditNoteFragment.getCursorPosition(editorListener.fragment));
            EditNoteFragment.getAdapter(editorListener.fragment).addData(EditNoteFragment.getCursorPosition(editorListener.fragment), operationList);

            // When no below block was made and the adapter's last item is not an editor, an empty
            // editor operation is passed to reloadRunnable, and it is recorded for undo at
            // insertPosition.
            if (TextUtils.isEmpty(lineInfo.textBelow) && !(EditNoteFragment.getAdapter(editorListener.fragment).getItemOrNull(EditNoteFragment.getAdapter(editorListener.fragment).getData().size() - 1) instanceof EditorOperation)) {
                long editTextId = com.onegravity.rteditor.bean.RootOperation.IdGenerator.next();
                EditNoteFragment.reloadRunnable(editorListener.fragment, new EditorOperation.Builder().editTextId(editTextId).text("").build());
                QLog.errorWithTag("qnetnote", "尾部插入RT");
                insertItems.add(new ToDoOperation.InsertItem(RootOperation.EDITOR_TYPE, insertPosition, "", editTextId));
            }

            if (focus_position != EditNoteFragment.getCursorPosition(editorListener.fragment)) {
                EditNoteFragment.hasChanges(editorListener.fragment).getUndoRedoManager().recordAddTodo(new ToDoOperation.Builder()
                        .todoType(ToDoOperation.TODO_TYPE_USE_TODO_POSITION)
                        .position(focus_position)
                        .selection(selection)
                        .editTextId(editId)
                        .insertItems(insertItems)
                        .text(html)
                        .paragraphStyle(paragraphStyle)
                        .completed(false)
                        .build());
            } else {
                EditNoteFragment.hasChanges(editorListener.fragment).getUndoRedoManager().recordAddTodo(new ToDoOperation.Builder()
                        .todoType(ToDoOperation.TODO_TYPE_ADD)
                        .position(EditNoteFragment.getCursorPosition(editorListener.fragment))
                        .selection(selection)
                        .editTextId(editId)
                        .insertItems(insertItems)
                        .text(html)
                        .paragraphStyle(paragraphStyle)
                        .completed(false)
                        .build());
            }
            if (TextUtils.isEmpty(todo_content)) {
                EditNoteFragment.getBinding(editorListener.fragment).rvNote.post(new ResetFocusRunnable(this));
            }
            EditNoteFragment.saveEditedState(editorListener.fragment);
        } else if (operation.getType() == RootOperation.TODO_TYPE) {
            if (operation instanceof ToDoOperation) {
                QLog.errorWithTag("qnetnote", "待办 --> 文本");
                String editorText = ((RTEditText) EditNoteFragment.getTitleEdit(editorListener.fragment)).getText().toString();
                long editId = operation.getEditId();
                int position;
                int selection;
                String tempText;

                if (EditNoteFragment.getAdapter(editorListener.fragment).getData().size() > EditNoteFragment.getCursorPosition(editorListener.fragment) + 1
                        && EditNoteFragment.getAdapter(editorListener.fragment).getData().get(EditNoteFragment.getCursorPosition(editorListener.fragment) + 1) instanceof EditorOperation) {
                    String belowText = ((RootOperation) EditNoteFragment.getAdapter(editorListener.fragment).getData().get(EditNoteFragment.getCursorPosition(editorListener.fragment) + 1)).getText().toString();
                    if (!TextUtils.isEmpty(html) && !TextUtils.isEmpty(belowText)) {
                        tempText = html + "<br/>" + belowText;
                    } else if (!TextUtils.isEmpty(belowText)) {
                        tempText = belowText;
                    } else {
                        tempText = html;
                    }
                    selection = editorText.length();
                    long editTextId = ((RootOperation) EditNoteFragment.getAdapter(editorListener.fragment).getData().get(EditNoteFragment.getCursorPosition(editorListener.fragment) + 1)).getEditId();
                    // The below block is removed here, and its old index, text and id are recorded
                    // so undo can bring it back.
                    EditNoteFragment.getAdapter(editorListener.fragment).removeAt(EditNoteFragment.getCursorPosition(editorListener.fragment) + 1);

                    QLog.errorWithTag("qnetnote", "待办下一个是EditText: position + 1---" + (EditNoteFragment.getCursorPosition(editorListener.fragment) + 1) + "---belowText: " + belowText);
                    insertItems.add(new ToDoOperation.InsertItem(com.onegravity.rteditor.bean.RootOperation.EDITOR_TYPE, EditNoteFragment.getCursorPosition(editorListener.fragment) + 1, belowText, editTextId));
                } else {
                    selection = Integer.MAX_VALUE;
                    tempText = html;
                }

                // A block above is merged only when the cursor index is 2 or more, so an editor at
                // index 0 is never merged into.
                if (EditNoteFragment.getCursorPosition(editorListener.fragment) - 1 > 0

                        && EditNoteFragment.getAdapter(editorListener.fragment).getData().get(EditNoteFragment.getCursorPosition(editorListener.fragment) - 1) instanceof com.onegravity.rteditor.bean.EditorOperation) {

                    String aboveString = "";
                    // The length of the above text is read from the bound EditText view and counts
                    // only toward the selection. The merged content comes from the model's text
                    // instead.
                    View view = EditNoteFragment.getAdapter(editorListener.fragment).getViewByPosition(EditNoteFragment.getCursorPosition(editorListener.fragment) - 1, R.id.rt_edit);
                    if (view instanceof EditText) {
                        aboveString = ((EditText) view).getText().toString();
                    }
                    String text = ((RootOperation) EditNoteFragment.getAdapter(editorListener.fragment).getData().get(EditNoteFragment.getCursorPosition(editorListener.fragment) - 1)).getText().toString();
                    if (!TextUtils.isEmpty(text)) {
                        // The text above is prepended with a <br/> separator.
                        tempText = text + "<br/>" + tempText;
                    }
                    long editTextId = ((RootOperation) EditNoteFragment.getAdapter(editorListener.fragment).getData().get(EditNoteFragment.getCursorPosition(editorListener.fragment) - 1)).getEditId();
                    EditNoteFragment.getAdapter(editorListener.fragment).removeAt(EditNoteFragment.getCursorPosition(editorListener.fragment));
                    position = EditNoteFragment.getCursorPosition(editorListener.fragment);
                    position--;
                    QLog.errorWithTag("qnetnote", "待办上一个是EditText: position - 1---" + position + "---aboveText: " + text);
                    selection = aboveString.length() + editorText.length() + 1;
                    insertItems.add(new ToDoOperation.InsertItem(RootOperation.EDITOR_TYPE, position, text, editTextId));
                } else {
                    position = EditNoteFragment.getCursorPosition(editorListener.fragment);
                }

                insertItems.add(new ToDoOperation.InsertItem(com.onegravity.rteditor.bean.RootOperation.TODO_TYPE, position, html, editId));

                EditNoteFragment.getAdapter(editorListener.fragment).setData(position, new EditorOperation.Builder()
                        .editTextId(editId)
                        .selection(selection)
                        .text(tempText)
                        .paragraphStyle(paragraphStyle)
                        .build());

                EditNoteFragment.getAdapter(editorListener.fragment).setFocusedPosition(position);

                insertItems.sort(new InsertIndexComparator(this));

                EditNoteFragment.hasChanges(editorListener.fragment).getUndoRedoManager().recordDeleteTodo(new ToDoOperation.Builder()
                        .todoType(ToDoOperation.TODO_TYPE_DELETE)
                        .position(position)
                        .selection(selection)
                        .focusPosition(EditNoteFragment.getCursorPosition(editorListener.fragment))
                        .editTextId(editId)
                        .insertItems(insertItems)
                        .text(tempText)
                        .paragraphStyle(paragraphStyle)
                        .completed(((ToDoOperation) operation).isCompleted())
                        .build());
                // An empty merged block has nothing to select, so ClearSelectionRunnable is posted
                // to rvNote.
                if (TextUtils.isEmpty(tempText)) {
                    EditNoteFragment.getBinding(editorListener.fragment).rvNote.post(new ClearSelectionRunnable(this));
                }
                QLog.errorWithTag("qnetnote", "checkbox转edit: tempText--" + tempText + "---position: " + position);
            }
            EditNoteFragment.saveEditedState(editorListener.fragment);
        }
        // Called after either branch, and also when the type matches neither.
        EditNoteFragment.lastPosition(editorListener.fragment);
    }
}
