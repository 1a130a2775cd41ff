/*
 * Static login helpers with no shared state: decode a Base64 QR image into a Bitmap, download a
 * file through EasyHttp, split and test paths and URLs, and check the current user's bound phone
 * through UserInfoManager.
 */
package com.pridelor.libbase.login.utils;

import qcom.zhouyou.http.EasyHttp;
import qcom.zhouyou.http.callback.DownloadProgressCallBack;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.http.entity.bean.UserInfoBean;

import java.io.File;

/**
 * 登录辅助类
 */
public class LoginHelper {
    /**
     * 从Base64字符串生成Bitmap
     *
     * @return 生成的Bitmap对象，输入为空或解码失败返回null
     */
    public static Bitmap decodeBase64Bitmap(String qrCode) {
        // A null result covers three cases: empty input, invalid Base64, and bytes that
        // BitmapFactory cannot decode as an image.
        if (qrCode == null || qrCode.isEmpty()) return null;

        // 直接解码Base64到字节数组
        byte[] data;
        try {
            data = Base64.decode(qrCode, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return null;
        }

        // 从字节数组解码Bitmap
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }


    /**
     * 下载文件功能
     */
    public static void downloadFile(String url, File file, DownloadProgressCallBack<String> callback) {
        // A file with no parent directory returns silently, and the callback is never called.
        if (file.getParentFile() == null) return;

        String fileName = getFileName(file.getAbsolutePath());
        String path = file.getParentFile().getAbsolutePath();

        // The target File is split into a directory and a name because the EasyHttp builder takes
        // the save path and the save name separately.
        EasyHttp.downLoad(url)
                .savePath(path)
                .saveName(fileName)
                .headers("isEncrypt", "0")
                .execute(callback);
    }

    /**
     * Returns the last path segment, so "/a/b/c.apk" gives "c.apk"; null or empty input gives "".
     */
    public static String getFileName(String path) {
        if (path == null || path.isEmpty()) return "";
        File file = new File(path);
        return file.getName();
    }

    public static boolean isHttpUrl(String url) {
        if (url == null) return false;
        return url.startsWith("http://") || url.startsWith("https://");
    }

    /**
     * 是否绑定了手机号
     */
    public static boolean hasBoundPhone() {
        UserInfoBean userInfoBean = UserInfoManager.getInstance().toUserInfoBean();

        // The user counts as bound only when a user bean exists and its phone is neither null nor
        // empty.
        return userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getPhone());
    }


}
