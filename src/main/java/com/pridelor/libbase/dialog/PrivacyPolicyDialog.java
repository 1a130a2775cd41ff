/*
 * Shows the privacy-consent dialog, choosing its layout from the developer_path string and its
 * policy text from the developer checks on ApiUrls. setupPolicyText turns the privacy and terms
 * phrases inside that text into taps that open BrowserActivity, and neither Back nor outside taps
 * can close the dialog. Agreeing stores the agreed time and flag, calls the optional AgreeListener
 * and dismisses. Declining takes two taps: the first shows a warning and the second finishes the
 * host activity. The agree button's touch listener also logs touch details and hands touch size
 * and pressure to AdTracker.
 */
package com.pridelor.libbase.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.R;
import com.pridelor.libbase.ApiUrls;
import com.pridelor.libbase.advp.AdTracker;
import com.pridelor.libbase.cache.PrivacyAgreeCache;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.ui.browser.BrowserActivity;
import com.pridelor.libbase.utils.AppConfigManager;

public class PrivacyPolicyDialog extends BaseDialogFragment {
    /**
     * Static, so the last open and agree times outlive the dialog instance; they are set in
     * onViewCreated and onAgreeClick and otherwise stay 0.
     */
    public static long openTime = 0L;
    public static long agreeTime = 0L;

    public static final String POLICY_EVENT_1 = "ct_p_fs1";
    public static final String POLICY_EVENT_2 = "ct_p_fs2";
    public AgreeListener agreeListener;
    public TextView agreeButton;
    /**
     * Event time of the last ACTION_DOWN on the agree button, used to compute the press duration
     * on ACTION_UP.
     */
    public long touchDownTime = 0;
    public TextView updateTipView;

    @Override
    public int getLayoutId() {
        // Matched exactly against fixed paths; any other value gets the qnet layout.
        String developerPath = getString(R.string.developer_path);
        switch (developerPath) {
            case "/mabu":
                return R.layout.dialog_privacy_policy_mabu;
            case "/wind":
                return R.layout.dialog_privacy_policy_wind;
            case "/yanm":
                return R.layout.dialog_privacy_policy_yanm;
            case "/fingerpixel":
                return R.layout.dialog_privacy_policy_finger;
            case "/mengtuapp":
                return R.layout.dialog_privacy_policy_mengtu;
            default:
                return R.layout.dialog_privacy_policy_qnet;
        }
    }

    /**
     * Looks up a string resource by name in the app's own package; getIdentifier returns 0 when no
     * such resource exists.
     */
    public static int getStringResId(Context context, String resName) {
        return context.getResources().
                getIdentifier(resName, "string", context.getPackageName());
    }

