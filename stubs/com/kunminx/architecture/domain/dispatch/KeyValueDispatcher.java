package com.kunminx.architecture.domain.dispatch;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.kunminx.architecture.utils.Utils;

import app.wrapper.TextHolder;

/**
 * Stand-in for KunMinX architecture's KeyValueDispatcher (not served): typed key-value storage in
 * the app's shared preferences. Every write is announced to the observers as a TextHolder holding
 * the written key. The one-letter names are the ones its caller (app.keyvalue.KeyValueStore) uses:
 * get/put of String (n/u), Float (k/r), Integer (l/s), Long (m/t) and Boolean (j/q), observe from a
 * fragment (g) or an activity (f). A getter returns null for a key never written.
 */
public class KeyValueDispatcher extends MviDispatcher<TextHolder> {

    public static final String PREFS_NAME = "key_value_dispatcher";

    private SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private void changed(String key) {
        sendResult(new TextHolder(key));
    }

    public void g(@NonNull Fragment fragment, @NonNull Observer<TextHolder> observer) {
        output(fragment.getViewLifecycleOwner(), observer);
    }

    public void f(@NonNull AppCompatActivity activity, @NonNull Observer<TextHolder> observer) {
        output(activity, observer);
    }

    public String n(String key) {
        return prefs().contains(key) ? prefs().getString(key, null) : null;
    }

    public void u(String key, String value) {
        prefs().edit().putString(key, value).apply();
        changed(key);
    }

    public Float k(String key) {
        return prefs().contains(key) ? prefs().getFloat(key, 0f) : null;
    }

    public void r(String key, Float value) {
        if (value == null) {
            prefs().edit().remove(key).apply();
        } else {
            prefs().edit().putFloat(key, value).apply();
        }
        changed(key);
    }

    public Integer l(String key) {
        return prefs().contains(key) ? prefs().getInt(key, 0) : null;
    }

    public void s(String key, Integer value) {
        if (value == null) {
            prefs().edit().remove(key).apply();
        } else {
            prefs().edit().putInt(key, value).apply();
        }
        changed(key);
    }

    public Long m(String key) {
        return prefs().contains(key) ? prefs().getLong(key, 0L) : null;
    }

    public void t(String key, Long value) {
        if (value == null) {
            prefs().edit().remove(key).apply();
        } else {
            prefs().edit().putLong(key, value).apply();
        }
        changed(key);
    }

    public Boolean j(String key) {
        return prefs().contains(key) ? prefs().getBoolean(key, false) : null;
    }

    public void q(String key, Boolean value) {
        if (value == null) {
            prefs().edit().remove(key).apply();
        } else {
            prefs().edit().putBoolean(key, value).apply();
        }
        changed(key);
    }
}
