/*
 * A lock-screen step that asks for a security question answer, either storing it alongside a new
 * passcode or pattern, or checking a typed answer against the stored one. The view starts hidden.
 * Callers set it up with chained setters and then reveal it with showFirstSetView for setup or
 * showQuestion for recovery. A confirm click picks one action from the mode flags in a fixed
 * priority and reports the outcome through OnQuestionLayoutListener. The stored passcode, pattern
 * JSON, question position and answer text all live in the shared UserConfig, which later checks
 * read back.
 */
package notes.pro.android.notepad.view.setpw;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;

import com.google.gson.Gson;

import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.utils.KeyboardUtils;
import notes.pro.android.notepad.utils.ThemeUtils;

import qnet.note.app.R;

public final class QuestionLayout extends LinearLayout {

    /**
     * Passcode supplied through setPassword; it is written to UserConfig only in the first-set
     * branch of the confirm click.
     */
    private String password;
    private View rootView;

    /**
     * Set a password first, and use for verification later.
     */
    private boolean isFirstSetShow;

    /**
     * When true and isFirstSetShow is false, confirm stores the pattern; showFirstSetView also
     * hides the question counter in this mode.
     */
    private boolean isSetMode;
    /**
     * Fixed at construction: true for theme state 1, or for state 2 when the UI mode is 33. It is
     * passed to FingerprintHelper to style the confirm button.
     */
    private final boolean isTiramisu;
    private EditText questionEdt;
    private AppCompatSpinner questionSpinner;

    private TextView errorTextView, confirmButton, questionNumTv;
    private ImageView selectArrowImg;
    private Context context;
    private TextView questionSpinnerTitle;
    private UserConfig userConfig;
    /**
     * Pattern cells supplied by setQuestionIds, serialized with Gson only when a pattern is being
     * set.
     */
    private List<Integer> questionIds;
    /**
     * Spinner position, starting at 0 until the spinner reports a selection; it is saved as the
     * question position and later indexes the question array in showQuestion.
     */
    private int selectedIndex;
    private OnQuestionLayoutListener listener;
    /**
     * Set only by showQuestion and never cleared, so once true it stays true for this instance.
     */
    private boolean passcodeMode;
    private boolean patternMode;
    private final String tag = QuestionLayout.class.getSimpleName();

    /**
     * onSetSuccess is fired by both setup branches, onVerifySuccess by a matching pattern answer,
     * and onForgetSuccess by a matching passcode answer.
     */
    public interface OnQuestionLayoutListener {
        void onSetSuccess();

        void onVerifySuccess();

        void onForgetSuccess();
    }

    public QuestionLayout(Context context) {
        super(context);
        // Reads the theme from the static App.userConfig, so it must be initialized before this
        // view is constructed; the other two constructors repeat this logic.
        boolean isTiramisu = false;
        if (App.userConfig.getThemeState() == 1) {
            isTiramisu = true;
        } else if (App.userConfig.getThemeState() == 2) {
            // 33: night mode with the normal UI type
            if (ThemeUtils.getUiMode(App.getAppContext()) == 33) {
                isTiramisu = true;
            }
        }
        this.isTiramisu = isTiramisu;
        this.context = getContext();
        userConfig = UserConfig.Companion.getInstance(getContext());
        initView(context);
    }

