/*
 * Deletes files on Android Q and later, first with a plain file delete and, failing that, through
 * the media store. It collects the paths whose media-store delete needs the user's consent. Image
 * and video paths are resolved to content Uris by querying MediaStore by absolute path, and a row
 * is inserted if none exists. One shared instance holds at most one pending Callback:
 * requestPermission stores it and starts FileUpdatePermissionActivity, and cancel or notifySuccess
 * fire it once and then clear it. Callers use deleteFiles first and pass any returned paths to
 * requestPermission.
 */
package com.pridelor.libbase.utils;

import android.app.RecoverableSecurityException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.pridelor.libbase.file.MediaFileManager;
import com.pridelor.libbase.ui.permission.FileUpdatePermissionActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FileUpdatePermissionController {

    public static final String TAG = "FIleUpdatePermissionController";

    public interface Callback {

        /***
         * success
         */
        void onSuccess();

        /***
         * cancelled
         */
        void onCancel();

    }

    /**
     * Holder idiom: the instance is built when SingletonHolder is first initialized, which is on
     * the first getInstance call.
     */
    public static class SingletonHolder {
        public static FileUpdatePermissionController instance = new FileUpdatePermissionController();

        public static FileUpdatePermissionController getInstance() {
            return instance;
        }
    }

    /**
     * 获取该类的唯一对象
     */
    public static FileUpdatePermissionController getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Only one pending callback is held; calling requestPermission again replaces it without
     * firing the old one.
     */
    public Callback callback;

    /**
     * 获取不到想要的对象，说明该文件没有处位于媒体库
     */
    public static Uri getImageUri(Context ctx, File imgFile) {
        //从媒体库获取文件Uri
        Uri uri = null;
        String filePath = imgFile.getAbsolutePath();
        // Matches rows whose DATA column equals the absolute path. The first hit's _ID is appended
        // to the collection Uri, so id 42 yields the images collection Uri ending in /42.
        Cursor cursor = ctx.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id + "");
        } else {
            if (cursor != null) {
                cursor.close();
            }
            //文件不在媒体库，添加到媒体库
            if (imgFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                uri = ctx.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
        return uri;
    }

    /**
     * Same lookup-or-insert as getImageUri, run against the Video collection.
     */
    public static Uri getVideoUri(Context ctx, File videoFile) {
        //从媒体库获取文件Uri

        Uri uri = null;
        String filePath = videoFile.getAbsolutePath();
        Cursor cursor = ctx.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id + "");
        } else {
            if (cursor != null) {
                cursor.close();
            }
            //文件不在媒体库，添加到媒体库
            if (videoFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.DATA, filePath);
                uri = ctx.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
        return uri;
    }

    /**
     * 删除媒体库中的媒体文件 Uri，返回 false 表示需要用户授权
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public boolean deleteMediaUri(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        // Returns true when the delete call returns, even if no row was removed, and true for any
        // Throwable other than RecoverableSecurityException. Only that exception yields false.
        try {
            // 删除结果只用于日志
            boolean result = resolver.delete(uri, null, null) == 1;
            Log.d(TAG, "DeleteImage result:" + result);
            return true;
        } catch (Throwable t) {
            // 抛出 RecoverableSecurityException 时需要用户授权才能删除
            if (t instanceof RecoverableSecurityException) {
                return false; //request permission
            }
        }
        return true;
    }

    /**
     * 删除文件，如果无法直接删除，返回需要请求权限的文件列表
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public List<String> deleteFiles(Context context, List<String> paths){
        List<String> requestDeleteFiles = new ArrayList<>();
        // Works on a copy, so removing entries through the iterator never alters the caller's
        // list.
        List<String> deleteFiles = new ArrayList<>(paths);
        for (Iterator<String> i = deleteFiles.iterator(); i.hasNext();) {
            String path = i.next();
            // Empty or null paths are neither deleted nor reported.
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            File file = new File(path);
            if (file.delete()) {
                i.remove();
            } else {
                // A path not recognised as an image is treated as a video.
                boolean isImageFile = MediaFileManager.isImageFile(path);
                Uri uri = isImageFile ? getImageUri(context, new File(path)) : getVideoUri(context, new File(path));
                // Only paths whose media-store delete raised RecoverableSecurityException are
                // returned. For example, with a.jpg deletable and b.mp4 blocked, the result is
                // [b.mp4].
                boolean needRequestPermission = !deleteMediaUri(context, uri);
                if (needRequestPermission) {
                    requestDeleteFiles.add(path);
                }
            }
        }
        return requestDeleteFiles;
    }

    /***
     * 权限申请回调
     */
    public final void setCallback(Callback callback){
        this.callback = callback;
    }

    /***
     * 取消权限申请
     */
    public void cancel(){
        // Clearing after firing makes a later cancel or notifySuccess a no-op, so each callback
        // fires at most once.
        if (null != callback){
            callback.onCancel();
            callback = null;
        }
    }

    /***
     * 通知回调
     */
    public void notifySuccess(){
        if (null != callback){
            callback.onSuccess();
            callback = null;
        }
    }

    /***
     * 申请权限
     */
    public void requestPermission(Context context, List<String> deleteFiles, Callback callback){
        // The callback is stored before the activity starts, so it is in place when cancel or
        // notifySuccess is later called on the shared instance.
        setCallback(callback);
        FileUpdatePermissionActivity.start(context, deleteFiles);
    }

}
