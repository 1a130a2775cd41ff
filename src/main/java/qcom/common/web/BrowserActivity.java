/*
 * Shows a web page in an X5WebView and picks which address to load from the launching intent.
 * initViews first sets currentUrl in three steps, in order: parseIntent, handleIntentData, then a
 * check of the raw data Uri, each able to overwrite the last. It then builds the web view, wires
 * the progress and file-chooser callbacks, and calls loadPage. An upload passes from the chrome
 * client's chooser hooks through startFileChooser to onActivityResult, which hands back the picked
 * Uri and clears the stored callback. onNewIntent repeats the address steps and reloads, and
 * onDestroy tears the web view down.
 */
package qcom.common.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import qcom.zhouyou.http.utils.HttpUtil;

import qcom.common.network.BrowserEvents;

import com.pridelor.libbase.paylibrary.base.BaseActivity;

import com.pridelor.libbase.utils.MarketUtils;
import qcom.common.util.AppUtils;
import qcom.common.util.DebugLog;
import com.pridelor.libbase.utils.ToastUtils2;
import qcom.common.util.StatusBarUtils;

import com.hjq.language.MultiLanguages;

public class BrowserActivity extends BaseActivity {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";
    public static final String TAG = "BrowserActivity";
    public static final String DEFAULT_URL = "http://app.example/fix/";
    /**
     * 自定义WEB内核
     */
    public X5WebView webView;
    /**
     * 整个内容页面存放容器
     */
    public FrameLayout container;
    /**
     * The page to load; null makes loadPage use the default address. Later steps in initViews
     * replace values set by earlier ones.
     */
    public URL currentUrl;
    public ProgressBar progressBar = null;
    /**
     * Pending upload callbacks, set by the chooser hooks. onActivityResult answers them and then
     * nulls them, so each is answered at most once.
     */
    public ValueCallback<Uri> uploadCallback;
    public ValueCallback<Uri[]> uploadCallbackArray;

    /**
     * 获取本地app语言
     *
     * @return 语言
     */
    public final String getLocaleLanguage() {
        Locale locale;
        // Uses the system locale while the app follows the system, otherwise the locale chosen in
        // the app. Only the language code is returned, e.g. "en" for an English (US) locale.
        if (MultiLanguages.isSystemLanguage()) {
            locale = MultiLanguages.getSystemLanguage();
        } else {
            locale = MultiLanguages.getAppLanguage();
        }
        return locale.getLanguage();
    }

    public final void handleIntentData(Intent intent) {
        DebugLog.i("getIntentData ");
        if (intent == null) {
            return;
        }
        try {
            Uri uri = intent.getData();
            if (uri == null) {
                DebugLog.d("getData null");
                return;
            }
            // Only the url query parameter of the data Uri is used here; the full data Uri is
            // handled later in initViews.
            String webUrl = intent.getData().getQueryParameter("url");
            if (!TextUtils.isEmpty(webUrl)) {
                if (!webUrl.contains("http") && !webUrl.contains("https")) {
                    webUrl = "https://" + webUrl;
                }
                currentUrl = new URL(webUrl);
                // Only this path adds the appLanguage parameter. Addresses taken from the extra or
                // from the raw data Uri do not get it.
                appendAppLanguage();
            }
        } catch (Exception e) {
            // A malformed address is only logged, and currentUrl keeps its earlier value.
            DebugLog.d("Exception," + e);
        }
    }