    public QuestionLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        boolean isTiramisu = false;
        if (App.userConfig.getThemeState() == 1) {
            isTiramisu = true;
        } else if (App.userConfig.getThemeState() == 2) {
            // 33: night mode with the normal UI type
            if (ThemeUtils.getUiMode(App.getAppContext()) == 33) {
                isTiramisu = true;
            }
        }
        this.isTiramisu = isTiramisu;
        this.context = getContext();
        userConfig = UserConfig.Companion.getInstance(getContext());
        initView(context);
    }

    public QuestionLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        boolean isTiramisu = false;
        if (App.userConfig.getThemeState() == 1) {
            isTiramisu = true;
        } else if (App.userConfig.getThemeState() == 2) {
            // 33: night mode with the normal UI type
            if (ThemeUtils.getUiMode(App.getAppContext()) == 33) {
                isTiramisu = true;
            }
        }
        this.isTiramisu = isTiramisu;
        this.context = getContext();
        userConfig = UserConfig.Companion.getInstance(getContext());
        initView(context);
    }

    private void initView(Context context) {
        // With a non-null root, inflate attaches the layout to this view and returns this view, so
        // hiding rootView hides the whole widget until a show method runs.
        rootView = inflate(context, R.layout.dw, this);
        rootView.setVisibility(View.GONE);

        bindViews(rootView);
        setupListeners(rootView);
    }

    private void bindViews(View v) {
        questionNumTv = v.findViewById(R.id.a_j);
        // The counter text is fixed; showQuestion hides it, and showFirstSetView hides it in
        // pattern set mode.
        questionNumTv.setText("3/3");

        questionSpinner = v.findViewById(R.id.a_m);
        selectArrowImg = v.findViewById(R.id.a_l);

        questionSpinnerTitle = v.findViewById(R.id.a_n);

        questionEdt = v.findViewById(R.id.a_f);
        errorTextView = v.findViewById(R.id.a_3);
        confirmButton = v.findViewById(R.id.a_e);
        // The answer field starts empty, so the button starts in its disabled style.
        FingerprintHelper.updateConfirmButton(context, isTiramisu, confirmButton, false);
    }

    private void setupListeners(View v) {
        questionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        questionEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Toggles the button style on emptiness alone: typing "a" enables it, and deleting
                // back to "" disables it again.
                if (TextUtils.isEmpty(s)) {
                    FingerprintHelper.updateConfirmButton(context, isTiramisu, confirmButton, false);
                } else {
                    FingerprintHelper.updateConfirmButton(context, isTiramisu, confirmButton, true);
                }

                // Any edit clears a shown mismatch error; INVISIBLE keeps its layout space, so the
                // form does not jump.
                if (errorTextView.getVisibility() == VISIBLE) {
                    errorTextView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        if (confirmButton != null) {
            confirmButton.setOnClickListener(view -> {
                // The keyboard is hidden before every branch; the mismatch branches reopen it so
                // the user can retype.
                KeyboardUtils.hideKeyboard(v);

                // Branch order matters: if isFirstSetShow and isSetMode are both true, only the
                // passcode is stored.
                if (isFirstSetShow) {
                    // Set a password first, and use for verification later.
                    FingerprintHelper.cancel();
                    userConfig.setPwdSetOk(true);
                    // Stores the passcode, question index and raw answer text; later checks
                    // compare that text exactly.
                    userConfig.setPwdCode(password);
                    userConfig.setPwdQuestionPosition(selectedIndex);
                    userConfig.setPwdQuestionContent(questionEdt != null && questionEdt.getText() != null ? questionEdt.getText().toString() : null);
                    if (listener != null) {
                        listener.onSetSuccess();
                    }
                    EventTracker.getInstance().logEvent("lock_first_set_OK");

                    Toast.makeText(App.getAppContext(), R.string.wo, Toast.LENGTH_SHORT).show();
                    EventTracker.getInstance().logEvent("lock_first_set_password_show3");
                    EventTracker.getInstance().logEvent("lock_first_set_password_ok");

                } else if (isSetMode) {
                    // set a pattern
                    FingerprintHelper.cancel();
                    userConfig.setPatternPwdSetOk(true);
                    // The pattern is stored as a JSON array, e.g. cells 0, 1, 2 become "[0,1,2]".
                    userConfig.setSavePatternPassword(new Gson().toJson(questionIds));
                    userConfig.setPwdQuestionPosition(selectedIndex);
                    userConfig.setPwdQuestionContent(questionEdt != null && questionEdt.getText() != null ? questionEdt.getText().toString() : null);

                    if (listener != null) {
                        listener.onSetSuccess();
                    }
                    Toast.makeText(App.getAppContext(), R.string.wo, Toast.LENGTH_SHORT).show();
                    EventTracker.getInstance().logEvent("lock_first_set_pattern_show3");
                    EventTracker.getInstance().logEvent("lock_first_set_pattern_ok");
                } else if (passcodeMode) {
                    // forget password
                    String savedQuestion = userConfig.getPwdQuestionContent();
                    String editedQuestion = questionEdt != null && questionEdt.getText() != null ? questionEdt.getText().toString() : null;
                    // TextUtils.equals matches exactly and treats two nulls as equal, so "Rex"
                    // against a stored "rex" fails, and so does a trailing space.
                    if (TextUtils.equals(savedQuestion, editedQuestion)) {
                        EventTracker.getInstance().logEvent("lock_passcode_forget_pass");
                        if (listener != null) {
                            listener.onForgetSuccess();
                        }
                    } else {
                        // On a mismatch the typed text stays in the field; the next edit hides the
                        // error again.
                        if (errorTextView != null)
                            errorTextView.setVisibility(VISIBLE);
                        KeyboardUtils.showKeyboard(questionEdt);
                        
                        EventTracker.getInstance().logEvent("lock_passcode_forget_fail");
                    }
                } else if (patternMode) {
                    // verify pattern lock
                    String savedQuestion = userConfig.getPwdQuestionContent();
                    String editedQuestion = questionEdt != null && questionEdt.getText() != null ? questionEdt.getText().toString() : null;
                    // Same exact comparison as the passcode branch, but this branch logs no
                    // analytics event.
                    if (TextUtils.equals(savedQuestion, editedQuestion)) {
                        if (listener != null) {
                            listener.onVerifySuccess();
                        }
                    } else {
                        if (errorTextView != null)
                            errorTextView.setVisibility(VISIBLE);
                        KeyboardUtils.showKeyboard(questionEdt);
                    }
                }
            });
        }
    }

    /**
     * Marks this view as the question step of setting a pattern lock.
     */
    public QuestionLayout setSetMode(boolean setMode) {
        isSetMode = setMode;
        return this;
    }

    /**
     * Set a password first, and use for verification later.
     */
    public QuestionLayout setFirstSetShow(boolean isFirstSetShow) {
        this.isFirstSetShow = isFirstSetShow;
        return this;
    }

    public QuestionLayout setQuestionIds(List<Integer> questionIds) {
        this.questionIds = questionIds;
        return this;
    }

    /**
     * Returns whatever listener was last set, possibly null; every callback site checks for null.
     */
    public final OnQuestionLayoutListener getOnQuestionLayoutListener() {
        return listener;
    }

    public final void setOnQuestionLayoutListener(@Nullable OnQuestionLayoutListener listener) {
        this.listener = listener;
    }

    public QuestionLayout setPassword(String pwdString) {
        password = pwdString;
        return this;
    }

    /**
     * Code 0 enables passcode recovery and code 1 pattern recovery; any other code sets neither
     * flag, so confirm only acts if a setup flag is already true. Because flags are never reset,
     * calling with 0 and then 1 leaves the passcode branch winning.
     */
    public QuestionLayout showQuestion(int code) {
        if (code == 0)
            passcodeMode = true;
        if (code == 1)
            patternMode = true;
        rootView.setVisibility(VISIBLE);
        questionEdt.requestFocus();
        KeyboardUtils.showKeyboard(questionEdt);
        questionNumTv.setVisibility(GONE);
        // In recovery the user cannot choose a question; the spinner keeps its space but is
        // hidden, and the stored question is shown as plain text instead.
        questionSpinner.setVisibility(INVISIBLE);
        selectArrowImg.setVisibility(GONE);
        String[] questionArray = App.getAppContext().getResources().getStringArray(R.array.y);
        // The stored position indexes the string array directly, e.g. position 2 shows the third
        // question; a position outside the array throws.
        questionSpinnerTitle.setText(questionArray[userConfig.getPwdQuestionPosition()]);

        // The same show event is logged for both passcode and pattern recovery.
        EventTracker.getInstance().logEvent("lock_passcode_forget_show");
        return this;
    }

    /**
     * Setup entry point: the spinner stays visible so a question can be picked, and the counter is
     * hidden only when a pattern is being set.
     */
    public QuestionLayout showFirstSetView() {
        rootView.setVisibility(VISIBLE);
        questionEdt.requestFocus();
        KeyboardUtils.showKeyboard(questionEdt);

        if (isSetMode) {
            questionNumTv.setVisibility(GONE);
        }

        if (isFirstSetShow) {
            // Only the first passcode setup logs this event.
            EventTracker.getInstance().logEvent("lock_first_set_show3");
        }

        return this;
    }

}
