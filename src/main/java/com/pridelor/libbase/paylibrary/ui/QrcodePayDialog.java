/*
 * Shows a centred dialog that fetches WeChat and Alipay payment QR codes for the current order,
 * lets the user switch between them, and saves the shown one to the gallery. onCreateDialog
 * inflates the layout and calls onViewReady, which reads the product argument, binds the views and
 * starts both requests. Each response is parsed as JSON and, on success, encoded into wxBitmap or
 * aliBitmap; the WeChat result is also shown at once and reported to the listener. The shared
 * isWxSelected flag decides which bitmap is shown and saved, and which option the switch button
 * applies next. Saving writes a PNG to app storage, copies it into the public Pictures folder,
 * then scans it and toasts on the main thread.
 */
package com.pridelor.libbase.paylibrary.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.pridelor.libbase.AppExecutors;
import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.paylibrary.PayCache;
import com.pridelor.libbase.paylibrary.R;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.ui.browser.BrowserActivity;
import com.pridelor.libbase.utils.DisplayUtils;
import com.pridelor.libbase.utils.ToastUtils2;

import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.callback.CallBackProxy;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

import qrcode.QrCodeEncoder;

import qcom.common.QApiResult;
import qcom.zhouyou.http.exception.ApiException;

import qcom.zhouyou.http.request.GetRequest;
import qcom.zhouyou.http.EasyHttp;

