/*
 * Drives a four-digit PIN screen in three ways: a two-entry setup flow, a display of the stored
 * PIN, and an unlock check against the PIN held in UserConfig. Each constructor inflates the
 * layout into this view hidden, binds the child views and wires their listeners, so nothing shows
 * until enterSetPwdMode or showForActivity is called. Digits arrive from the KeyboardView listener
 * in setPassword, which builds up inputPwd and branches on fromActivity and confirmStep. Results
 * leave through the PinSetPwdLayoutListener set by the host, alongside EventTracker logging. The
 * fields inputPwd, firstPwd, confirmStep and forgetPwdEnabled are shared between the click
 * handlers and setPassword.
 */
package notes.pro.android.notepad.view.setpw;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import kotlin.jvm.internal.Intrinsics;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.utils.ThemeUtils;
import notes.pro.android.notepad.utils.KeyboardUtils;
import notes.pro.android.notepad.view.KeyboardView;
import notes.pro.android.notepad.view.PasswordInputShowView;
import com.galtetix.notelist.ui.widget.animation.Techniques;
import ui.animation.AnimationComposer;

import qnet.note.app.R;

/**
 * A LinearLayout that is itself the root of the inflated layout, so hiding or showing the inflated
 * view hides or shows this whole component.
 */
public final class SetPinPwdLayout extends LinearLayout {

   /**
    * The host's callback. Every call site checks it for null first, so an unset listener silently
    * drops results instead of crashing.
    */
   private PinSetPwdLayoutListener onPinSetPwdLayoutListener;
   private ImageView pinPwdFingerprintImg;
   private ImageView pinPwdSetImg;
   private TextView pinPwdTitleTv;
   private TextView pinPwdTitleTv2;
   private TextView pinPwdNumTv;
   private TextView pinPwdHintTv;
   private PasswordInputShowView pinPwdInputView;
   private TextView pinPwdErrorTv;
   private TextView pinPwdForgetTv;
   private TextView pinPwdConfirm;
   private TextView changeToPatternPwdTv;
   private KeyboardView pwdKeyboard;
   /**
    * Starts true and is cleared on the first confirm click of the setup flow, so the title swap
    * animation runs at most once per instance unless setForgetPwdEnabled turns it back on.
    */
   private boolean forgetPwdEnabled = true;
   /**
    * Derived only from the theme state and UI mode in the constructor, never from fingerprint
    * hardware. It is passed to every FingerprintHelper.updateConfirmButton call.
    */
   private final boolean useFingerprint;
   /**
    * Set by enterSetPwdMode. When true, the confirm button reports firstPwd with true and skips
    * the two-step setup logic.
    */
   private boolean setPwdMode;
   /**
    * The digits typed so far. It is rebuilt by FingerprintHelper.appendInput on each key and
    * cleared to "" after a failed unlock, after a mismatched second entry, and when moving to the
    * second setup step.
    */
   private String inputPwd;
   /**
    * Set by showForActivity. It routes setPassword to the unlock branch instead of the setup
    * branches.
    */
   private boolean fromActivity;
   private UserConfig userConfig;
   /**
    * Holds the first setup entry. It is copied from inputPwd on every key while confirmStep is
    * true and left untouched during the second entry, so it is the value the second entry is
    * compared against.
    */
   private String firstPwd;
   /**
    * True during the first setup entry and false during the second. The name is kept as is even
    * though true means the first step.
    */
   private boolean confirmStep;
   /**
    * Result of View.inflate with this as the root, which returns the root itself, so it refers to
    * this layout.
    */
   private View view;
   /**
    * Only assigned by showForActivity. The fingerprint image's click handler needs it non-null.
    */
   private Activity activity;
   private Context context;
   private final String TAG = SetPinPwdLayout.class.getSimpleName();

   /**
    * Host callbacks for the outcomes of this component; every invocation here is guarded by a null
    * check on the listener.
    */
   public interface PinSetPwdLayoutListener {
      void onForgetPassword();
      void onChangeToPattern();
      /**
       * The second argument is true when the confirm button is pressed in set-password mode and
       * false when it completes the second setup entry.
       */
      void onPasswordSet(String password, boolean entering);
      void onFingerprintToggle(boolean enabled);
      void onFingerprintSuccess();
   }

   public final PinSetPwdLayoutListener getOnPinSetPwdLayoutListener() {
      return this.onPinSetPwdLayoutListener;
   }

   public final void setOnPinSetPwdLayoutListener(PinSetPwdLayoutListener listener) {
      this.onPinSetPwdLayoutListener = listener;
   }

