/*
 * Describes one ad request: slot id, ad type, host activity, container view, load type, and two
 * callback interfaces. Builder sets only five of these, so build leaves adType and loadType null;
 * they must be set afterwards through the QAdSlot setters. Loading code reports results through
 * AdLoadListener. Display and click events go through AdInteractionListener, whose onAdIntercepted
 * lets the receiver ask for a show or click to be stopped.
 */
package com.pridelor.libbase.adlibrary.adslot;

import android.app.Activity;
import android.view.ViewGroup;

import com.pridelor.libbase.adlibrary.constants.AdType;

/**
 * Fields are public, so a holder of the slot can change them without using the setters.
 */
public class QAdSlot {
    public String slotId;
    public AdType adType;
    public Activity activity;
    public AdLoadListener listener;
    public AdInteractionListener interactionListener;
    public ViewGroup container;
    /**
     * Chooses between preloading only and loading with display; it stays null unless setLoadType
     * is called.
     */
    public QAdSlot.QAdLoadType loadType;

    public QAdSlot() {
    }

    public Activity getActivity() {
        return activity;
    }

    public AdLoadListener getListener() {
        return listener;
    }

    public QAdSlot.QAdLoadType getLoadType() {
        return loadType;
    }

    public AdInteractionListener getInteractionListener() {
        return interactionListener;
    }

    public String getSlotId() {
        return slotId;
    }

    public AdType getAdType() {
        return adType;
    }
    public ViewGroup getContainer() {
        return container;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setListener(AdLoadListener listener) {
        this.listener = listener;
    }

    public void setLoadType(QAdLoadType loadType) {
        this.loadType = loadType;
    }

    public void setInteractionListener(AdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setAdType(AdType adType) {
        this.adType = adType;
    }
    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public static class Builder {
        public String slotId;

        public Activity activity;

        public AdLoadListener listener;

        public AdInteractionListener interactionListener;

        public ViewGroup container;
        /**
         * Copies the five builder fields into a new slot each call, so one builder can produce
         * several slots that share the same activity, listeners and container references.
         */
        public QAdSlot build() {
            QAdSlot adSlot = new QAdSlot();
            adSlot.setSlotId(slotId);
            adSlot.setListener(listener);
            adSlot.setInteractionListener(interactionListener);
            adSlot.setActivity(activity);
            adSlot.setContainer(container);
            return adSlot;
        }

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setListener(AdLoadListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setInteractionListener(AdInteractionListener interactionListener) {
            this.interactionListener = interactionListener;
            return this;
        }

        public Builder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }
    }

    /**
     * Success and failure callbacks for the load request; failure carries a numeric code and a
     * message.
     */
    public interface AdLoadListener {
        void onAdLoaded();//广告加载成功

        void onAdFailed(int errorCode, String errorMessage);//广告请求失败
    }

    public interface AdInteractionListener {
        void onAdShown();//广告展示

        void onAdClicked();//广告点击

        void onAdClosed();//广告关闭

        void onAdError(int errorCode, String errorMessage);//广告播放出错

        //是否需要拦截广告的显示和点击
        default boolean onAdIntercepted(int errorCode, String errorMessage){return false;}
    }

    /**
     * PRELOAD fetches without showing; LOAD fetches and shows.
     */
    public enum QAdLoadType{
        /**
         *广告预加载，不展示
         */
        PRELOAD,
        /**
         * 广告加载并展示
         */
        LOAD
    }
}
