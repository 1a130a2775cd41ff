/*
 * Turns ContentObserver notifications that carry a URI into calls on a single listener. onChange
 * runs on the thread of the Handler passed to the constructor.
 */
package com.pridelor.libbase.advp;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

public class UriChangeObserver extends ContentObserver {

    /**
     * This stays null until set, and changes that arrive while it is null are dropped.
     */
    public ChangeListener listener;

    public UriChangeObserver(Handler handler) {
        super(handler);
    }

    /**
     * Only the two-argument overload is overridden, and null URIs are filtered out, so the
     * listener always receives a non-null uri.
     */
    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        if (listener != null && uri != null) {
            listener.onUriChanged(selfChange, uri);
        }
    }

    public void setListener(ChangeListener listener) {
        this.listener = listener;
    }

    public interface ChangeListener{
        void onUriChanged(boolean selfChange, Uri uri);
    }

}
