// Stand-in for AgentWeb (com.just.agentweb, not served here): the page's chrome callbacks (title,
// progress) that the app overrides.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
