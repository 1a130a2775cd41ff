package alarm;

import android.text.TextUtils;

import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

import net.fortuna.ical4j.model.Date;
import net.fortuna.ical4j.model.DateTime;
import net.fortuna.ical4j.model.Recur;

/**
 * A note reminder's repeat rule is an iCalendar RRULE ("FREQ=DAILY" ...).
 */
public final class RecurrenceHelper {

    private RecurrenceHelper() {
    }

    /**
     * The rule for a picked repeat option: the CUSTOM option (and a null option, meaning "keep")
     * keeps the given rule, DOES_NOT_REPEAT has none.
     */
    public static String buildRule(SublimeRecurrencePicker.RecurrenceOption option, String customRule) {
        if (option == null || option == SublimeRecurrencePicker.RecurrenceOption.CUSTOM) {
            return customRule;
        }
        switch (option) {
            case DAILY:
            case WEEKLY:
            case MONTHLY:
            case YEARLY:
                return "FREQ=" + option.name();
            default:
                return null;
        }
    }

    /**
     * The first occurrence after now of the series that starts at startMillis, or 0 when the rule is
     * empty, unreadable or has no later occurrence.
     */
    public static long nextOccurrence(long startMillis, String rule) {
        if (TextUtils.isEmpty(rule)) {
            return 0;
        }
        try {
            Recur recur = new Recur(rule.startsWith("RRULE:") ? rule.substring(6) : rule);
            DateTime seed = new DateTime(startMillis);
            long now = System.currentTimeMillis();
            DateTime from = new DateTime(Math.max(now, startMillis));
            Date next = recur.getNextDate(seed, from);
            return next == null ? 0 : next.getTime();
        } catch (Exception e) {
            return 0;
        }
    }
}
