/*
 * Shows one bottom dialog that holds PIN and pattern set-up, PIN and pattern verification and
 * security-question layouts, and switches between them by visibility. newInstance stores the mode
 * and context. initView reads the mode back, and initViews inflates the layout, picks the first
 * layout to show from the mode and the PIN and pattern stored in SettingsHelper's config, and
 * wires each layout's listener. Each listener event then hides one layout and shows the next, or
 * dismisses the dialog. Outcomes reach the caller through UnlockStateListener, via notifyResult or
 * notifyCancelled, while onStart and onStop add and remove a layout listener on the window's decor
 * view.
 */
package com.galtetix.notelist.ui.page;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.ui.view.setpw.QuestionLayout;
import com.galtetix.notelist.ui.view.setpw.SetPatternPwdLayout;
import com.galtetix.notelist.ui.view.setpw.SetPinPwdLayout;
import com.galtetix.notelist.ui.view.setpw.VerifyPatternPwdLayout;
import com.galtetix.notelist.ui.view.setpw.VerifyPinPwdLayout;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import app.util3.FingerprintUtils;
import app.util3.KeyboardUtils;

public class DialogLockFragment extends CustomDialog {

    /**
     * Selects which layout initViews shows first, and in verifyPassword's callbacks decides
     * whether a successful check ends the dialog.
     */
    public int mode;
    public View closeImg;
    public SetPinPwdLayout setPinPwdLayout;
    public SetPatternPwdLayout setPatternPwdLayout;
    public VerifyPinPwdLayout verifyPinPwdLayout;
    public VerifyPatternPwdLayout verifyPatternPwdLayout;

    public QuestionLayout questionLayout;

    public interface UnlockStateListener {
        void onResult(boolean unlocked);
        void onCancel();
    }

    /**
     * May stay null, in which case notifyResult and notifyCancelled do nothing.
     */
    public UnlockStateListener unlockStateListener;

    public void setUnlockStateListener(UnlockStateListener listener) {
        this.unlockStateListener = listener;
    }

    /**
     * The mode is stored in the arguments under "paramInt" and read back in initView. The context
     * is held in a field because it is set directly rather than taken from the arguments.
     */
    public static DialogLockFragment newInstance(Context c, int mode) {
        DialogLockFragment fragment = new DialogLockFragment();
        Bundle args = new Bundle();
        args.putInt("paramInt", mode);
        fragment.setArguments(args);
        fragment.setContext(c);
        return fragment;
    }

