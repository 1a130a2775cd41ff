/*
 * Handles shared media files for the app: sharing, MediaStore scanning, renaming and deleting.
 * Sharing first scans each path with MediaScannerConnection to get a content Uri, then opens a
 * system chooser. The chooser's IntentSender broadcasts the package name plus "shareCallBack",
 * which a ShareCallbackReceiver picks up and reports through ShareEvent, but only after
 * registerShareReceiver has been called. Rename and delete show MaterialDialog prompts, do their
 * file work on new threads, and post the affected paths to the two UnPeekLiveData fields of the
 * singleton INSTANCE for observers to refresh.
 */
package com.pridelor.libbase.file;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.UriPermission;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.InputType;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.input.DialogInputExtKt;
import com.pridelor.libbase.R;
import com.pridelor.libbase.bridge.UnPeekLiveData;
import com.pridelor.libbase.event.ShareEvent;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.FileUpdatePermissionController;
import com.pridelor.libbase.utils.PackageUtils;
import com.pridelor.libbase.utils.ToastUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class MediaFileManager {

    /**
     * Log tag for every QLog call in this class, including the ones in ShareCallbackReceiver.
     */
    public static final String TAG = "h";
    /**
     * Chooser title used by all three chooser-launching share methods.
     */
    public static final String SHARE_TITLE = "share";
    /**
     * Gets the original path after each rename attempt, and the first path of each confirmed
     * delete batch.
     */
    public UnPeekLiveData<String> pathLiveData = new UnPeekLiveData<>();
    /**
     * Gets the paths from a confirmed delete batch that no longer exist on disk once the delete
     * work is done.
     */
    public UnPeekLiveData<List<String>> pathsLiveData = new UnPeekLiveData<>();

    public static final MediaFileManager INSTANCE = new MediaFileManager();

    public static MediaFileManager getInstance() {
        return INSTANCE;
    }


    /**
     * The file is scanned first so that MediaStore can supply a content Uri. The chooser is then
     * built in the scan-completion callback, not on the caller's thread.
     */
    public void shareFile(Context context, String path) {
        if (context == null) return;
        MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{"video/mp4", "image/png"}, (scannedPath, uri) -> shareSingleFile(path, context, scannedPath, uri));
    }

    /**
     * The MIME type comes from the path's extension through isImageFile. For example, "a.png"
     * gives image/png, while "a.mp4" or any extension not on that list gives video/mp4.
     */
    public static void shareSingleFile(String path, Context context, String scannedPath, Uri uri) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        if (isImageFile(path)) {
            shareIntent.setType("image/png");
        } else {
            shareIntent.setType("video/mp4");
        }
        // This action string must match the filter in registerShareReceiver, and setPackage keeps
        // the broadcast inside this app.
        Intent receiveIntent = new Intent(context.getPackageName() + "shareCallBack");
        receiveIntent.setPackage(context.getPackageName());
        PendingIntent pendingIntent;
        // From Android S a mutability flag is required. FLAG_MUTABLE lets the chooser add
        // EXTRA_CHOSEN_COMPONENT to the broadcast, and ShareCallbackReceiver reads that extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(context, 0, receiveIntent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, 0, receiveIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        IntentSender intentSender = pendingIntent.getIntentSender();
        Intent chooserIntent = Intent.createChooser(shareIntent, SHARE_TITLE, intentSender);
        // NEW_TASK lets the chooser start from a non-Activity context, such as the one passed to
        // the scan callback.
        chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooserIntent);
    }

    /**
     * Each call registers a new receiver instance that is not kept anywhere. If this is called
     * twice, every share callback is handled and reported twice.
     */
    public static void registerShareReceiver(Context context) {
        if (context == null) return;

        IntentFilter filter = new IntentFilter(context.getPackageName() + "shareCallBack");
        ShareCallbackReceiver myReceiver = new ShareCallbackReceiver();
        context.registerReceiver(myReceiver, filter);
        QLog.debugWithTag(TAG, "注册分享回调广播");
    }

    /**
     * Finds the MediaStore image row whose DATA column equals path and builds its content Uri from
     * _ID. It returns null when no row matches, and the cursor is closed on every return path.
     */
    public static Uri getImageContentUri(Context context, String path) {
        Cursor cursor = MediaStore.Images.Media.query(context.getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?", new String[]{path}, null);
        if (cursor != null && cursor.moveToFirst()) {
            long id = cursor.getLong(0);
            cursor.close();
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        }
        if (cursor != null && cursor.moveToFirst()) {
            long id = cursor.getLong(0);
            cursor.close();
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        }
        if (cursor != null) cursor.close();
        return null;
    }

    /**
     * Failures while unregistering, such as passing a receiver that was never registered, are
     * logged and not thrown.
     */
    public static void unregisterShareReceiver(Context context, ShareCallbackReceiver receiver) {
        if (context == null) return;
        if (receiver == null) return;

        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            QLog.debugWithTag(TAG, "广播注销异常 : " + e.getMessage());
        }
    }

    /**
     * Only gets the files indexed in MediaStore, since the completion listener onScanCompleted
     * does nothing.
     */
    public void scanFiles(Context context, List<String> pathList) {
        if (context == null) return;
        if (pathList == null || pathList.isEmpty()) return;

        String[] pathArray = pathList.toArray(new String[0]);
        MediaScannerConnection.OnScanCompletedListener listener = (scannedPath, uri) -> onScanCompleted(scannedPath, uri);
        MediaScannerConnection.scanFile(context, pathArray, new String[]{"image/*", "video/*"}, listener);
    }

    /**
     * Starts one scan per path, and every callback appends its Uri to the shared uris list. The
     * callback that brings the list size up to pathList.size() opens the chooser, so with three
     * paths it is the third completion.
     */
    public void shareMixedFiles(Context context, List<String> pathList) {
        if (context == null) return;
        if (pathList == null || pathList.isEmpty()) return;

        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : pathList) {
            String[] pathArray = new String[]{path};
            MediaScannerConnection.OnScanCompletedListener listener = (scannedPath, uri) -> shareMultipleImages(uris, pathList, context, scannedPath, uri);
            MediaScannerConnection.scanFile(context, pathArray, new String[]{"video/mp4", "image/png"}, listener);
        }
    }

    /**
     * Works like shareMixedFiles, but the scan hint and the shared type are always image/png.
     */
    public void shareImages(Context context, List<String> pathList) {
        if (context == null) return;
        if (pathList == null || pathList.isEmpty()) return;

        ArrayList<Uri> uris = new ArrayList<>();

        for (String path : pathList) {
            String[] pathArray = new String[]{path};
            MediaScannerConnection.OnScanCompletedListener listener = (scannedPath, uri) -> shareMultipleImagesSimple(uris, pathList, context, scannedPath, uri);
            MediaScannerConnection.scanFile(context, pathArray, new String[]{"image/png"}, listener);

        }
    }

    /**
     * The type is decided by the scannedPath of the last callback only. A list mixing a .png and
     * an .mp4 is therefore labelled by whichever file finished scanning last.
     */
    public static void shareMultipleImages(ArrayList<Uri> uris, List<String> pathList, Context context, String scannedPath, Uri uri) {
        boolean complete;
        // Scan callbacks may arrive on different threads. Doing the add and the size check under
        // one lock means only one callback sees complete become true.
        synchronized (uris) {
            uris.add(uri);
            complete = uris.size() == pathList.size();
        }
        if (complete) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            if (isImageFile(scannedPath)) {
                shareIntent.setType("image/png");
            } else {
                shareIntent.setType("video/mp4");
            }
            Intent receiveIntent = new Intent(context.getPackageName() + "shareCallBack");
            receiveIntent.setPackage(context.getPackageName());
            PendingIntent pendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getBroadcast(context, 0, receiveIntent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getBroadcast(context, 0, receiveIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            IntentSender intentSender = pendingIntent.getIntentSender();
            Intent chooserIntent = Intent.createChooser(shareIntent, SHARE_TITLE, intentSender);
            chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooserIntent);
        }
    }

    /**
     * Same counting scheme as shareMultipleImages, with the type always set to image/png.
     */
    public static void shareMultipleImagesSimple(ArrayList<Uri> uris, List<String> pathList, Context context, String scannedPath, Uri uri) {
        boolean complete;
        synchronized (uris) {
            uris.add(uri);
            complete = uris.size() == pathList.size();
        }
        if (complete) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            shareIntent.setType("image/png");
            Intent receiveIntent = new Intent(context.getPackageName() + "shareCallBack");
            receiveIntent.setPackage(context.getPackageName());
            PendingIntent pendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getBroadcast(context, 0, receiveIntent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getBroadcast(context, 0, receiveIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            IntentSender intentSender = pendingIntent.getIntentSender();
            Intent chooserIntent = Intent.createChooser(shareIntent, SHARE_TITLE, intentSender);
            // This is started without FLAG_ACTIVITY_NEW_TASK, so context must be an Activity
            // context.
            context.startActivity(chooserIntent);
        }
    }

    /**
     * Case-sensitive suffix match, so "a.PNG" returns false. A null path throws
     * NullPointerException.
     */
    public static boolean isImageFile(String path) {
        if (path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".gif")
                || path.endsWith(".svg") || path.endsWith(".psd") || path.endsWith(".raw") || path.endsWith(".webp")
                || path.endsWith(".bmp") || path.endsWith(".tiff") || path.endsWith(".tga") || path.endsWith(".wmf")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The disk delete comes first, and any exception from it is only printed. The finally block
     * always removes the matching MediaStore row, from the images table for image extensions and
     * from the video table otherwise. Exceptions from that resolver delete do propagate.
     */
    public void deleteFile(Context context, String path) {
        try {
            boolean deleted = FileUtils.deleteFilePath(path);
            QLog.debugWithTag(TAG, "deleteFile boolean:" + deleted);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (isImageFile(path)) {
                context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?", new String[]{path});
            } else {
                context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + "=?", new String[]{path});
            }
        }
    }

    @SuppressLint("CheckResult")
    public void showRenameDialog(Context context, String path) {
        // 创建一个 MaterialDialog 对话框
        MaterialDialog dialog = new MaterialDialog(context, MaterialDialog.Companion.getDEFAULT_BEHAVIOR());

        // 设置对话框的标题
        dialog.title(0, "重命名");

        // The name is prefilled without its extension.
        String fileName = FileUtils.getFileNameWithoutExtension(path);
        if (fileName.startsWith(".")){
            // replaceFirst takes "." as a regex that matches any character. It removes the leading
            // dot here because the startsWith check guarantees the dot is the first character.
            fileName = fileName.replaceFirst(".","");
        }

        // The typed text is passed to renameFile together with the original path. The prefill is
        // the dot-stripped name, and getRenamedPath puts the dot back.
        DialogInputExtKt.input(dialog, "请输入文件名", null, fileName, null, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES, null, true, false, (dialog5, sequence) -> renameFile(path, context, dialog5, sequence));

        // 设置按钮
        dialog.negativeButton(0, "取消", null);
        // The positive button has no listener of its own, because the input callback above does
        // the rename.
        dialog.positiveButton(0, "重命名", null);

        // 显示对话框
        dialog.show();
    }

    /**
     * Runs on a new thread. If the target path already exists it shows a toast and renames
     * nothing. After a successful rename it scans the new path, and that completion clears the old
     * path's MediaStore row. After a failed rename where the old file is gone, only its stale row
     * is cleaned up. The old path is posted in every case, and the null return serves as Kotlin
     * Unit for the dialog lambda.
     */
    private Unit renameFile(String path, Context context, MaterialDialog materialDialog, CharSequence charSequence) {
        new Thread(() -> {

            String renamePath = getRenamedPath(path, charSequence.toString());
            boolean fileExists = FileUtils.fileExists(renamePath);

            if (fileExists){
                ToastUtils2.postShortText(context, context.getString(R.string.text_name_has_use));
            }else {
                boolean success = FileUtils.renameFile(path, renamePath);
                if (success) {
                    scanRenamedFile(context, path, renamePath);
                } else {
                    if (!FileUtils.fileExists(path)) {
                        deleteFile(context, path);
                    }
                }
            }


            pathLiveData.postValue(path);
        }).start();
        return null;
    }

    /**
     * Builds parent path, separator, a dot if the old file name started with one, the typed text,
     * a dot and the old extension. For example, a hidden old name with typed text "new" gives
     * "<parent>/.new.<ext>".
     */
    public final String getRenamedPath(String path, String charSequence) {
        String newSimpleName = FileUtils.getFileNameFromPath(path);
        if (newSimpleName.startsWith(".")){
            newSimpleName = "."+charSequence;
        }else{
            newSimpleName = charSequence;
        }
        String renamedPath = FileUtils.getParentPath(path) + File.separator + newSimpleName + "." + FileUtils.getUrlExtension(path);
        return renamedPath;
    }

    /**
     * The MIME hint is video/mp4 whatever the file's real type.
     */
    public void scanRenamedFile(Context context, String path, String renamePath) {
        MediaScannerConnection.scanFile(context, new String[]{renamePath}, new String[]{"video/mp4"}, (scannedPath, uri) -> notifyFileDeleted(context, path, scannedPath, uri));
    }

    /**
     * By now the file has moved, so deleteFile mainly removes the MediaStore row for the old path.
     * The old path is then posted again, on top of the post in renameFile.
     */
    private void notifyFileDeleted(Context context, String path, String scannedPath, Uri uri) {
        deleteFile(context, path);
        pathLiveData.postValue(path);
    }

    public void confirmDeleteFile(Context context, String path) {
        List<String> pathList = new ArrayList<>();
        pathList.add(path);
        confirmDeleteFiles(context, pathList);
    }

    /**
     * The positive button hands the whole list to onDeleteConfirmed, while the negative button
     * just closes the dialog.
     */
    public void confirmDeleteFiles(Context context, List<String> pathList) {
        MaterialDialog dialog = new MaterialDialog(context, MaterialDialog.Companion.getDEFAULT_BEHAVIOR());
        dialog.title(0, "确定要删除该文件？");
        dialog.message(0, "文件删除后，无法恢复哦", null);
        dialog.positiveButton(0, "删除", confirmDialog -> onDeleteConfirmed(dialog, pathList, context, confirmDialog));
        dialog.negativeButton(0, "取消", null);
        dialog.show();
    }

    /**
     * The dialog is dismissed before the work starts on a new thread. An empty or null list
     * returns without posting anything.
     */
    private Unit onDeleteConfirmed(MaterialDialog dialog, List pathList, Context context, MaterialDialog confirmDialog) {
        dialog.dismiss();

        new Thread(new Runnable() {
            @Override
            public void run() {
                if (pathList == null || pathList.isEmpty()) return;
                ArrayList<String> paths = new ArrayList<>(pathList);
                // From Android R, FileUpdatePermissionController deletes the files and returns the
                // paths it could not delete. Those paths go to requestPermission, and both success
                // and cancel post the same results. Before R, each path goes through deleteFile.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    List failPaths = FileUpdatePermissionController.getInstance().deleteFiles(context, paths);
                    if (failPaths == null || failPaths.isEmpty()) {
                        pathLiveData.postValue(paths.get(0));
                        // Posts only the paths now missing on disk. For example, if [a, b] is
                        // requested and b is still there after a cancel, only [a] is posted.
                        pathsLiveData.postValue(filterNonExistent(paths));
                        return;
                    }
                    FileUpdatePermissionController.Callback callback = new FileUpdatePermissionController.Callback() {
                        @Override
                        public void onSuccess() {
                            pathLiveData.postValue(paths.get(0));
                            pathsLiveData.postValue(filterNonExistent(paths));
                        }

                        @Override
                        public void onCancel() {
                            pathLiveData.postValue(paths.get(0));
                            pathsLiveData.postValue(filterNonExistent(paths));
                        }
                    };
                    FileUpdatePermissionController.getInstance().requestPermission(context, failPaths, callback);
                } else {
                    for (String path : paths) {
                        deleteFile(context, path);
                    }
                    pathLiveData.postValue(paths.get(0));
                    pathsLiveData.postValue(filterNonExistent(paths));
                }
            }
        }).start();

        return null;
    }

    /**
     * Returns the paths whose file does not exist, not the ones that do. A null list gives an
     * empty list.
     */
    public final List<String> filterNonExistent(List<String> pathList) {
        List<String> missingPaths = new ArrayList<>();
        if (pathList == null) return missingPaths;
        for (String path : pathList) {
            File file = new File(path);
            if (!file.exists()) {
                missingPaths.add(path);
            }
        }
        return missingPaths;
    }

    /**
     * Deletes without a confirmation dialog, on the caller's thread, one path at a time through
     * deleteFile.
     */
    public void deleteFiles(Context context, List<String> pathList) {
        if (pathList == null || pathList.isEmpty()) return;
        for (String path : pathList) {
            deleteFile(context, path);
        }
    }

    /**
     * The first persisted grant whose Uri equals uri decides the result, and it is true only if
     * that grant has both read and write permission. With no matching grant the result is false.
     */
    public boolean hasPersistedPermission(Context context, Uri uri) {
        ContentResolver contentResolver = context.getContentResolver();
        List<UriPermission> persistableUriPermissionList = contentResolver.getPersistedUriPermissions();
        for (UriPermission persistableUriPermission : persistableUriPermissionList) {
            if (persistableUriPermission.getUri().equals(uri)) {
                return persistableUriPermission.isReadPermission() && persistableUriPermission.isWritePermission();
            }
        }
        return false;
    }

    /**
     * Completion listener for scanFiles. Its empty body means a scan result triggers nothing
     * further.
     */
    public static void onScanCompleted(String path, Uri uri) {
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Handles the chooser's broadcast. It resolves the chosen component's package to an app name,
     * uses "未知" when there is no component or no name is found, and reports the result through
     * ShareEvent.
     */
    public static class ShareCallbackReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            ComponentName name = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
            String appName = null;
            if (name != null) {
                String packageName = name.getPackageName();
                appName = PackageUtils.getAppName(context, packageName);
            }
            if (appName == null) {
                appName = "未知";
            }
            QLog.debugWithTag(TAG, "分享到 : " + appName);
            ShareEvent.getInstance().share(context, appName);
        }
    }
}
