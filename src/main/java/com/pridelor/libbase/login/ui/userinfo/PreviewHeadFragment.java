/*
 * Shows the avatar whose URL arrives in the arguments and lets the user replace it or save it to
 * the device gallery. Tapping the change button opens SelectHeadFragment on top; its "select_head"
 * result is uploaded as base64 to the profile endpoint and shown at once as a bitmap. Saving takes
 * the cropped local path if there is one, otherwise the URL, downloading HTTP addresses into app
 * storage before copying into the shared Pictures collection and running a media scan. On close,
 * the fragment sets a "preview_head" result that carries the crop path only after a successful
 * upload, then pops itself.
 */
package com.pridelor.libbase.login.ui.userinfo;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.gyf.immersionbar.ImmersionBar;
import com.pridelor.libbase.AppExecutors;
import com.pridelor.libbase.BR;
import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.DataBindingConfig;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.utils.FragmentUtils;
import com.pridelor.libbase.login.utils.LoginHelper;
import com.pridelor.libbase.login.view.TipsToast;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.ui.selector.ImageSelectViewModel;
import com.pridelor.libbase.utils.ToastUtils2;

import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.callback.CallBackProxy;
import qcom.zhouyou.http.callback.DownloadProgressCallBack;

import qcom.zhouyou.http.EasyHttp;

import qcom.zhouyou.http.request.PostRequest;
import qcom.zhouyou.http.request.GetRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import qcom.common.QApiResult;
import qcom.zhouyou.http.exception.ApiException;

/**
 * 头像预览
 */
