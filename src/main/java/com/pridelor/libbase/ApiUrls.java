/*
 * Holds the server base URLs, the agreement page URLs and the developer path constants, and turns
 * a page URL into a full link that carries the app's identity as query parameters. The interface
 * fields are set once, when the interface is first initialised, so isEnglish reads the
 * application's channel at that moment and fixes DEFAULT_BASE_URL and AGREEMENT_BASE_URL for the
 * rest of the process. getUserAgreementUrl and getSecretUrl both go through buildUrl, which reads
 * string resources, the channel and the current language.
 */
package com.pridelor.libbase;

import android.content.Context;

import com.pridelor.libbase.qlog.QLog;

import java.util.HashMap;
import java.util.Map;

import com.hjq.language.MultiLanguages;

import qcom.zhouyou.http.utils.HttpUtil;

public interface ApiUrls {

    String AGREE_URL = "https://agree.service.example/"; // 正式版接口地址
    String WWW_URL = "https://www.service.example/"; // 中文版正式版接口地址

    String ENAPI_URL = "https://enapi.service.example/"; // 英文版正式版接口地址

    String FUNCTION_LOGIN = "login"; // 登录
    String FUNCTION_FACEFUSION = "facefusion"; // 抠脸
    String FUNCTION_ADD_GROUP = "addGroup"; // 加Q群

    // 开发者标识
    String PATH_QNET = "/qnet";
    String PATH_MABU = "/mabu";
    String PATH_WIND = "/wind";
    String PATH_YANM = "/yanm";
    String PATH_FINGERPIXEL = "/fingerpixel";
    String PATH_MENGTUAPP = "/mengtuapp";
    /**
     * 默认请求 BaseUrl
     */
    String DEFAULT_BASE_URL = isEnglish() ? ENAPI_URL : WWW_URL;

    String AGREEMENT_BASE_URL = isEnglish() ? ENAPI_URL : AGREE_URL;
    String USER_AGREEMENT_URL = AGREEMENT_BASE_URL + "user/agreement/i18n";
    String SECRET_URL = AGREEMENT_BASE_URL + "secret/i18n";
    /**
     * 开发者协议
     */
    String DEVELOPER_URL = AGREEMENT_BASE_URL + "developer/i18n";

    static String buildUrl(Context context, String url) {
        if (!url.startsWith("http") && !url.startsWith("https")) {
            url = "https://" + url;
        }
        url = com.pridelor.libbase.utils.ServerHosts.resolve(url);
        // 拼接参数
        Map<String, String> params = new HashMap<>();
        // The developer path resource with every slash removed, e.g. "/qnet" becomes "qnet".
        params.put("company", context.getString(R.string.developer_path).replace("/", ""));
        params.put("packageName", context.getPackageName());
        params.put("appName", context.getString(R.string.app_name));
        // The cast needs the application context to be a BaseApplication, otherwise a
        // ClassCastException is thrown.
        params.put("appChannel", ((BaseApplication) (context.getApplicationContext())).getChannel());
        params.put("appLanguage", getAppLanguage());
        String newUrl = HttpUtil.createUrlFromParams(url, params);

        QLog.debugWithTag("BaseConstants", "getUrl:" + newUrl);
        return newUrl;
    }

    static String getAppLanguage(){
        // Kept as the result when MultiLanguages throws, because the catch swallows any Throwable.
        String language = "zh";
        try {
            // Uses the system locale when the app follows it, else the language chosen inside the
            // app.
            language = MultiLanguages.isSystemLanguage() ? MultiLanguages.getSystemLanguage().getLanguage() : MultiLanguages.getAppLanguage().getLanguage();
        } catch (Throwable e) {
            // ignore
        }
        return language;
    }
    /**
     * 用户协议
     */
    static String getUserAgreementUrl(Context context) {
        return buildUrl(context, USER_AGREEMENT_URL);
    }

    /**
     * 隐私政策
     */
    static String getSecretUrl(Context context) {
        return buildUrl(context, SECRET_URL);
    }


    static boolean isFingerpixelDeveloper(Context context) {
        // Compares the whole resource string, leading slash included, so the resource must read
        // exactly "/fingerpixel"; the other developer checks below work the same way with their
        // own path.
        return PATH_FINGERPIXEL.equals(context.getString(R.string.developer_path));
    }

    static boolean isQnetDeveloper(Context context) {

        return PATH_QNET.equals(context.getString(R.string.developer_path));
    }

    static boolean isWindDeveloper(Context context) {
        return PATH_WIND.equals(context.getString(R.string.developer_path));
    }

    static boolean isMabuDeveloper(Context context) {
        return PATH_MABU.equals(context.getString(R.string.developer_path));
    }

    static boolean isYanmDeveloper(Context context) {
        return PATH_YANM.equals(context.getString(R.string.developer_path));
    }

    static boolean isEnglish() {
        // True when the channel contains "en_" anywhere, e.g. a channel "en_store" gives true and
        // "store" gives false.
        return ((BaseApplication) BaseApplication.getAppContext()).getChannel().contains("en_");
    }

    static boolean isMengtuAppDeveloper(Context context) {
        return PATH_MENGTUAPP.equals(context.getString(R.string.developer_path));
    }

}
