/*
 * Hosts the pay web page inside a layout with a close button, a header image and a reset-pay text.
 * loadPage picks a web view kept by PaySdk, one for the open page and another for the success
 * page, and creates and registers it on first use. It then sets the cache mode, and setupWebView
 * moves the web view into the container before the page loads. Because those web views are shared,
 * setupWebView detaches one from any earlier parent before adding it. Reset-pay taps go to the
 * listener set with setOnResetPayListener.
 */
package com.pridelor.libbase.paylibrary.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.paylibrary.PaySdk;
import com.pridelor.libbase.paylibrary.R;
import com.pridelor.libbase.paylibrary.ui.callback.ResetPayCallback;

import qcom.common.web.X5WebView;

import qcom.common.util.DebugLog;
import qcom.common.util.ResourceUtils;

public class WebViewContainer extends FrameLayout {
    public static final String TAG = WebViewContainer.class.getName();

    public static String getLogTag() {
        return TAG;
    }

    /**
     * Set by initViews, then replaced by loadPage with the instance PaySdk holds.
     */
    public X5WebView webView;
    /**
     * May be null; reset-pay taps are ignored until a listener is set.
     */
    public ResetPayCallback resetPayListener;

    public WebViewContainer(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public WebViewContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public WebViewContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public ResetPayCallback getOnResetPayListener (){
        return resetPayListener;
    }

    public void setOnResetPayListener(ResetPayCallback onResetPayListener) {
        resetPayListener = onResetPayListener;
    }

    /**
     * Final because the constructors call it. The web view created here is used only until
     * loadPage replaces it.
     */
    public final void initViews(Context context) {
        webView = new X5WebView(getContext());

        // Inflates into this view with attachToRoot true, so the ids below are found through this
        // container.
        LayoutInflater.from(context).inflate(R.layout.qnet_layout_web_container, this, true);
        findViewById(R.id.iv_qnet_pay_vip_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only when the context is an Activity; otherwise the tap does nothing.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });

        TextView resetPay = findViewById(R.id.tv_qnet_reset_pay);
        resetPay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the listener at tap time, so a listener set after initViews still gets the
                // call.
                ResetPayCallback listener = getOnResetPayListener ();
                if (listener != null) {
                    listener.onResetPay();
                }
            }
        });
    }

    /**
     * Must run after webView has been chosen, so that instance is the one attached.
     */
    public final void setupWebView(Context context) {
        // The container id is looked up by name at run time rather than through R.
        LinearLayout container = findViewById(ResourceUtils.getId(context, "qnet_iv_bg"));
        // Drops whatever web view an earlier call placed here.
        container.removeAllViews();

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                DebugLog.logWithTag(getLogTag(), "onPageFinished");
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                DebugLog.logWithTag(getLogTag(), "onReceivedError");
            }
        });

        // A view may have only one parent, and addView on a web view still attached elsewhere,
        // such as another container, would throw IllegalStateException.
        ViewParent webViewParent = webView.getParent();
        if (webViewParent != null) {
            ViewGroup vp = (ViewGroup) webViewParent;
            vp.removeView(webView);
        }

        container.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * url is loaded only when the is_assert_html resource is false. Otherwise a bundled asset page
     * is used: the open page or the success page, depending on openPage.
     */
    public void loadPage(String url, boolean openPage) {
        String htmlUrl = "file:///android_asset/html/pay_open.html";
        if (openPage) {
            TextView resetPay = findViewById(R.id.tv_qnet_reset_pay);
            // The view is only made visible here, never hidden, so once shown it stays visible.
            if (PaySdk.getInstance().isCloseOnBack()) {
                resetPay.setVisibility(VISIBLE);
            }
            // Assigns the shared instance; if there is none, one is created and stored so later
            // containers reuse it.
            if ((webView = PaySdk.getInstance().getWebView()) == null) {
                webView = new X5WebView(getContext());
                PaySdk.getInstance().setWebView(webView);
            }
        } else {
            if ((webView = PaySdk.getInstance().getSecondaryWebView()) == null) {
                webView = new X5WebView(getContext());
                PaySdk.getInstance().setSecondaryWebView(webView);
            }
            htmlUrl = "file:///android_asset/html/pay_success.html";
        }
        WebSettings settings = webView.getSettings();
        // Offline, cached content is used even if it has expired, and the network is tried only
        // when nothing is cached.
        if (X5WebView.isNetworkAvailable(getContext())) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        setupWebView(getContext());

        boolean isAssetHtml = getResources().getBoolean(R.bool.is_assert_html);
        DebugLog.log("isAssetHtml:" + isAssetHtml);
        if (!isAssetHtml) {//使用远程编译好的html文件
            DebugLog.log("loadUrl");
            webView.loadUrl(url);
        } else {
            DebugLog.log("assertUrl");
            webView.loadUrl(htmlUrl);
        }
    }

    public void hideHeader() {
        findViewById(R.id.iv_qnet_pay_header).setVisibility(GONE);
    }

    public void showHeader() {
        findViewById(R.id.iv_qnet_pay_header).setVisibility(VISIBLE);
    }

    /**
     * Reuses the reset-pay text view for the login text.
     */
    public void setLoginText(String loginText) {
        ((TextView) findViewById(R.id.tv_qnet_reset_pay)).setText(loginText);
    }
}
