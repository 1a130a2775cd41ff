/*
 * Shows a reminder-time dialog with three scroll pickers (hour, minute, AM/PM) and reports the
 * choice through TimeCallback as a 24-hour hour plus a minute. initData fills the pickers for 12-
 * or 24-hour format and colours them for the theme. It then presets them from TimePreferences and
 * attaches listeners that copy each selection into selectedHour, selectedMinute and amPmIndex. The
 * OK button converts those fields and calls the callback, and the clock icon opens
 * DialogReminderTimeClockFragment and forwards its result to the same callback. The callback is
 * used without a null check, so setTimeCallback has to be called before either button can deliver
 * a time.
 */
package notes.pro.android.notepad.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.utils.ThemeUtils;
import app.util3.TimeUtils;
import notes.pro.android.notepad.utils.TimePreferences;
import com.galtetix.notelist.ui.widget.scrollpicker.ScrollPickerView;
import com.galtetix.notelist.ui.widget.scrollpicker.StringScrollPicker;

import qnet.note.app.R;

public final class DialogReminderTimeSpinnerFragment extends BaseDialogFragment {
    private HashMap _$_findViewCache;
    /**
     * 0 means AM and 1 means PM, matching the order in which populateItems adds "AM" and "PM" to
     * amPmItems.
     */
    private int amPmIndex;
    private ArrayList<CharSequence> amPmItems = new ArrayList();
    /**
     * Host activity passed to the constructor; the no-argument constructor leaves it null, and it
     * is what the 24-hour format checks and the clock dialog receive.
     */
    private final FragmentActivity activity;
    private ArrayList<String> hourItems = new ArrayList();
    private ArrayList<String> minuteItems = new ArrayList();
    /**
     * Holds the text of the selected hour item, not an index; OK parses it with Integer.parseInt.
     */
    private String selectedHour = "0";
    /**
     * Holds the text of the selected minute item; "00" parses to 0, so the leading zero on the
     * first entry does no harm.
     */
    private String selectedMinute = "0";
    private TimeCallback timeCallback;

    /**
     * hourOfDay always arrives in 24-hour form (0 to 23), whichever format the pickers showed.
     */
    public interface TimeCallback {
        void onTimeSet(int hourOfDay, int minute);
    }

    public DialogReminderTimeSpinnerFragment() {
        super();
        this.activity = null;
    }

    public DialogReminderTimeSpinnerFragment(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        this.activity = fragmentActivity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dp;
    }

    @Override
    public void initView(View view) {

        ((TextView) view.findViewById(R.id.btnCancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DialogReminderTimeSpinnerFragment.this.dismiss();
            }
        });


        ((ImageView) view.findViewById(R.id.clockIcon)).setOnClickListener(new View.OnClickListener() {
            final DialogReminderTimeSpinnerFragment fragment;

            {
                this.fragment = DialogReminderTimeSpinnerFragment.this;
            }

            @Override
            public final void onClick(View view) {

                EventTracker.getInstance().logEvent("reminder_spinner_2clock");
                // Both dialogs report through this fragment's TimeCallback, and this spinner
                // dialog closes once the clock dialog delivers a time.
                new DialogReminderTimeClockFragment(fragment.getHostActivity(), new DialogReminderTimeClockFragment.TimeSetCallback() {
                    final DialogReminderTimeSpinnerFragment fragment;

                    {
                        this.fragment = DialogReminderTimeSpinnerFragment.this;
                    }

                    @Override
                    public void onTimeSet(int hourOfDay, int minute) {
                        DialogReminderTimeSpinnerFragment.getTimeCallback(this.fragment).onTimeSet(hourOfDay, minute);
                        this.fragment.dismiss();
                    }
                }).show(fragment.getHostActivity().getSupportFragmentManager(), "DialogReminderTimeClockFragment");
            }
        });

