/*
 * Dialog that shows the privacy and user agreement text with tappable links, plus agree and
 * disagree buttons. onCreateDialog inflates the layout, and onViewReady builds the text: login
 * mode, or a missing carrier name, gives two links; otherwise a third link opens the detected
 * carrier's agreement. Either button calls the AgreementListener and then dismisses, and onDismiss
 * fires the DismissListener once. The mode comes from the "type" argument set by
 * newInstanceWithType and is kept in a static field shared by all instances.
 */
package com.pridelor.libbase.login;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.login.utils.CarrierConfig;
import com.pridelor.libbase.ui.browser.BrowserActivity;
import com.pridelor.libbase.utils.DisplayUtils;

public class AgreementDialog extends BaseDialogFragment implements View.OnClickListener {

    public final static String TAG = AgreementDialog.class.getSimpleName();
    public static String LOGIN_TYPE = "login";
    public static String PHONE_TYPE = "phone";
    /**
     * Static, so a type given to one dialog stays in force for later dialogs created without a
     * type argument; it starts as phone.
     */
    public static String currentType = PHONE_TYPE;

    public AgreementListener agreementListener;
    public DismissListener dismissListener;
    public Dialog dialog;


    public static AgreementDialog newInstance() {
        return new AgreementDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        dialog = new Dialog(requireContext(), R.style.Theme_AppCompat_Dialog);
        requireActivity().getLayoutInflater();
        View view = LayoutInflater.from(requireContext()).inflate(getLayoutId(), null);
        // Runs after dialog is assigned, so the null check at the end of onViewReady passes and
        // the dialog is made cancelable.
        onViewReady(view, savedInstanceState);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Fixes the dialog width at 300dp converted to pixels; the height is left as the window
        // had it.
        lp.width = DisplayUtils.dpToPx(activity, 300.0F);
        window.setAttributes(lp);
        return dialog;

    }


    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is cleared after its call, so a second dismiss does not notify it again.
        if (dismissListener != null) {
            dismissListener.onDismiss();
            dismissListener = null;
        }
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }


    public final int getLayoutId() {
        return R.layout.dialog_login_agreement;
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        String type = getStringArgument("type");
        if (!TextUtils.isEmpty(type)) {
            currentType = type;
        }
        String carrierName = CarrierConfig.getCarrierName();
        boolean isEmptyCarrierType = TextUtils.isEmpty(carrierName);

        TextView yseView = view.findViewById(R.id.tv_yse);
        TextView noView = view.findViewById(R.id.tv_no);
        TextView tvContent = view.findViewById(R.id.tv_content);
        SpannableString spannableString;
        String content1 = getString(R.string.agreement_content1);
        String content2 = getString(R.string.agreement_content2);
        // Login mode or a missing carrier name picks the two-link text; only phone mode with a
        // known carrier adds content3 as a third link.
        if (LOGIN_TYPE.equals(currentType) || isEmptyCarrierType) {
            String content = getString(R.string.agreement_content_login,
                    content1,
                    content2);
            spannableString = new SpannableString(content);
        } else {
            String content3 = getString(R.string.agreement_content3);
            String content = getString(R.string.agreement_content,
                    content1,
                    content2,
                    content3);
            spannableString = new SpannableString(content);

            // Reached only when carrierName is non-empty, so the equalsIgnoreCase calls in
            // openAgreementByType have a non-null receiver.
            setClickableSpan(spannableString, content, content3, widget -> {
                openAgreementByType(carrierName, widget);
            });
        }
        // 隐私协议
        setClickableSpan(spannableString,
                spannableString.toString(),
                content1,
                this::onPrivacyClick);

        // 用户协议
        setClickableSpan(spannableString,
                spannableString.toString(),
                content2,
                this::onTermsClick);
        // The spans only react to taps once LinkMovementMethod is set on the TextView; without it
        // the links would be inert.
        if (tvContent != null) {
            tvContent.setText(spannableString);
            //设置高亮色透明去掉
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setHighlightColor(Color.TRANSPARENT);
        }
        if (null != yseView) {
            yseView.setOnClickListener(this);
            // In login mode the confirm button text is replaced; phone mode keeps the text from
            // the layout.
            if (currentType.equals(LOGIN_TYPE)) {
                yseView.setText(getString(R.string.agreement_yes_goon));
            }
        }
        if (null != noView) noView.setOnClickListener(this);
        if (null != dialog) {
            setCancelable(true);
        }
    }

    private void openAgreementByType(String carrierName, View widget) {
        String url = "";
        // Carrier names match case-insensitively; a name matching none of the three leaves url
        // empty.
        if (carrierName.equalsIgnoreCase(CarrierConfig.TELECOM_CARRIER)) {
            url = CarrierConfig.TELECOM_AGREEMENT_URL;
        } else if (carrierName.equalsIgnoreCase(CarrierConfig.MOBILE_CARRIER)) {
            url = CarrierConfig.MOBILE_AGREEMENT_URL;
        } else if (carrierName.equalsIgnoreCase(CarrierConfig.UNICOM_CARRIER)) {
            url = CarrierConfig.UNICOM_AGREEMENT_URL;
        }
        openBrowser(url);
    }

    public final void setClickableSpan(SpannableString spannableString,
                                  String content,
                                  String contentItem,
                                  View.OnClickListener listener) {
        // Only the first occurrence of contentItem gets a span, and if it is absent the text stays
        // plain. For content "See A and B" and item "B", index is 10 and the span covers 10 to 11.
        int index_1 = content.indexOf(contentItem);
        if (index_1 < 0) return;
        int lenght_1 = contentItem.length();
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#4C87FD"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                listener.onClick(widget);
            }
        }, index_1, index_1 + lenght_1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }


    /**
     * The privacy and terms links open fixed URLs from BrowserActivity, whatever the mode.
     */
    private void onPrivacyClick(View view) {
        openBrowser(BrowserActivity.PRIVACY_URL);
    }

    private void onTermsClick(View view) {
        openBrowser(BrowserActivity.TERMS_URL);
    }

    public final void openBrowser(String url) {

        if (requireActivity() == null) {
            return;
        }
        BrowserActivity.launch(requireActivity(), url);
    }


    /**
     * Any clicked view ends in dismissal; only tv_no and tv_yse reach the listener, and only if
     * one is set.
     */
    @Override
    public void onClick(View v) {
        int clickId = v.getId();
        if (clickId == R.id.tv_no) {
            if (agreementListener != null) agreementListener.onDisagree();
        } else if (clickId == R.id.tv_yse) {
            if (agreementListener != null) agreementListener.onAgree();
        }
        // Allowing state loss lets the dismiss go through even after the host's state was saved,
        // where a plain dismiss would throw.
        dismissAllowingStateLoss();
    }

    /**
     * ========================== | 监听相关属性 | ==========================
     */
    public void setAgreementListener(AgreementListener agreementListener) {
        this.agreementListener = agreementListener;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public static AgreementDialog newInstanceWithType(String type) {
        AgreementDialog agreementDialog = new AgreementDialog();
        // Stored under "type", the key onViewReady reads back; a null or empty value leaves
        // currentType unchanged.
        agreementDialog.putStringArgument("type", type);
        return agreementDialog;
    }

    /**
     * ========================== | 监听接口 | ==========================
     */
    public interface AgreementListener {
        void onAgree();

        void onDisagree();
    }

    public interface DismissListener {
        void onDismiss();
    }

    @Override
    public String getPageName() {
        return "隐私协议弹窗";
    }
}
