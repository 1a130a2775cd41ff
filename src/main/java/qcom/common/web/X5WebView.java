/*
 * Sets up a WebView subclass for the browser screen. The constructor installs a client that serves
 * /assets/ and /res/ paths from the app package, applies the settings, and aligns the resource
 * locale with the language chosen in the app. configureSettings picks the cache mode from a
 * connectivity check made once, at construction. AssetLoaderClient passes every request to the
 * asset loader and loads every navigation in the same view. It logs load errors, and on SSL errors
 * in English mode it shows a dialog whose every choice cancels the load.
 */
package qcom.common.web;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.webkit.WebViewAssetLoader;
import androidx.webkit.WebViewClientCompat;

import com.pridelor.libbase.ApiUrls;
import com.pridelor.libbase.qlog.QLog;

import java.io.Serializable;
import java.util.Locale;

import qcom.common.util.DebugLog;

import com.hjq.language.MultiLanguages;
import com.hjq.language.LanguagesUtils;

public class X5WebView extends WebView implements Serializable {
    public TextView title;

    public X5WebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @SuppressWarnings("all")
    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setBackgroundColor(85621);
        final WebViewAssetLoader assetLoader = new WebViewAssetLoader.Builder()
                .addPathHandler("/assets/", new WebViewAssetLoader.AssetsPathHandler(context))
                .addPathHandler("/res/", new WebViewAssetLoader.ResourcesPathHandler(context))
                .build();
        // Installed before configureSettings runs. Any client set later by a caller replaces this
        // one.
        setWebViewClient(new AssetLoaderClient(assetLoader));
        configureSettings();
        setClickable(true);
        updateAppLanguage(context);
    }

    @SuppressWarnings("all")
    public static boolean isNetworkAvailable(Context appContext) {
        try {
            Context context = appContext.getApplicationContext();
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity == null) {
                return false;
            } else {
                // Any network reported as CONNECTED counts. An empty list, a missing service or
                // any exception gives false.
                @SuppressLint("MissingPermission") NetworkInfo[] info = connectivity.getAllNetworkInfo();
                if (info.length > 0) {
                    for (NetworkInfo anInfo : info) {
                        if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }
                return false;
            }
        } catch (Exception e) {
            DebugLog.d(e.getMessage());
            return false;
        }
    }

    /**
     * WebView配置
     */
    public final void configureSettings() {
        WebSettings webSettings = this.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true); // 多窗口
        webSettings.setLoadWithOverviewMode(true);
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // 启用地理定位
        webSettings.setGeolocationEnabled(true);
        //开启 Application 缓存功能
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // Decided once here, so the cache mode stays as set even if connectivity changes after
        // construction.
        if (isNetworkAvailable(this.getContext())) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            // Offline, cached copies are used even when stale, and the network is tried only when
            // nothing is cached.
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
    }

    public void updateAppLanguage(Context context) {
        Resources resources = context.getResources();
        updateAppLanguage(context, resources);
    }

    public void updateAppLanguage(Context context, Resources resources) {
        Locale appLocale = this.getAppLanguage(context);
        Locale curLocale = LanguagesUtils.getLocale(resources.getConfiguration());
        // Skips the update when the resources already carry the app locale, e.g. both English.
        // Otherwise it writes the app locale into the given resources.
        if (curLocale.equals(appLocale)) {
            return;
        }
        LanguagesUtils.updateLanguages(resources, this.getAppLanguage(context));
    }

    public Locale getAppLanguage(Context context) {
        // The cast requires the application context to be an Application instance.
        return MultiLanguages.getAppLanguage((Application) context.getApplicationContext());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public static class AssetLoaderClient extends WebViewClientCompat {

        public final WebViewAssetLoader assetLoader;

        public AssetLoaderClient(WebViewAssetLoader assetLoader) {
            this.assetLoader = assetLoader;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // In English mode the user sees a dialog, but OK, Cancel and dismissing it all call
            // handler.cancel, so the load never continues past an SSL error.
            if (ApiUrls.isEnglish()) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                String message = "SSL authentication failed. The page cannot be loaded securely.";
                builder.setMessage(message);
                builder.setPositiveButton("OK", (dialog, which) -> cancelSsl(handler, dialog, which));
                builder.setNegativeButton("Cancel", (dialog, which) -> cancelSsl(handler, dialog, which));
                builder.setOnCancelListener(dialog -> handler.cancel());
                builder.create().show();
            } else {
                // the default handling cancels the load
                super.onReceivedSslError(view, handler, error);
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // For a request outside the loader's paths the loader returns null, and the web view
            // then fetches it as usual.
            return assetLoader.shouldInterceptRequest(request.getUrl());
        }

        @SuppressWarnings("deprecation") // for API < 21
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // The pre-21 path does the same lookup after parsing the string address.
            return assetLoader.shouldInterceptRequest(Uri.parse(url));
        }

        public static void proceedSsl(SslErrorHandler handler, DialogInterface dialog, int which) {
            handler.proceed();
        }

        public static void cancelSsl(SslErrorHandler handler, DialogInterface dialog, int which) {
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Only logs the code, description and failing address; nothing else happens here.
            QLog.error("onReceivedError: " + errorCode + ", description: " + description
                    + ", url: " + failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation, whatever its scheme, is loaded in this same view and not handed to
            // another app. Returning true marks it as handled here.
            view.loadUrl(url);
            return true;
        }
    }
}
