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
import com.onegravity.rteditor.spans.LinkSpan;

import java.util.HashMap;
import java.util.Map;

import app.richtext.convert.HtmlConverter;
import app.richtext.format.TextFormat;

/**
 * Connects the editors of a screen with its toolbars: registers the editors (keyed by the edit
 * id in their tag), passes their events on to the toolbar listener and records their text
 * changes for undo and redo.
 */
public class RTManager implements RTEditTextListener {
    public final RTApi api;
    public final Map<Long, RTEditText> editors = new HashMap<>();
    public final Map<Integer, RTToolbar> toolbars = new HashMap<>();
    public final UndoRedoManager undoRedoManager = new UndoRedoManager();
    public final HtmlConverter converter = new HtmlConverter();
    public RTToolbarListener toolbarListener;
    public RTEditText activeEditor;

    public RTManager(RTApi api, Bundle savedInstanceState) {
        this.api = api;
    }

    /** Registers an editor; it is found again under the edit id set as its tag. */
    public void registerEditor(RTEditText editor, boolean useRichTextEditing) {
        Object tag = editor.getTag();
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
            toolbar.setToolbarListener(toolbarListener);
        }
    }

    /** The screen's toolbar listener gets the toolbars' choices and replays undo/redo. */
    public void setToolbarListener(RTToolbarListener listener) {
        this.toolbarListener = listener;
        undoRedoManager.setListener(listener);
        for (RTToolbar toolbar : toolbars.values()) {
            toolbar.setToolbarListener(listener);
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

    @Override
    public void onSelectionChanged(RTEditText editor, int start, int end) {
        if (toolbarListener != null) {
            toolbarListener.a(editor, start, end);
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
            toolbarListener.C(operation);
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
}