public class QrcodePayDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Log tag for the request callbacks.
     */
    public static final String TAG = QrcodePayDialog.class.getSimpleName();
    /**
     * Starts true so WeChat is shown first. Only updatePayOption flips it, and only once the
     * Alipay bitmap exists; saveQrcode and onClick both read it.
     */
    private boolean isWxSelected = true; // true=微信, false=支付宝
    private TextView titleView, tipsView, changeView;
    private ImageView qrCodeView;
    private String vipTypeNum;
    /**
     * Assigned in onCreateDialog before onViewReady runs, so onViewReady sees it as non-null.
     */
    private Dialog dialog;
    /**
     * Stays null until its request returns code 600 with non-empty QR content and the encoder
     * returns a bitmap; the Alipay bitmap below follows the same rule.
     */
    private Bitmap wxBitmap;
    private Bitmap aliBitmap;
    /**
     * Optional; set it before the WeChat request completes, because the callback fires only at
     * that moment.
     */
    private PayCallback listener;

    /**
     * Look applied when switching to WeChat: title, title icon and tips, plus the switch button's
     * text that offers Alipay next.
     */
    private final PayOption wxOption = new PayOption(
            R.string.pay_qrcode_wx,
            R.drawable.qrcode_wx,
            R.string.pay_qrcode_wx_tips,
            R.drawable.qnet_pay_ic_ali,
            R.string.pay_qrcode_ali_btn);

    private final PayOption aliOption = new PayOption(
            R.string.pay_qrcode_ali,
            R.drawable.qnet_pay_ic_ali,
            R.string.pay_qrcode_ali_tips,
            R.drawable.qrcode_wx,
            R.string.pay_qrcode_wx_btn);

    /**
     * The product id is stored as the "vipTypeNum" argument, read back in onViewReady and sent
     * with both QR requests.
     */
    public static QrcodePayDialog newInstance(String firstProductId) {
        QrcodePayDialog fragment = new QrcodePayDialog();
        fragment.putStringArgument("vipTypeNum", firstProductId);
        return fragment;
    }

    /**
     * Cancels any showing toast first so the success message appears at once; it runs on the main
     * thread through onMediaScanned.
     */
    private void showSaveSuccess() {
        ToastUtils2.cancelToast();
        ToastUtils2.showSafe(activity, activity.getResources().getString(R.string.save_success));
    }

    /**
     * Copies a file into the shared Pictures collection. A missing source returns quietly, and any
     * exception is printed and swallowed, so the caller cannot tell whether the copy worked.
     */
    public void saveImageToGallery(Context context, File imageFile) {
        try {
            if (!imageFile.exists()) {
                return;
            }

            // From Android 10 the copy goes through MediaStore into Pictures/MyApp. If insert
            // returns a null Uri, nothing is written.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                android.content.ContentValues values = new android.content.ContentValues();
                values.put(android.provider.MediaStore.Images.ImageColumns.DISPLAY_NAME, imageFile.getName());
                values.put(android.provider.MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
                values.put(android.provider.MediaStore.Images.ImageColumns.RELATIVE_PATH,
                        android.os.Environment.DIRECTORY_PICTURES + "/MyApp");

                android.net.Uri uri = context.getContentResolver().insert(
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                if (uri != null) {
                    // Streams the file across in 4 KB chunks; try-with-resources closes both
                    // streams even when a write throws.
                    try (java.io.OutputStream os = context.getContentResolver().openOutputStream(uri);
                         java.io.InputStream is = new java.io.FileInputStream(imageFile)) {
                        byte[] buffer = new byte[4096];
                        int len;
                        while ((len = is.read(buffer)) != -1) {
                            os.write(buffer, 0, len);
                        }
                        os.flush();
                    }
                }
            } else {
                // Android 10 以下
                java.io.File dir = android.os.Environment.getExternalStoragePublicDirectory(
                        android.os.Environment.DIRECTORY_PICTURES);
                // Keeps the source file name; the timestamp in that name keeps each save separate.
                java.io.File destFile = new java.io.File(dir, imageFile.getName());
                try (java.io.InputStream is = new java.io.FileInputStream(imageFile);
                     java.io.OutputStream os = new java.io.FileOutputStream(destFile)) {
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                    os.flush();
                }

                // 通知相册更新
                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                scanIntent.setData(android.net.Uri.fromFile(destFile));
                context.sendBroadcast(scanIntent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests the Alipay code for the cached order number and product, with no retries. A success
     * only stores the bitmap; nothing is displayed until the user switches to Alipay.
     */
    private void createAliQrcode() {
        GetRequest mRequest = EasyHttp.get("api/v1/goAliPayQrCode")
                .retryCount(0)
                .params("orderNum", PayCache.getInstance().getString("ORDER_NUM"))
                .params("vipTypeNum", vipTypeNum);

        mRequest.execute(new CallBackProxy<QApiResult<String>, String>(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    String message = jsonObject.getString("message");
                    // Code 607 shows the server message as a toast when it is non-empty. Any code
                    // other than 607 or 600 is only logged, and a JSON error is printed, which
                    // leaves the bitmap null.
                    if (code == 607) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils2.showSafe(activity, message);
                            QLog.errorWithTag(TAG, "createWxQrcode--onSuccess---code=607--message=" + message);
                        }
                    } else if (code == 600) {
                        JSONObject dataObj = jsonObject.getJSONObject("data");
                        String orderNum = dataObj.getString("orderNum");
                        // The Alipay payload carries its content in the "qrCode" field, while the
                        // WeChat payload uses "qrContent".
                        String qrCode = dataObj.getString("qrCode");
                        QLog.errorWithTag(TAG, "createAliQrcode=" + orderNum + "--qrCode=" + qrCode);
                        if (!TextUtils.isEmpty(qrCode)) {
                            aliBitmap = QrCodeEncoder.encode(qrCode, 600, Color.parseColor("#000000"));
                        }
                    } else {
                        QLog.errorWithTag(TAG, "createWxQrcode--onSuccess---code=" + code + "--message=" + message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ApiException e) {
                // Failures are only logged. aliBitmap stays null, so a later switch attempt shows
                // the Alipay error toast instead.
                QLog.debugWithTag(TAG, "createAliQrcode onError : " + e.getMessage());
                e.getCode();
                e.getMessage();
            }
        }) {
        });
    }

    /**
     * Same request and parsing as the Alipay one. Because WeChat is the default, a successful
     * result is also put on screen and reported to the listener right away.
     */
    private void createWxQrcode() {
        GetRequest mRequest = EasyHttp.get("api/v1/goWxPayQrCode")
                .retryCount(0)
                .params("orderNum", PayCache.getInstance().getString("ORDER_NUM"))
                .params("vipTypeNum", vipTypeNum);

        mRequest.execute(new CallBackProxy<QApiResult<String>, String>(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    String message = jsonObject.getString("message");
                    if (code == 607) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils2.showSafe(activity, message);
                            QLog.errorWithTag(TAG, "createWxQrcode--onSuccess---code=607--message=" + message);
                        }
                    } else if (code == 600) {
                        JSONObject dataObj = jsonObject.getJSONObject("data");
                        String orderNum = dataObj.getString("orderNum");
                        String qrContent = dataObj.getString("qrContent");
                        QLog.errorWithTag(TAG, "createWxQrcode--onSuccess---orderNum=" + orderNum + "--qrContent=" + qrContent);
                        if (!TextUtils.isEmpty(qrContent)) {
                            wxBitmap = QrCodeEncoder.encode(qrContent, 600, Color.parseColor("#000000"));
                            // The listener is notified and the image is set only when the encoder
                            // actually returns a bitmap.
                            if (wxBitmap != null) {
                                notifyListener(orderNum);
                                // The view can be null if the layout lacks it; the bitmap is still
                                // kept for saving.
                                if (qrCodeView != null) {
                                    qrCodeView.setImageBitmap(wxBitmap);
                                }
                            }
                        }
                    } else {
                        QLog.errorWithTag(TAG, "createWxQrcode--onSuccess---code=" + code + "--message=" + message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ApiException e) {
                QLog.debugWithTag(TAG, "createWxQrcode onError : " + e.getMessage());
                e.getCode();
                e.getMessage();
            }
        }) {
        });
    }

    /**
     * Writes the bitmap as PNG under the app's external Pictures/qrcode folder and creates that
     * folder if needed. It returns the absolute path, or null if anything throws.
     */
    private String saveBitmapToFile(Bitmap bitmap) {
        try {
            // 保存路径：/Android/data/包名/files/Pictures/qrcode/
            File dir = new File(activity.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), "qrcode");
            if (!dir.exists()) dir.mkdirs();

            // The name is the prefix for the current selection plus the current milliseconds, e.g.
            // "wx_qrcode_<millis>.png".
            String fileName = (isWxSelected ? "wx_qrcode_" : "ali_qrcode_") + System.currentTimeMillis() + ".png";
            File file = new File(dir, fileName);

            try (FileOutputStream fos = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            }

            return file.getAbsolutePath(); // 返回完整路径
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Does nothing if the activity is gone. With no bitmap for the current selection, or a failed
     * write, it returns silently with no toast.
     */
    private void saveQrcode() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String imagePath = null;
        Bitmap bitmap = isWxSelected ? wxBitmap : aliBitmap;
        if (bitmap != null) {
            imagePath = saveBitmapToFile(bitmap); // 返回保存后的完整路径
        }
        if (imagePath == null) return;
        File imageFile = new File(imagePath);
        saveImageToGallery(activity, imageFile);
        // The success toast depends on this scan of the app-storage copy, not on whether the
        // gallery copy succeeded.
        scanMediaFile3(imagePath);
    }

    private void scanMediaFile3(String filePath) {
        // 根据文件扩展名确定 MIME 类型
        String mimeType;
        String extension = filePath.substring(filePath.lastIndexOf('.') + 1).toLowerCase();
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
            default:
                mimeType = "image/*";
                break;
        }

        // The scan callback can arrive off the main thread, so onMediaScanned hands the toast to
        // the main-thread executor.
        MediaScannerConnection.scanFile(activity,
                new String[]{filePath},
                new String[]{mimeType},
                (path, uri) -> onMediaScanned(path, uri));
    }

    /**
     * Builds a fresh AppExecutors on each scan and posts the toast to its main-thread executor.
     */
    private void onMediaScanned(String path, Uri uri) {
        AppExecutors appExecutors = new AppExecutors();
        appExecutors.getMainThread().execute(this::showSaveSuccess);
    }

    /**
     * Only signals the optional listener; the callback takes no arguments, so the order number is
     * not passed on.
     */
    private void notifyListener(String orderNum) {
        if (listener != null) {
            listener.onOrderCreated();
        }
    }

    /**
     * Opens the URL in BrowserActivity hosted by this fragment's activity.
     */
    private void openBrowser(String url) {
        if (requireActivity() == null) {
            return;
        }
        BrowserActivity.launch(requireActivity(), url);
    }

    /**
     * Requires the Alipay bitmap in either direction; without it, it toasts the Alipay error and
     * changes nothing. Otherwise it applies the option's texts and icon, flips the flag, and shows
     * the matching bitmap or clears the image. Example: starting on WeChat, a tap applies
     * aliOption, sets the flag to false and shows aliBitmap. A second tap applies wxOption and
     * shows wxBitmap, or a blank image if the WeChat request failed.
     */
    private void updatePayOption(PayOption payOption) {
        if (aliBitmap == null) {
            ToastUtils2.postShortText(activity, getString(R.string.pay_qrcode_ali_error));
            return;
        } else {
            if (titleView != null) {
                titleView.setText(payOption.titleRes);
                Drawable drawable = ContextCompat.getDrawable(activity, payOption.iconRes);
                titleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }

            if (tipsView != null) {
                tipsView.setText(payOption.tipsRes);
            }

            if (changeView != null) {
                changeView.setText(payOption.buttonTextRes);
            }
            // The flip comes after the texts because onClick chose the option from the old flag;
            // the flag now matches what is shown.
            isWxSelected = !isWxSelected;
            Bitmap newBitmap = isWxSelected ? wxBitmap : aliBitmap;
            if (qrCodeView != null) {
                if (newBitmap != null) {
                    qrCodeView.setImageBitmap(newBitmap);
                } else {
                    qrCodeView.setImageDrawable(null);
                }
            }
        }
    }

    private int getLayoutRes() {
        return R.layout.dialog_qrcode_pay;
    }

    /**
     * Called from onCreateDialog before setContentView. Each view is null-checked before it gets a
     * listener. Both requests start every time the dialog is created, WeChat first, and their
     * responses may arrive in either order.
     */
    @Override
    public void onViewReady(@NonNull View view, @Nullable Bundle savedInstanceState) {
        vipTypeNum = getStringArgument("vipTypeNum");
        ImageView ivClose = view.findViewById(R.id.iv_close);
        TextView tvSaveCode = view.findViewById(R.id.tv_save_code);
        titleView = view.findViewById(R.id.tv_title);
        tipsView = view.findViewById(R.id.tv_tips);
        qrCodeView = view.findViewById(R.id.iv_qr_code);
        changeView = view.findViewById(R.id.tv_change);
        View changeLayout = view.findViewById(R.id.layout_change);
        if (changeLayout != null) {
            changeLayout.setOnClickListener(this);
        }
        if (tvSaveCode != null) {
            tvSaveCode.setOnClickListener(this);
        }
        if (ivClose != null) {
            ivClose.setOnClickListener(this);
        }
        // Since dialog is assigned before this call, the dialog is made cancelable.
        if (dialog != null) {
            setCancelable(true);
        }
        createWxQrcode();
        createAliQrcode();
    }

    @Override
    public void onClick(View v) {
        // One listener serves the save, switch and close controls, told apart by view id.
        int id = v.getId();
        if (id == R.id.tv_save_code) {// 保存二维码
            saveQrcode();
        } else if (id == R.id.layout_change) {// 切换支付方式
            // Always picks the option opposite to the current selection.
            PayOption newOption = isWxSelected ? aliOption : wxOption;
            updatePayOption(newOption);
        } else if (id == R.id.iv_close) {// 关闭按钮
            // Allowing state loss lets the close button work even after the host has saved its
            // state.
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Builds its own AppCompat-themed Dialog around the inflated layout. Inflating with a null
        // parent drops the root's layout params, so the width is set afterwards on the window.
        dialog = new Dialog(requireContext(), R.style.Theme_AppCompat_Dialog);
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View view = LayoutInflater.from(requireContext()).inflate(getLayoutRes(), null);

        onViewReady(view, savedInstanceState);
        dialog.setContentView(view);

        // 设置宽度
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Fixes the dialog width at 300 dp, converted to pixels for this device.
        params.width = DisplayUtils.dpToPx(activity, 300.0F);
        window.setAttributes(params);
        return dialog;
    }

    /**
     * Reports centre gravity to the base class.
     */
    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    /**
     * Replaces any earlier listener; a listener set after the WeChat code is ready never hears
     * about it.
     */
    public void setListener(PayCallback listener) {
        this.listener = listener;
    }

    /**
     * Adds nothing beyond the base class's dismiss handling.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Page name reported to the base class.
     */
    @Override
    public String getPageName() {
        return "扫码支付弹窗";
    }

    /**
     * Groups the resource ids for one payment method's look. Only two instances exist, and each
     * one points its button at the other method.
     */
    private static class PayOption {
        int titleRes;
        int iconRes;
        int tipsRes;
        int buttonIconRes;
        int buttonTextRes;

        PayOption(int titleRes, int iconRes, int tipsRes, int buttonIconRes, int buttonTextRes) {
            this.titleRes = titleRes;
            this.iconRes = iconRes;
            this.tipsRes = tipsRes;
            this.buttonIconRes = buttonIconRes;
            this.buttonTextRes = buttonTextRes;
        }
    }

    /**
     * Told when a WeChat QR code has been built from a successful response.
     */
    public interface PayCallback {
        void onOrderCreated();
    }
}
