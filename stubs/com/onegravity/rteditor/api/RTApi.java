/* Stand-in for the Android-RTEditor library (com.onegravity.rteditor), not served: only the members this project calls. */
package com.onegravity.rteditor.api;

import android.app.Activity;
import android.content.Context;

import com.onegravity.rteditor.api.media.RTAudio;
import com.onegravity.rteditor.api.media.RTImage;
import com.onegravity.rteditor.api.media.RTVideo;

/** The editor's access to the application, the hosting activity and the media factory. */
public class RTApi implements RTProxy, RTMediaFactory<RTImage, RTAudio, RTVideo> {
    public static Context applicationContext;

    public final RTProxy proxy;
    public final RTMediaFactory<RTImage, RTAudio, RTVideo> mediaFactory;

    public RTApi(Context context, RTProxy proxy, RTMediaFactory<RTImage, RTAudio, RTVideo> mediaFactory) {
        synchronized (RTApi.class) {
            applicationContext = context.getApplicationContext();
        }
        this.proxy = proxy;
        this.mediaFactory = mediaFactory;
    }

    public static synchronized Context getApplicationContext() {
        if (applicationContext == null) {
            throw new IllegalStateException("Create an RTApi instance before using it.");
        }
        return applicationContext;
    }

    @Override
    public Activity getActivity() {
        return proxy.getActivity();
    }

    @Override
    public RTImage createImage(String path) {
        return mediaFactory.createImage(path);
    }

    @Override
    public RTAudio createAudio(String path) {
        return mediaFactory.createAudio(path);
    }

    @Override
    public RTVideo createVideo(String path) {
        return mediaFactory.createVideo(path);
    }
}