    public final void setupPolicyText(Context context, TextView tvContent) {
        int indexPrivacy = 0;
        int indexTerms = 0;
        String fullText;
        // Checks run in order and the first match wins; the fallback covers every other build.
        if (ApiUrls.isWindDeveloper(activity)) {
            fullText = getString(R.string.privacy_policy_text_wind);
        } else if (ApiUrls.isMabuDeveloper(activity)) {
            fullText = getString(R.string.privacy_policy_text_mabu);
        } else if (ApiUrls.isYanmDeveloper(activity)) {
            fullText = getString(R.string.privacy_policy_text_yanm);
        } else if (ApiUrls.isFingerpixelDeveloper(activity)) {
            fullText = getString(R.string.privacy_policy_text_finger);
        } else {
            fullText = getString(R.string.privacy_policy_text_qnet);
        }
        String privacyText = context.getString(R.string.setting_private_index);
        // A phrase not found in the text falls back to index 0, so its span then starts at the
        // beginning. With "Read our Privacy Policy" and the phrase "Privacy Policy", the index is
        // 9 and the span covers 9 to 23. setSpan needs the span end to lie within the text,
        // including in the fallback case.
        indexPrivacy = fullText.indexOf(privacyText);
        indexPrivacy = indexPrivacy < 0 ? 0 : indexPrivacy;

        String termSText = context.getString(R.string.setting_terms_of_service_index);
        indexTerms = fullText.indexOf(termSText);
        indexTerms = indexTerms < 0 ? 0 : indexTerms;

        SpannableString spannableString = new SpannableString(fullText);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                BrowserActivity.launch(activity, BrowserActivity.PRIVACY_URL);
            }
        }, indexPrivacy, indexPrivacy + privacyText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Set after the link span on the same range, so its draw state replaces the link's default
        // underline and colour; the phrase keeps the content colour on a transparent background.
        spannableString.setSpan(new UnderlineSpan() {

            @Override
            public void updateDrawState(@NonNull TextPaint textPaint) {
                textPaint.setColor(ContextCompat.getColor(activity, R.color.color_privacy_primary_text_content));
                textPaint.setUnderlineText(false);
                textPaint.bgColor = Color.TRANSPARENT;
            }
        }, indexPrivacy, indexPrivacy + privacyText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                BrowserActivity.launch(activity, BrowserActivity.TERMS_URL);
            }
        }, indexTerms, indexTerms + termSText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Same styling override as the privacy phrase, applied to the terms range.
        spannableString.setSpan(new UnderlineSpan() {

            @Override
            public void updateDrawState(@NonNull TextPaint textPaint) {
                textPaint.setColor(ContextCompat.getColor(activity, R.color.color_privacy_primary_text_content));
                textPaint.setUnderlineText(false);
                textPaint.bgColor = Color.TRANSPARENT;
            }
        }, indexTerms, indexTerms + termSText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // A transparent highlight hides the colour flash while a link is pressed.
        tvContent.setHighlightColor(context.getResources().getColor(R.color.transparent));
        tvContent.setText(spannableString);
        // Needed for the ClickableSpans to receive taps. It replaces the ScrollingMovementMethod
        // set in onViewReady, and the text still scrolls because LinkMovementMethod extends
        // ScrollingMovementMethod.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        // Outside taps never cancel this dialog, so the user has to agree or decline.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // For this developer build, the window spans the full width and sits at the bottom; this
        // is done in onResume, once the dialog window exists.
        if (ApiUrls.isMengtuAppDeveloper(activity)) {
            Dialog dialog = getDialog();
            if (dialog == null) {
                return;
            }
            Window window = dialog.getWindow();
            if (window == null) {
                return;
            }
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        openTime = System.currentTimeMillis();
    }

    /**
     * Returns true for Back on both key down and key up, which consumes the key so Back cannot
     * close the dialog; other keys pass through.
     */
    public static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    @Override
    public void onViewReady(View rootView, Bundle savedInstanceState) {
        if (getDialog() != null) {
            // Skipped when getDialog() returns null, which leaves Back unblocked.
            getDialog().setOnKeyListener((dialog, keyCode, event) -> isBackKey(dialog, keyCode, event));
        }
        TextView contentText = rootView.findViewById(R.id.tv_content);
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        setupPolicyText(rootView.getContext(), contentText);
        TextView warnText = rootView.findViewById(R.id.tv_warn);
        TextView notAgree = rootView.findViewById(R.id.tv_not_agree);
        updateTipView = rootView.findViewById(R.id.tv_privacy_update_tip);
        // When the layout has an update tip, tapping it opens the same privacy page as the link.
        if (updateTipView != null) {
            updateTipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BrowserActivity.launch(activity, BrowserActivity.PRIVACY_URL);
                }
            });
        }
        // The handler receives both views so it can swap the label and reveal the warning.
        notAgree.setOnClickListener(view -> onNotAgreeClick(notAgree, warnText, view));

        agreeButton = rootView.findViewById(R.id.tv_agree);
        agreeButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Only down and up are handled; move and cancel fall through to the logging below.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownTime = event.getEventTime();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Press length in milliseconds: down at 1000 and up at 1180 gives 180. The
                        // value is only logged.
                        long duration = event.getEventTime() - touchDownTime;
                        QLog.debugWithTag("InputType", "duration: " + duration);
                        break;
                }

                float pressure = event.getPressure();
                float touchMajor = event.getSize();
                float x = event.getX();
                float y = event.getY();
                // Reads the tool type of the first pointer only.
                int toolType = event.getToolType(0);
                QLog.debugWithTag("InputType", "x: " + x);
                QLog.debugWithTag("InputType", "y: " + y);
                QLog.debugWithTag("InputType", "toolType: " + toolType);
                QLog.debugWithTag("InputType", "size: " + touchMajor);
                QLog.debugWithTag("InputType", "pressure: " + pressure);
                // Passes the touch size and pressure to AdTracker only while its mediaWidth still
                // equals -1.
                if (AdTracker.mediaWidth == -1.0f) {
                    AdTracker.setMediaSize(touchMajor, pressure);
                }
                // Returning false leaves the event unconsumed, so the click listener set below
                // still fires.
                return false;
            }
        });
        agreeButton.setOnClickListener(this::onAgreeClick);
    }

    private void onNotAgreeClick(TextView notAgree, TextView warnText, View view) {
        String text = notAgree.getText().toString();
        // A two-step decline. While the label reads pause_not_agree, a tap shows the warning and
        // switches the label to dialog_privacy_think. The next tap no longer matches and finishes
        // the host. If the layout starts with any other label, the first tap already finishes.
        if (getString(R.string.pause_not_agree).equals(text)) {
            warnText.setVisibility(View.VISIBLE);
            notAgree.setText(getString(R.string.dialog_privacy_think));
        } else {
            // Skips finishing when the host is null, destroyed or already finishing.
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    private void onAgreeClick(View view) {
        // Agreement is stored before the listener runs, so the listener already sees the saved
        // time and the agreed flag.
        agreeTime = System.currentTimeMillis();
        PrivacyAgreeCache.getInstance().saveAgreedTime();
        AppConfigManager.getInstance().setPrivacyAgreed(true);
        if (agreeListener != null) {
            agreeListener.onAgree();
        }
        // Allows state loss, so agreeing still dismisses when the host has already saved its
        // state.
        dismissAllowingStateLoss();
    }

    public static PrivacyPolicyDialog newInstance() {
        return new PrivacyPolicyDialog();
    }

    public void setAgreeListener(AgreeListener agreeListener) {
        this.agreeListener = agreeListener;
    }

    public interface AgreeListener {
        void onAgree();
    }

    @Override
    public String getPageName() {
        return "隐私政策弹窗";
    }
}
