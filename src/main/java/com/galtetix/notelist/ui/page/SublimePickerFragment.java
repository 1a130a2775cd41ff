/*
 * Builds a SublimePicker as the dialog's whole view, configures it from the arguments, and gives
 * it the listener field so that every outcome, cancel or a chosen date, time and repeat rule,
 * reaches the Callback and then closes the dialog. The Callback has to be set with setCallback
 * before the user acts; with none set the dialog still closes and the result is dropped.
 */
package com.galtetix.notelist.ui.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.appeaser.sublimepickerlibrary.SublimePicker;
import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeListener;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

/**
 * Dialog hosting the date, time and repeat picker. The options come in the "SUBLIME_OPTIONS"
 * argument; the result or the cancel goes to the Callback, then the dialog closes.
 */
public class SublimePickerFragment extends DialogFragment {

    /**
     * Key under which onCreateView reads the SublimeOptions back as a Parcelable from the
     * arguments.
     */
    public static final String ARG_OPTIONS = "SUBLIME_OPTIONS";

    /**
     * Plain field that is not stored in the arguments, so a fragment the system recreates starts
     * with it null.
     */
    public Callback callback;

    public SublimePicker sublimePicker;

    public interface Callback {
        void onCancelled();

        void onDateTimeRecurrenceSet(SelectedDate selectedDate, int hourOfDay, int minute,
                                     SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                     String recurrenceRule);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public final SublimeListener listener = new SublimeListener() {
        @Override
        public void onCancelled() {
            if (callback != null) {
                callback.onCancelled();
            }
            // Unlike dismiss, this still closes the dialog when the activity's state has already
            // been saved, where a normal commit would throw.
            dismissAllowingStateLoss();
        }

        @Override
        public void onDateTimeRecurrenceSet(SublimePicker sublimeMaterialPicker, SelectedDate selectedDate,
                                            int hourOfDay, int minute,
                                            SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                            String recurrenceRule) {
            if (callback != null) {
                // Everything the picker reports is passed on except the picker instance itself.
                callback.onDateTimeRecurrenceSet(selectedDate, hourOfDay, minute, recurrenceOption, recurrenceRule);
            }
            dismissAllowingStateLoss();
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new picker is made on each view creation and replaces the one held before.
        sublimePicker = new SublimePicker(requireContext());
        SublimeOptions options = null;
        Bundle args = getArguments();
        if (args != null) {
            options = args.getParcelable(ARG_OPTIONS);
        }
        // A missing arguments bundle and a missing key both fall back to default options.
        if (options == null) {
            options = new SublimeOptions();
        }
        sublimePicker.initializePicker(options, listener);
        return sublimePicker;
    }
}
