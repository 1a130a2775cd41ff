package com.pridelor.libbase.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentUtils {


    //通过uri跳转
    public static boolean openUri(Context context, String uri) {
        // The intent has no action, only data. Any failure, such as no matching activity, returns
        // false.
        Intent intent = new Intent();
        intent.setData(Uri.parse(uri));
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
        }
        return false;
    }
}
