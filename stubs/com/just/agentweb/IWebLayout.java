// Stand-in for AgentWeb (com.just.agentweb, not served here): a layout holding the WebView to use.
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface IWebLayout {

    @NonNull
    ViewGroup getLayout();

    @Nullable
    WebView getWebView();
}
