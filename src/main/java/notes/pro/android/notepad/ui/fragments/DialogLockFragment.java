/*
 * Bottom-anchored dialog that sets, verifies or resets the app's lock password as a PIN or a
 * pattern, with a security-question step. The constructor's type code decides which of five child
 * layouts initViews reveals, using App.userConfig flags. The listeners wired in initListeners then
 * swap visibility between those layouts as the user changes mode, forgets a password or finishes a
 * step. Results reach the caller through OnUnlockStateInterface, usually right after dismissDialog
 * closes the window. onCreateView and onStart both set window attributes, and onStart runs later,
 * so its gravity and width are the ones that last.
 */
package notes.pro.android.notepad.ui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;

import java.util.HashMap;
import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.utils.AppStateUtils;
import notes.pro.android.notepad.utils.KeyboardUtils;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.view.setpw.QuestionLayout;
import notes.pro.android.notepad.view.setpw.SetPatternPwdLayout;
import notes.pro.android.notepad.view.setpw.SetPinPwdLayout;
import notes.pro.android.notepad.view.setpw.VerifyPatternPwdLayout;
import notes.pro.android.notepad.view.setpw.VerifyPinPwdLayout;

import org.apache.commons.lang3.StringUtils;

import qnet.note.app.R;

public final class DialogLockFragment extends DialogFragment {

    /**
     * Passed to the child layouts and used in onStart to read display metrics. It is null when the
     * fragment manager re-creates the dialog through the no-arg constructor.
     */
    private final Activity activity;
    /**
     * Chooses the first screen in initViews. 1 opens a setup layout, 2 and 10 call
     * showVerifyLayout(false), 9 calls showVerifyLayout(true) and 4 opens a reset layout. Any
     * other value reveals nothing. Type 10 also changes how a failed verification is handled.
     */
    private final int type;

    /**
     * The listeners call this without a null check; it is null only on the no-arg path, which
     * onCreate closes at once.
     */
    private final OnUnlockStateInterface onUnlockStateInterface;
    private View rootView;

    private CardView dialogSetPwdCloseImg;

    private SetPinPwdLayout setPinPwdLayout;
    private SetPatternPwdLayout setPatternPwdLayout;
    private VerifyPinPwdLayout verifyPinPwdLayout;
    private VerifyPatternPwdLayout verifyPatternPwdLayout;
    private QuestionLayout questionLayout;


    /**
     * unlockSucceed gets true after pattern or fingerprint success and after a failed type-10
     * verification, or the checkbox state from a fingerprint toggle. setPwdSucceed follows a
     * passed verification or a finished question setup.
     */
    public interface OnUnlockStateInterface {
        void unlockSucceed(boolean isFirstSet);

        void setPwdSucceed();
    }


    public DialogLockFragment(final Activity activity, final int type,
                              @NonNull OnUnlockStateInterface onUnlockStateInterface) {
        this.activity = activity;
        this.type = type;
        this.onUnlockStateInterface = onUnlockStateInterface;
    }