    /**
     * Kept in a field so that onStop can remove the same instance that onStart registered.
     */
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // The keyboard handling is only set up once the dialog, its window and mCustomView all
        // exist. Otherwise onStart changes nothing.
        if (dialog != null && dialog.getWindow() != null && mCustomView != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                //清除全屏标记
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // ADJUST_RESIZE makes the window's content resize to the space left above the soft
                // keyboard instead of panning.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }

            //在window中decorView中添加一个监听，在onGlobalLayout中获取可视区域高度高度
            final View decorView = window.getDecorView();
            globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    final Rect rect = new Rect();
                    decorView.getWindowVisibleDisplayFrame(rect);

                }
            };
            // Each onStart registers a new listener object and overwrites the field, so onStop
            // must run between two starts for the earlier one to be removed.
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        }

    }

    @Override
    public void onStop() {
        // The listener is removed and the field cleared only while the dialog still has a window;
        // otherwise the field keeps its reference.
        if (globalLayoutListener != null) {
            Dialog dialog = getDialog();
            if (dialog != null && dialog.getWindow() != null) {
                dialog.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
                globalLayoutListener = null;
            }
        }
        super.onStop();
    }

    @Override
    public CustomDialog showInActivity() {
        // context must be non-null here because its getClass is called; newInstance sets it
        // through setContext.
        showFromContext(context, context.getClass().getName());
        return this;
    }

    @Override
    public void initView(View view) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // getInt returns 0 when the key is absent, and mode 0 matches no branch in initViews,
            // so no layout is made visible there.
            mode = arguments.getInt("paramInt");
        }

        style = Style.STYLE_PADDING_32_ONLY_PAD;
        gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        this.cancelable = true;
        this.canceledOnTouchOutside = true;
        // Any show listener set earlier is cleared each time the view is built.
        showListener = null;
        // initViews assigns mCustomView before super.initView runs; onStart skips its keyboard
        // setup while mCustomView is still null.
        initViews();
        super.initView(view);
    }

    public void initViews() {
        // A new view tree is inflated on each call, and every layout field below is re-bound to
        // it.
        mCustomView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_set_pwd, null, false);

        closeImg = mCustomView.findViewById(R.id.dialog_set_pwd_close_img);

        setPinPwdLayout = mCustomView.findViewById(R.id.pinSetPwdLayout);
        setPatternPwdLayout = mCustomView.findViewById(R.id.setPatternPwdLayout);
        verifyPinPwdLayout = mCustomView.findViewById(R.id.changePinPwdLayout);
        verifyPatternPwdLayout = mCustomView.findViewById(R.id.verifyPatternPwdLayout);

        questionLayout = mCustomView.findViewById(R.id.questionLayout);

        // In MODE_1 the PIN is checked before the pattern. When both are non-empty the PIN layout is shown.
        // When both are empty the pattern layout is shown.
        if (mode == ModeConstants.MODE_1) {
            if (TextUtils.isEmpty(SettingsHelper.INSTANCE.getConfig().getPwdCode())
                    && TextUtils.isEmpty(SettingsHelper.INSTANCE.getConfig().getPatternPassword())) {
                setPatternPwdLayout.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(SettingsHelper.INSTANCE.getConfig().getPwdCode())) {
                setPinPwdLayout.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(SettingsHelper.INSTANCE.getConfig().getPatternPassword())) {
                setPatternPwdLayout.setVisibility(View.VISIBLE);
            }
        } else if (mode == ModeConstants.MODE_2) {
            // MODE_2 and modes 9, 10 and 21 to 25 all go through verifyPassword, and they differ
            // only in what its callbacks do after a successful check.
            verifyPassword(ModeConstants.MODE_2);
        } else if (mode == ModeConstants.MODE_4) {
            // This uses the same order as MODE_1, but through showUnlockMode and StringUtils.isNotEmpty instead
            // of TextUtils.isEmpty.
            if (StringUtils.isNotEmpty(SettingsHelper.INSTANCE.getConfig().getPwdCode()) && StringUtils.isNotEmpty(SettingsHelper.INSTANCE.getConfig().getPatternPassword())) {
                // Here, when both a PIN and a pattern are stored, the pattern layout's unlock mode
                // is shown.
                setPatternPwdLayout.showUnlockMode(context);
            } else if (StringUtils.isNotEmpty(SettingsHelper.INSTANCE.getConfig().getPwdCode())) {
                setPinPwdLayout.showUnlockMode(context);
            } else if (StringUtils.isNotEmpty(SettingsHelper.INSTANCE.getConfig().getPatternPassword())) {
                setPatternPwdLayout.showUnlockMode(context);
            }
        } else if (mode == 9) {
            verifyPassword(9);
        } else if (mode == 10) {
            verifyPassword(10);
        } else if (mode == 11) {
            // The PIN paths in this class pass 0 and the pattern paths pass 1, so mode 11 starts
            // question unlock as a forgotten PIN does and mode 12 as a forgotten pattern does.
            questionLayout.setupUnlockMode(0);
        } else if (mode == 12) {
            questionLayout.setupUnlockMode(1);
        } else if (mode == 21) {
            verifyPassword(21);
        } else if (mode == 22) {
            verifyPassword(22);
        } else if (mode == ModeConstants.MODE_23) {
            verifyPassword(ModeConstants.MODE_23);
        } else if (mode == 24) {
            verifyPassword(24);
        } else if (mode == ModeConstants.MODE_25) {
            verifyPassword(ModeConstants.MODE_25);
        }

        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(closeImg);
                dismiss();
            }
        });

        setPinPwdLayout.setOnPinSetPwdLayoutListener(new SetPinPwdLayout.PinSetPwdListener() {
            @Override
            public void onPasswordInput(String pin, boolean isSuccess) {
                // On success the set-up flow dismisses without notifying the listener; otherwise
                // the entered PIN is handed to questionLayout, which switches to question setup
                // with it.
                if (isSuccess){
                    dismiss();
                }else {
                    setPinPwdLayout.setVisibility(View.GONE);
                    questionLayout.setQuestionSetup(true).setPassword(pin).setupQuestionMode();
                }
            }

            @Override
            public void onChangeToPattern() {
                setPinPwdLayout.setVisibility(View.GONE);
                setPatternPwdLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onForgetPassword() {
                setPinPwdLayout.setVisibility(View.GONE);
                questionLayout.setupUnlockMode(0);
            }

            @Override
            public void onVerifyResult(boolean isSuccess) {
                // The result is reported before dismiss, so the listener runs while the dialog is
                // still showing.
                notifyResult(isSuccess);
                dismiss();
            }

            @Override
            public void onFingerprintSuccess() {
                notifyResult(true);
                dismiss();
            }
        });
        setPatternPwdLayout.setSetPatternPwdListener(new SetPatternPwdLayout.SetPatternPwdListener() {
            @Override
            public void onPatternReset() {
                // Resetting the pattern moves the set-up flow over to the PIN layout.
                setPatternPwdLayout.setVisibility(View.GONE);
                setPinPwdLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPatternSubmitted(List<Integer> patternId, boolean isSuccess) {
                if (isSuccess){
                    dismiss();
                }else {
                    setPatternPwdLayout.setVisibility(View.GONE);
                    questionLayout.setPatternSetup(true).setPattern(patternId).setupQuestionMode();
                }
            }

            @Override
            public void onForgetPassword() {
                setPatternPwdLayout.setVisibility(View.GONE);
                questionLayout.setupUnlockMode(1);
            }

            @Override
            public void onUnlockConfirmed() {
                // A confirmed pattern unlock reports true and then closes the dialog.
                notifyResult(true);
                dismiss();
            }
        });
        questionLayout.setOnQuestionLayoutListener(new QuestionLayout.QuestionLayoutListener() {
            @Override
            public void onUnlocked() {
                questionLayout.setVisibility(View.GONE);
                // Whichever lock type led to the questions, answering them leads to pattern
                // set-up.
                setPatternPwdLayout.showPatternSetup();
            }

            @Override
            public void onReset() {
                questionLayout.setVisibility(View.GONE);
                // Any Throwable from showConfirmedState, checked or not, is rethrown as an
                // unchecked RuntimeException.
                try {
                    setPinPwdLayout.showConfirmedState();
                } catch (Throwable e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onSaved() {
                // Saving the questions ends the flow through onCancel rather than onResult, and
                // here the listener is called after dismiss.
                dismiss();
                notifyCancelled();
                // When FingerprintUtils reports fingerprint as available, the config's finger lock
                // flag is also set to true.
                if (FingerprintUtils.isFingerprintAvailable()) {
                    SettingsHelper.INSTANCE.getConfig().setLockFinger(true);
                }
            }
        });
    }

    public final void notifyCancelled() {
        if (unlockStateListener != null) {
            unlockStateListener.onCancel();
        }
    }

    public final void notifyResult(boolean result) {
        if (unlockStateListener != null) {
            unlockStateListener.onResult(result);
        }
    }

    /**
     * 验证密码
     */
    public final void verifyPassword(final int mode_) {
        // A stored pattern takes priority, so with both a pattern and a PIN only the pattern
        // verifier is used, and with neither nothing is shown and no listener is set.
        if (!TextUtils.isEmpty(SettingsHelper.INSTANCE.getConfig().getPatternPassword())) {
            // The listener is set before showForMode so the shown layout's callbacks reach it.
            verifyPatternPwdLayout.setOnVerifyPatternPwdListener(new VerifyPatternPwdLayout.OnVerifyPatternPwdListener() {
                @Override
                public void onForgetPwd() {
                    verifyPatternPwdLayout.setVisibility(View.GONE);
                    questionLayout.setupUnlockMode(1);
                }

                @Override
                public void onVerified(int mode) {
                    // mode here is the callback's argument; the fragment's own mode is read as
                    // DialogLockFragment.this.mode because the parameter shadows the field.
                    if (mode == 9) {
                        dismiss();
                        // When the callback reports mode 9, the dialog closes and a cancel is
                        // reported instead of a result.
                        notifyCancelled();
                        return;
                    }

                    // Modes 10 and 21 to 25 end with a positive result, while any other mode, for
                    // example MODE_2, hides the verifier and shows pattern set-up.
                    if (DialogLockFragment.this.mode == 10 ||
                            DialogLockFragment.this.mode == 21 ||
                            DialogLockFragment.this.mode == 22 ||
                            DialogLockFragment.this.mode == ModeConstants.MODE_23 ||
                            DialogLockFragment.this.mode == 24 ||
                            DialogLockFragment.this.mode == ModeConstants.MODE_25) {
                        notifyResult(true);
                        dismiss();
                    } else {
                        verifyPatternPwdLayout.setVisibility(View.GONE);
                        setPatternPwdLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
            verifyPatternPwdLayout.showForMode(context, mode_); // verify
        } else if (!TextUtils.isEmpty(SettingsHelper.INSTANCE.getConfig().getPwdCode())) {
            verifyPinPwdLayout.setOnVerifyPinPwdListener(new VerifyPinPwdLayout.OnVerifyPinPwdListener() {
                @Override
                public void onForgetPwd() {
                    verifyPinPwdLayout.setVisibility(View.GONE);
                    // A forgotten PIN opens question unlock with argument 0, as mode 11 does.
                    questionLayout.setupUnlockMode(0);
                }

                @Override
                public void onPinVerified(int mode) {
                    if (mode == 9) {
                        dismiss();
                        notifyCancelled();
                        return;
                    }

                    // Same rule as in the pattern branch, so a non-ending mode such as MODE_2
                    // still leads to pattern set-up after a PIN check.
                    if (DialogLockFragment.this.mode == 10 ||
                            DialogLockFragment.this.mode == 21 ||
                            DialogLockFragment.this.mode == 22 ||
                            DialogLockFragment.this.mode == ModeConstants.MODE_23 ||
                            DialogLockFragment.this.mode == 24 ||
                            DialogLockFragment.this.mode == ModeConstants.MODE_25) {
                        notifyResult(true);
                        dismiss();
                    } else {
                        verifyPinPwdLayout.setVisibility(View.GONE);
                        setPatternPwdLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
            verifyPinPwdLayout.show(context, mode_);
        }
    }

    /**
     * 传给 newInstance 的模式
     */
    public static class ModeConstants {
        public static final int MODE_1 = 1;
        public static final int MODE_2 = 2;
        public static final int MODE_4 = 4;
        public static final int MODE_23 = 23;
        public static final int MODE_25 = 25;
    }

    public final void setContext(Context context) {
        // Must be called before showInActivity, and the same context is passed to the unlock and
        // verify layouts' show calls.
        this.context = context;
    }

    public void setOnDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface ResultListener {
        void onResult(boolean r);
    }

    @Override
    public void dismiss() {

        super.dismiss();
    }
}
