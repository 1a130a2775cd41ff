/*
 * Wraps the root RelativeLayout of jverification_demo_dialog_login_title, the only view this
 * binding exposes. It builds that wrapper either by inflating the layout or by wrapping a root
 * view that already exists.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.login.R;

public final class JverificationDemoDialogLoginTitleBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    public JverificationDemoDialogLoginTitleBinding(@NonNull RelativeLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static JverificationDemoDialogLoginTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached and adds the view itself afterwards, so parent must be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.jverification_demo_dialog_login_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JverificationDemoDialogLoginTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JverificationDemoDialogLoginTitleBinding bind(@NonNull View rootView) {
        // Fails fast on null; a root that is not a RelativeLayout makes the cast below throw
        // ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new JverificationDemoDialogLoginTitleBinding((RelativeLayout) rootView);
    }
}
