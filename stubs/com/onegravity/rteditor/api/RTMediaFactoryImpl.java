/* Stand-in for the Android-RTEditor library (com.onegravity.rteditor), not served: only the members this project calls. */
package com.onegravity.rteditor.api;

import android.content.Context;

import com.onegravity.rteditor.api.media.RTAudio;
import com.onegravity.rteditor.api.media.RTAudioImpl;
import com.onegravity.rteditor.api.media.RTImage;
import com.onegravity.rteditor.api.media.RTImageImpl;
import com.onegravity.rteditor.api.media.RTVideo;
import com.onegravity.rteditor.api.media.RTVideoImpl;

/** Media factory for files on local storage (externalStorage chooses the app's external files dir). */
public class RTMediaFactoryImpl implements RTMediaFactory<RTImage, RTAudio, RTVideo> {
    public final Context context;
    public final boolean externalStorage;

    public RTMediaFactoryImpl(Context context, boolean externalStorage) {
        this.context = context;
        this.externalStorage = externalStorage;
    }

    @Override
    public RTImage createImage(String path) {
        return new RTImageImpl(path);
    }

    @Override
    public RTAudio createAudio(String path) {
        return new RTAudioImpl(path);
    }

    @Override
    public RTVideo createVideo(String path) {
        return new RTVideoImpl(path);
    }
}
