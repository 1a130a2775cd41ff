/*
 * Editable.Factory singleton that builds Editables through EmojiSpannableBuilder when the platform
 * class DynamicLayout$ChangeWatcher can be loaded, and uses the default SpannableStringBuilder
 * otherwise. getInstance uses double-checked locking on a volatile field so that only one instance
 * is created.
 */
package app.util3;

import android.annotation.SuppressLint;
import android.text.Editable;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SafeEditableFactory extends Editable.Factory {

    @GuardedBy("sInstanceLock")
    public static volatile Editable.Factory instance;

    public static final Object sInstanceLock = new Object();

    public static Editable.Factory getInstance() {
        if (instance == null) {
            synchronized(sInstanceLock) {
                if (instance == null) {
                    instance = new SafeEditableFactory();
                }
            }
        }
        return instance;
    }

    @Nullable
    public static Class<?> changeWatcherClass = null;

    @SuppressLint("PrivateApi")
    public SafeEditableFactory() {
        try {
            ClassLoader classLoader = SafeEditableFactory.class.getClassLoader();
            // Any Throwable, including a missing hidden class, leaves the field null and selects
            // the plain fallback.
            changeWatcherClass = classLoader.loadClass("android.text.DynamicLayout$ChangeWatcher");
        } catch (Throwable e) {
            /* do nothing */
        }
    }

    @Override
    public Editable newEditable(@NonNull CharSequence source) {
        return changeWatcherClass != null
                ? EmojiSpannableBuilder.create(changeWatcherClass, source)
                : super.newEditable(source);
    }
}
