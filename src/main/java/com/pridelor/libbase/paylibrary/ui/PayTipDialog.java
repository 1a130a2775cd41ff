/*
 * A centered dialog fragment that shows a tip layout found by name and closes when its acknowledge
 * view is tapped. Callers use newInstance then show, which adds it in its own state-loss-tolerant
 * transaction; dismiss also tolerates saved state.
 */
package com.pridelor.libbase.paylibrary.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;


import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Objects;

import qcom.common.util.ResourceUtils;

public class PayTipDialog extends AppCompatDialogFragment {


    private void onKnowClick(View view) {
        PayTipDialog.this.dismiss();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The window is styled only when the fragment runs as a dialog; unlike the other dialogs
        // here, outside-tap cancel is not set.
        if (null != getDialog()) {

            Window window;
            if ((window = getDialog().getWindow()) != null) {
                // A transparent window background means only the inflated layout's own background
                // shows.
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(getGravity());
            }
        }

        int layoutId = ResourceUtils.getLayoutId(getContext(), "qnet_dialog_pay_tip");

        View root = inflater.inflate(layoutId, container, false);

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Context context = getContext();
        Objects.requireNonNull(context);
        // requireNonNull throws if the fragment has lost its context; the view id must exist in
        // the layout.
        view.findViewById(ResourceUtils.getId(context, "qnet_i_know")).setOnClickListener(v -> onKnowClick(v));

    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();

        try {
            // Removes this object from the manager in a separate commit ahead of the add; a commit
            // after saved state throws here and is only logged.
            manager.beginTransaction().remove(this).commit();

            //反射状态
            Class<?> superclass = Class.forName("androidx.fragment.app.DialogFragment");
            Constructor<?> declaredConstructor = superclass.getConstructor();
            Object o = declaredConstructor.newInstance();
            Field mDismissed = superclass.getDeclaredField("mDismissed");
            mDismissed.setAccessible(true);
            mDismissed.set(o, false);
            Field mShownByMe = superclass.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(o, false);

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Added through the transaction begun at the top with commitAllowingStateLoss, so showing
        // after state is saved does not throw.
        ft.add(this, tag);
        ft.commitAllowingStateLoss();

    }

    public static PayTipDialog newInstance() {
        return new PayTipDialog();
    }


    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }


    /**
     * Center placement applied to the window in onCreateView; subclasses can override it.
     */
    public int getGravity() {
        return Gravity.CENTER;
    }


}
