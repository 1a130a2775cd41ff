package ical.filter;

import java.util.function.Predicate;

import net.fortuna.ical4j.model.Component;
import net.fortuna.ical4j.model.Period;

/**
 * Matches components that have an occurrence occurring within the specified period. Useful
 * for filtering periodic component instances.
 *
 */
public class RecurrenceFilter<T extends Component> implements Predicate<T> {

    public final Period period;

    /**
     * @param period a Period to test occurrences against
     */
    public RecurrenceFilter(Period period) {
        this.period = period;
    }

    @Override
    public final boolean test(Component input) {
        return !(input.calculateRecurrenceSet(this.period).isEmpty());
    }

}
