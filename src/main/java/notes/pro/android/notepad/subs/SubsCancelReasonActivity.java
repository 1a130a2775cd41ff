/*
 * Asks the user to pick one of five reasons before going on to cancel a subscription. onCreate
 * styles the window, registers with EventBus and calls initialize, which wires up the toolbar, the
 * option rows and the next button. Clicking a row makes it and its radio button the only
 * selection, stores its 1-based position in selectedIndex and enables the next button. The next
 * button opens SubsCancelConfirmActivity and logs events that carry that position. The screen
 * closes on back or when a BillingEvent of type EVT_GLOBAL_SUBS_QA_FINISH arrives.
 */
package notes.pro.android.notepad.subs;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;

import androidx.core.content.ContextCompat;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import notepad.beiwang.jishi.R;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.async.event.BillingEvent;
import notes.pro.android.notepad.ui.activities.BaseActivity;
import notes.pro.android.notepad.utils.StatusBarUtils;
import notes.pro.android.notepad.view.ToolbarView;

public class SubsCancelReasonActivity extends BaseActivity {

    /**
     * 1-based position of the chosen reason; it stays 0 until a row is clicked, which is also when
     * the next button becomes enabled.
     */
    private int selectedIndex;
    private View nextButton;

    /**
     * Lets content lay out behind a transparent status bar; the color and bar-background flags are
     * set only on API levels 21 and 23 and up, where they exist.
     */
    private void applyWindowFlags() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().getDecorView().setFitsSystemWindows(true);
        getWindow().getDecorView().setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        );
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    private void setupToolbar() {
        ToolbarView toolbar = (ToolbarView) findViewById(R.id.aku);
        toolbar.setToolbarLayoutBackColor(Color.TRANSPARENT);
        toolbar.setToolbarTitleColor(ContextCompat.getColor(App.getAppContext(), R.color.bd));
        toolbar.setToolbarLeftResources(R.drawable.fb);
        toolbar.setToolbarLeftBackground(R.drawable.p2);
        toolbar.setToolbarBackShow(true);
        final SubsCancelReasonActivity activity = this;
        toolbar.setOnToolbarClickListener(new ToolbarView.OnToolbarClickListener() {
            @Override
            public void onRightBtnClick(View view) {
            }

            @Override
            public void onBackClick(View view) {
                activity.finish();
            }
        });
        toolbar.hideRightBtnMore();
    }

    private void onConfirmClicked(View view) {
        // Only reachable after a selection, because setupNextButton disables the button until
        // selectOption enables it. The second event appends selectedIndex, so picking the third
        // row logs subscription_cancel_q_c_3.
        startActivitySafely(this, new Intent(this, SubsCancelConfirmActivity.class));
        EventTracker.getInstance().logEvent("subscription_cancel_q_c");
        EventTracker.getInstance().logEvent("subscription_cancel_q_c_" + selectedIndex);
    }

    /**
     * Walks both lists in parallel, so items and radioButtons must have the same length and order.
     * index is 0-based while selectedIndex is stored 1-based: for index 2 the third row and radio
     * are set, all others are cleared, and selectedIndex becomes 3. The clicked view is not used.
     */
    final void selectOption(ArrayList<View> items, ArrayList<RadioButton> radioButtons, int index, View clickedView) {
        for (int i = 0; i < items.size(); i++) {
            View item = items.get(i);
            RadioButton radioButton = radioButtons.get(i);
            if (i == index) {
                selectedIndex = i + 1;
                item.setSelected(true);
                radioButton.setChecked(true);
                // Guards against a click arriving before setupNextButton has assigned the field.
                if (nextButton != null) {
                    nextButton.setEnabled(true);
                }
            } else {
                item.setSelected(false);
                radioButton.setChecked(false);
            }
        }
    }

    /**
     * Logs the call and starts the intent from the given activity; a null intent is ignored.
     */
    public static void startActivitySafely(SubsCancelReasonActivity activity, Intent intent) {
        com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Lnotes/pro/android/notepad/subs/SubsCancelReasonActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    private void setupNextButton() {
        nextButton = findViewById(qnet.note.app.R.id.ah4);
        // Starts disabled so the confirm step cannot run with no reason chosen.
        nextButton.setEnabled(false);
        nextButton.setOnClickListener(this::onConfirmClicked);
    }

    private void setupOptions() {
        View option1 = findViewById(qnet.note.app.R.id.agu);
        View option2 = findViewById(qnet.note.app.R.id.agw);
        View option3 = findViewById(qnet.note.app.R.id.agy);
        View option4 = findViewById(qnet.note.app.R.id.ah0);
        View option5 = findViewById(qnet.note.app.R.id.ah2);
        RadioButton radio1 = (RadioButton) findViewById(qnet.note.app.R.id.agv);
        RadioButton radio2 = (RadioButton) findViewById(qnet.note.app.R.id.agx);
        RadioButton radio3 = (RadioButton) findViewById(qnet.note.app.R.id.agz);
        RadioButton radio4 = (RadioButton) findViewById(qnet.note.app.R.id.ah1);
        RadioButton radio5 = (RadioButton) findViewById(qnet.note.app.R.id.ah3);

        ArrayList<View> views = new ArrayList<>();
        views.add(option1);
        views.add(option2);
        views.add(option3);
        views.add(option4);
        views.add(option5);

        ArrayList<RadioButton> radios = new ArrayList<>();
        radios.add(radio1);
        radios.add(radio2);
        radios.add(radio3);
        radios.add(radio4);
        radios.add(radio5);

        // index is copied on each iteration so every listener keeps its own 0-based position.
        for (int i = 0; i < views.size(); i++) {
            View option = views.get(i);
            final int index = i;
            option.setOnClickListener(clicked -> selectOption(views, radios, index, clicked));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(qnet.note.app.R.layout.aj);

        if (App.getAppContext() != null) {
            StatusBarUtils.setStatusBarColor(this, App.getAppContext().getResources().getColor(R.color.so));
        }
        applyWindowFlags();

        // Registration lets onEvent receive BillingEvents; onDestroy unregisters it before the
        // activity goes away.
        EventBus.getDefault().register(this);
        initialize();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEvent(BillingEvent event) {
        // Prefixing an empty string compares the type as text whatever its declared type, and a
        // null type becomes "null" instead of throwing.
        if (TextUtils.equals("EVT_GLOBAL_SUBS_QA_FINISH", "" + event.type)) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void initialize() {
        setupToolbar();
        setupOptions();
        setupNextButton();
        EventTracker.getInstance().logEvent("subscription_cancel_q_show");
    }
}
