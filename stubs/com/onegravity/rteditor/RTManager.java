/* Stand-in for the Android-RTEditor library (com.onegravity.rteditor), not served: only the members this project calls. */
package com.onegravity.rteditor;

import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.onegravity.rteditor.api.RTApi;
import com.onegravity.rteditor.bean.EditorOperation;
import com.onegravity.rteditor.fonts.RTTypeface;
import com.onegravity.rteditor.spans.LinkSpan;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.richtext.convert.HtmlConverter;
import app.richtext.format.TextFormat;
import editor.span.SpanEffect;
import editor.span.SpanEffects;
import app.richtext.span.ValueSupplier;
import com.onegravity.rteditor.bean.EditAlignment;
import com.onegravity.rteditor.bean.FileOperation;
import com.onegravity.rteditor.bean.ImageOperation;
import com.onegravity.rteditor.bean.RootOperation;
import com.onegravity.rteditor.bean.ToDoOperation;

/**
 * Connects the editors of a screen with its toolbars: registers the editors (keyed by the edit
 * id in their tag), shows the selection's effects on the toolbars, passes the editors' events on
 * to the toolbar listener and records their text changes for undo and redo.
 */
public class RTManager implements RTEditTextListener {
    public final RTApi api;
    public final Map<Long, RTEditText> editors = new HashMap<>();
    public final Map<Integer, RTToolbar> toolbars = new HashMap<>();
    public final UndoRedoManager undoRedoManager = new UndoRedoManager();
    public final HtmlConverter converter = new HtmlConverter();
    public RTToolbarListener toolbarListener;
    public RTEditText activeEditor;
    public final ToolbarDispatcher toolbarDispatcher = new ToolbarDispatcher();

    /**
     * The saved instance state is ignored here, so nothing is restored when the screen is
     * recreated, whereas the library's manager reads its saved state from this bundle.
     */
    public RTManager(RTApi api, Bundle savedInstanceState) {
        this.api = api;
    }

    /** Registers an editor; it is found again under the edit id set as its tag. */
    public void registerEditor(RTEditText editor, boolean useRichTextEditing) {
        Object tag = editor.getTag();
        // Editors are keyed by a Long edit id held in the view tag, falling back to the view id
        // only when no such tag is set; the library's manager keys its editors by view id alone.
        long key = tag instanceof Long ? (Long) tag : editor.getId();
        editors.put(key, editor);
        editor.setRtListener(this, api);
        editor.richTextMode = useRichTextEditing;
    }

    public void unregisterEditor(RTEditText editor) {
        editors.values().remove(editor);
        editor.setRtListener(null, null);
        if (activeEditor == editor) {
            activeEditor = null;
        }
    }

    /** The registered editors by edit id. */
    public Map<Long, RTEditText> getEditors() {
        return editors;
    }

    public RTEditText getEditor(long editId) {
        return editors.get(editId);
    }

    public UndoRedoManager getUndoRedoManager() {
        return undoRedoManager;
    }

    public void registerToolbar(ViewGroup toolbarContainer, RTToolbar toolbar) {
        toolbars.put(toolbar.getId(), toolbar);
        toolbar.setToolbarContainer(toolbarContainer);
        if (toolbarListener != null) {
            toolbar.setToolbarListener(toolbarDispatcher);
        }
    }

    /** The screen's toolbar listener gets the toolbars' choices (through toolbarDispatcher) and replays undo/redo. */
    public void setToolbarListener(RTToolbarListener listener) {
        this.toolbarListener = listener;
        undoRedoManager.setListener(listener);
        for (RTToolbar toolbar : toolbars.values()) {
            toolbar.setToolbarListener(toolbarDispatcher);
        }
    }

    public RTEditText getActiveEditor() {
        return activeEditor;
    }

    public boolean undo() {
        return undoRedoManager.undo();
    }

    public boolean redo() {
        return undoRedoManager.redo();
    }

    public void onDestroy(boolean isSaved) {
        for (RTEditText editor : editors.values()) {
            editor.setRtListener(null, null);
        }
        editors.clear();
        for (RTToolbar toolbar : toolbars.values()) {
            toolbar.removeToolbarListener();
        }
        toolbars.clear();
        activeEditor = null;
    }

    // ---------------------------------------------------------------------------------------------
    // RTEditTextListener

    @Override
    public void onFocusChanged(RTEditText editor, boolean focused) {
        if (focused) {
            activeEditor = editor;
        } else if (activeEditor == editor) {
            activeEditor = null;
        }
    }

