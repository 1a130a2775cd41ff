/*
 * Starts this BrowserActivity subclass with the given URL as the intent data.
 */
package com.pridelor.libbase.paylibrary.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pridelor.libbase.ui.browser.BrowserActivity;

public class PayServiceAgreementActivity extends BrowserActivity {
    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, PayServiceAgreementActivity.class);
        // NEW_TASK lets launch work from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }
}
