/*
 * Exposes one shared KeyValueDispatcher through static methods, so any caller can read, write and
 * observe typed values by string key without holding its own instance. Each get and put method
 * passes its key and value unchanged to the dispatcher. The two observe methods register an
 * Observer of TextHolder together with the fragment or activity it belongs to.
 */
package app.keyvalue;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.wrapper.TextHolder;

import com.kunminx.architecture.domain.dispatch.KeyValueDispatcher;

public class KeyValueStore {
    /**
     * Every method in this class delegates to this single static object, so all callers in the
     * process share whatever state the dispatcher keeps.
     */
    public static final KeyValueDispatcher dispatcher = new KeyValueDispatcher();

    /**
     * Both arguments are passed on unchanged; how the subscription is scoped to the fragment is
     * decided inside observeInFragment.
     */
    public static void observeFragment(@NonNull Fragment fragment, @NonNull Observer<TextHolder> observer) {
        dispatcher.observeInFragment(fragment, observer);
    }

    public static void observeActivity(@NonNull AppCompatActivity activity, @NonNull Observer<TextHolder> observer) {
        dispatcher.observeInActivity(activity, observer);
    }

    public static String getString(String key) {
        return dispatcher.getString(key);
    }

    public static void putString(String key, String value) {
        dispatcher.putString(key, value);
    }

    /**
     * The getters return boxed types, so a caller that unboxes the result into a primitive gets a
     * NullPointerException whenever the dispatcher returns null.
     */
    public static Float getFloat(String key) {
        return dispatcher.getFloat(key);
    }

    public static void putFloat(String key, Float value) {
        dispatcher.putFloat(key, value);
    }

    public static Integer getInteger(String key) {
        return dispatcher.getInteger(key);
    }

    public static void putInteger(String key, Integer value) {
        dispatcher.putInteger(key, value);
    }

    public static Long getLong(String key) {
        return dispatcher.getLong(key);
    }

    public static void putLong(String key, Long value) {
        dispatcher.putLong(key, value);
    }

    public static Boolean getBoolean(String key) {
        return dispatcher.getBoolean(key);
    }

    public static void putBoolean(String key, Boolean value) {
        dispatcher.putBoolean(key, value);
    }
}
