/*
 * Base ad activity that takes a listener key from the launching Intent, resolves the listener
 * through AdSlotRegistry, and forwards show, dismiss and close events to it through
 * ThreadUtils.post. Subclasses must call the notify methods only after super.onCreate, because the
 * listener is resolved there. onDestroy removes the registry entry.
 */
package com.pridelor.libbase.adlibrary.ad.other;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.pridelor.libbase.adlibrary.adslot.QAdSlot;
import com.pridelor.libbase.utils.ThreadUtils;

public class BaseOtherAdActivity extends Activity {

    public QAdSlot.AdInteractionListener adListener;
    public String listenerKey;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void notifyShow() {
        if (adListener != null) ThreadUtils.post(this::dispatchShow);
    }

    public void notifyDismiss() {
        if (adListener != null) ThreadUtils.post(this::dispatchDismiss);
    }
    public void notifyClose() {
        if (adListener != null) ThreadUtils.post(this::dispatchClose);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listenerKey = getIntent().getStringExtra("showListenerKey");
        // If the extra is missing the key is null, and HashMap accepts a null key, so the lookup
        // returns null and every notify call does nothing.
        adListener = AdSlotRegistry.getInstance().getListener(listenerKey);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 清理 Registry，防止内存泄漏
        AdSlotRegistry.getInstance().unregister(listenerKey);
    }

    private void dispatchShow() {adListener.onAdShown();}

    private void dispatchDismiss() {adListener.onAdClosed();}

    private void dispatchClose() {adListener.onAdClicked();}
}