    /**
     * 在 url 追加 appLanguage 参数
     */
    public void appendAppLanguage() {
        try {
            String url = currentUrl.toString();
            Map<String, String> parameters = new HashMap<>();
            parameters.put("appLanguage", getLocaleLanguage());
            // HttpUtil builds the new address from the old one plus appLanguage. If anything
            // throws, currentUrl stays as it was.
            currentUrl = new URL(HttpUtil.createUrlFromParams(url, parameters));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 进度条初始化
     */
    public final void initProgressBar() {
        // Views and drawables are found by resource name through base class helpers, so the layout
        // must define these names.
        progressBar = findViewById(getViewId("qnet_common_progressBar"));
        // A maximum of 100 matches the 0 to 100 progress that the chrome client reports.
        progressBar.setMax(100);
        progressBar.setProgressDrawable(this.getResources().getDrawable(getDrawableId("qnet_common_color_progressbar")));
    }

    public final void loadPage() {
        if (currentUrl == null) {
            // Used when no step of the intent handling produced an address.
            webView.loadUrl(com.pridelor.libbase.utils.ServerHosts.resolve(DEFAULT_URL));
        } else {
            webView.loadUrl(currentUrl.toString());
        }
    }

    public final void startFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        // Request code 0 is the value onActivityResult checks to route the result to the upload
        // callbacks.
        Intent chooser = Intent.createChooser(intent, "test");
        startActivityForResult(chooser, 0);
    }

    @Override
    public String getLayoutName() {
        return "qnet_common_activity_browse";
    }

    public final void parseIntent() throws IllegalArgumentException {
        DebugLog.print("parseIntent");
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        if (intent.hasExtra(EXTRA_TITLE)) {
            intent.getStringExtra(EXTRA_TITLE);
        }
        if (intent.hasExtra(EXTRA_URL)) {
            try {
                String webUrl = intent.getStringExtra(EXTRA_URL);
                if (!TextUtils.isEmpty(webUrl)) {
                    if (!webUrl.contains("http") && !webUrl.contains("https")) {
                        webUrl = "https://" + webUrl;
                    }
                    currentUrl = new URL(webUrl);
                }
                DebugLog.print("param url:" + webUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On success, only request code 0 delivers a result. On cancel, both callbacks get null so
        // the page's file input is released.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0) {
                if (null != uploadCallback) {
                    Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
                    uploadCallback.onReceiveValue(result);
                    uploadCallback = null;
                }
                if (null != uploadCallbackArray) {
                    Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
                    // The array callback gets a single-element array, so one pick returns one
                    // file, and that element is null if no data came back.
                    uploadCallbackArray.onReceiveValue(new Uri[]{result});
                    uploadCallbackArray = null;
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (null != uploadCallback) {
                uploadCallback.onReceiveValue(null);
                uploadCallback = null;
            }
            if (null != uploadCallbackArray) {
                uploadCallbackArray.onReceiveValue(null);
                uploadCallbackArray = null;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The default handling runs first; after it, a listener registered with BrowserEvents is
        // told, unless none is set.
        super.onBackPressed();
        //安全的执行接口
        BrowserEvents.Listener listener = BrowserEvents.getInstance().getListener();
        if (listener != null) {
            listener.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Removes the web view from its container and clears its clients before destroy, which
            // drops the anonymous clients that refer to this activity. super.onDestroy sits in
            // finally, so it runs even if teardown throws.
            if (container != null) {
                container.removeAllViews();
                container = null;
            }
            if (webView != null) {
                webView.setVisibility(View.GONE);
                webView.stopLoading();
                webView.removeAllViewsInLayout();
                webView.removeAllViews();
                webView.setWebViewClient(null);
                webView.setWebChromeClient(null);
                webView.destroy();
                webView = null;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            super.onDestroy();
        }
    }

    /**
     * 监听返回按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Back steps through the page history while there is any and consumes the key.
            // Otherwise the default handling applies, which normally finishes the activity.
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.JELLY_BEAN) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads only for intents that carry a data Uri, and only once the web view exists.
        if (intent != null && webView != null && intent.getData() != null) {
            parseIntent();
            handleIntentData(intent);
            loadPage();
        }
    }

    @Override
    public void initViews() {
        StatusBarUtils.setStatusBar(this, true, true, 0);
        parseIntent();
        handleIntentData(getIntent());
        try {
            Intent intent = getIntent();
            if (intent != null) {
                Uri uri = intent.getData();
                // With no data Uri this throws, and the empty catch swallows it, so such launches
                // keep whatever the earlier steps set.
                String url = Objects.requireNonNull(uri).toString();
                // The whole data Uri becomes the address only when it has no url parameter,
                // because that case was already handled by handleIntentData.
                if (!TextUtils.isEmpty(url) && TextUtils.isEmpty(uri.getQueryParameter("url"))) {
                    if (!url.contains("http") && !url.contains("https")) {
                        url = "https://" + url;
                    }
                    currentUrl = new URL(url);
                }
            }
        } catch (Exception e) {
        }
        container = findViewById(getViewId("qnet_common_container"));
        //初始化x5浏览窗口
        long xstart = System.currentTimeMillis();
        DebugLog.print("X5WebView start");
        // Created in code and timed for the debug log, then sized to fill the container.
        webView = new X5WebView(this, null);
        long xend = System.currentTimeMillis();
        DebugLog.print("X5WebView end");
        DebugLog.print("X5WebView time:" + (xend - xstart));
        container.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        initProgressBar();
        // This replaces the asset-loading client that X5WebView sets in its constructor, so that
        // client no longer handles requests for this view.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }
        });
        //设置WebChromeClient类
        webView.setWebChromeClient(new WebChromeClient() {

            //设置回调
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides. Any other value shows it again, so each new load makes it
                // reappear.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    progressBar.setProgress(newProgress);//设置进度值
                }
            }

            // file upload callback
            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                // The openFileChooser overloads are not overrides. All three store a single-Uri
                // callback and open the same chooser, ignoring the accept type and capture
                // arguments.
                Log.i(TAG, "openFileChooser 2");
                uploadCallback = uploadMsg;
                startFileChooser();
            }

            // file upload callback
            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                Log.i(TAG, "openFileChooser 1");
                uploadCallback = uploadMsg;
                startFileChooser();
            }

            // file upload callback
            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                Log.i(TAG, "openFileChooser 3");
                uploadCallback = uploadMsg;
                startFileChooser();
            }

            // file upload callback
            @Override
            @SuppressWarnings("all")
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                Log.i(TAG, "openFileChooser 4:" + filePathCallback.toString());
                // Returning true tells the web view that this activity will answer
                // filePathCallback, which onActivityResult does later.
                uploadCallbackArray = filePathCallback;
                startFileChooser();
                return true;
            }
        });

        loadPage();
    }

    public void showVipPage() {

    }

    /**
     * Methods that page script can call once an instance is added to the web view as a JavaScript
     * interface. Such calls arrive on a background thread, not the main thread.
     */
    public final class JsBridge {
        /**
         * 打开淘宝，未安装时给出提示
         *
         * @param url
         */
        @JavascriptInterface
        public void onSkipTaobao(String url) {
            // Opens the address in the external app only if its package is installed; otherwise it
            // shows a not-installed toast.
            if (AppUtils.isAppInstalled(BrowserActivity.this, AppUtils.TAOBAO_PACKAGE)) {
                AppUtils.openTaobao(BrowserActivity.this, url);
            } else {
                ToastUtils2.showToast(BrowserActivity.this, "尚未安装此应用！");
            }
        }

        /**
         * 调起应用市场
         *
         * @param pkName
         */
        @JavascriptInterface
        public void skipAppMarket(String pkName) {
            // An empty package name falls back to rating this app instead of opening a store page
            // for another package.
            if (!TextUtils.isEmpty(pkName)) {
                MarketUtils.getInstance().goToAppMarket(BrowserActivity.this, pkName);
            } else {
                MarketUtils.getInstance().rateApp(BrowserActivity.this);
            }
        }

        /**
         * 关闭当前窗口
         */
        @JavascriptInterface
        public void onBack() {
            BrowserActivity.this.finish();
        }

        /**
         * 打开VIP页面
         */
        @JavascriptInterface
        public void onVipPage() {
            // Delegates to showVipPage, which is public and not final, so a subclass can supply
            // the page.
            showVipPage();
        }
    }
}
