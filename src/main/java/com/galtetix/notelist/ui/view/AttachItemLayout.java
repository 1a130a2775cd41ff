/*
 * Shows one attachment as a row with an icon chosen by file extension, a human-readable size and
 * the name, and opens or downloads it on tap. A tap first checks for a local copy: if one exists,
 * the listener's onClick is called; otherwise the remote file is fetched through
 * OssResourceManager. During a download the progress bar is visible, which makes further taps show
 * a toast instead. A DownloadCallback bound to this row hides the bar when the download ends and
 * passes start and progress on to the listener.
 */
package com.galtetix.notelist.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.util3.OssResourceManager;
import app.files.FileUtils;
import app.files.FileUtils;
import app.log2.ToastHelper;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.galtetix.notelist.R;

import java.util.Locale;

import notes.easy.android.mynotes.models.Attachment;

public class AttachItemLayout extends LinearLayout {
    public String extension;
    public Attachment attachment;
    public AttachListener listener;
    /**
     * Visible only while this row's download runs. openAttachment refuses taps then, and
     * DownloadCallback hides the bar on success or failure.
     */
    public ProgressBar progressBar;
    public ImageView iconView;
    public TextView titleView;
    public TextView sizeView;
    public View layoutView;

    public final void initView(Context context) {
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        progressBar = findViewById(R.id.progress_bar);
        iconView = findViewById(R.id.icon);
        titleView = findViewById(R.id.title);
        sizeView = findViewById(R.id.size);
        layoutView = findViewById(R.id.layout);
        layoutView.setOnClickListener(this::openAttachment);
    }

    public AttachItemLayout(Context context) {
        super(context);
        initView(context);
    }

    public AttachItemLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public AttachItemLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView(context);
    }

    /**
     * Static accessors that let DownloadCallback reach this row's listener, progress bar and
     * attachment.
     */
    public static AttachListener getListener(AttachItemLayout layout) {
        return layout.listener;
    }

    public static ProgressBar getProgressBar(AttachItemLayout layout) {
        return layout.progressBar;
    }

    public static Attachment getAttachment(AttachItemLayout layout) {
        return layout.attachment;
    }

    public void setUri(Attachment attachment) {
        this.attachment = attachment;
        // A URI with no extension gives "", which falls to the default icon.
        this.extension = FileUtils.getUriExtension(attachment.getUri());
        if (null == extension) {
            extension = "";
        }
        // Lowercased with Locale.US so "PDF" and "pdf" pick the same icon under any device locale;
        // unlisted extensions get affix_other.
        switch (extension.toLowerCase(Locale.US)) {
            case "7z":
            case "zip":
            case "rar": {
                iconView.setImageResource(R.drawable.affix_zip);
                break;
            }
            case "doc":
            case "docx": {
                iconView.setImageResource(R.drawable.affix_doc);
                break;
            }
            case "pdf": {
                iconView.setImageResource(R.drawable.affix_pdf);
                break;
            }
            case "xls":
            case "xlsx": {
                iconView.setImageResource(R.drawable.affix_xls);
                break;
            }
            case "ppt": {
                iconView.setImageResource(R.drawable.affix_ppt);
                break;
            }
            case "jpg":
            case "jpeg":
            case "png": {
                iconView.setImageResource(R.drawable.affix_jpg);
                break;
            }
            case "txt": {
                iconView.setImageResource(R.drawable.affix_txt);
                break;
            }
            case "mp3": {
                iconView.setImageResource(R.drawable.affix_mp3);
                break;
            }
            case "mp4": {
                iconView.setImageResource(R.drawable.affix_video);
                break;
            }
            default:
                iconView.setImageResource(R.drawable.affix_other);
        }
        // Size is read as bytes. For example, 512000 gives 500.00 KB, while 1572864 gives 1536 KB,
        // which is at least 1 MB, so 1.50 MB is shown. Locale.US keeps the decimal point a dot.
        float kb = attachment.getSize() / 1024.0F;
        float mb = (kb) / 1024;
        if (mb >= 1) {
            String ts = String.format(Locale.US, "%.2f", mb);
            sizeView.setText(ts + " MB");
        } else {
            String ts = String.format(Locale.US, "%.2f", kb);
            sizeView.setText(ts + " KB");
        }
        titleView.setText(attachment.getName());
    }

    private void openAttachment(View view) {
        // Ignores taps until setUri has supplied an attachment.
        if (null == attachment) return;
        if (progressBar.getVisibility() == VISIBLE) {
            ToastHelper.show(getResources().getString(R.string.down_ing));
            return;
        }
        // The stored path is resolved to a local one; whether a file exists there decides between
        // opening and downloading.
        String localPath = FileUtils.resolveLocalPath(attachment.getPath());
        //先判断本地是否存在这个文件，如果不存在云端下载
        if (com.blankj.utilcode.util.FileUtils.isFileExists(localPath)) {
            if (null != listener) listener.onClick(view);
        } else {
            String fileName = FileUtils.getFileName(localPath);
            // This remote URL goes only to DownloadCallback for error reports; the download itself
            // is addressed by note id and file name.
            String downPath = OssResourceManager.getInstance().getRemoteUrl(attachment.getNoteId(), fileName);
            // Shown before the download starts, so a quick second tap is refused with the
            // "downloading" toast.
            progressBar.setVisibility(View.VISIBLE);
            OssResourceManager.getInstance().downloadNoteAttachment(attachment.getNoteId(), fileName, localPath, new DownloadCallback(this, downPath));
        }
    }

    public Attachment getAttachment() {
        return attachment;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setChildInterface(AttachListener listener) {
        this.listener = listener;
    }

    /**
     * onStart receives the running download task, and onProgress receives the bytes done so far
     * and the total.
     */
    public interface AttachListener {
        void onStart(OSSAsyncTask request);

        void onProgress(long currentSize, long totalSize);

        void onClick(View view);
    }
}
