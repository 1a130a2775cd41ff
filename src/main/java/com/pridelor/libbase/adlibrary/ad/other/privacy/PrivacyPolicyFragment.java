/*
 * Shows the target app's privacy policy in a WebView. onCreateView turns on JavaScript, attaches
 * default clients, picks a URL by the host's package and loads it. onDestroyView destroys the same
 * WebView when the fragment's view is torn down.
 */
package com.pridelor.libbase.adlibrary.ad.other.privacy;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.pridelor.libbase.adlibrary.R;

public class PrivacyPolicyFragment extends Fragment {

  public static PrivacyPolicyFragment newInstance() {
    return new PrivacyPolicyFragment();
  }

  /**
   * This is kept as a field so onDestroyView can reach the instance created in onCreateView.
   */
  public WebView webView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.qad_fragment_privacy_policy_details,container,false);
    webView = view.findViewById(R.id.webview_privacy_policy);

    // 启用 JavaScript
    WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);

    // 设置 WebViewClient 和 WebChromeClient
    webView.setWebViewClient(new WebViewClient());
    webView.setWebChromeClient(new WebChromeClient());

   String urlString = null;
    String target = ((OtherAdPrivacyActivity)getActivity()).getTargetPackage();
    if (OtherAdPrivacyActivity.PDD_PACKAGE.equals(target)) {
      urlString = "https://m.pinduoduo.net/private_policy.html";
    } else if (OtherAdPrivacyActivity.YUANBAO_PACKAGE.equals(target)) {
      urlString = "https://privacy.e.qq.com/app?appid=YOUR_APP_ID";
    }else if (OtherAdPrivacyActivity.KUAISHOU_PACKAGE.equals(target)) {
      urlString = "https://app.m.kuaishou.com/public/index.html#/protocol/privacy";
    }
    // An unknown package leaves urlString null, so nothing is loaded and the WebView stays blank.
    if (!TextUtils.isEmpty(urlString)) {
      // 加载URL
      webView.loadUrl(urlString);
    }

    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // 清理WebView
    if (webView != null) {
      webView.destroy();
    }
  }


}
