package notes.pro.android.notepad.utils;

import notes.pro.android.notepad.analytics.RemoteConfig;

/**
 * Which features are for VIP users only (the "lock" of notes and the app, font colours, ...). A
 * feature stays VIP-only unless the remote config turns its gate off with "false" under
 * "vip_" + the feature name.
 */
public final class LockSettings {

    private static final LockSettings INSTANCE = new LockSettings();

    public static LockSettings getInstance() {
        return INSTANCE;
    }

    public boolean isFeatureEnabled(String feature) {
        return !"false".equalsIgnoreCase(RemoteConfig.getConfig("vip_" + feature).trim());
    }
}
