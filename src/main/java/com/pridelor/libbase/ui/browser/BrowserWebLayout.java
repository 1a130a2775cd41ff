/*
 * Gives AgentWeb a custom page container: the constructor inflates fragment_twk_web once, and the
 * root and its webView are returned by getLayout and getWebView. BrowserActivity uses the same
 * WebView for its bridge and scroll listener before passing this object to setWebLayout.
 */
package com.pridelor.libbase.ui.browser;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.just.agentweb.IWebLayout;
import com.pridelor.libbase.R;

public class BrowserWebLayout implements IWebLayout {

    public WebView webView = null;
    public Activity activity;
    public final RelativeLayout layout;

    public BrowserWebLayout(Activity activity) {
        this.activity = activity;
        // Inflated with a null parent because AgentWeb adds the returned layout to its own
        // container.
        this.layout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.fragment_twk_web, null);
        this.webView = layout.findViewById(R.id.webView);
    }

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return layout;
    }

    @Nullable
    @Override
    public WebView getWebView() {
        return this.webView;
    }
}
