/*
 * A full-screen PIN check that can also start a fingerprint check. Only the XML-attribute
 * constructor inflates the layout, finds the views and wires the listeners. showVerify then shows
 * the content and starts fingerprint authentication. Keypad input is gathered in password until
 * four characters are entered, then compared with the stored PIN code. Every success path calls
 * OnVerifyPinPwdListener.onVerified with the changingPwd flag, and the forget-password link calls
 * onForgetPassword.
 */
package notes.pro.android.notepad.view.setpw;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.view.KeyboardView;
import notes.pro.android.notepad.view.PasswordInputShowView;

import qnet.note.app.R;

public final class VerifyPinPwdLayout extends LinearLayout {

    private final String tag = VerifyPinPwdLayout.class.getSimpleName();

    private View contentView;
    private ImageView fingerprintImg;
    private TextView titleText, errorText, forgetPwdText;
    private PasswordInputShowView inputView;
    private KeyboardView keyboard;
    @Nullable
    private OnVerifyPinPwdListener listener;
    private String password;
    @NonNull
    private Context appContext;

    /**
     * Set by showVerify and passed back to onVerified, so the caller can tell a PIN change from an
     * unlock.
     */
    private boolean changingPwd;

    /**
     * Stored by showVerify so that later fingerprint taps can authenticate against the same
     * Activity.
     */
    private Activity activity;

    public VerifyPinPwdLayout(@NonNull Context context) {
        super(context);
        appContext = getContext();
        password = "";
    }

    public VerifyPinPwdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        appContext = getContext();
        password = "";
        // Only this constructor inflates, so the views that showVerify and setPassword use exist
        // only for instances built from XML.
        inflateView(context);
    }

    public VerifyPinPwdLayout(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        appContext = getContext();
        password = "";
    }

    private void inflateView(Context context) {
        View view=View.inflate(context, R.layout.e5, this);
        
        contentView =view;

        
        // Hidden until showVerify makes it visible.
        contentView.setVisibility(GONE);

        // The views must be found before setListeners, which attaches handlers to them.
        findViews(contentView);
        setListeners(contentView);
    }


    public final VerifyPinPwdLayout showVerify(@NonNull Activity activity, boolean changePwd) {
        final VerifyPinPwdLayout layout = this;
        layout.changingPwd = changePwd;
        if (changePwd) {
            // The alternate title and the analytics event are used only when the check guards a
            // PIN change.
            titleText.setText(R.string.eb);
            EventTracker.getInstance().logEvent("lock_passcode_show");
        }
        layout.activity = activity;
        contentView.setVisibility(VISIBLE);

        // Fingerprint authentication starts as soon as the screen is shown, in parallel with
        // keypad entry, and a success reports the changePwd value given here.
        FingerprintHelper.authenticate(activity, fingerprintImg,
                new FingerprintCallback() {
            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.onVerified(changePwd);
                }
            }
                });

        // Returns this, so setup calls can be chained.
        return layout;
    }



    public final VerifyPinPwdLayout setOnVerifyPinPwdListener(@NonNull OnVerifyPinPwdListener onVerifyPinPwdListener) {
        final VerifyPinPwdLayout layout = this;
        layout.listener = onVerifyPinPwdListener;
        return layout;
    }

    private final void setListeners(@NonNull View view) {
        //----fingerprint----
        fingerprintImg.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Uses the Activity saved by showVerify, so a tap before showVerify passes a null
                // Activity.
                FingerprintHelper.authenticate(activity, fingerprintImg,
                        new FingerprintCallback() {
                    @Override
                    public void onSuccess() {
                        if (listener != null) {
                            listener.onVerified(changingPwd);
                        }
                    }
                        });
            }
        });

        keyboard.setInputListener(new KeyboardView.InputListener() {
            @Override
            public final void onTextInput(String input) {
                // Any new key press clears the error text and line state left by a wrong PIN.
                errorText.setVisibility(INVISIBLE);
                inputView.setLineState(false);
                setPassword(input);
            }
        });

        forgetPwdText.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                if (listener != null) {
                    listener.onForgetPassword();
                }
            }
        });
    }

      private final void findViews(@NonNull View view) {

          //----title----
          titleText = view.findViewById(R.id.hv);
          //----password state----
          errorText = view.findViewById(R.id.hn);
          //----forget password----
          forgetPwdText = view.findViewById(R.id.hp);
          //----password input----
          inputView = view.findViewById(R.id.hr);
          //----fingerprint----
          fingerprintImg = view.findViewById(R.id.ho);
          //----keyboard----
          keyboard = view.findViewById(R.id.hs);

    }

    private final void setPassword(String s) {
        // The helper returns the updated entry, which replaces password, so deletions and
        // additions both go through it.
        password = FingerprintHelper.appendInput(inputView, s, password);
        // A check runs only when exactly four characters have been entered.
        if (password.length() == 4) {
            // TextUtils.equals also accepts a null stored code, which then never matches.
            if (TextUtils.equals(App.userConfig.getPwdCode(), password)) {
                if (listener != null) {
                    listener.onVerified(changingPwd);
                }
            } else {
                // The 500 ms delay keeps the fourth digit on screen briefly before the error
                // appears and the entry is cleared.
                inputView.postDelayed(new Runnable() {
            @Override
            public final void run() {
                        inputView.reset();
                        inputView.setLineState(true);
                        errorText.setVisibility(VISIBLE);
                        password = "";
                    }
                }, 500);
            }
        } else if (password.length() == 0) {
            // Clears the input display when the entry has been deleted back to empty.
            inputView.reset();
        }
    }

    public interface OnVerifyPinPwdListener {
        /**
         * modifyPin carries the changingPwd or changePwd flag from the path that verified.
         */
        void onVerified(boolean modifyPin);
        void onForgetPassword();
        
    }

}
