/*
 * Converts an editor row's current text to HTML with the adapter's converter, adds a line break
 * tag, and stores the result as the text of the operation at the row's position. It runs as the
 * task that EditorActionHandler posts. Any exception is swallowed, so a failed step leaves the
 * operation unchanged.
 */
package com.galtetix.notelist.ui.page.adapter;

import android.text.SpannableString;

import app.richtext.format.TextFormat;

import com.onegravity.rteditor.bean.RootOperation;

/**
 * 更新operation的文本异步任务
 */
public class TextConvertTask implements Runnable {
    public final EditorActionHandler outer;

    public TextConvertTask(EditorActionHandler outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        try {
            SpannableString spanned;
            try {
                // This uses the same copy-with-fallback as TextChangeRunnable, for the same
                // IndexOutOfBoundsException case.
                spanned = new SpannableString(outer.editor.getText());
            } catch (IndexOutOfBoundsException e) {
                spanned = outer.adapter.copySpannable(outer.editor.getText());
            }
            String newText = outer.adapter.converter.convert(spanned, TextFormat.HTML).getText()
                    + "<br/>";
            // The position is read when the task runs, so rows that moved since the Enter key are
            // still matched to this holder.
            RootOperation operation = (RootOperation) outer.adapter.getItemOrNull(outer.holder.getBindingAdapterPosition());
            if (operation != null) {
                operation.setText(newText);
            }
        } catch (Exception ignored) {
        }
    }
}
