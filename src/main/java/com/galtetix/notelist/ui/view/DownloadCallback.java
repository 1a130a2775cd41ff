/*
 * Receives the result of one attachment download and applies it to the AttachItemLayout row that
 * started it. Start and progress are passed to the row's listener if it has one. Failure or
 * success hides the row's progress bar, which makes the row tappable again. A failure shows a
 * toast and is reported with the note id and remote URL. A success with an empty path or a
 * zero-byte file is reported as a size error.
 */
package com.galtetix.notelist.ui.view;

import android.text.TextUtils;
import android.view.View;

import app.util3.NoteIssueReporter;
import app.util3.OssResourceManager;
import app.files.FileUtils;
import app.log2.ToastHelper;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.galtetix.notelist.R;
import com.pridelor.libbase.qlog.QLog;

import java.io.File;

public class DownloadCallback implements OssResourceManager.ResultCallback {
    public final String downPath;
    public final AttachItemLayout layout;

    public DownloadCallback(AttachItemLayout helperIssueLayout, final String downPath) {
        this.layout = helperIssueLayout;
        this.downPath = downPath;
    }

    @Override
    public void onTaskStarted(OSSAsyncTask task) {
        // The listener is read from the row on each call, so one set after the download started is
        // still used.
        if (AttachItemLayout.getListener(layout) != null) {
            AttachItemLayout.getListener(layout).onStart(task);
        }
        QLog.log("sampleapp", "附件下载任务onStart");
    }

    @Override
    public void onFailure(Throwable e) {
        if (AttachItemLayout.getProgressBar(layout) != null)
            AttachItemLayout.getProgressBar(layout).setVisibility(View.GONE);
        ToastHelper.show(layout.getResources().getString(R.string.down_failure));
        QLog.log("sampleapp", "附件下载任务onFailure");
        // The report carries the attachment's note id as a string, the remote URL and the
        // exception message.
        NoteIssueReporter.getInstance().reportDownloadError(layout.getContext(), AttachItemLayout.getAttachment(layout).getNoteId() + "",
                downPath, NoteIssueReporter.DOWNLOAD_FILE_TYPE, e.getMessage());
    }

    @Override
    public void onProgress(long currentSize, long totalSize) {
        if (AttachItemLayout.getListener(layout) != null)
            AttachItemLayout.getListener(layout).onProgress(currentSize, totalSize);
    }

    @Override
    public void onSuccess(String localPath) {
        if (AttachItemLayout.getProgressBar(layout) != null)
            AttachItemLayout.getProgressBar(layout).setVisibility(View.GONE);
        QLog.log("sampleapp", "附件下载任务onSuccess：" + localPath);
        // An empty path or a zero-byte file counts as a size error. This is reported without a
        // toast, and nothing here opens the file or calls the row's listener.
        if (TextUtils.isEmpty(localPath) || FileUtils.getFileSize(new File(localPath)) == 0) {
            NoteIssueReporter.getInstance().reportDownloadError(layout.getContext(), AttachItemLayout.getAttachment(layout).getNoteId() + "",
                    downPath, NoteIssueReporter.DOWNLOAD_SIZE_ERROR_TYPE, NoteIssueReporter.DOWNLOAD_ZERO_SIZE_MSG);
        }
    }
}
