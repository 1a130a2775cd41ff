/*
 * Shows a web page in an AgentWeb view, taking the URL from the launching intent and styling the
 * toolbar from an optional ToolbarStyleBean. onCreate reads the intent extras, then the data URI's
 * url query parameter, then the data URI itself; each later match replaces this.url. initWebView
 * then builds the AgentWeb view and loads getUrl(). The key fields name the same device values for
 * two channels to the page: JsBridge.getUserInfo returns them as JSON, and syncLocalStorage writes
 * them into localStorage after each finished page load. startTime and a scroll listener collect
 * time on page and scroll distance, which onBackPressed reports to AdTracker.
 */
package com.pridelor.libbase.ui.browser;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebCustomUIController;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.pridelor.libbase.ApiUrls;
import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.ConfigStore;
import com.pridelor.libbase.R;
import com.pridelor.libbase.advp.AdTracker;
import com.pridelor.libbase.bean.ToolbarStyleBean;
import com.pridelor.libbase.error.BrowserUrlIsNullException;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.utils.DeviceUuidFactory;
import com.pridelor.libbase.utils.PackageUtils;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

import qcom.common.util.DebugLog;
import com.pridelor.libbase.utils.MarketUtils;
import com.hjq.language.MultiLanguages;

public class BrowserActivity extends BaseActivity {
    public static final String TAG = BrowserActivity.class.getSimpleName();
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";

    /**
     * These three constants are compared against the whole data URI string in showTitleForUrl, so
     * only an exact match picks a fixed toolbar title.
     */
    public static final String TERMS_URL = ApiUrls.USER_AGREEMENT_URL;
    public static final String PRIVACY_URL = ApiUrls.SECRET_URL;
    public static final String FEEDBACK_URL = ApiUrls.AGREEMENT_BASE_URL + "/feedback/common";

    /**
     * Loaded only when no intent path replaces it; parseIntent, parseIntentData and the data-URI
     * step in onCreate overwrite it in that order.
     */
    public String url = "http://app2pixel.com/fix/";

    public LinearLayout container;
    public AgentWeb agentWeb;
    public BrowserWebLayout webLayout;
    /**
     * Sum of absolute vertical scroll steps. Scrolling down and then back up both add to it, so it
     * measures distance moved rather than position.
     */
    public int totalScrollY = 0;
    /**
     * Previous scrollY seen by the listener, kept so each callback can compute its own step.
     */
    public int lastScrollY = 0;

