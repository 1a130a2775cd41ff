/* Stand-in for the Android-RTEditor library (com.onegravity.rteditor), not served: only the members this project calls. */
package com.onegravity.rteditor;

import com.onegravity.rteditor.bean.EditorOperation;
import com.onegravity.rteditor.bean.FileOperation;
import com.onegravity.rteditor.bean.ImageOperation;
import com.onegravity.rteditor.bean.RootOperation;
import com.onegravity.rteditor.bean.ToDoOperation;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The note editor's undo and redo stacks. Each recorded operation is replayed through the
 * toolbar listener (the editor screen), which knows the blocks.
 */
public class UndoRedoManager {
    public static final int MAX_STEPS = 100;

    public final Deque<RootOperation> undoStack = new ArrayDeque<>();
    public final Deque<RootOperation> redoStack = new ArrayDeque<>();
    public RTToolbarListener listener;
    /** While set, nothing is recorded (an undo or redo is being replayed). */
    public boolean replaying;

    public void setListener(RTToolbarListener listener) {
        this.listener = listener;
    }

    /** Records an operation; a new operation drops what could be redone. */
    public void record(RootOperation operation) {
        if (operation == null || replaying) {
            return;
        }
        if (operation instanceof ToDoOperation && ((ToDoOperation) operation).isIgnorePushUnRedo()) {
            return;
        }
        undoStack.push(operation);
        while (undoStack.size() > MAX_STEPS) {
            undoStack.removeLast();
        }
        redoStack.clear();
    }

    public void recordAddTodo(ToDoOperation operation) {
        record(operation);
    }

    public void recordDeleteTodo(ToDoOperation operation) {
        record(operation);
    }

    public boolean canUndo() {
        return !undoStack.isEmpty();
    }

    public boolean canRedo() {
        return !redoStack.isEmpty();
    }

    public void clear() {
        undoStack.clear();
        redoStack.clear();
    }

    /** Reverts the last operation; false if there is none. */
    public boolean undo() {
        if (undoStack.isEmpty()) {
            return false;
        }
        RootOperation op = undoStack.pop();
        redoStack.push(op);
        replay(op, true);
        return true;
    }

    /** Replays the last reverted operation; false if there is none. */
    public boolean redo() {
        if (redoStack.isEmpty()) {
            return false;
        }
        RootOperation op = redoStack.pop();
        undoStack.push(op);
        replay(op, false);
        return true;
    }

    public void replay(RootOperation op, boolean undo) {
        if (listener == null) {
            return;
        }
        replaying = true;
        try {
            listener.onScrollToBlock(op);
            if (op instanceof EditorOperation) {
                EditorOperation editorOperation = (EditorOperation) op;
                if (editorOperation.getEditorType() == EditorOperation.EDITOR_TYPE_TEXT) {
                    listener.onUndoRedoTyping(undo, editorOperation);
                } else {
                    listener.onUndoRedoBlock(undo, editorOperation);
                }
            } else if (op instanceof ToDoOperation) {
                // G puts recorded rows back, P takes them out again or reverts their change.
                ToDoOperation toDo = (ToDoOperation) op;
                int type = toDo.getTodoType();
                if (type == ToDoOperation.TODO_TYPE_CHECK) {
                    listener.onUndoRedoTodoTick(undo, toDo);
                } else if ((type == ToDoOperation.TODO_TYPE_DELETE) == undo) {
                    listener.onUndoRedoTodoAddDelete(toDo);
                } else {
                    listener.onUndoRedoTodoText(toDo);
                }
            } else if (op instanceof FileOperation) {
                // H puts a file back, d takes it out.
                boolean added = ((FileOperation) op).getFileType() == FileOperation.FILE_TYPE_ADD;
                if (added == undo) {
                    listener.onUndoRedoFileDelete((FileOperation) op);
                } else {
                    listener.onUndoRedoFileInsert((FileOperation) op);
                }
            } else if (op instanceof ImageOperation) {
                // m puts an image back, j takes it out.
                boolean added = ((ImageOperation) op).getImageType() == ImageOperation.IMAGE_TYPE_ADD;
                if (added == undo) {
                    listener.onUndoRedoImageInsert((ImageOperation) op);
                } else {
                    listener.onUndoRedoImageDelete((ImageOperation) op);
                }
            } else if (op.getType() == RootOperation.MOVE_TYPE) {
                listener.onUndoRedoMove(undo, op);
            } else if (op.getType() == RootOperation.INDENT_TYPE) {
                listener.onUndoRedoParagraphStyle(undo, op);
            }
        } finally {
            replaying = false;
        }
    }
}