    /**
     * Used by the fragment manager to re-create a showing dialog (rotation, process restore). Such a
     * dialog has no listener from its caller, so onCreate closes it.
     */
    public DialogLockFragment() {
        this(null, 0, null);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The style is set before super.onCreate so it is in place before onCreateDialog builds
        // the dialog.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
        super.onCreate(savedInstanceState);
        // A re-created instance has no caller callback, so it closes before any listener can call
        // into a null interface.
        if (onUnlockStateInterface == null) {
            dismiss();
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // The dialog is built with the R.style.fg theme instead of the theme passed to setStyle.
        return new Dialog(requireContext(), R.style.fg);
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout params are not applied; the window
        // attributes set below control the size instead.
        final View view = inflater.inflate(R.layout.dv, null, false);
        // initViews must run first, because initListeners calls methods on the fields it finds;
        // the reverse order would throw a NullPointerException.
        initViews(view);
        initListeners();
        rootView = view;

        // getDialog can return null when the fragment is not shown as a dialog, so every window
        // and attribute step below is guarded.
        final Dialog dialog = getDialog();
        final Window window = (dialog != null) ? dialog.getWindow() : null;
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        final WindowManager.LayoutParams params = (window != null) ? window.getAttributes() : null;
        if (params != null) {
            params.x = 0;
        }
        if (params != null) {
            params.y = 0;
        }
        if (params != null) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // measure(0, 0) passes UNSPECIFIED specs, letting the view size itself freely.
        if (rootView != null)
            rootView.measure(0, 0);
        if (params != null) {
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        if (params != null) {
            // Dims the content behind the dialog to 40 percent.
            params.dimAmount = 0.4f;
        }
        if (window != null) {
            window.setAttributes(params);
        }

        return view;
    }

    private void initViews(final View contentView) {

        dialogSetPwdCloseImg = contentView.findViewById(R.id.mh);
        setPinPwdLayout = contentView.findViewById(R.id.a8o);
        setPatternPwdLayout = contentView.findViewById(R.id.adn);
        verifyPinPwdLayout = contentView.findViewById(R.id.hm);
        verifyPatternPwdLayout = contentView.findViewById(R.id.ann);
        questionLayout = contentView.findViewById(R.id.a_d);

        // For type 1, pattern setup is shown when neither password is set; PIN setup when the PIN
        // flag is set, even if the pattern flag is also set; pattern setup when only the pattern
        // flag is set.
        if (type == 1) {
            if (!App.userConfig.getPwdSetOk() && !App.userConfig.getPatternPwdSetOk()) {
                setPatternPwdLayout.setVisibility(View.VISIBLE);
            } else if (App.userConfig.getPwdSetOk()) {
                EventTracker.getInstance().logEvent("lock_first_set_show1");
                setPinPwdLayout.setVisibility(View.VISIBLE);
            } else if (App.userConfig.getPatternPwdSetOk()) {
                setPatternPwdLayout.setVisibility(View.VISIBLE);
            }
        } else if (type == 2 || type == 10) {
            showVerifyLayout(false);
        } else if (type == 9) {
            showVerifyLayout(true);
        } else if (type == 4) {
            // For type 4, both stored codes non-empty opens pattern reset, only the PIN code opens
            // PIN setup, and only the pattern opens pattern reset. Neither leaves every layout in
            // its XML default state.
            if (StringUtils.isNotEmpty(App.userConfig.getPwdCode())
                    && StringUtils.isNotEmpty(App.userConfig.getSavePatternPassword())) {
                setPatternPwdLayout.showResetPattern(activity);
            } else if (StringUtils.isNotEmpty(App.userConfig.getPwdCode())) {
                setPinPwdLayout.showForActivity(activity);
            } else if (StringUtils.isNotEmpty(App.userConfig.getSavePatternPassword())) {
                setPatternPwdLayout.showResetPattern(activity);
            }
        }
    }

    /**
     * The pattern flag is checked first, so a user with both a PIN and a pattern is asked for the
     * pattern. With neither flag set, nothing is shown. isSync is passed unchanged to the verify
     * layout.
     */
    private void showVerifyLayout(final boolean isSync) {
        if (App.userConfig.getPatternPwdSetOk()) {
            verifyPatternPwdLayout.startVerification(activity, isSync)
                    .setVerifyListener(new VerifyPatternPwdLayout.OnVerifyPatternPwdListener() {
                        @Override
                        public void onVerified(boolean passed) {
                            // A pass closes the dialog and then reports setPwdSucceed. A failure
                            // under type 10 closes the dialog and reports unlockSucceed(true);
                            // under any other type it swaps to pattern setup and the dialog stays
                            // open.
                            if (passed) {
                                dismissDialog();
                                onUnlockStateInterface.setPwdSucceed();
                            } else {
                                if (type == 10) {
                                    dismissDialog();
                                    onUnlockStateInterface.unlockSucceed(true);
                                } else {
                                    verifyPatternPwdLayout.setVisibility(View.GONE);
                                    setPatternPwdLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        @Override
                        public void onForgetPassword() {
                            verifyPatternPwdLayout.setVisibility(View.GONE);
                            // The argument tells the question layout where the request came from:
                            // 1 for the pattern paths and 0 for the PIN paths.
                            questionLayout.showQuestion(1);
                        }

                    });
        } else if (App.userConfig.getPwdSetOk()) {
            verifyPinPwdLayout.showVerify(activity, isSync).setOnVerifyPinPwdListener(new VerifyPinPwdLayout.OnVerifyPinPwdListener() {
                @Override
                public void onVerified(boolean passed) {
                    if (passed) {
                        dismissDialog();
                        onUnlockStateInterface.setPwdSucceed();
                    } else {
                        if (type == 10) {
                            dismissDialog();
                            onUnlockStateInterface.unlockSucceed(true);
                        } else {
                            verifyPinPwdLayout.setVisibility(View.GONE);
                            setPatternPwdLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onForgetPassword() {
                    verifyPinPwdLayout.setVisibility(View.GONE);
                    questionLayout.showQuestion(0);
                }

            });
        }
    }

    private void initListeners() {
        // Hides the soft keyboard tied to this view before the window closes.
        dialogSetPwdCloseImg.setOnClickListener(view -> {
            KeyboardUtils.hideKeyboard(dialogSetPwdCloseImg);
            dismissDialog();
        });

        setPinPwdLayout.setOnPinSetPwdLayoutListener(new SetPinPwdLayout.PinSetPwdLayoutListener() {
            @Override
            public void onChangeToPattern() {
                setPinPwdLayout.setVisibility(View.GONE);
                setPatternPwdLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPasswordSet(final String pwd, final boolean hasSetFingerprint) {
                // With fingerprint set up, the dialog closes with no question step and no
                // callback. Otherwise the new PIN goes to the question layout for the first-set
                // flow.
                if (hasSetFingerprint) {
                    dismissDialog();
                } else {
                    setPinPwdLayout.setVisibility(View.GONE);
                    questionLayout.setFirstSetShow(true)
                            .setPassword(pwd)
                            .showFirstSetView();
                }
            }

            @Override
            public void onForgetPassword() {
                setPinPwdLayout.setVisibility(View.GONE);
                questionLayout.showQuestion(0);

            }

            @Override
            public void onFingerprintToggle(final boolean isCheck) {
                // Passes the checkbox state, so unchecking reports unlockSucceed(false).
                onUnlockStateInterface.unlockSucceed(isCheck);
                dismissDialog();
            }

            @Override
            public void onFingerprintSuccess() {
                onUnlockStateInterface.unlockSucceed(true);
                dismissDialog();
            }
        });

        setPatternPwdLayout.setSetPatternPwdListener(new SetPatternPwdLayout.OnPatternSetListener() {
            @Override
            public void onSwitchToPin() {
                setPatternPwdLayout.setVisibility(View.GONE);
                setPinPwdLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPatternSet(List<Integer> pattern, final boolean hasSetFingerprint) {
                if (hasSetFingerprint) {
                    dismissDialog();
                } else {
                    setPatternPwdLayout.setVisibility(View.GONE);
                    questionLayout.setSetMode(true)
                            .setQuestionIds(pattern)
                            .showFirstSetView();
                }
            }

            @Override
            public void onForgetPattern() {
                setPatternPwdLayout.setVisibility(View.GONE);
                questionLayout.showQuestion(1);
            }

            @Override
            public void onSuccess() {
                onUnlockStateInterface.unlockSucceed(true);
                dismissDialog();
            }
        });


        questionLayout.setOnQuestionLayoutListener(new QuestionLayout.OnQuestionLayoutListener() {
            @Override
            public void onSetSuccess() {
                dismissDialog();
                onUnlockStateInterface.setPwdSucceed();

                if (AppStateUtils.isQuestionSetRequired()) {
                    App.userConfig.setQuestionSet(true);
                }
            }

            @Override
            public void onVerifySuccess() {
                questionLayout.setVisibility(View.GONE);
                setPatternPwdLayout.showPatternSetup();
            }

            @Override
            public void onForgetSuccess() {
                questionLayout.setVisibility(View.GONE);
                setPinPwdLayout.enterSetPwdMode();
            }
        });

    }

    /**
     * Returns at once when there is no dialog or it is not showing, so repeated calls from several
     * listeners do nothing. It dismisses the Dialog itself, which the DialogFragment sees through
     * its dismiss listener. Any exception is swallowed, so a failed dismiss gives no sign.
     */
    public void dismissDialog() {
        try {
            if (getDialog() == null || !getDialog().isShowing()) {
                return;
            }
            if (getDialog() != null) {
                getDialog().dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Exposes the callback given to the constructor; it is null for a re-created instance.
     */
    public OnUnlockStateInterface getOnUnlockStateInterface() {
        return onUnlockStateInterface;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the superclass has torn down the view.
        clearCache();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Lets the back key cancel the dialog.
        if (null != getDialog()) {
            getDialog().setCancelable(true);
        }
        Window window = null;
        if (getDialog() != null) {
            window = getDialog().getWindow();
        }
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.qe)));
        }

        // The metrics are filled only when an activity was passed in and a default display is
        // available; otherwise they keep their default values.
        DisplayMetrics metrics = new DisplayMetrics();
        if (activity != null) {
            WindowManager windowManager = activity.getWindowManager();
            Display display = windowManager != null ? windowManager.getDefaultDisplay() : null;
            if (display != null) {
                display.getMetrics(metrics);
            }
        }
        WindowManager.LayoutParams layoutParams = window != null ? window.getAttributes() : null;

        if (layoutParams != null) {
            // Repeats the bottom gravity and full width from onCreateView, because onStart runs
            // after it and its attributes are the last ones applied.
            layoutParams.gravity = Gravity.BOTTOM;
        }
        if (layoutParams != null) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        // On a tablet the full width is replaced by ScreenUtils.dpToPx(400), so the sheet does not
        // span a wide screen.
        if (ScreenUtils.isTablet(getContext()) || ScreenUtils.isTablet(getContext())) {
            if (layoutParams != null) {
                layoutParams.width = ScreenUtils.dpToPx(400);
            }
        }
        if (layoutParams != null) {
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        // Applies gravity, width and height together through one setAttributes call.
        if (window != null) {
            window.setAttributes(layoutParams);
        }
    }

    /**
     * Does nothing while cache is null; otherwise it empties the map.
     */
    public void clearCache() {
        if (cache != null) {
            cache.clear();
        }
    }


    /**
     * Raw HashMap that stays null until it is assigned, which clearCache allows for.
     */
    private HashMap cache;
}
