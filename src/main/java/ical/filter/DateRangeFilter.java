package ical.filter;

import java.util.Date;
import java.util.function.Predicate;

import net.fortuna.ical4j.model.DateRange;

/**
 * Matches any date included in the specified date range.
 *
 */
public class DateRangeFilter implements Predicate<Date> {

    public final DateRange range;

    public final int inclusionMode;

    /**
     * @param range a DateRange to test against
     * @param inclusionMode inclusion flags passed to {@link DateRange#includes}
     */
    public DateRangeFilter(DateRange range, int inclusionMode) {
        this.range = range;
        this.inclusionMode = inclusionMode;
    }

    @Override
    public boolean test(Date input) {
        return this.range.includes(input, this.inclusionMode);
    }
}
