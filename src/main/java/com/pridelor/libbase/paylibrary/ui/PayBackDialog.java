/*
 * A centered dialog fragment that inflates a layout found by name and passes taps on its close
 * button and its VIP price view to a PayBackListener. Callers create it with newInstance, set the
 * listener, then call show; the dialog never dismisses itself on these taps, so the listener
 * decides what happens.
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

public class PayBackDialog extends AppCompatDialogFragment {
    /**
     * Kept only in memory, so a fragment recreated by the system has no listener and its taps are
     * ignored until setListener is called again.
     */
    public PayBackListener listener;


    private void onCloseClick(View view) {
        if (listener != null) {
            listener.close();
        }
    }

    private void onVipPriceClick(View view) {
        if (listener != null) {
            listener.onVipPriceClick();
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // getDialog() is null when the fragment is embedded as a plain view, so the window styling
        // is skipped then.
        if (null != getDialog()) {
            Objects.requireNonNull(getDialog());
            getDialog().setCanceledOnTouchOutside(isCanceledOnTouchOutside());

            Window window;
            if ((window = getDialog().getWindow()) != null) {
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(getGravity());
            }
        }

        int layoutId = ResourceUtils.getLayoutId(getContext(), "qnet_dialog_pay_back");

        View root = inflater.inflate(layoutId, container, false);

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Context context = getContext();
        Objects.requireNonNull(context);
        // requireNonNull throws if the fragment has lost its context, and both view ids must exist
        // in the layout or setOnClickListener is called on null.
        view.findViewById(ResourceUtils.getId(context, "qnet_pay_dialog_close")).setOnClickListener(v -> onCloseClick(v));

        Context vipPriceContext = getContext();
        Objects.requireNonNull(vipPriceContext);
        view.findViewById(ResourceUtils.getId(vipPriceContext, "qnet_tv_vip_price")).setOnClickListener(v -> onVipPriceClick(v));
    }

    /**
     * Skips the superclass show and commits the add with commitAllowingStateLoss, so showing after
     * the activity saved its state does not throw.
     */
    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();

        try {
            // Committed ahead of the add below, so this object is taken out of the manager first;
            // if state is already saved this commit throws and the catch only logs it.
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


        ft.add(this, tag);
        ft.commitAllowingStateLoss();

    }

    public static PayBackDialog newInstance() {
        return new PayBackDialog();
    }

    public void setListener(PayBackListener listener) {
        this.listener = listener;
    }

    public interface PayBackListener {
        void close();

        void onVipPriceClick();
    }

    /**
     * Dismissing after state is saved drops the change instead of throwing.
     */
    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }

    /**
     * @return 重力
     */
    public int getGravity() {
        return Gravity.CENTER;
    }


    public boolean isCanceledOnTouchOutside() {
        return true;
    }
}