    /** Each toolbar first shows the effects at the selection (the states the project's toolbars keep), then the screen's listener is told. */
    @Override
    public void onSelectionChanged(RTEditText editor, int start, int end) {
        for (RTToolbar toolbar : toolbars.values()) {
            toolbar.setBold(SpanEffects.BOLD.existsInSelection(editor));
            toolbar.setItalic(SpanEffects.ITALIC.existsInSelection(editor));
            toolbar.setUnderline(SpanEffects.UNDERLINE.existsInSelection(editor));
            toolbar.setStrikethrough(SpanEffects.STRIKETHROUGH.existsInSelection(editor));
            toolbar.setBullet(SpanEffects.BULLET.existsInSelection(editor));
            toolbar.setNumber(SpanEffects.NUMBER.existsInSelection(editor));
            toolbar.setNumberBracket(SpanEffects.BRACKET_NUMBER.existsInSelection(editor));
            toolbar.setBulletShort(SpanEffects.BULLET_SHORT.existsInSelection(editor));
            List<RTTypeface> fonts = SpanEffects.FONT.valuesInSelection(editor);
            toolbar.setFont(fonts.size() == 1 ? fonts.get(0) : null);
            // A toolbar has no state for "no size" (as it has for the colours): a size is set where a span gives one.
            List<Integer> sizes = SpanEffects.FONT_SIZE.valuesInSelection(editor);
            if (sizes.size() == 1) {
                toolbar.setFontSize(sizes.get(0));
            }
            List<Integer> colors = SpanEffects.FONT_COLOR.valuesInSelection(editor);
            if (colors.size() == 1) {
                toolbar.setFontColor(colors.get(0));
            } else {
                toolbar.removeFontColor();
            }
            List<Integer> highlights = SpanEffects.HIGHLIGHT_COLOR.valuesInSelection(editor);
            if (highlights.size() == 1) {
                toolbar.setBGColor(highlights.get(0));
            } else {
                toolbar.removeBGColor();
            }
        }
        if (toolbarListener != null) {
            toolbarListener.onSelectionChanged(editor, start, end);
        }
    }

    @Override
    public void onTextChanged(RTEditText editor, Spannable before, Spannable after, int selStartBefore,
            int selEndBefore, int selStartAfter, int selEndAfter) {
        String beforeHtml = toHtml(before);
        String afterHtml = toHtml(after);
        if (beforeHtml.equals(afterHtml)) {
            return;
        }
        Object tag = editor.getTag();
        EditorOperation operation = new EditorOperation.Builder()
                .editTextId(tag instanceof Long ? (Long) tag : editor.getId())
                .position(positionOf(editor))
                .text(afterHtml)
                .editorType(EditorOperation.EDITOR_TYPE_TEXT)
                .beforeText(beforeHtml)
                .afterText(afterHtml)
                .selectStart(selStartBefore)
                .selectEnd(selEndBefore)
                .selection(selEndAfter)
                .build();
        undoRedoManager.record(operation);
        if (toolbarListener != null) {
            toolbarListener.onBlockChanged(operation);
        }
    }

    @Override
    public void onRichTextEditingChanged(RTEditText editor, boolean useRichText) {
    }

    @Override
    public void onClick(RTEditText editor) {
    }

    @Override
    public void onClickLink(RTEditText editor, LinkSpan link) {
    }

    public String toHtml(Spanned text) {
        return text == null ? "" : converter.convert(text, TextFormat.HTML).getText();
    }

    /** The adapter position of the block holding the editor, 0 when it is not in a list. */
    public static int positionOf(View editor) {
        View child = editor;
        ViewParent parent = editor.getParent();
        while (parent instanceof View && !(parent instanceof RecyclerView)) {
            child = (View) parent;
            parent = parent.getParent();
        }
        if (parent instanceof RecyclerView) {
            int position = ((RecyclerView) parent).getChildAdapterPosition(child);
            return Math.max(position, 0);
        }
        return 0;
    }

    /**
     * The toolbars' listener: a character effect (bold, colour, size ...) is applied to the editor
     * that has the focus, as the library's manager does; every choice then goes on to the screen's
     * listener.
     */
    public class ToolbarDispatcher implements RTToolbarListener {
        @Override
        public <V, C extends ValueSupplier<V>> void onEffectSelected(SpanEffect<V, C> effect, V value) {
            if (activeEditor != null && !SpanEffects.isListEffect(effect)) {
                activeEditor.applyEffect(effect, value);
            }
            if (toolbarListener != null) {
                toolbarListener.onEffectSelected(effect, value);
            }
        }

        @Override
        public void onCreateLink() {
            if (toolbarListener != null) {
                toolbarListener.onCreateLink();
            }
        }

        @Override
        public void onClearFormatting() {
            if (toolbarListener != null) {
                toolbarListener.onClearFormatting();
            }
        }

        @Override
        public void onUndo() {
            if (toolbarListener != null) {
                toolbarListener.onUndo();
            }
        }

        @Override
        public void onRedo() {
            if (toolbarListener != null) {
                toolbarListener.onRedo();
            }
        }

        @Override
        public void onSelectionChanged(RTEditText editor, int selStart, int selEnd) {
            if (toolbarListener != null) {
                toolbarListener.onSelectionChanged(editor, selStart, selEnd);
            }
        }

