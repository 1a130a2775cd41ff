/*
 * Stores a rename channel string and a flag in the default MMKV store, shared through the single
 * instance from getInstance.
 */
package com.pridelor.libbase.data.cache;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

public class RenameChannelStore {

    public static final String KEY_RENAME_CHANNEL = "rename_channel";
    public static final String KEY_POST_RENAME_CHANNEL = "is_post_rename_channel";

    public void setRenameChannel(String pReChannel) {
        // A null or empty channel leaves any stored value in place, and the getter returns an
        // empty string when nothing was saved.
        if (!TextUtils.isEmpty(pReChannel)) {
            MMKV.defaultMMKV().encode(KEY_RENAME_CHANNEL, pReChannel);
        }
    }

    public String getRenameChannel() {
        return MMKV.defaultMMKV().decodeString(KEY_RENAME_CHANNEL, "");
    }

    public boolean isPostRenameChannel() {
        // Reads false until setPostRenameChannel stores a value.
        return MMKV.defaultMMKV().decodeBool(KEY_POST_RENAME_CHANNEL, false);
    }

    public void setPostRenameChannel(boolean pIsPostRename) {
        MMKV.defaultMMKV().encode(KEY_POST_RENAME_CHANNEL, pIsPostRename);
    }

    public static RenameChannelStore getInstance() {
        return RenameChannelStore.InstanceHolder.getInstance();
    }

    public static class InstanceHolder {

        public static final RenameChannelStore INSTANCE = new RenameChannelStore();

        public static RenameChannelStore getInstance() {
            return INSTANCE;
        }
    }
}