    @Override
    public String getPageCategory() {
        return "浏览器页面";
    }


    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this from a non-Activity context such as the
     * application. The URL travels as the intent data, not as the url extra.
     */
    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    public static void launchByUrl(String qbakUrl, Context context) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(qbakUrl));
        context.startActivity(intent);
    }



    public ToolbarStyleBean toolbarStyle;


    /**
     * Same as launch, plus a serializable ToolbarStyleBean under "toolbarStyle", which onCreate
     * reads to colour the toolbar and choose light or dark status-bar icons.
     */
    public static void launchStyled(String url, Context context, ToolbarStyleBean styleBean) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        intent.putExtra("toolbarStyle", styleBean);
        context.startActivity(intent);
    }

    /**
     * Returns the app's chosen language when one is set, and the system language when the app
     * follows the system.
     */
    public final String getLanguageCode() {
        String language;
        if (!MultiLanguages.isSystemLanguage()) {
            language = MultiLanguages.getAppLanguage().getLanguage();
        } else {
            language = MultiLanguages.getSystemLanguage().getLanguage();
        }
        return language;
    }

    /**
     * 从{@link BrowserActivity}的intent中获取url
     */
    public final void parseIntentData(Intent intent) {
        QLog.info("getIntentData ");
        try {
            if (intent == null) {
                return;
            }
            Uri intentData = intent.getData();
            if (intentData == null) {
                DebugLog.debug("getData null");
                return;
            }

            // Runs before the query check, so a known page gets its title even when it has no url
            // parameter.
            showTitleForUrl(intentData.toString());

            String urlValue = intentData.getQueryParameter(EXTRA_URL);
            if (!TextUtils.isEmpty(urlValue)) {
                if (!(urlValue.contains("http") || urlValue.contains("https"))) {
                    urlValue = "https://" + urlValue;
                }
                URL url = new URL(urlValue);
                this.url = url.toString();
            }
        } catch (Exception e) {
            DebugLog.debug("Exception," + e);
        }
    }

    public String getUrl() {
        // ApiUrls.buildUrl receives the raw url and this Activity; the result is what AgentWeb
        // actually loads.
        String fullUrl = ApiUrls.buildUrl(this, url);
        QLog.debugWithTag(TAG, "getUrl:" + fullUrl);
        return fullUrl;
    }

    public void showTitleForUrl(String url) {
        if (TERMS_URL.equals(url)) {
            setToolbarTitleRes(R.string.setting_terms_of_service);
        } else if (PRIVACY_URL.equals(url)) {
            setToolbarTitleRes(R.string.setting_private);
        } else if (FEEDBACK_URL.equals(url)) {
            setToolbarTitleRes(R.string.my_feedback);
        }
    }

    /**
     * The bridge is attached to webLayout's WebView before AgentWeb is built, so it exists for the
     * first page load. When ApiUrls.isEnglish() is true, no bridge is added and page scripts
     * cannot reach JsBridge.
     */
    public void initWebView(BrowserWebLayout webLayout) {

        if (!ApiUrls.isEnglish()) {
            webLayout.getWebView().addJavascriptInterface(new JsBridge(), "androidInstance");
        }

        // STRICT_CHECK and interceptUnkownUrl limit how the page reaches native code and unknown
        // schemes. OpenOtherPageWays.ASK asks the user before leaving for another app.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .closeIndicator()
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(webViewClient)
                .setAgentWebUIController(new AgentWebCustomUIController())
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setWebLayout(webLayout)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb()
                .ready()
                .go(getUrl());

        View view = webLayout.getWebView();
        if (null != view) {
            view.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY,
                                           int oldScrollX, int oldScrollY) {
                    // Example: scrolling from 0 to 300 and back to 100 adds 300 and then 200, so
                    // totalScrollY becomes 500.
                    int dy = scrollY - lastScrollY;

                    totalScrollY = totalScrollY + Math.abs(dy);
                    lastScrollY = scrollY;

                    Log.d(TAG, "totalScrollY : " + totalScrollY);

                }
            });
        }
    }

    public final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            QLog.infoWithTag("Info", "BaseWebActivity onPageStarted");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Runs on every finished load, including in-page navigations, so the localStorage
            // values are set again for each new document.
            syncLocalStorage();

         }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }


    };

    /**
     * These key names are shared by getUserInfo and syncLocalStorage, so the page sees the same
     * names from both sources.
     */
    public String keyPackageName = "packageName";
    public String keyUuid = "uuid";
    public String keyAppVersionCode = "appVersionCode";
    public String keySystemVer = "systemVer";
    public String keyDeviceBrand = "deviceBrand";
    public String keyDeviceModel = "deviceModel";
    public String keyChannel = "channel";

    public String keyOpenId = "openId";

    public final class JsBridge {

        private JsBridge() {
        }

        @JavascriptInterface
        public void skipAppMarket(String pkg) {
            // A package name opens that app's store page; an empty one falls back to rating this
            // app.
            if (!TextUtils.isEmpty(pkg)) {
                MarketUtils.getInstance().openMarketSafely(BrowserActivity.this, pkg, "");
            } else {
                MarketUtils.getInstance().rateApp(BrowserActivity.this);
            }
        }

        @JavascriptInterface
        public String getUserInfo() {
            Map<String, Object> maps = new HashMap<>();    //创建一个hashMap
            maps.put(keyChannel, ((BaseApplication) getApplication()).getChannel());
            // "NotEnable" replaces the device id while ConfigStore.isShowPrivacy() is true;
            // syncLocalStorage uses the same rule for its uuid.
            maps.put(keyUuid, ConfigStore.getInstance().isShowPrivacy() ? "NotEnable" : new DeviceUuidFactory(BrowserActivity.this).getUuidString());

            maps.put(keyAppVersionCode, String.valueOf(PackageUtils.getOwnVersionCode(BrowserActivity.this)));
            maps.put(keySystemVer, Build.VERSION.RELEASE);
            maps.put(keyDeviceBrand, Build.BRAND);
            maps.put(keyDeviceModel, Build.MODEL);
            maps.put(keyPackageName, PackageUtils.getOwnPackageName(BrowserActivity.this));

            try {
                maps.put(keyOpenId, "");
            } catch (Exception e) {
                CrashReporter.postException(e);
            }
              maps.put("qnetSdkCode","0");

            // JSONObject built from the map gives the page one JSON string with the key fields
            // plus "qnetSdkCode".
            JSONObject jsonObject = new JSONObject(maps);
            QLog.debugWithTag(TAG, "UserInfo.jsonObject : " + jsonObject.toString());

            if (TextUtils.isEmpty((String) maps.get(keyUuid))){
                CrashReporter.postException(new Exception("客户端 uuidValue is null"));
            }
            return jsonObject.toString();
        }

        @JavascriptInterface
        public void onVipPage() {
            onVipPageStub();
        }

        @JavascriptInterface
        public void onBack() {
            BrowserActivity.this.finish();
        }

        /**
         * 加入QQ群
         */
        @JavascriptInterface
        public void onQQGroup() {
            openQqGroup();
        }

    }

    /**
     * Called by JsBridge.onVipPage; it does nothing here, so subclasses override it to react.
     */
    public void onVipPageStub() {

    }

    /**
     * 加入QQ群
     */
    public final boolean openQqGroup() {
        Intent intent = new Intent();
        intent.setData(Uri.parse(getResources().getString(R.string.join_qq_link)));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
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
        String urlValue = null;
        if (intent.hasExtra(EXTRA_URL)) {
            try {
                urlValue = intent.getStringExtra(EXTRA_URL);

                if (!TextUtils.isEmpty(urlValue)) {

                    if (!urlValue.startsWith("http") && !urlValue.startsWith("https")) {
                        urlValue = "https://" + urlValue;
                    }

                    URL url = new URL(urlValue);
                    this.url = url.toString();
                }
                DebugLog.print("param url:" + urlValue);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public final WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            // Only fills an empty toolbar, so a title set earlier by showTitleForUrl is not
            // replaced by the page's own title.
            if (toolbar != null) {
                if (TextUtils.isEmpty(toolbar.getTitle())) {
                    setToolbarTitle(title);
                }
            }

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        QLog.infoWithTag("Info", "onResult:" + requestCode + " onResult:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (ConfigStore.getInstance().isShowPrivacy()) {
            // Elapsed milliseconds since onCreate and the accumulated scroll distance go to a
            // different AdTracker call depending on ConfigStore.isShowPrivacy().
            AdTracker.getInstance().recordScroll(System.currentTimeMillis() - startTime, totalScrollY);
        } else {
            AdTracker.getInstance().reportAboutActivity(System.currentTimeMillis() - startTime, totalScrollY);
        }
    }

    /**
     * Set in onCreate; onBackPressed subtracts it from the current time to get time on page.
     */
    public long startTime;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);

        startTime = System.currentTimeMillis();

        ImmersionBar.with(this).init();
        setStatusBarBlackIcons();

        initToolbar();

        setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_back_black, null));

        try {

            parseIntent();
            // Order matters: the extra is read first, so a url query parameter in the data URI
            // replaces it.
            parseIntentData(getIntent());

            Intent intent = getIntent();
            if (intent != null) {
                try {
                    Uri uri = intent.getData();
                    // A null data URI throws here, and the catch below keeps the url from the
                    // earlier steps.
                    Objects.requireNonNull(uri);
                    String intentData = uri.toString();
                    if (!TextUtils.isEmpty(intentData) && (intentData.contains("http") || !uri.isHierarchical()
                            || TextUtils.isEmpty(uri.getQueryParameter(EXTRA_URL)))) {

                        if (!intentData.contains("http") && !intentData.contains("https")) {
                            intentData = "https://" + intentData;
                        }
                        URL url = new URL(intentData);
                        this.url = url.toString();
                    }
                } catch (Exception e) {
                    // a missing or malformed data uri keeps the current url
                }
            }

            if (this.url != null) {
                // The url field is never null before this point, so the style extra is always
                // read; it is null when the intent came from launch or launchByUrl.
                toolbarStyle = (ToolbarStyleBean) getIntent().getSerializableExtra("toolbarStyle");
            }

            container = findViewById(R.id.container);
            long initStart = System.currentTimeMillis();
            // Built before initWebView because initWebView needs its WebView to attach the bridge
            // and the scroll listener.
            webLayout = new BrowserWebLayout(this);
            initWebView(webLayout);

            QLog.infoWithTag("Info",
                    "init used time:" + (System.currentTimeMillis() - initStart));

            if (toolbarStyle != null) {
                setToolbarBackgroundColor(getResources().getColor(toolbarStyle.getBackgroundColorResId()));
                setToolbarTitleColor(getResources().getColor(toolbarStyle.getTitleTextColorResId()));
                setDividerColor(getResources().getColor(toolbarStyle.getBottomLineColor()));

                // A dark style keeps black status-bar icons. A light one switches to white icons
                // and a white back arrow.
                if (toolbarStyle.isDark()) {
                    setStatusBarBlackIcons();
                } else {
                    setStatusBarWhiteIcons();
                    setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_back_white, null));
                }
            } else {
                setToolbarBackgroundColor(getResources().getColor(R.color.white));
                setToolbarTitleColor(getResources().getColor(R.color.color_ff1a1a1a));
                hideDivider();
                setupDefaultToolbar();
           }
       } catch (Exception e) {
            QLog.debugWithTag(TAG, "error : " + e.getMessage());
            // Any failure during setup, including a failed web view start, is reported as a
            // BrowserUrlIsNullException carrying the url at that moment.
            CrashReporter.postException(new BrowserUrlIsNullException("intent.url = " + url));
        }
    }

    public final void setupDefaultToolbar() {
        setStatusBarBlackIcons();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != agentWeb) {
            // Runs after super.onDestroy() and only when AgentWeb was created; setup may have
            // failed before createAgentWeb.
            agentWeb.getWebLifeCycle().onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets the key first so Back can step through page history; the Activity handles
        // it only when AgentWeb does not.
        if (null != agentWeb && agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        if (null != agentWeb) {
            // The web view is paused before the Activity's own onPause, and in onResume it is
            // resumed before super.
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        setStatusBarBlackIcons();
        if (null != agentWeb) {
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }


    /**
     * Reads the same values getUserInfo returns and writes each into the page's localStorage
     * through evaluateJavascript. It runs after the page finishes loading, since the storage
     * belongs to the loaded document's origin.
     */
    public final void syncLocalStorage() {
        String packageName = PackageUtils.getOwnPackageName(this);
        String channel = ((BaseApplication) getApplication()).getChannel();
        String uuid;
        if (!ConfigStore.getInstance().isShowPrivacy()) {
            uuid = new DeviceUuidFactory(this).getUuidString();
        } else {
            uuid = "NotEnable";
        }
         String visionCode = String.valueOf(PackageUtils.getOwnVersionCode(this));

        String sysVersion = android.os.Build.VERSION.RELEASE;
        String brand = android.os.Build.BRAND;
        String model = android.os.Build.MODEL;

        // An empty uuid is only reported; the writes still go ahead with it.
        if (TextUtils.isEmpty(uuid)) {
            QLog.debugWithTag(TAG, "uuidValue is null");
            CrashReporter.postException(new Exception("客户端 uuidValue is null"));
        }

        try {
            webLayout.getWebView().evaluateJavascript("window.localStorage.setItem('" + keyPackageName + "'," + toJsString(packageName) + ");", null);
            webLayout.getWebView().evaluateJavascript("window.localStorage.setItem('" + keyAppVersionCode + "'," + toJsString(visionCode) + ");", null);
            webLayout.getWebView().evaluateJavascript("window.localStorage.setItem('" + keySystemVer + "'," + toJsString(sysVersion) + ");", null);
            webLayout.getWebView().evaluateJavascript("window.localStorage.setItem('" + keyDeviceBrand + "'," + toJsString(brand) + ");", null);
            webLayout.getWebView().evaluateJavascript("window.localStorage.setItem('" + keyDeviceModel + "'," + toJsString(model) + ");", null);
            webLayout.getWebView().evaluateJavascript("window.localStorage.setItem('" + keyUuid + "'," + toJsString(uuid) + ");", null);
            webLayout.getWebView().evaluateJavascript("window.localStorage.setItem('" + keyChannel + "'," + toJsString(channel) + ");", null);

            // openId is written only here, from UserInfoManager; getUserInfo sends an empty string
            // under the same key.
            webLayout.getWebView().evaluateJavascript("window.localStorage.setItem('" + keyOpenId + "'," + toJsString(UserInfoManager.getInstance().getOpenId()) + ");", null);
        }catch (Exception e){
            CrashReporter.postException(e);
        }
    }

    /**
     * Escapes a value as a JavaScript string literal.
     */
    private static String toJsString(String value) {
        // String.valueOf turns null into the text "null". JSONObject.quote then adds quotes and
        // escapes, so a"b becomes "a\"b" and the value cannot close the setItem call early.
        return JSONObject.quote(String.valueOf(value));
    }
}
