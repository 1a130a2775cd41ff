/*
 * A bottom sheet dialog fragment where the user picks Alipay, WeChat or QR code payment for the
 * VipInfo in its arguments and taps pay now to send the choice to a PayListener. Callers use
 * newInstance, setVipInfo and setListener, then show; onCreateDialog reads the VipInfo once,
 * formats the price, wires the choice buttons and sizes the window. The three image buttons form a
 * single choice group through their selected state.
 */
package com.pridelor.libbase.paylibrary.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pridelor.libbase.paylibrary.R;


import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import qcom.common.util.ResourceUtils;
import com.pridelor.libbase.utils.ToastUtils2;

public class PayDialog extends AppCompatDialogFragment {
    /**
     * Argument key under which setVipInfo stores the VipInfo and getVipInfo reads it.
     */
    public static final String PRICE_KEY_ARG = "KEY_PRICE";
    public PayListener listener;
    /**
     * Type codes passed to PayListener.onPaySelected for the Alipay, WeChat and QR code choices.
     */
    public static final int PAY_TYPE_ALI = 0;
    public static final int PAY_TYPE_WX = 1;
    public static final int PAY_TYPE_CODE = 2;

    /**
     * Each select and click method below makes its first button the only selected one of the
     * three, and returns without change if that button is already selected.
     */
    public static void selectCodePay(ImageButton codeButton, ImageButton wxButton, ImageButton aliButton, View view) {
        if (!codeButton.isSelected()) {
            wxButton.setSelected(false);
            aliButton.setSelected(false);
            codeButton.setSelected(true);
        }
    }

    public static void selectAliPay(ImageButton aliButton, ImageButton wxButton, ImageButton codeButton, View view) {
        if (!aliButton.isSelected()) {
            wxButton.setSelected(false);
            codeButton.setSelected(false);
            aliButton.setSelected(true);
        }
    }

    public static void selectWxPay(ImageButton wxButton, ImageButton aliButton, ImageButton codeButton, View view) {
        if (!wxButton.isSelected()) {
            wxButton.setSelected(true);
            aliButton.setSelected(false);
            codeButton.setSelected(false);
        }
    }

    public static void onAliPayClick(ImageButton aliButton, ImageButton wxButton, ImageButton codeButton, View view) {
        if (!aliButton.isSelected()) {
            wxButton.setSelected(false);
            codeButton.setSelected(false);
            aliButton.setSelected(true);
        }
    }

    public static void onWxPayClick(ImageButton wxButton, ImageButton aliButton, ImageButton codeButton, View view) {
        if (!wxButton.isSelected()) {
            wxButton.setSelected(true);
            aliButton.setSelected(false);
            codeButton.setSelected(false);
        }
    }

    /**
     * Checks Alipay, then WeChat, then QR code and reports the first selected one. With no
     * listener the tap does nothing and the dialog stays open; with a null VipInfo it closes
     * without notifying.
     */
    private void onPayNowClick(ImageButton aliButton, PayExecuteActivity.VipInfo vipInfo, ImageButton wxButton, ImageButton codeButton, View root, View view) {
        if (null != listener) {
            if (aliButton.isSelected()) {
                if (null != vipInfo)
                    listener.onPaySelected(PAY_TYPE_ALI, vipInfo);
                PayDialog.this.dismiss();
            } else if (wxButton.isSelected()) {
                if (null != vipInfo)
                    listener.onPaySelected(PAY_TYPE_WX, vipInfo);
                PayDialog.this.dismiss();
            } else if (codeButton.isSelected()) {
                if (null != vipInfo)
                    listener.onPaySelected(PAY_TYPE_CODE, vipInfo);
                PayDialog.this.dismiss();
            } else {
                // With nothing selected the dialog stays open and a toast asks for a choice.
                int please_select_pay_method = ResourceUtils.getStringId(root.getContext(), "qnet_please_select_pay_method");
                ToastUtils2.showToast(root.getContext(), getString(please_select_pay_method));
            }

        }
    }

    private void onCloseClick(View view) {
        PayDialog.this.dismiss();
    }

    /**
     * Returns null when no arguments were set; a value of another type under the key would fail
     * the cast.
     */
    public final PayExecuteActivity.VipInfo getVipInfo() {

        Bundle arguments = PayDialog.this.getArguments();
        if (null != arguments) {
            return (PayExecuteActivity.VipInfo) arguments.getSerializable(PRICE_KEY_ARG);
        }
        return null;

    }

