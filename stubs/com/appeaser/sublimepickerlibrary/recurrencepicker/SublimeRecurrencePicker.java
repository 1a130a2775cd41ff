// Stand-in for SublimePicker (com.appeaser.sublimepickerlibrary, not served here): the repeat
// options of a date (the choice itself is shown by SublimePicker).
package com.appeaser.sublimepickerlibrary.recurrencepicker;

public final class SublimeRecurrencePicker {

    private SublimeRecurrencePicker() {
    }

    public enum RecurrenceOption {
        DOES_NOT_REPEAT, DAILY, WEEKLY, MONTHLY, YEARLY, CUSTOM
    }
}
