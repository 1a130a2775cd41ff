/*
 * Copies an editor row's current text into a SpannableString and hands it, together with this
 * runnable's editor and position, to an AfterTextChangedTask on the adapter's executor.
 */
package com.galtetix.notelist.ui.page.adapter;

import android.text.SpannableString;

import com.onegravity.rteditor.RTEditText;

/**
 * 处理文本接口回调异步任务
 */
public class TextChangeRunnable implements Runnable {
    public final RTEditText editor;
    public final int position;
    public final EditNoteAdapter.EditTextWatcher watcher;

    public TextChangeRunnable(EditNoteAdapter.EditTextWatcher watcher, RTEditText editor, int position) {
        this.watcher = watcher;
        this.editor = editor;
        this.position = position;
    }

    @Override
    public void run() {
        SpannableString spanned;
        try {
            // The copy is taken here so the executor task works on a snapshot instead of the live
            // editor. If copying throws IndexOutOfBoundsException, the adapter's copySpannable
            // makes the copy instead.
            spanned = new SpannableString(editor.getText());
        } catch (IndexOutOfBoundsException e) {
            spanned = watcher.adapter.copySpannable(editor.getText());
        }
        watcher.adapter.executor.execute(new AfterTextChangedTask(this, spanned));
    }
}
