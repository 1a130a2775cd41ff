/*
 * Wraps the FrameLayout root of key_login_back, either by inflating the layout or by taking an
 * existing root view, and returns it from getRoot.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.login.R;

public final class KeyLoginBackBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    public KeyLoginBackBinding(@NonNull FrameLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static KeyLoginBackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and then adds the view manually, so parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.key_login_back, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KeyLoginBackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KeyLoginBackBinding bind(@NonNull View rootView) {
        // Rejects null explicitly; any root other than a FrameLayout fails the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new KeyLoginBackBinding((FrameLayout) rootView);
    }
}
