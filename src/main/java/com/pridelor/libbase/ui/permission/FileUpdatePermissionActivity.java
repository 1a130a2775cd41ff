/*
 * Asks the user, on Android 11 and above, for system permission to modify media files, and reports
 * the outcome to FileUpdatePermissionController. start() puts the file paths into the launching
 * intent. onCreate turns each path into a MediaStore Uri, builds one write request from the Uris
 * it resolved and launches it through writeRequestLauncher. onWriteResult then handles the granted
 * Uris, signals success or cancellation and closes the activity. pendingUris is filled in onCreate
 * and read again in onWriteResult.
 */
package com.pridelor.libbase.ui.permission;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;

import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.R;
import com.pridelor.libbase.file.MediaFileManager;
import com.pridelor.libbase.utils.FileUpdatePermissionController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 修改文件时调用系统授权
 */
public class FileUpdatePermissionActivity extends BaseActivity {
    public static final String TAG = "FileUpdatePermissionActivity";
    public static final int REQUEST_CODE = 112;
    public ArrayList<Uri> pendingUris;

    // Modern replacement for onActivityResult()
    public final ActivityResultLauncher<IntentSenderRequest> writeRequestLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartIntentSenderForResult(),
                    result -> onWriteResult(result)
            );



    /**
     *
     * @param context
     * @param filePaths 你想要更新修改的文件列表
     */
    public static void start(Context context, List<String> filePaths) {
        Intent intent = new Intent(context, FileUpdatePermissionActivity.class);
        // putStringArrayListExtra takes an ArrayList, so the given list is copied into one.
        ArrayList<String> fileList = new ArrayList<>(filePaths);
        intent.putStringArrayListExtra("updateFileList", fileList);
        // Android requires a new task when an activity is started from a context that is not an
        // Activity, such as an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transparency);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }

        // MediaStore.createWriteRequest exists only from API level 30 (R), so older versions stop
        // here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return;  //安卓11以下直接返回，安卓11及以上发起系统修改授权请求
        }

        ArrayList<String> updateFileList = intent.getStringArrayListExtra("updateFileList");
        pendingUris = new ArrayList<>();

        if (updateFileList == null || updateFileList.isEmpty()) {
            finish();
        } else {
            for(String item: updateFileList) {
                Uri uri;
                // A path becomes an image Uri when MediaFileManager classifies it as an image, and
                // a video Uri otherwise. Paths that resolve to null are dropped, so three paths
                // with one unresolved give two requested Uris.
                if (MediaFileManager.isImageFile(item)) {
                    uri = FileUpdatePermissionController.getImageUri(this, new File(item));
                } else {
                    uri = FileUpdatePermissionController.getVideoUri(this, new File(item));
                }
                if (uri != null) {
                    pendingUris.add(uri);
                }
            }

            // No path could be resolved, so there is no request to show and the activity closes.
            if (pendingUris.isEmpty()) {
                finish();
                return;
            }

            // One system dialog covers all collected Uris. Its IntentSender is wrapped for the
            // launcher.
            final PendingIntent editPendingIntent =
                    MediaStore.createWriteRequest(getContentResolver(), pendingUris);

            IntentSenderRequest request = new IntentSenderRequest.Builder(editPendingIntent.getIntentSender())
                    .build();
            writeRequestLauncher.launch(request);
        }


        // Lets a tap on the content area close the activity.
        findViewById(R.id.cl_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * On RESULT_OK, each Uri in pendingUris is passed to the controller's deleteMediaUri before
     * notifySuccess. Any other result code, including a dismissed dialog, calls cancel instead.
     * The activity finishes in both cases.
     */
    private void onWriteResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            for (Uri uri: pendingUris) {
                //获得修改权限后，删除uri记录
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    FileUpdatePermissionController.getInstance().deleteMediaUri(this, uri);
                }
            }
            FileUpdatePermissionController.getInstance().notifySuccess();
        } else {
            // Edit request was canceled.
            FileUpdatePermissionController.getInstance().cancel();
        }
        finish();
    }
}
