/*
 * Reports share events to DataSdk through a singleton. share() sends one event, keyed by
 * shareTypeKey, whose single parameter holds the share target's name.
 */
package com.pridelor.libbase.event;

import android.content.Context;

import com.pridelor.libbase.data.DataSdk;

import java.util.HashMap;

public class ShareEvent {
    public static String shareTypeKey = "share_type";
    public static final String ACTION_KEY = "a";
    public static String channelKey = "channel";
    public static String packageNameKey = "packageName";
    public static String appVersionCodeKey = "appVersionCode";
    public ShareEvent(){}

    /**
     * The holder's INSTANCE is created when the JVM first loads Holder, which normally happens on
     * the first getInstance call.
     */
    public static class Holder{
        public static ShareEvent INSTANCE = new ShareEvent();
        public static ShareEvent getInstance(){return INSTANCE;}
    }

    public static ShareEvent getInstance(){
        return Holder.getInstance();
    }

    public void share(Context context, String type) {
        if(context==null)return;
        HashMap<String, Object> data = new HashMap<>();
        data.put("分享类型", type);

        DataSdk.reportEventWithParams(context, shareTypeKey, data);
    }
}