    /**
     * Replaces the whole arguments bundle; it must run before the fragment's state is saved or
     * setArguments throws, and before show so onCreateDialog can read it. Unlike the listener, the
     * VipInfo survives recreation.
     */
    public void setVipInfo(PayExecuteActivity.VipInfo data) {
        Bundle vipIfo = new Bundle();
        vipIfo.putSerializable(PRICE_KEY_ARG, data);
        setArguments(vipIfo);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), R.style.Theme_Design_BottomSheetDialog);
        int layoutId = ResourceUtils.getLayoutId(dialog.getContext(), "qnet_layout_pay_dialog");
        View root = View.inflate(getContext(), layoutId, null);

        TextView price = root.findViewById(ResourceUtils.getId(root.getContext(), "qnet_dialog_tv_price"));
        int pay_price = ResourceUtils.getStringId(root.getContext(), "qnet_pay_price");

        // Read once here; the pay now handler uses this captured value, so calling setVipInfo
        // after the dialog is built has no effect until it is recreated.
        PayExecuteActivity.VipInfo vipInfo = getVipInfo();
        if (null != vipInfo) {

            // The price is formatted into the string resource, then only the first character,
            // range 0 to 1, is set to 21dp (true means dip); an empty result would make setSpan
            // throw.
            String beforeApply = getString(pay_price, vipInfo.getPrice());
            SpannableString ss = new SpannableString(beforeApply);
            ss.setSpan(new AbsoluteSizeSpan(21, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            price.setText(ss);
        }

        ImageButton aliButton = root.findViewById(ResourceUtils.getId(root.getContext(), "qnet_ib_ali"));
        ImageButton wxButton = root.findViewById(ResourceUtils.getId(root.getContext(), "qnet_ib_wx"));
        // WeChat starts selected, so pay now works without the user touching the choices.
        wxButton.setSelected(true);


        ImageButton codeButton = root.findViewById(ResourceUtils.getId(root.getContext(), "qnet_ib_code"));

        View codeLayout = root.findViewById(ResourceUtils.getId(root.getContext(), "qnet_ll_code"));
        View codeViewDivider = root.findViewById(ResourceUtils.getId(root.getContext(), "qnet_view_code_divider"));
        View aliLayout = root.findViewById(ResourceUtils.getId(root.getContext(), "qnet_ll_ali"));

        // A bool resource decides whether the QR code row and its divider appear; both views are
        // optional in the layout, and the code button gets its listener only when the row exists.
        final boolean showQrCodePay = PayDialog.this.getContext().getResources().getBoolean(R.bool.show_qrcode_pay);
        if (null != codeLayout) {
            codeLayout.setVisibility(showQrCodePay ? View.VISIBLE : View.GONE);
            codeLayout.setOnClickListener(view -> selectCodePay(codeButton, wxButton, aliButton, view));
            codeButton.setOnClickListener(view -> selectCodePay(codeButton, wxButton, aliButton, view));
        }
        if (null != codeViewDivider) {
            codeViewDivider.setVisibility(showQrCodePay ? View.VISIBLE : View.GONE);
        }
        aliLayout.setOnClickListener(view -> selectAliPay(aliButton, wxButton, codeButton, view));
        // selectWxPay clears both of its other two arguments, so passing the code and Alipay
        // buttons in swapped order gives the same result.
        root.findViewById(ResourceUtils.getId(root.getContext(), "qnet_ll_wx")).setOnClickListener(view -> selectWxPay(wxButton, codeButton, aliButton, view));

        aliButton.setOnClickListener(view -> onAliPayClick(aliButton, wxButton, codeButton, view));

        wxButton.setOnClickListener(view -> onWxPayClick(wxButton, aliButton, codeButton, view));

        root.findViewById(ResourceUtils.getId(dialog.getContext(), "qnet_tv_pay_now")).setOnClickListener(view -> onPayNowClick(aliButton, vipInfo, wxButton, codeButton, root, view));

        root.findViewById(ResourceUtils.getId(dialog.getContext(), "qnet_dialog_close")).setOnClickListener(view -> onCloseClick(view));


        // The parent exists only after setContentView places root inside the dialog's content
        // frame; making that frame transparent lets the layout's own background show.
        dialog.setContentView(root);
        ((View) root.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));

        Window window = dialog.getWindow();
        window.setGravity(getGravity());

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Full screen width, with the gravity from getGravity placing the sheet at the bottom.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        return dialog;
    }

    /**
     * As in the other dialogs here: the remove is committed first, its errors and those of the
     * reflective steps are only logged, and commitAllowingStateLoss lets the dialog show after
     * state is saved.
     */
    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();

        try {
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

    public static PayDialog newInstance() {
        return new PayDialog();
    }

    public int getGravity() {
        return Gravity.BOTTOM;
    }

    /**
     * The listener is not saved with the fragment, so it must be set again after recreation.
     */
    public void setListener(PayListener listener) {
        this.listener = listener;
    }

    public interface PayListener {
        void onPaySelected(int type, PayExecuteActivity.VipInfo vipInfo);
    }

    /**
     * dismissAllowingStateLoss lets the dialog close after state is saved without throwing.
     */
    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }


}