        @Override
        public void onCaptureImage() {
            if (toolbarListener != null) {
                toolbarListener.onCaptureImage();
            }
        }

        @Override
        public void onToggleMoreFunctions() {
            if (toolbarListener != null) {
                toolbarListener.onToggleMoreFunctions();
            }
        }

        @Override
        public void onEmoji() {
            if (toolbarListener != null) {
                toolbarListener.onEmoji();
            }
        }

        @Override
        public void onPickImage() {
            if (toolbarListener != null) {
                toolbarListener.onPickImage();
            }
        }

        @Override
        public void onHideKeyboard(boolean pick) {
            if (toolbarListener != null) {
                toolbarListener.onHideKeyboard(pick);
            }
        }

        @Override
        public void onInsertTime() {
            if (toolbarListener != null) {
                toolbarListener.onInsertTime();
            }
        }

        @Override
        public void onAlign(EditAlignment alignment) {
            if (toolbarListener != null) {
                toolbarListener.onAlign(alignment);
            }
        }

        @Override
        public void onBackground() {
            if (toolbarListener != null) {
                toolbarListener.onBackground();
            }
        }

        @Override
        public void onBlockChanged(EditorOperation operation) {
            if (toolbarListener != null) {
                toolbarListener.onBlockChanged(operation);
            }
        }

        @Override
        public boolean onSelectBlock(RootOperation operation) {
            return toolbarListener != null && toolbarListener.onSelectBlock(operation);
        }

        @Override
        public void onAttachFile() {
            if (toolbarListener != null) {
                toolbarListener.onAttachFile();
            }
        }

        @Override
        public boolean onScrollToBlock(RootOperation operation) {
            return toolbarListener != null && toolbarListener.onScrollToBlock(operation);
        }

        @Override
        public void onShowDivider(boolean increase) {
            if (toolbarListener != null) {
                toolbarListener.onShowDivider(increase);
            }
        }

        @Override
        public void onInsertDivider() {
            if (toolbarListener != null) {
                toolbarListener.onInsertDivider();
            }
        }

        @Override
        public void onRecordAudio() {
            if (toolbarListener != null) {
                toolbarListener.onRecordAudio();
            }
        }

        @Override
        public void onInsertChecklist() {
            if (toolbarListener != null) {
                toolbarListener.onInsertChecklist();
            }
        }

        @Override
        public void onUndoRedoFileInsert(FileOperation operation) {
            if (toolbarListener != null) {
                toolbarListener.onUndoRedoFileInsert(operation);
            }
        }

        @Override
        public void onUndoRedoFileDelete(FileOperation operation) {
            if (toolbarListener != null) {
                toolbarListener.onUndoRedoFileDelete(operation);
            }
        }

        @Override
        public void onUndoRedoImageInsert(ImageOperation operation) {
            if (toolbarListener != null) {
                toolbarListener.onUndoRedoImageInsert(operation);
            }
        }

        @Override
        public void onBulletStyleChanged() {
            if (toolbarListener != null) {
                toolbarListener.onBulletStyleChanged();
            }
        }

        @Override
        public void onUndoRedoImageDelete(ImageOperation operation) {
            if (toolbarListener != null) {
                toolbarListener.onUndoRedoImageDelete(operation);
            }
        }

        @Override
        public void onUndoRedoTodoTick(boolean undo, ToDoOperation operation) {
            if (toolbarListener != null) {
                toolbarListener.onUndoRedoTodoTick(undo, operation);
            }
        }

        @Override
        public void onUndoRedoTodoAddDelete(ToDoOperation operation) {
            if (toolbarListener != null) {
                toolbarListener.onUndoRedoTodoAddDelete(operation);
            }
        }

        @Override
        public void onUndoRedoTodoText(ToDoOperation operation) {
            if (toolbarListener != null) {
                toolbarListener.onUndoRedoTodoText(operation);
            }
        }

        @Override
        public void onUndoRedoBlock(boolean undo, EditorOperation operation) {
            if (toolbarListener != null) {
                toolbarListener.onUndoRedoBlock(undo, operation);
            }
        }

        @Override
        public void onFontPanelShown(boolean show) {
            if (toolbarListener != null) {
                toolbarListener.onFontPanelShown(show);
            }
        }

        @Override
        public void onUndoRedoMove(boolean undo, RootOperation operation) {
            if (toolbarListener != null) {
                toolbarListener.onUndoRedoMove(undo, operation);
            }
        }

        @Override
        public void onUndoRedoParagraphStyle(boolean undo, RootOperation operation) {
            if (toolbarListener != null) {
                toolbarListener.onUndoRedoParagraphStyle(undo, operation);
            }
        }

        @Override
        public void onUndoRedoTyping(boolean undo, EditorOperation operation) {
            if (toolbarListener != null) {
                toolbarListener.onUndoRedoTyping(undo, operation);
            }
        }
    }
}
