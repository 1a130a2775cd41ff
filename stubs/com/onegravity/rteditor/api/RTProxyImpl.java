/* Stand-in for the Android-RTEditor library (com.onegravity.rteditor), not served: only the members this project calls. */
package com.onegravity.rteditor.api;

import android.app.Activity;

import java.lang.ref.SoftReference;

public class RTProxyImpl implements RTProxy {
    public final SoftReference<Activity> activity;

    public RTProxyImpl(Activity activity) {
        this.activity = new SoftReference<>(activity);
    }

    @Override
    public Activity getActivity() {
        return activity.get();
    }
}
