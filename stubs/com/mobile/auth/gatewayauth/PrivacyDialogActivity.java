/*
 * Stand-in for the Aliyun number-auth SDK (com.mobile.auth.gatewayauth, one-click login with the SIM's
 * number), which no registry here serves. It carries only the members the project calls. There is no
 * carrier gateway to ask, so every token request answers onTokenFailed with the SDK's
 * "environment unavailable" reply and the project falls back to SMS-code login.
 */
package com.mobile.auth.gatewayauth;

import android.app.Activity;

/** The SDK's second privacy prompt; never started here, since no authorization page opens. */
public class PrivacyDialogActivity extends Activity {
}
