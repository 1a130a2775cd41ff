/*
 * Holds an interstitial request's context, slot id and listener, filled step by step through the
 * Builder. toQAdSlot turns it into the ad library's QAdSlot. Only the slot id is carried over,
 * plus the context when it is an Activity. The listener stays on this object and is not passed to
 * the QAdSlot.
 */
package com.pridelor.libbase.adlibrary.adslot;

import android.app.Activity;
import android.content.Context;

/** A request for one interstitial slot, with the listener told how it ends. */
public class AdSlot {

    public interface AdSlotListener {
        void onShow();

        void onSkip();

        void onClose();

        void onError(int errorCode, String message);
    }

    public Context context;
    public String slotId;
    public AdSlotListener listener;

    /** The slot as the ad library takes it. */
    public QAdSlot toQAdSlot() {
        QAdSlot slot = new QAdSlot();
        slot.setSlotId(slotId);
        // A non-Activity context, such as an application context, is left off, and the QAdSlot
        // then has no activity set.
        if (context instanceof Activity) {
            slot.setActivity((Activity) context);
        }
        return slot;
    }

    public static class Builder {
        /**
         * Every setter writes into this one instance and build returns it as is, so calling build
         * twice on one Builder gives the same object.
         */
        private final AdSlot slot = new AdSlot();

        public Builder setContext(Context context) {
            slot.context = context;
            return this;
        }

        public Builder setSlotId(String slotId) {
            slot.slotId = slotId;
            return this;
        }

        public Builder setListener(AdSlotListener listener) {
            slot.listener = listener;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