public class PreviewHeadFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Log tag used by both request callbacks.
     */
    private final static String TAG = PreviewHeadFragment.class.getSimpleName();


    /**
     * Read from the "url" argument in onViewCreated; this is the save source whenever no crop path
     * has been received.
     */
    private String url;
    /**
     * Set from each "select_head" result; it is only passed to uploadHead and decoded for display
     * when it arrives.
     */
    private String base64Url = "";
    /**
     * Local crop file path from the selection result; currentHeadPath prefers it over url, and
     * closePreview returns it only when cropped is true.
     */
    private String cropHeadPath;
    private ImageSelectViewModel viewModel;

    /**
     * Blocks repeated save taps; saveHead sets it, and the download callbacks and each new
     * selection result clear it.
     */
    private boolean submitting = false;
    /**
     * Filled from the changeLimit response; it starts false, so the picker opens if the user taps
     * before that response arrives.
     */
    private boolean avatarLimited;//上传头像限额状态 true  限额了,false没有
    private TextView tipsView;//头像修改说明
    /**
     * Reassigned on every upload response, so a later response with a code other than 600 clears
     * an earlier success.
     */
    private boolean cropped = false;//上传成功则为真

    @Override
    public DataBindingConfig getDataBindingConfig() {
        // Passes whatever viewModel holds at call time; the field is assigned in initPage.
        return new DataBindingConfig(R.layout.fragment_preview_head, BR.viewModel, viewModel);
    }

    @Override
    public void initPage() {
        viewModel = getFragmentViewModel(ImageSelectViewModel.class);
    }


    /**
     * Stores the address under "url", the same key onViewCreated reads back.
     */
    public static PreviewHeadFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        PreviewHeadFragment previewHeadFragment = new PreviewHeadFragment();
        previewHeadFragment.setArguments(bundle);
        return previewHeadFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Done in onResume so portrait is reapplied each time the fragment returns to the
        // foreground.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制竖屏
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Back presses go through closePreview so the "preview_head" result is set before popping;
        // the callback is bound to the view lifecycle and leaves with the view.
        requireActivity().getOnBackPressedDispatcher().addCallback(
                getViewLifecycleOwner(),
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        closePreview();
                    }
                }
        );
        Bundle bundle = getArguments();
        // With no arguments there is no image to show, so the screen closes immediately.
        if (bundle == null) {
            closePreview();
            return;
        }
        url = bundle.getString("url");
        ShapeableImageView iv_head = view.findViewById(R.id.iv_preview_head);//大图头像预览
        Glide.with(activity).load(url).into(iv_head);
        tipsView = view.findViewById(R.id.tv_preview_head_tips);//头像修改说明
        View layout_root = view.findViewById(R.id.layout_root);//根布局
        layout_root.setOnClickListener(this);
        View iv_preview_close = view.findViewById(R.id.iv_preview_close);//关闭UI
        iv_preview_close.setOnClickListener(this);
        // Uses the status bar height as the top margin so the close button sits below the bar; the
        // cast requires the parent layout to supply MarginLayoutParams.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) iv_preview_close.getLayoutParams();
        layoutParams.topMargin = ImmersionBar.getStatusBarHeight(this);
        iv_preview_close.setLayoutParams(layoutParams);

        View tv_update_head = view.findViewById(R.id.tv_update_head);//更改头像
        tv_update_head.setOnClickListener(this);
        View tv_save_head = view.findViewById(R.id.tv_save_head);//保存头像
        tv_save_head.setOnClickListener(this);
        //监听选择头像结果
        getParentFragmentManager().setFragmentResultListener("select_head", this, (requestKey, result) -> {
            // Cancelled selections also land here with both strings empty; uploadHead then returns
            // at once, but the toolbar colour still changes.
            submitting = false;//更改后预览需要恢复提交
            base64Url = result.getString("base64Url");
            cropHeadPath = result.getString("cropHeadPath");
            //上传并预览新头像
            uploadHead(base64Url);
            setToolbarBackgroundColor(ContextCompat.getColor(activity, R.color.login_color_white_F0F1F3));
            // Shows the new image from its base64 without waiting for the upload; if decoding
            // yields null the previous image stays.
            Bitmap bitmap = LoginHelper.decodeBase64Bitmap(base64Url);
            if (bitmap != null)
                iv_head.setImageBitmap(bitmap);  // 直接展示Bitmap
        });
        // Started after tipsView is looked up, so the response can write its description into it.
        loadUploadLimit();
    }


    private void closePreview() {
        // Clicks or back presses that arrive after detach are ignored, because
        // getParentFragmentManager throws when the fragment is not attached.
        if (!isAdded()) return;
        FragmentManager fm = getParentFragmentManager();
        Bundle bundle = new Bundle();
        // The path goes back only if the last upload returned code 600; otherwise an empty bundle
        // is sent.
        if (cropped) {
            bundle.putString("cropHeadPath", cropHeadPath);
        }
        fm.setFragmentResult("preview_head", bundle);
        FragmentUtils.popBackStackSafely(fm);
    }

    //加载上传头像的限额
    private void loadUploadLimit() {
        // A single attempt with no retries. Data fields are read only when the body's code is 600,
        // and of those only avatarLimited and avatarLimitDesc are used.
        try {
            ((GetRequest) EasyHttp.get("/api/v1/user/changeLimit")
                    .retryCount(0))
                    .execute(new CallBackProxy<QApiResult<String>, String>(new SimpleCallBack<String>() {
                        @Override
                        public void onSuccess(String result) {
                            QLog.errorWithTag(TAG, "checkCount--result=" + result);
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                int code = jsonObject.getInt("code");
                                if (code == 600) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    Integer nicknameUsed = (Integer) data.get("nicknameUsed");
                                    Integer nicknameLimit = (Integer) data.get("nicknameLimit");
                                    Boolean nicknameLimited = (Boolean) data.get("nicknameLimited");
                                    String nicknameLimitDesc = (String) data.get("nicknameLimitDesc");
                                    Integer avatarUsed = (Integer) data.get("avatarUsed");
                                    Integer avatarLimit = (Integer) data.get("avatarLimit");
                                    avatarLimited = (Boolean) data.get("avatarLimited");
                                    String avatarLimitDesc = (String) data.get("avatarLimitDesc");
                                    // The server description replaces the tip text only when it is
                                    // non-empty.
                                    if (!TextUtils.isEmpty(avatarLimitDesc) && tipsView != null)
                                        tipsView.setText(avatarLimitDesc);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(ApiException e) {
                            QLog.errorWithTag(TAG, "checkCount--error=" + e.getMessage());
                        }
                    }) {
                    });
        } catch (Exception ignored) {
        }
    }

    /**
     * Two gates come before the picker opens: a bound phone number first, then the avatar quota
     * flag.
     */
    private void showSelectHead() {
        if (!LoginHelper.hasBoundPhone()) {
            TipsToast.with(activity)
                    .setMessage(getResources().getString(R.string.login_unbind_phone_tips))
                    .setDuration(2000L)
                    .show();
            return;
        }
        if (avatarLimited) {
            ToastUtils2.postLongText(activity, getString(R.string.update_head_times_tips));
            return;
        }
        // The picker is added on top rather than replacing this fragment, so this fragment stays
        // alive and its "select_head" listener can receive the result.
        SelectHeadFragment fragment = SelectHeadFragment.newInstance();
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.setCustomAnimations(
                R.anim.slide_in_bottom,   // 当前Fragment进入动画（从底部滑入）
                0,                         // 退出动画（保持原位置不动）
                R.anim.fade_in,            // 返回时前一个Fragment进入动画
                R.anim.slide_out_bottom    // 返回时当前Fragment退出动画（滑到底部）
        );
        transaction.add(R.id.container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }


    //上传头像
    private void uploadHead(String headBase64) {
        try {
            // Empty input, as from a cancelled selection, skips both the request and the loading
            // view.
            if (TextUtils.isEmpty(headBase64)) return;
            // The loading view goes up before the request, and both the success and error
            // callbacks dismiss it.
            showUploadingView();
            PostRequest request = EasyHttp.post("/api/v1/user/updateInfo");
            JSONObject requestObj = new JSONObject();
            // The body is a JSON object with the base64 image as avatar and an empty nickname.
            requestObj.put("avatar", headBase64);//上传头像
            requestObj.put("nickname", "");
            request.upJson(requestObj.toString());
            request.execute(new CallBackProxy<QApiResult<String>, String>(new SimpleCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    QLog.errorWithTag(TAG, "uploadHead--result=" + result);
                    dismissUploadingView();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");
                        // For example, a response with code 600 sets cropped true; a later one
                        // with 602 sets it back to false, so closePreview then returns no path.
                        cropped = code == 600;
                        // Every branch shows the server message; only code 600 does anything more.
                        if (code == 607) {
                            ToastUtils2.showSafe(activity, message);
                        } else if (code == 602) {
                            ToastUtils2.showSafe(activity, message);
                        } else if (code == 600) {
                            ToastUtils2.showSafe(activity, message);
                            if (!TextUtils.isEmpty(cropHeadPath)) {
                                // The cached icon URL is set to the local crop file path, and only
                                // when a path came with the selection.
                                UserInfoManager.getInstance().toUserInfoBean().setIconUrl(cropHeadPath);
                            }
                        } else {
                            ToastUtils2.showSafe(activity, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(ApiException e) {
                    QLog.errorWithTag(TAG, "uploadHead--error=" + e.getMessage());
                    dismissUploadingView();
                }
            }) {
            });
        } catch (Exception ignored) {
        }
    }


    private void saveHead() {
        // Taps are ignored while a save is running. Only the download callbacks clear the flag, so
        // after a save from a local path, taps do nothing until a new selection result resets it.
        if (submitting) return;
        submitting = true;
        String path = currentHeadPath();
        // With neither a crop path nor a URL, the flag stays set and nothing is saved.
        if (TextUtils.isEmpty(path)) return;
        if (LoginHelper.isHttpUrl(path)) {//是网络地址需要先下载
            downloadHead(path);
        } else {//本地需要保存
            saveHeadLocally(path);
        }
    }

    private void downloadHead(String path) {
        // The name follows yyyyMMdd_HHmmss_SSS plus "_crop.jpg", so saves in different
        // milliseconds get distinct files, and the .jpg suffix makes the gallery copy use
        // image/jpeg.
        String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS").format(Calendar.getInstance().getTime()) + "_crop.jpg";
        File file = new File(activity.getExternalFilesDir(null), fileName);
        LoginHelper.downloadFile(path, file, new DownloadProgressCallBack<String>() {
            @Override
            public void onComplete(String s) {
                // The completion value is treated as the downloaded file's path; if it is empty
                // nothing is saved and submitting stays true.
                if (TextUtils.isEmpty(s)) return;
                saveHeadLocally(s);
                submitting = false;
            }

            @Override
            public void onError(ApiException apiException) {
                // The toast is skipped once the activity is gone or finishing, and in that case
                // submitting stays true.
                if (activity == null || activity.isFinishing()) return;
                ToastUtils2.showSafe(activity, "下载失败");
                submitting = false;
            }

            @Override
            public void onStart() {
            }

            @Override
            public void update(long current, long total, boolean done) {
            }
        });
    }

    private void saveHeadLocally(String path) {
        // Copies the file into the gallery, then scans the source path; the scan callback is what
        // shows the success toast.
        if (activity == null || activity.isFinishing()) return;
        File source = new File(path);
        saveImageToGallery(activity, source);
        scanImageFile(path);
    }

    /**
     * On Android 10 and later, inserts a MediaStore row under Pictures/MyApp and streams the bytes
     * into the returned Uri. On older versions, writes a same-named file into the public Pictures
     * directory and broadcasts a scan request. Any exception is printed and swallowed, so the
     * caller is never told the copy failed.
     */
    public void saveImageToGallery(Context context, File sourceFile) {
        try {
            if (!sourceFile.exists()) {
                return;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Android 10+ (Scoped Storage)
                ContentValues values = new ContentValues();

                String fileName = sourceFile.getName();
                // Any extension other than jpg, jpeg or png falls back to webp; the check ignores
                // case, so "A.PNG" gives image/png.
                String mimeType = "image/webp";
                if (fileName.toLowerCase().endsWith(".jpg") || fileName.toLowerCase().endsWith(".jpeg")) {
                    mimeType = "image/jpeg";
                } else if (fileName.toLowerCase().endsWith(".png")) {
                    mimeType = "image/png";
                }

                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/MyApp");

                Uri imageUri = context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                // A null Uri from insert means nothing is written and no error is reported.
                if (imageUri != null) {
                    try (OutputStream fos = context.getContentResolver().openOutputStream(imageUri);
                         InputStream fis = new FileInputStream(sourceFile)) {

                        // Copies in 4096-byte chunks until read returns -1, writing only bytesRead
                        // bytes so a partly filled last chunk is copied exactly.
                        byte[] buffer = new byte[4096];
                        int bytesRead;
                        while ((bytesRead = fis.read(buffer)) != -1) {
                            fos.write(buffer, 0, bytesRead);
                        }
                        fos.flush();
                    }
                }
            } else {
                // Android 10 以下版本
                File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                // FileOutputStream overwrites any existing picture with the same name.
                File destFile = new File(picturesDir, sourceFile.getName());

                try (InputStream fis = new FileInputStream(sourceFile);
                     OutputStream fos = new FileOutputStream(destFile)) {

                    byte[] buffer = new byte[4096];
                    int bytesRead;
                    while ((bytesRead = fis.read(buffer)) != -1) {
                        fos.write(buffer, 0, bytesRead);
                    }
                    fos.flush();
                }

                // 通知媒体库更新
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(Uri.fromFile(destFile));
                context.sendBroadcast(mediaScanIntent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void scanImageFile(String path) {
        String extension = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        String mimeType = "image/*";
        switch (extension) {
            case "jpg":
            case "jpeg":
                mimeType = "image/jpeg";
                break;
            case "png":
                mimeType = "image/png";
                break;
            case "webp":
                mimeType = "image/webp";
                break;
        }
        // 扫描图片到媒体库
        MediaScannerConnection.scanFile(
                activity,
                new String[]{path},
                new String[]{mimeType},
                (scannedPath, uri) -> {
                    // 扫描完成回调
                    PreviewHeadFragment.this.onMediaScanned(scannedPath, uri);
                }
        );
    }

    /**
     * The scan callback is not guaranteed to run on the main thread, so the toast is posted there.
     */
    private void onMediaScanned(String filePath, Uri uri) {
        // 在主线程弹窗
        new AppExecutors().getMainThread().execute(this::showSaveSuccess);
    }

    private void showSaveSuccess() {
        // Cancels any toast already showing so the success message appears at once.
        ToastUtils2.cancelToast();
        ToastUtils2.showSafe(activity, activity.getResources().getString(R.string.save_success));
    }

    /**
     * The newest crop path wins over the original URL.
     */
    private String currentHeadPath() {
        if (!TextUtils.isEmpty(cropHeadPath)) {
            return cropHeadPath;
        }
        return url;
    }

    @Override
    public void onClick(View v) {
        // The root layout also uses this listener but matches no branch, so taps on it are
        // consumed without any action.
        if (v.getId() == R.id.tv_update_head) {//更改头像
            showSelectHead();
        } else if (v.getId() == R.id.iv_preview_close) {//关闭
            closePreview();
        } else if (v.getId() == R.id.tv_save_head) {//保存
            saveHead();
        }
    }
}