        ((TextView) view.findViewById(R.id.btnOk)).setOnClickListener(new View.OnClickListener() {
            final DialogReminderTimeSpinnerFragment fragment;

            {
                this.fragment = DialogReminderTimeSpinnerFragment.this;
            }

            @Override
            public final void onClick(View view) {
                // In 24-hour mode the hour text is already 0 to 23, so it passes through unchanged
                // and amPmIndex is ignored.
                if (TimeUtils.is24HourFormat(getHostActivity(fragment))) {
                    getTimeCallback(fragment).onTimeSet(Integer.parseInt(getSelectedHour(fragment)), Integer.parseInt(getSelectedMinute(fragment)));
                } else {
                    // Convert the 12-hour selection to a 24-hour value
                    int parseInt = Integer.parseInt(getSelectedHour(fragment));
                    // Index 1 is "PM", following the order in which amPmItems is filled. AM hours
                    // pass through unchanged, but 12 AM is 0.
                    if (getAmPmIndex(fragment) == 1) {
                        // Example: hour "3" with PM gives 15, while "12" with PM is not below 12
                        // and stays 12 (noon).
                        if (Integer.parseInt(getSelectedHour(fragment)) < 12) {
                            parseInt += 12;
                        }
                    } else if (Integer.parseInt(getSelectedHour(fragment)) == 12) {
                        parseInt = 0;
                    }
                    getTimeCallback(fragment).onTimeSet(parseInt, Integer.parseInt(getSelectedMinute(fragment)));
                }
                // Runs after the callback on both branches, so the dialog closes only once the
                // time has been delivered.
                fragment.dismiss();
            }
        });
    }

    /**
     * Returns this so the setter can be chained onto the constructor before show().
     */
    public final DialogReminderTimeSpinnerFragment setTimeCallback(TimeCallback timeCallback) {
        this.timeCallback = timeCallback;
        return this;
    }

    /**
     * Empties the view lookup cache if one was created; onDestroyView calls it so no views are
     * kept after the view is torn down.
     */
    public void clearViewCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void initData(View view) {

        populateItems(view);

        // The AM/PM column is hidden in 24-hour mode; restoreSelection still sets amPmIndex, but
        // OK does not read it there.
        if (TimeUtils.is24HourFormat(activity)) {
            LinearLayout linearLayout = view.findViewById(R.id.am_pm_layout);
            linearLayout.setVisibility(View.GONE);
        } else {
            LinearLayout linearLayout2 = view.findViewById(R.id.am_pm_layout);
            linearLayout2.setVisibility(View.VISIBLE);
        }

        // Dark theme colors, otherwise light theme colors
        if (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && ThemeUtils.getUiMode(App.getAppContext()) == 33)) {

            ((StringScrollPicker) view.findViewById(R.id.viewsScrollPickerHour)).setColors(0xFFFFFFFF, 0x48FFFFFF);
            ((StringScrollPicker) view.findViewById(R.id.viewsScrollPickerMinute)).setColors(0xFFFFFFFF, 0x48FFFFFF);
            ((StringScrollPicker) view.findViewById(R.id.viewsScrollPickerAmPm)).setColors(0xFFFFFFFF, 0x48FFFFFF);

            ((ImageView) view.findViewById(R.id.clockIcon)).setBackgroundResource(R.drawable.m9);
            // Only the dark branch changes the view background and button text colours; the light
            // branch changes just the pickers and the clock icon.
            view.setBackgroundColor(0xFF212121);
            ((TextView) view.findViewById(R.id.btnCancel)).setTextColor(0xFFFFFFFF);
            ((TextView) view.findViewById(R.id.btnOk)).setTextColor(0xFFFFFFFF);
        } else {
            ((StringScrollPicker) view.findViewById(R.id.viewsScrollPickerHour)).setColors(0xFF000000, 0x48000000);
            ((StringScrollPicker) view.findViewById(R.id.viewsScrollPickerMinute)).setColors(0xFF000000, 0x48000000);
            ((StringScrollPicker) view.findViewById(R.id.viewsScrollPickerAmPm)).setColors(0xFF000000, 0x48000000);

            ((ImageView) view.findViewById(R.id.clockIcon)).setBackgroundResource(R.drawable.m8);
        }

        // restoreSelection must follow populateItems because the indices it sets point into the
        // lists that setData just received.
        restoreSelection(view);
        setupPickerListeners(view);
    }

    public final void restoreSelection(View view) {
        // Hour indices differ by format: in 24-hour mode "0" is index 0, while in 12-hour mode the
        // list starts at "1", so "12" maps to index 11.
        this.selectedHour = TimeUtils.is24HourFormat(this.activity) ? TimePreferences.instance.getHour24() : TimePreferences.instance.getHour12();
        StringScrollPicker stringScrollPicker = view.findViewById(R.id.viewsScrollPickerHour);

        int i = 0;
        stringScrollPicker.setCurrentIndex(TimeUtils.is24HourFormat(this.activity) ? Integer.parseInt(TimePreferences.instance.getHour24())
                : Integer.parseInt(TimePreferences.instance.getHour12()) - 1, false);

        // The minute preset is one past the stored minute. Stored "14" selects "15" at index 15,
        // while stored "59" wraps to "0" at index 0 without moving the hour forward.
        if (Integer.parseInt(TimePreferences.instance.getMinute()) + 1 > 59) {
            this.selectedMinute = "0";
            ((StringScrollPicker) view.findViewById(R.id.viewsScrollPickerMinute)).setCurrentIndex(0, false);
        } else {
            this.selectedMinute = String.valueOf(Integer.parseInt(TimePreferences.instance.getMinute()) + 1);
            ((StringScrollPicker) view.findViewById(R.id.viewsScrollPickerMinute)).setCurrentIndex(Integer.parseInt(TimePreferences.instance.getMinute()) + 1, false);
        }
        // AM/PM is taken from the stored 24-hour hour: "13" gives PM (index 1) and "11" gives AM
        // (index 0).
        if (Integer.parseInt(TimePreferences.instance.getHour24()) >= 12) {
            i = 1;
        }

        // Both paths store i in amPmIndex and move the AM/PM picker to that index; they differ
        // only in when they return.
        if (i != 0) {
            this.amPmIndex = i;
            ((StringScrollPicker) view.findViewById(R.id.viewsScrollPickerAmPm)).setCurrentIndex(i, false);
            return;
        }
        this.amPmIndex = 0;
        ((StringScrollPicker) view.findViewById(R.id.viewsScrollPickerAmPm)).setCurrentIndex(0, false);
    }

    /**
     * Appends to the three field lists, then hands each list to its picker with setData, so a
     * list's positions match the picker's indices.
     */
    private final void populateItems(View view) {
        int i;
        boolean is24HourFormat = TimeUtils.is24HourFormat(this.activity);

        if (is24HourFormat) {
            // 24 entries "0" to "23", so each index equals its hour of day.
            for (i = 0; i <= 23; i++) {
                this.hourItems.add("" + i);
            }
        } else {
            // 12 entries "1" to "12", so each index is the hour minus one.
            for (i = 1; i <= 12; i++) {
                this.hourItems.add("" + i);
            }
        }

        for (i = 0; i <= 59; i++) {
            ArrayList<String> arrayList = this.minuteItems;

            // Only minute 0 is padded, to "00"; the rest stay bare, as in "5". Each index equals
            // its minute value, which restoreSelection relies on.
            arrayList.add((i == 0) ? i + "0" : i + "");
        }
        this.amPmItems.add("AM");
        this.amPmItems.add("PM");

        StringScrollPicker stringScrollPicker = view.findViewById(R.id.viewsScrollPickerHour);
        stringScrollPicker.setData((List) this.hourItems);

        StringScrollPicker stringScrollPicker2 = view.findViewById(R.id.viewsScrollPickerMinute);
        stringScrollPicker2.setData((List) this.minuteItems);

        StringScrollPicker stringScrollPicker3 = view.findViewById(R.id.viewsScrollPickerAmPm);
        stringScrollPicker3.setData((List) this.amPmItems);
    }

    /**
     * Each listener copies the picker's current selection into the field that the OK handler
     * reads; scrolling-state changes are ignored.
     */
    private final void setupPickerListeners(View view) {
        ((StringScrollPicker) view.findViewById(R.id.viewsScrollPickerHour)).setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {
            final DialogReminderTimeSpinnerFragment fragment;

            {
                this.fragment = DialogReminderTimeSpinnerFragment.this;
            }

            @Override
            public void onScrollingChanged(boolean isScrolling) {
            }

            @Override
            public void onSelected(ScrollPickerView scrollPickerView, int position) {
                DialogReminderTimeSpinnerFragment fragment = this.fragment;
                // Stores the displayed text, such as "7" or "12", which OK parses later.
                setSelectedHour(fragment, scrollPickerView.getSelectedItem().toString());
            }
        });
        ((StringScrollPicker) view.findViewById(R.id.viewsScrollPickerMinute)).setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {
            final DialogReminderTimeSpinnerFragment fragment;

            {
                this.fragment = DialogReminderTimeSpinnerFragment.this;
            }

            @Override
            public void onScrollingChanged(boolean isScrolling) {
            }

            @Override
            public void onSelected(ScrollPickerView scrollPickerView, int position) {
                DialogReminderTimeSpinnerFragment fragment = this.fragment;
                // Stores the displayed minute text, such as "00" or "45".
                setSelectedMinute(fragment, scrollPickerView.getSelectedItem().toString());
            }
        });
        ((StringScrollPicker) view.findViewById(R.id.viewsScrollPickerAmPm)).setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {
            final DialogReminderTimeSpinnerFragment fragment;

            {
                this.fragment = DialogReminderTimeSpinnerFragment.this;
            }

            @Override
            public void onScrollingChanged(boolean isScrolling) {
            }

            @Override
            public void onSelected(ScrollPickerView scrollPickerView, int position) {
                // The AM/PM picker stores its position (0 or 1) rather than its text, so the OK
                // handler compares against an index.
                setAmPmIndex(fragment, position);
            }
        });
    }

    /**
     * These static accessors give the anonymous listener classes access to the private fields by
     * passing the fragment in explicitly.
     */
    public static final FragmentActivity getHostActivity(DialogReminderTimeSpinnerFragment fragment) {
        return fragment.activity;
    }

    public static final void setSelectedMinute(DialogReminderTimeSpinnerFragment fragment, String minute) {
        fragment.selectedMinute = minute;
    }

    public static final TimeCallback getTimeCallback(DialogReminderTimeSpinnerFragment fragment) {
        return fragment.timeCallback;
    }

    public static final int getAmPmIndex(DialogReminderTimeSpinnerFragment fragment) {
        return fragment.amPmIndex;
    }

    public static final void setAmPmIndex(DialogReminderTimeSpinnerFragment fragment, int index) {
        fragment.amPmIndex = index;
    }

    public static final void setSelectedHour(DialogReminderTimeSpinnerFragment fragment, String hour) {
        fragment.selectedHour = hour;
    }

    public static final String getSelectedHour(DialogReminderTimeSpinnerFragment fragment) {
        return fragment.selectedHour;
    }

    public static final String getSelectedMinute(DialogReminderTimeSpinnerFragment fragment) {
        return fragment.selectedMinute;
    }

}
