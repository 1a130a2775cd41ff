/*
 * Base for ad loaders that report results to the listeners stored on a QAdSlot. Each call helper
 * reads the current listener from the slot and, if one is set, posts the callback to the main
 * looper, so subclasses may call them from any thread. Subclasses supply preloadAd and loadAd.
 */
package com.pridelor.libbase.adlibrary.ad;

import android.os.Handler;
import android.os.Looper;

import com.pridelor.libbase.adlibrary.adslot.QAdSlot;

import qcom.common.util.DebugLog;

public abstract class AdLoader {
    public QAdSlot adSlot;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AdLoader(QAdSlot adSlot) {
        this.adSlot = adSlot;
    }

    /**
     * A failure reaches both listeners when they are set: onAdFailed on the load listener and
     * onAdError on the interaction listener, as two separate main-thread posts.
     */
    public void callAdLoadError(int code, String msg) {
        DebugLog.log("callAdLoadError code = " + code + " msg = " + msg);
        // The listener is read now and captured by the posted lambda, so replacing it on the slot
        // afterwards does not redirect a post already queued.
        QAdSlot.AdLoadListener listener = adSlot.getListener();
        if (listener != null) {
            mainHandler.post(() -> invokeLoadError(listener, code, msg));
        }

        QAdSlot.AdInteractionListener adInteractionListener = adSlot.getInteractionListener();
        if(adInteractionListener != null){
            mainHandler.post(() -> invokeAdError(adInteractionListener, code, msg));
        }
    }

    public void callLoadSuccess() {
        QAdSlot.AdLoadListener listener = adSlot.getListener();
        if (listener != null) {
            mainHandler.post(()-> listener.onAdLoaded());
        }
    }

    public void callAdShow() {
        QAdSlot.AdInteractionListener interactionListener = adSlot.getInteractionListener();

        if(interactionListener!=null){
            mainHandler.post(()-> interactionListener.onAdShown());
        }
    }

    public void callAdClick(){
        QAdSlot.AdInteractionListener interactionListener = adSlot.getInteractionListener();

        if(interactionListener!=null){
            mainHandler.post(()-> interactionListener.onAdClosed());
        }
    }

    public void callAdClose(){
        QAdSlot.AdInteractionListener interactionListener = adSlot.getInteractionListener();

        if(interactionListener!=null){
            mainHandler.post(()-> interactionListener.onAdClicked());
        }
    }

    public static void invokeLoadError(QAdSlot.AdLoadListener listener, int code, String msg) {
        listener.onAdFailed(code, msg);
    }

    public static void invokeAdError(QAdSlot.AdInteractionListener AdInteractionListener, int code, String msg) {
        AdInteractionListener.onAdError(code, msg);
    }

    /**
     * 预加载广告
     */
    public abstract void preloadAd();

    /**
     * 加载广告
     */
    public abstract void loadAd();
}
