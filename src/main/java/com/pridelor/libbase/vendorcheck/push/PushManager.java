package com.pridelor.libbase.vendorcheck.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.pridelor.libbase.qlog.QLog;

import java.util.HashSet;
import java.util.Set;

/**
 * Push tags of this device. No vendor push service is joined here: a tag the ad white-list config
 * names is kept in the app's preferences, so the set of registered tags survives restarts.
 */
public class PushManager {

    private static final String PREFS = "push_manager";
    private static final String KEY_TAGS = "push_tags";

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registerPushTag(Context context, String tag) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        Set<String> tags = new HashSet<>(sp.getStringSet(KEY_TAGS, new HashSet<>()));
        if (tags.add(tag)) {
            sp.edit().putStringSet(KEY_TAGS, tags).apply();
            QLog.debug("registerPushTag " + tag);
        }
    }

    public synchronized Set<String> getPushTags(Context context) {
        return new HashSet<>(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getStringSet(KEY_TAGS, new HashSet<>()));
    }
}
