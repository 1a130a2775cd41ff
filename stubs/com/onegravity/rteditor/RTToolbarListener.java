/* Stand-in for the Android-RTEditor library (com.onegravity.rteditor), not served: only the members this project calls. */
package com.onegravity.rteditor;

import com.onegravity.rteditor.bean.EditAlignment;
import com.onegravity.rteditor.bean.EditorOperation;
import com.onegravity.rteditor.bean.FileOperation;
import com.onegravity.rteditor.bean.ImageOperation;
import com.onegravity.rteditor.bean.RootOperation;
import com.onegravity.rteditor.bean.ToDoOperation;

import app.richtext.span.ValueSupplier;
import editor.span.SpanEffect;

/**
 * The note editor's toolbar and undo/redo callbacks (this project's form of the library's
 * RTToolbarListener; the library's own callbacks keep its names, the others are the project's).
 */
public interface RTToolbarListener {
    /** An effect (bold, colour, list ...) was chosen with a value. */
    <V, C extends ValueSupplier<V>> void onEffectSelected(SpanEffect<V, C> effect, V value);

    /** The selection of an editor changed. */
    void onSelectionChanged(RTEditText editor, int selStart, int selEnd);

    /** Capture an image. */
    void onCaptureImage();

    /** Show or hide the more-functions panel. */
    void onToggleMoreFunctions();

    /** Emoji. */
    void onEmoji();

    /** Pick an image. */
    void onPickImage();

    /** Hide the keyboard (pick: end editing). */
    void onHideKeyboard(boolean pick);

    /** Insert the time. */
    void onInsertTime();

    /** Align the current block. */
    void onAlign(EditAlignment alignment);

    /** Background. */
    void onBackground();

    /** A text block changed (recorded operation). */
    void onBlockChanged(EditorOperation operation);

    /** Select the block of an operation; true if the selection moved. */
    boolean onSelectBlock(RootOperation operation);

    /** Attach a file. */
    void onAttachFile();

    /** Scroll to the block of an operation; true if it had to scroll. */
    boolean onScrollToBlock(RootOperation operation);

    /** Show (true) or hide a divider. */
    void onShowDivider(boolean increase);

    /** Insert a divider. */
    void onInsertDivider();

    /** Record audio. */
    void onRecordAudio();

    /** Insert a checklist. */
    void onInsertChecklist();

    /** Undo/redo of a file insertion. */
    void onUndoRedoFileInsert(FileOperation operation);

    /** Undo/redo of a file deletion. */
    void onUndoRedoFileDelete(FileOperation operation);

    /** Undo/redo of an image insertion. */
    void onUndoRedoImageInsert(ImageOperation operation);

    /** Bullet style changed. */
    void onBulletStyleChanged();

    /** Undo/redo of an image deletion. */
    void onUndoRedoImageDelete(ImageOperation operation);

    /** Undo/redo of a checklist tick. */
    void onUndoRedoTodoTick(boolean undo, ToDoOperation operation);

    /** Undo/redo of a checklist add/delete. */
    void onUndoRedoTodoAddDelete(ToDoOperation operation);

    /** Undo/redo of a checklist text change or conversion. */
    void onUndoRedoTodoText(ToDoOperation operation);

    /** Undo/redo of an added, deleted or merged text block. */
    void onUndoRedoBlock(boolean undo, EditorOperation operation);

    /** The font panel was shown (true) or hidden. */
    void onFontPanelShown(boolean show);

    /** Undo/redo of a moved block. */
    void onUndoRedoMove(boolean undo, RootOperation operation);

    /** Undo/redo of a paragraph style (indent, alignment). */
    void onUndoRedoParagraphStyle(boolean undo, RootOperation operation);

    /** Undo/redo of typed text in a block. */
    void onUndoRedoTyping(boolean undo, EditorOperation operation);

    /** Create a link. */
    default void onCreateLink() {
    }

    /** Clear the formatting. */
    default void onClearFormatting() {
    }

    /** Undo. */
    default void onUndo() {
    }

    /** Redo. */
    default void onRedo() {
    }
}