   public SetPinPwdLayout(Context from) {
      super(from);
      // Java precedence groups this as state == 1 || (state == 2 && uiMode == 33). For example,
      // state 1 gives true whatever the UI mode, state 2 with UI mode 33 gives true, and state 2
      // with any other UI mode gives false.
      this.useFingerprint = App.userConfig.getThemeState() == 1
            || App.userConfig.getThemeState() == 2
            && ThemeUtils.getUiMode(App.getAppContext()) == 33;
      this.context = getContext();
      this.userConfig = UserConfig.Companion.getInstance(this.context);
      this.inputPwd = "";
      this.firstPwd = "";
      this.confirmStep = true;
      // Must run last, because bindViews reads context and useFingerprint, which are only assigned
      // above.
      this.inflateView(from);
   }

   /**
    * Same initialisation as the single-argument constructor, in the same order, so inflation still
    * comes after context, userConfig and useFingerprint are set.
    */
   public SetPinPwdLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.useFingerprint = App.userConfig.getThemeState() == 1
            || App.userConfig.getThemeState() == 2
            && ThemeUtils.getUiMode(App.getAppContext()) == 33;
      this.context = getContext();
      this.userConfig = UserConfig.Companion.getInstance(this.context);
      this.inputPwd = "";
      this.firstPwd = "";
      this.confirmStep = true;
      this.inflateView(context);
   }

   /**
    * Same initialisation order as the other constructors; defStyleAttr is only forwarded to
    * LinearLayout.
    */
   public SetPinPwdLayout(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.useFingerprint = App.userConfig.getThemeState() == 1
            || App.userConfig.getThemeState() == 2
            && ThemeUtils.getUiMode(App.getAppContext()) == 33;
      this.context = getContext();
      this.userConfig = UserConfig.Companion.getInstance(this.context);
      this.inputPwd = "";
      this.firstPwd = "";
      this.confirmStep = true;
      this.inflateView(context);
   }

   // Static accessors used by the listeners below
   public static final boolean getUseFingerprint(SetPinPwdLayout layout) {
      return layout.useFingerprint;
   }

   /**
    * Returns null until showForActivity has stored an activity.
    */
   public static final Activity getActivity(SetPinPwdLayout layout) {
      return layout.activity;
   }

   public static final void callSetPassword(SetPinPwdLayout layout, String addChar) {
      layout.setPassword(addChar);
   }

   public static final void setForgetPwdEnabled(SetPinPwdLayout layout, boolean enabled) {
      layout.forgetPwdEnabled = enabled;
   }

   /**
    * This getter and the similar ones below throw UninitializedPropertyAccessException when the
    * field is null. Because bindViews fills the fields in the constructor, that happens only if
    * findViewById returned null.
    */
   public static final ImageView getPinPwdFingerprintImg(SetPinPwdLayout layout) {
      ImageView img = layout.pinPwdFingerprintImg;
      if (img == null) {
         Intrinsics.throwUninitializedPropertyAccessException("pinPwdFingerprintImg");
      }
      return img;
   }

   public static final PasswordInputShowView getPinPwdInputView(SetPinPwdLayout layout) {
      PasswordInputShowView inputView = layout.pinPwdInputView;
      if (inputView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("pinPwdInputView");
      }
      return inputView;
   }

   public static final void triggerTitleOut(SetPinPwdLayout layout) {
      layout.animateTitleOut();
   }

   public static final boolean isConfirmStep(SetPinPwdLayout layout) {
      return layout.confirmStep;
   }

   public static final TextView getPinPwdErrorTv(SetPinPwdLayout layout) {
      TextView tv = layout.pinPwdErrorTv;
      if (tv == null) {
         Intrinsics.throwUninitializedPropertyAccessException("pinPwdErrorTv");
      }
      return tv;
   }

   public static final TextView getPinPwdTitleTv2(SetPinPwdLayout layout) {
      TextView tv = layout.pinPwdTitleTv2;
      if (tv == null) {
         Intrinsics.throwUninitializedPropertyAccessException("pinPwdTitleTv2");
      }
      return tv;
   }

   public static final void triggerTitle2In(SetPinPwdLayout layout) {
      layout.animateTitle2In();
   }

   public static final TextView getPinPwdNumTv(SetPinPwdLayout layout) {
      TextView tv = layout.pinPwdNumTv;
      if (tv == null) {
         Intrinsics.throwUninitializedPropertyAccessException("pinPwdNumTv");
      }
      return tv;
   }

   public static final boolean isForgetPwdEnabled(SetPinPwdLayout layout) {
      return layout.forgetPwdEnabled;
   }

   public static final TextView getChangeToPatternPwdTv(SetPinPwdLayout layout) {
      TextView tv = layout.changeToPatternPwdTv;
      if (tv == null) {
         Intrinsics.throwUninitializedPropertyAccessException("changeToPatternPwdTv");
      }
      return tv;
   }

   public static final void setInputPwd(SetPinPwdLayout layout, String pwd) {
      layout.inputPwd = pwd;
   }

   /**
    * Only writes the flag. Callers that change the step must also reset the input view and confirm
    * button themselves, as the confirm click handler does.
    */
   public static final void setConfirmStep(SetPinPwdLayout layout, boolean step) {
      layout.confirmStep = step;
   }

   public static final Context getContext(SetPinPwdLayout layout) {
      return layout.context;
   }

   public static final boolean isSetPwdMode(SetPinPwdLayout layout) {
      return layout.setPwdMode;
   }

   public static final String getFirstPwd(SetPinPwdLayout layout) {
      return layout.firstPwd;
   }

   public static final TextView getPinPwdTitleTv(SetPinPwdLayout layout) {
      TextView tv = layout.pinPwdTitleTv;
      if (tv == null) {
         Intrinsics.throwUninitializedPropertyAccessException("pinPwdTitleTv");
      }
      return tv;
   }

   public static final TextView getPinPwdConfirm(SetPinPwdLayout layout) {
      TextView tv = layout.pinPwdConfirm;
      if (tv == null) {
         Intrinsics.throwUninitializedPropertyAccessException("pinPwdConfirm");
      }
      return tv;
   }

   /**
    * Inflates, hides, binds and then wires listeners. The order matters because setupListeners
    * dereferences fields that bindViews assigns.
    */
   private void inflateView(Context ctx) {
      // Attaches the inflated children directly to this layout rather than returning a detached
      // tree.
      this.view = View.inflate(ctx, R.layout.du, this);
      if (this.view == null) {
         Intrinsics.throwUninitializedPropertyAccessException("view");
      }
      // The layout stays hidden until one of the two entry methods makes it visible.
      this.view.setVisibility(View.GONE);
      if (this.view == null) {
         Intrinsics.throwUninitializedPropertyAccessException("view");
      }
      this.bindViews(this.view);
      if (this.view == null) {
         Intrinsics.throwUninitializedPropertyAccessException("view");
      }
      this.setupListeners(this.view);
   }

   /**
    * Looks up every child view and puts each into its initial state: step label "1/3", empty PIN
    * dots, and the confirm button updated with false.
    */
   private void bindViews(View v) {
      View fingerprintView = v.findViewById(R.id.a8s);
      // The message string only labels the null check; the cast on the next line relies on the
      // found view being an ImageView.
      Intrinsics.checkNotNullExpressionValue(fingerprintView, "view.findViewById(R.id.pin_pwd_fingerprint_img)");
      this.pinPwdFingerprintImg = (ImageView) fingerprintView;
      ImageView setImg = v.findViewById(R.id.a8x);
      Intrinsics.checkNotNullExpressionValue(setImg, "view.findViewById(R.id.pin_pwd_set_img)");
      this.pinPwdSetImg = setImg;
      this.pinPwdTitleTv = (TextView) v.findViewById(R.id.a8z);
      this.pinPwdTitleTv2 = (TextView) v.findViewById(R.id.a90);
      this.pinPwdNumTv = (TextView) v.findViewById(R.id.a8w);
      TextView numTv = this.pinPwdNumTv;
      if (numTv == null) {
         Intrinsics.throwUninitializedPropertyAccessException("pinPwdNumTv");
      }
      // The first step label; the confirm handler changes it to "2/3" when the second entry
      // starts.
      numTv.setText((CharSequence) "1/3");
      this.pinPwdHintTv = (TextView) v.findViewById(R.id.a8u);
      this.pinPwdInputView = (PasswordInputShowView) v.findViewById(R.id.a8v);
      PasswordInputShowView inputView = this.pinPwdInputView;
      if (inputView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("pinPwdInputView");
      }
      inputView.reset();
      this.pinPwdErrorTv = (TextView) v.findViewById(R.id.a8r);
      this.pinPwdForgetTv = (TextView) v.findViewById(R.id.a8t);
      this.pinPwdConfirm = (TextView) v.findViewById(R.id.a8q);
      Context ctx = this.context;
      boolean fingerprint = this.useFingerprint;
      TextView confirm = this.pinPwdConfirm;
      if (confirm == null) {
         Intrinsics.throwUninitializedPropertyAccessException("pinPwdConfirm");
      }
      // The last argument is false because no digits have been entered yet. setPassword passes
      // true only when four digits are present, or when they match in the second step.
      FingerprintHelper.updateConfirmButton(ctx, fingerprint, confirm, false);
      this.changeToPatternPwdTv = (TextView) v.findViewById(R.id.hw);
      this.pwdKeyboard = (KeyboardView) v.findViewById(R.id.a_2);
   }

   /**
    * Wires five handlers: fingerprint image, keyboard input, confirm button, forgot-password text
    * and switch-to-pattern text. All of them reach host code only through the listener.
    */
   private void setupListeners(View root) {
      ImageView fingerprintImg = this.pinPwdFingerprintImg;
      if (fingerprintImg == null) {
         Intrinsics.throwUninitializedPropertyAccessException("pinPwdFingerprintImg");
      }
      fingerprintImg.setOnClickListener((OnClickListener)(new OnClickListener() {
         public final void onClick(View v) {
            // Checked non-null here, so tapping the fingerprint image before showForActivity has
            // stored an activity throws a NullPointerException.
            Activity act = SetPinPwdLayout.this.activity;
            Intrinsics.checkNotNull(act);
            // On success the host is told through onFingerprintSuccess. Failure is left entirely
            // to FingerprintHelper.
            FingerprintHelper.authenticate(act, (View) SetPinPwdLayout.getPinPwdFingerprintImg(SetPinPwdLayout.this), (FingerprintCallback)(new FingerprintCallback() {
               public void onSuccess() {
                  PinSetPwdLayoutListener listener = SetPinPwdLayout.this.getOnPinSetPwdLayoutListener();
                  if (listener != null) {
                     listener.onFingerprintSuccess();
                  }

               }
            }));
         }
      }));
      KeyboardView keyboard = this.pwdKeyboard;
      if (keyboard == null) {
         Intrinsics.throwUninitializedPropertyAccessException("pwdKeyboard");
      }

      // Every key press clears the error styling and hides the error text before the digit is
      // processed, so an error stays visible only until the next key.
      keyboard.setInputListener((KeyboardView.InputListener)(new KeyboardView.InputListener() {
         public final void onTextInput(String it) {
            SetPinPwdLayout.getPinPwdInputView(SetPinPwdLayout.this).setLineState(false);
            SetPinPwdLayout.getPinPwdErrorTv(SetPinPwdLayout.this).setVisibility(View.INVISIBLE);
            SetPinPwdLayout.this.setPassword(it);
         }
      }));
      TextView confirm = this.pinPwdConfirm;
      if (confirm == null) {
         Intrinsics.throwUninitializedPropertyAccessException("pinPwdConfirm");
      }

      // Confirm has three outcomes: in set-password mode it reports firstPwd with true; in the
      // first setup step it advances to the second step; in the second step it reports firstPwd
      // with false.
      confirm.setOnClickListener((OnClickListener)(new OnClickListener() {
         public final void onClick(View v) {
            if (SetPinPwdLayout.isSetPwdMode(SetPinPwdLayout.this)) {
               PinSetPwdLayoutListener listener = SetPinPwdLayout.this.getOnPinSetPwdLayoutListener();
               if (listener != null) {
                  listener.onPasswordSet(SetPinPwdLayout.getFirstPwd(SetPinPwdLayout.this), true);
               }
            } else {
               EventTracker tracker;
               String event;
               // First-step branch. It clears inputPwd and the dots and updates the button with
               // false, so the second entry starts from zero digits while firstPwd keeps the first
               // entry.
               if (SetPinPwdLayout.isConfirmStep(SetPinPwdLayout.this)) {
                  SetPinPwdLayout.this.confirmStep = false;
                  SetPinPwdLayout.setInputPwd(SetPinPwdLayout.this, "");
                  SetPinPwdLayout.getPinPwdInputView(SetPinPwdLayout.this).reset();
                  FingerprintHelper.updateConfirmButton(SetPinPwdLayout.getContext(SetPinPwdLayout.this), SetPinPwdLayout.getUseFingerprint(SetPinPwdLayout.this), SetPinPwdLayout.getPinPwdConfirm(SetPinPwdLayout.this), false);
                  // Clearing the flag before animating means a second pass through this branch
                  // does not replay the title animation.
                  if (SetPinPwdLayout.isForgetPwdEnabled(SetPinPwdLayout.this)) {
                     SetPinPwdLayout.this.forgetPwdEnabled = false;
                     SetPinPwdLayout.triggerTitleOut(SetPinPwdLayout.this);
                  }

                  SetPinPwdLayout.getPinPwdNumTv(SetPinPwdLayout.this).setText((CharSequence) "2/3");
                  // The pattern switch is hidden during the second entry, so the user can only
                  // switch on the first step.
                  SetPinPwdLayout.getChangeToPatternPwdTv(SetPinPwdLayout.this).setVisibility(View.INVISIBLE);
                  EventTracker.getInstance().logEvent("lock_first_set_show2");
                  tracker = EventTracker.getInstance();
                  event = "lock_first_set_password_show1";
               } else {
                  // Second-step branch. firstPwd is sent because setPassword compared the second
                  // entry against it before passing true to updateConfirmButton.
                  PinSetPwdLayoutListener listener = SetPinPwdLayout.this.getOnPinSetPwdLayoutListener();
                  if (listener != null) {
                     listener.onPasswordSet(SetPinPwdLayout.getFirstPwd(SetPinPwdLayout.this), false);
                  }

                  tracker = EventTracker.getInstance();
                  event = "lock_first_set_password_show2";
               }

               // Logs the event chosen by whichever step branch ran; set-password mode logs
               // nothing here.
               tracker.logEvent(event);
            }
         }
      }));
      TextView forgetTv = this.pinPwdForgetTv;
      if (forgetTv == null) {
         Intrinsics.throwUninitializedPropertyAccessException("pinPwdForgetTv");
      }

      // Logs two events and then defers recovery entirely to the host via onForgetPassword.
      forgetTv.setOnClickListener((OnClickListener)(new OnClickListener() {
         public final void onClick(View v) {
            EventTracker.getInstance().logEvent("lock_passcode_forget");
            EventTracker.getInstance().logEvent("lock_passcode_forget_password");
            PinSetPwdLayoutListener listener = SetPinPwdLayout.this.getOnPinSetPwdLayoutListener();
            if (listener != null) {
               listener.onForgetPassword();
            }

         }
      }));
      TextView patternTv = this.changeToPatternPwdTv;
      if (patternTv == null) {
         Intrinsics.throwUninitializedPropertyAccessException("changeToPatternPwdTv");
      }

      // Notifies the host before logging the click event.
      patternTv.setOnClickListener((OnClickListener)(new OnClickListener() {
         public final void onClick(View it) {
            PinSetPwdLayoutListener listener = SetPinPwdLayout.this.getOnPinSetPwdLayoutListener();
            if (listener != null) {
               listener.onChangeToPattern();
            }

            EventTracker.getInstance().logEvent("lock_set_pattern_click");
         }
      }));
   }

   /**
    * Runs on each key. It appends the key through FingerprintHelper.appendInput and then acts on
    * the new length: 4 triggers a check or enables confirm, 1 to 3 only updates the button, and 0
    * falls through to reset the dots at the end.
    */
   private void setPassword(String addChar) {
      PasswordInputShowView inputView = this.pinPwdInputView;
      if (inputView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("pinPwdInputView");
      }

      // The helper also receives the input view, and its return value replaces inputPwd, so the
      // stored string and the dots are updated together.
      this.inputPwd = FingerprintHelper.appendInput(inputView, addChar, this.inputPwd);
      PasswordInputShowView resetView;
      if (!this.fromActivity) {
         if (this.confirmStep) {
            // First entry of the new PIN
            this.firstPwd = this.inputPwd;
            // Exactly four digits completes the first entry. For example, after "1","2","3","4"
            // the length is 4, updateConfirmButton gets true, and the method returns.
            if (this.inputPwd.length() == 4) {
               TextView confirm = this.pinPwdConfirm;
               if (confirm == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("pinPwdConfirm");
               }

               FingerprintHelper.updateConfirmButton(this.context, this.useFingerprint, confirm, true);
               return;
            }

            TextView confirm = this.pinPwdConfirm;
            if (confirm == null) {
               Intrinsics.throwUninitializedPropertyAccessException("pinPwdConfirm");
            }

            FingerprintHelper.updateConfirmButton(this.context, this.useFingerprint, confirm, false);
            // Partial entries of one to three digits return here. Only an empty entry goes on to
            // reset the dots.
            if (this.inputPwd.length() != 0) {
               return;
            }

            resetView = this.pinPwdInputView;
            if (resetView == null) {
               Intrinsics.throwUninitializedPropertyAccessException("pinPwdInputView");
            }
         } else {
            // Second entry, must match the first one
            if (this.inputPwd.length() == 4) {
               // Mismatch, for example first "1234" and second "1243". The error is shown after a
               // delay so the fourth dot is visible briefly before the reset.
               if (!TextUtils.equals((CharSequence) this.firstPwd, (CharSequence) this.inputPwd)) {
                  PasswordInputShowView delayView = this.pinPwdInputView;
                  if (delayView == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("pinPwdInputView");
                  }

                  // After 500 ms the dots are cleared, the error line style and text are shown,
                  // and inputPwd is emptied. Until then inputPwd still holds the four mismatched
                  // digits.
                  delayView.postDelayed((Runnable)(new Runnable() {
                     public final void run() {
                        SetPinPwdLayout.getPinPwdInputView(SetPinPwdLayout.this).reset();
                        SetPinPwdLayout.getPinPwdInputView(SetPinPwdLayout.this).setLineState(true);
                        SetPinPwdLayout.getPinPwdErrorTv(SetPinPwdLayout.this).setVisibility(View.VISIBLE);
                        SetPinPwdLayout.setInputPwd(SetPinPwdLayout.this, "");
                     }
                  }), 500L);
                  return;
               }

               // The second entry matches the first, so the confirm button is updated with true
               // and the confirm click will report firstPwd.
               TextView confirm = this.pinPwdConfirm;
               if (confirm == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("pinPwdConfirm");
               }

               FingerprintHelper.updateConfirmButton(this.context, this.useFingerprint, confirm, true);
               return;
            }

            TextView confirm = this.pinPwdConfirm;
            if (confirm == null) {
               Intrinsics.throwUninitializedPropertyAccessException("pinPwdConfirm");
            }

            FingerprintHelper.updateConfirmButton(this.context, this.useFingerprint, confirm, false);
            // As in the first step, lengths 1 to 3 return and only an empty entry resets the dots.
            if (this.inputPwd.length() != 0) {
               return;
            }

            resetView = this.pinPwdInputView;
            if (resetView == null) {
               Intrinsics.throwUninitializedPropertyAccessException("pinPwdInputView");
            }
         }
      } else {
         // Unlocking: compare with the stored PIN
         if (this.inputPwd.length() == 4) {
            EventTracker tracker;
            String event;
            // TextUtils.equals treats two nulls as equal and one null as unequal. A missing stored
            // PIN therefore never matches a four-digit entry.
            if (TextUtils.equals((CharSequence) this.userConfig.getPwdCode(), (CharSequence) this.inputPwd)) {
               PinSetPwdLayoutListener listener = this.onPinSetPwdLayoutListener;
               if (listener != null) {
                  // A correct PIN is reported to the host through onFingerprintToggle with true.
                  listener.onFingerprintToggle(true);
               }

               View root = this.view;
               if (root == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("view");
               }

               // Hides the soft keyboard for this view once the unlock succeeds.
               KeyboardUtils.hideKeyboard(root);
               tracker = EventTracker.getInstance();
               event = "lock_passcode_pass";
            } else {
               // Wrong PIN: the dots switch to their error state, the error text is shown, and
               // inputPwd is emptied at once, so the next key starts a fresh attempt.
               PasswordInputShowView errorView = this.pinPwdInputView;
               if (errorView == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("pinPwdInputView");
               }

               errorView.resetActive();
               TextView errorTv = this.pinPwdErrorTv;
               if (errorTv == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("pinPwdErrorTv");
               }

               errorTv.setVisibility(View.VISIBLE);
               this.inputPwd = "";
               tracker = EventTracker.getInstance();
               event = "lock_passcode_fail";
            }

            tracker.logEvent(event);
            return;
         }

         // Partial unlock entries of one to three digits wait for more keys without checking
         // anything.
         if (this.inputPwd.length() != 0) {
            return;
         }

         resetView = this.pinPwdInputView;
         if (resetView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pinPwdInputView");
         }
      }

      // Shared tail for the three empty-input cases: it clears the dots when inputPwd has become
      // empty.
      resetView.reset();
   }

   /**
    * Fades the first title out to the left over 500 ms. When it ends, the second title fades in
    * and the first is removed from layout.
    */
   private void animateTitleOut() {
      AnimationComposer.Builder builder = AnimationComposer.with(Techniques.FadeOutLeft)
            .setDuration(500L)
            .addListener((Animator.AnimatorListener)(new Animator.AnimatorListener() {
              @Override
              public void onAnimationStart(Animator animation) {
                  Intrinsics.checkNotNullParameter(animation, "animation");
                  // Makes sure the title is visible when the animation starts, so the fade-out is
                  // seen even if it was hidden before.
                  SetPinPwdLayout.getPinPwdTitleTv(SetPinPwdLayout.this).setVisibility(View.VISIBLE);
               }

               @Override
               public void onAnimationEnd(Animator animation) {
                  Intrinsics.checkNotNullParameter(animation, "animation");
                  // Posted to the title's message queue, so the swap runs after the animation's
                  // end callback has returned rather than inside it.
                  SetPinPwdLayout.getPinPwdTitleTv(SetPinPwdLayout.this).post((Runnable)(new Runnable() {
                     public final void run() {
                        SetPinPwdLayout.getPinPwdTitleTv2(SetPinPwdLayout.this).setVisibility(View.VISIBLE);
                        SetPinPwdLayout.triggerTitle2In(SetPinPwdLayout.this);
                        // GONE, not INVISIBLE, so the first title stops taking space once the
                        // second title is shown.
                        SetPinPwdLayout.getPinPwdTitleTv(SetPinPwdLayout.this).setVisibility(View.GONE);
                     }
                  }));
               }

               @Override
               public void onAnimationCancel(Animator animation) {
                  Intrinsics.checkNotNullParameter(animation, "animation");
               }

               @Override
               public void onAnimationRepeat(Animator animation) {
                  Intrinsics.checkNotNullParameter(animation, "animation");
               }
            }));
      TextView titleTv = this.pinPwdTitleTv;
      if (titleTv == null) {
         Intrinsics.throwUninitializedPropertyAccessException("pinPwdTitleTv");
      }

      builder.into((View) titleTv);
   }

   /**
    * Fades the second title in from the right over 500 ms. Its listener does nothing beyond the
    * parameter checks.
    */
   private void animateTitle2In() {
      AnimationComposer.Builder builder = AnimationComposer.with(Techniques.FadeInRight).setDuration(500L).addListener((Animator.AnimatorListener) new Animator.AnimatorListener() {
         @Override
         public void onAnimationCancel(Animator animation) {
            Intrinsics.checkNotNullParameter(animation, "animation");
         }

         @Override
         public void onAnimationEnd(Animator animation) {
            Intrinsics.checkNotNullParameter(animation, "animation");
         }

         @Override
         public void onAnimationRepeat(Animator animation) {
            Intrinsics.checkNotNullParameter(animation, "animation");
         }

         @Override
         public void onAnimationStart(Animator animation) {
            Intrinsics.checkNotNullParameter(animation, "animation");
         }
      });
      TextView titleTv2 = this.pinPwdTitleTv2;
      if (titleTv2 == null) {
         Intrinsics.throwUninitializedPropertyAccessException("pinPwdTitleTv2");
      }

      builder.into((View) titleTv2);
   }

   /**
    * Shows the layout to display the stored PIN instead of taking input. The keyboard and the
    * step, hint, error, forgot, fingerprint and pattern views are hidden, and confirm is
    * relabelled and shown.
    */
   public final void enterSetPwdMode() {
      View root = this.view;
      if (root == null) {
         Intrinsics.throwUninitializedPropertyAccessException("view");
      }

      // Setting setPwdMode makes the confirm click report firstPwd with true instead of running
      // the two-step flow.
      root.setVisibility(View.VISIBLE);
      this.setPwdMode = true;
      ImageView setImg = this.pinPwdSetImg;
      if (setImg == null) {
         Intrinsics.throwUninitializedPropertyAccessException("pinPwdSetImg");
      }

      setImg.setBackground(ResourcesCompat.getDrawable(this.getResources(), R.drawable.aaw, null));
      TextView tv = this.pinPwdTitleTv;
      if (tv == null) {
         Intrinsics.throwUninitializedPropertyAccessException("pinPwdTitleTv");
      }

      tv.setText(R.string.a7n);
      tv = this.pinPwdConfirm;
      if (tv == null) {
         Intrinsics.throwUninitializedPropertyAccessException("pinPwdConfirm");
      }

      tv.setText(notepad.beiwang.jishi.R.string.ml);
      tv = this.pinPwdConfirm;
      if (tv == null) {
         Intrinsics.throwUninitializedPropertyAccessException("pinPwdConfirm");
      }

      tv.setVisibility(View.VISIBLE);
      KeyboardView keyboard = this.pwdKeyboard;
      if (keyboard == null) {
         Intrinsics.throwUninitializedPropertyAccessException("pwdKeyboard");
      }

      // INVISIBLE rather than GONE keeps the keyboard's space in the layout while blocking input.
      keyboard.setVisibility(View.INVISIBLE);
      tv = this.pinPwdNumTv;
      if (tv == null) {
         Intrinsics.throwUninitializedPropertyAccessException("pinPwdNumTv");
      }

      tv.setVisibility(View.GONE);
      tv = this.pinPwdHintTv;
      if (tv == null) {
         Intrinsics.throwUninitializedPropertyAccessException("pinPwdHintTv");
      }

      tv.setVisibility(View.GONE);
      tv = this.pinPwdErrorTv;
      if (tv == null) {
         Intrinsics.throwUninitializedPropertyAccessException("pinPwdErrorTv");
      }

      tv.setVisibility(View.GONE);
      tv = this.pinPwdForgetTv;
      if (tv == null) {
         Intrinsics.throwUninitializedPropertyAccessException("pinPwdForgetTv");
      }

      tv.setVisibility(View.GONE);
      ImageView fingerprintImg = this.pinPwdFingerprintImg;
      if (fingerprintImg == null) {
         Intrinsics.throwUninitializedPropertyAccessException("pinPwdFingerprintImg");
      }

      fingerprintImg.setVisibility(View.GONE);
      tv = this.changeToPatternPwdTv;
      if (tv == null) {
         Intrinsics.throwUninitializedPropertyAccessException("changeToPatternPwdTv");
      }

      tv.setVisibility(View.GONE);
      PasswordInputShowView inputView = this.pinPwdInputView;
      if (inputView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("pinPwdInputView");
      }

      inputView.reset();
      // Fill the input view with the stored PIN
      String pwdCode = this.userConfig.getPwdCode();
      // A null stored PIN skips the loop and leaves the dots reset. Otherwise one dot is added per
      // stored character, for example four for a four-digit PIN.
      if (pwdCode != null) {
         int index = 0;

         for(int length = pwdCode.length(); index < length; ++index) {
            char c = pwdCode.charAt(index);
            PasswordInputShowView charView = this.pinPwdInputView;
            if (charView == null) {
               Intrinsics.throwUninitializedPropertyAccessException("pinPwdInputView");
            }

            // Characters are added to the display only. inputPwd and firstPwd are not changed
            // here.
            charView.addChar(String.valueOf(c));
         }
      }

      Context ctx = this.context;
      boolean fingerprint = this.useFingerprint;
      TextView confirm = this.pinPwdConfirm;
      if (confirm == null) {
         Intrinsics.throwUninitializedPropertyAccessException("pinPwdConfirm");
      }

      // Passes true because the displayed PIN is already complete.
      FingerprintHelper.updateConfirmButton(ctx, fingerprint, confirm, true);
   }

   /**
    * Shows the layout as an unlock screen for the given activity. The forgot-password text stays
    * visible, confirm and the step, hint and pattern views are hidden, and fingerprint
    * authentication starts at once.
    */
   public final void showForActivity(Activity activity) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      // Stored so the fingerprint image's click handler can start authentication again later.
      this.activity = activity;
      View root = this.view;
      if (root == null) {
         Intrinsics.throwUninitializedPropertyAccessException("view");
      }

      root.setVisibility(View.VISIBLE);
      // Routes every later key press in setPassword to the stored-PIN comparison.
      this.fromActivity = true;
      ImageView setImg = this.pinPwdSetImg;
      if (setImg == null) {
         Intrinsics.throwUninitializedPropertyAccessException("pinPwdSetImg");
      }

      setImg.setBackground(ResourcesCompat.getDrawable(this.getResources(), R.drawable.ac9, null));
      TextView tv = this.pinPwdTitleTv;
      if (tv == null) {
         Intrinsics.throwUninitializedPropertyAccessException("pinPwdTitleTv");
      }

      tv.setText(R.string.a54);
      tv = this.pinPwdForgetTv;
      if (tv == null) {
         Intrinsics.throwUninitializedPropertyAccessException("pinPwdForgetTv");
      }

      tv.setVisibility(View.VISIBLE);
      tv = this.pinPwdConfirm;
      if (tv == null) {
         Intrinsics.throwUninitializedPropertyAccessException("pinPwdConfirm");
      }

      tv.setVisibility(View.GONE);
      tv = this.pinPwdHintTv;
      if (tv == null) {
         Intrinsics.throwUninitializedPropertyAccessException("pinPwdHintTv");
      }

      tv.setVisibility(View.GONE);
      tv = this.pinPwdNumTv;
      if (tv == null) {
         Intrinsics.throwUninitializedPropertyAccessException("pinPwdNumTv");
      }

      tv.setVisibility(View.GONE);
      tv = this.changeToPatternPwdTv;
      if (tv == null) {
         Intrinsics.throwUninitializedPropertyAccessException("changeToPatternPwdTv");
      }

      tv.setVisibility(View.GONE);
      ImageView fingerprintImg = this.pinPwdFingerprintImg;
      if (fingerprintImg == null) {
         Intrinsics.throwUninitializedPropertyAccessException("pinPwdFingerprintImg");
      }

      // Starts authentication right away, without waiting for a tap. It uses the same success path
      // as the image click: onFingerprintSuccess on the listener.
      FingerprintHelper.authenticate(activity, (View) fingerprintImg, (FingerprintCallback)(new FingerprintCallback() {
         public void onSuccess() {
            PinSetPwdLayoutListener listener = SetPinPwdLayout.this.getOnPinSetPwdLayoutListener();
            if (listener != null) {
               listener.onFingerprintSuccess();
            }

         }
      }));
      // Both events are logged on every call, so calling this method twice logs them twice.
      EventTracker.getInstance().logEvent("lock_passcode_show");
      EventTracker.getInstance().logEvent("lock_passcode_show_password");
   }

}
