/*
 * Handles the IME done action or an Enter key-down in one editor row of the note adapter. On a
 * blank line that carries a list span, it asks the adapter listener to apply a style code chosen
 * by the span kind. In a non-empty editor, on a line with no text below it and no spans, followed
 * by an item that is not an EditorOperation, it posts a TextConvertTask. That task stores the
 * editor's HTML plus a line break into this row's operation. It always returns false, so the event
 * is never marked as consumed.
 */
package com.galtetix.notelist.ui.page.adapter;

import android.text.Editable;
import android.text.Layout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.bean.EditorOperation;
import com.onegravity.rteditor.bean.RootOperation;

import richtext.HtmlListUtils;

public class EditorActionHandler implements TextView.OnEditorActionListener {
    public final EditNoteAdapter adapter;
    public final RTEditText editor;
    public final BaseViewHolder holder;

    public EditorActionHandler(EditNoteAdapter adapter, RTEditText editor, BaseViewHolder holder) {
        this.adapter = adapter;
        this.editor = editor;
        this.holder = holder;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Enter key-up events are ignored, so one keypress is handled at most once.
        if (actionId == EditorInfo.IME_ACTION_DONE ||
                (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {

            Editable editable = editor.getText();
            if (editable == null) return false;

            int position = editor.getSelectionStart();
            Layout layout = textView.getLayout();

            // An empty editor skips all list and continuation handling.
            if (!TextUtils.isEmpty(editable.toString())) {
                if (layout == null) return false;

                // 提取当前行内容
                int lineNumber = layout.getLineForOffset(position);
                int lineStart = layout.getLineStart(lineNumber);
                int lineEnd = layout.getLineEnd(lineNumber);
                CharSequence lineText = layout.getText().subSequence(lineStart, lineEnd);

                // 空行处理逻辑
                if (HtmlListUtils.isBlank(lineText)) {
                    // The checks run in this order and stop at the first match, so a line carrying
                    // several span kinds gets only the first matching style code.
                    if (adapter.hasDotNumberSpan(editable, lineStart, lineEnd)) {
                        adapter.listener.applyStyle(3);
                    } else if (adapter.hasCircleBulletSpan(editable, lineStart, lineEnd)) {
                        adapter.listener.applyStyle(2);
                    } else if (adapter.hasRoundRectBulletSpan(editable, lineStart, lineEnd)) {
                        adapter.listener.applyStyle(17);
                    } else if (adapter.hasParenthesizedNumberSpan(editable, lineStart, lineEnd)) {
                        adapter.listener.applyStyle(18);
                    }
                    // A blank line returns here whether or not a span matched, so the continuation
                    // check below never runs for it.
                    return false;
                }

                // 续行逻辑
                HtmlListUtils.LineInfo lineInfo = HtmlListUtils.getLineInfo(editor);
                // A null LineInfo does not block the code that follows.
                if (lineInfo != null) {
                    if (!TextUtils.isEmpty(lineInfo.textBelow)) {
                        return false;
                    }
                }

                // 跨附件续行检测
                RootOperation nextItem = adapter.getItemOrNull(holder.getBindingAdapterPosition() + 1);
                if (nextItem != null && !(nextItem instanceof EditorOperation)) {
                    if (adapter.hasAnySpan(editable, lineStart, lineEnd)) {
                        return false;
                    }
                    // The delay is 50 ms longer than EditNoteAdapter.textChangeDelay. The task
                    // reads the editor text and the row position only when it runs.
                    adapter.handler.postDelayed(new TextConvertTask(this), EditNoteAdapter.textChangeDelay + 50L);
                }
            }
        }
        return false;
    }
}
