/*
 * Adds an image-saving action to the inherited gallery: the download view asks for storage write
 * permission, and the grant callback starts a background thread that copies the attachment on the
 * current pager page into a folder named after the app under the public DCIM directory. The copy
 * runs under the activity's monitor, so copies from repeated taps run one at a time. Media
 * scanning and the success toast are posted back to the main thread through a shared handler.
 * Denial shows a toast instead.
 */
package notes.pro.android.notepad.ui.activities;

import android.Manifest;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.blankj.utilcode.util.FileUtils;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ToastUtils2;

import java.io.File;

import notes.pro.android.notepad.utils.AttachmentFileHelper;

import qnet.note.app.R;

/**
 * Gallery screen with a download button: it asks for storage write permission, and once that is
 * granted it places the current image under DCIM/<app name> and shows a toast.
 */
public class QnetGalleryActivity extends GalleryActivity {

    private static final String TAG = "QnetGalleryActivity";
    /**
     * Created on the main looper, so every posted runnable runs on the UI thread even though the
     * copy runs on a worker thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()); // 用于切换到UI线程

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View ll_download = findViewById(R.id.ll_download);
        if (ll_download != null) {
            // The field is null-checked, so a layout without this view simply has no download
            // action.
            ll_download.setOnClickListener(this::showDeleteDialog);
        }
    }

    private void showDeleteDialog(View view) {
        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onPermissionsDenied(String... permissions) {
        super.onPermissionsDenied(permissions);
        ToastUtils2.showToast(this, R.string.image_download_permission_denied);
    }

    @Override
    public void onPermissionsGranted(String... permissions) {
        super.onPermissionsGranted(permissions);
        for (String permission : permissions) {
            // Runs the copy once for each matching entry in the granted list.
            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                deleteCurrentImage();
            }
        }
    }

    private void deleteCurrentImage() {
        new Thread(() -> loadAttachments()).start();
    }

    private void loadAttachments() {
        synchronized (this) {
            // Guards against the current page being past the end of the list, in which case
            // nothing is copied and no toast appears.
            if (mViewPager.getCurrentItem() < attachments.size()) {
                String path = AttachmentFileHelper.toFile(attachments.get(mViewPager.getCurrentItem())).getPath();
                QLog.d(TAG, "path : " + path);
                // Keeps only the name after the last slash, for example "a/b/c.png" gives "c.png",
                // so the DCIM copy keeps the attachment's file name.
                String fileName = path.substring(path.lastIndexOf("/") + 1);
                // The attachment's own file (drawings, shared and picked pictures each keep theirs
                // in another folder). If that file is missing, nothing happens.
                File file = new File(path);
                if (file.exists()) {
                    QLog.d(TAG, "FilePath : " + file.getAbsolutePath());
                    //复制到相册中
                    File cropRoot = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                    File resultFile = new File(cropRoot, getResources().getString(R.string.app_name) + File.separator + fileName);
                    // An existing file of the same name is not overwritten or rescanned, but the
                    // success toast is still shown.
                    if (!resultFile.exists()) {
                        if (!FileUtils.copy(file, resultFile)) {
                            QLog.d(TAG, "copy failed : " + resultFile.getAbsolutePath());
                            // A failed copy returns before posting, so neither a scan nor a toast
                            // follows.
                            return;
                        }
                        //扫描文件
                        mainHandler.post(() -> scanSavedFile(resultFile));
                    }
                    //提示
                    mainHandler.post(() -> initViews());
                }
            }
        }
    }

    private void scanSavedFile(File resultFile) {
        scanMediaFile(resultFile.getAbsolutePath());
    }

    private void initViews() {
        ToastUtils2.showToast(QnetGalleryActivity.this, R.string.image_download_success);
    }

    @Override
    public void scanMediaFile(String scan) {
        MediaScannerConnection.scanFile(QnetGalleryActivity.this,
                new String[]{scan}, null, (path, uri) -> {
                    QLog.d(getClass().getSimpleName(), "保存到相册成功 scan : " + scan);
                });
    }

}
