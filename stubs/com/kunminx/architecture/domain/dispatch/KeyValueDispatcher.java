package com.kunminx.architecture.domain.dispatch;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.kunminx.architecture.utils.Utils;

import app.wrapper.TextHolder;

/**
 * Stand-in for KunMinX architecture's KeyValueDispatcher (not served): typed key-value storage in
 * the app's shared preferences. Every write is announced to the observers as a TextHolder holding
 * the written key. Its caller is app.keyvalue.KeyValueStore: get/put of String, Float, Integer, Long
 * and Boolean, observe from a fragment or an activity. A getter returns null for a key never written.
 */
public class KeyValueDispatcher extends MviDispatcher<TextHolder> {

    public static final String PREFS_NAME = "key_value_dispatcher";

    private SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private void changed(String key) {
        sendResult(new TextHolder(key));
    }

    public void observeInFragment(@NonNull Fragment fragment, @NonNull Observer<TextHolder> observer) {
        output(fragment.getViewLifecycleOwner(), observer);
    }

    public String getString(String key) {
        return prefs().contains(key) ? prefs().getString(key, null) : null;
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
        changed(key);
    }

    public Float getFloat(String key) {
        return prefs().contains(key) ? prefs().getFloat(key, 0f) : null;
    }

    public void putFloat(String key, Float value) {
        if (value == null) {
            prefs().edit().remove(key).apply();
        } else {
            prefs().edit().putFloat(key, value).apply();
        }
        changed(key);
    }

    public Integer getInteger(String key) {
        return prefs().contains(key) ? prefs().getInt(key, 0) : null;
    }

    public void putInteger(String key, Integer value) {
        if (value == null) {
            prefs().edit().remove(key).apply();
        } else {
            prefs().edit().putInt(key, value).apply();
        }
        changed(key);
    }

    public Long getLong(String key) {
        return prefs().contains(key) ? prefs().getLong(key, 0L) : null;
    }

    public void putLong(String key, Long value) {
        if (value == null) {
            prefs().edit().remove(key).apply();
        } else {
            prefs().edit().putLong(key, value).apply();
        }
        changed(key);
    }

    public Boolean getBoolean(String key) {
        return prefs().contains(key) ? prefs().getBoolean(key, false) : null;
    }

    public void putBoolean(String key, Boolean value) {
        if (value == null) {
            prefs().edit().remove(key).apply();
        } else {
            prefs().edit().putBoolean(key, value).apply();
        }
        changed(key);
    }
}
