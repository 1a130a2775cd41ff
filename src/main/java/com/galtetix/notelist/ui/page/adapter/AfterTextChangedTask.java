/*
 * Converts a snapshot of one editor row's text to HTML with the adapter's secondary converter and
 * passes the result, with the row position, to the adapter listener's onPlainTextChanged. It runs
 * as the task that TextChangeRunnable hands to the adapter's executor. It stops early if the row
 * position is NO_POSITION or the editor has lost its window token. Empty HTML from text that has
 * visible characters is logged and reported, and the empty result is still delivered.
 */
package com.galtetix.notelist.ui.page.adapter;

import android.text.Spanned;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import app.richtext.format.TextFormat;

import com.pridelor.libbase.qlog.QLog;

import app.util3.NoteIssueReporter;

public class AfterTextChangedTask implements Runnable {
    public final Spanned text;
    public final TextChangeRunnable runnable;

    public AfterTextChangedTask(TextChangeRunnable runnable, Spanned spanned) {
        this.runnable = runnable;
        this.text = spanned;
    }

    @Override
    public void run() {
        // The position was fixed when the TextChangeRunnable was built, so it is the row's
        // position at that moment, not when this task runs.
        if (runnable.position == RecyclerView.NO_POSITION) {
            QLog.errorWithTag("sampletag", "afterTextChanged: position == RecyclerView.NO_POSITION");
            return;
        }
        if (runnable.editor.getWindowToken() == null) {
            QLog.errorWithTag("sampletag", "afterTextChanged: finalActiveEditor.getWindowToken() == null");
            return;
        }
        String newText = runnable.watcher.adapter.secondaryConverter.convert(text, TextFormat.HTML).getText();
        // Only text with non-whitespace content is reported. Source "  \n" trims to length 0 and
        // is not reported. Source "a" that converts to empty HTML is reported.
        if (TextUtils.isEmpty(newText) && text != null && text.toString().trim().length() > 0) {
            QLog.errorWithTag("sampletag", "CONVERT_EMPTY position=" + runnable.position + " noteId=" + runnable.watcher.adapter.noteId + " srcLen=" + text.length());

            // 上报转换失败问题
            NoteIssueReporter.getInstance().reportEmptyConversion(
                    runnable.watcher.adapter.getContext(),
                    runnable.watcher.adapter.noteId + "",
                    text.length()
            );
        }
        QLog.errorWithTag("sampletag", "afterTextChanged: position--" + runnable.position + "---tag: " + runnable.editor.getTag() + "---" + runnable.watcher.pendingText);
        // With no listener set, the conversion and any report still happen but the result is
        // dropped.
        if (runnable.watcher.adapter.listener != null) {
            runnable.watcher.adapter.listener.onPlainTextChanged(runnable.position, newText);
        }
    }
}
