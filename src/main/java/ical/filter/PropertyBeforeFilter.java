package ical.filter;

import java.util.function.Predicate;

import net.fortuna.ical4j.model.Property;
import net.fortuna.ical4j.model.PropertyContainer;

/**
 * Matches any component which contains a property with the same parameters and
 * value that occurs before the specified date or date-time.
 */
public class PropertyBeforeFilter<T extends PropertyContainer> implements Predicate<T> {

    public final Comparable<Property> target;

    public final boolean inclusive;

    /**
     * @param target a date to match
     */
    public PropertyBeforeFilter(Comparable<Property> target) {
        this(target, false);
    }

    /**
     * @param target    a date to match
     * @param inclusive when true, a property equal to the target does not match
     */
    public PropertyBeforeFilter(Comparable<Property> target, boolean inclusive) {
        this.target = target;
        this.inclusive = inclusive;
    }

    @Override
    public boolean test(T value) {
        if (this.inclusive)
            return value.getProperties().stream().anyMatch(p -> isBefore(p));
        return value.getProperties().stream().anyMatch(p -> isBeforeOrEqual(p));
    }

    private boolean isBefore(Property p) {
        return this.target.compareTo(p) < 0;
    }

    private boolean isBeforeOrEqual(Property p) {
        return this.target.compareTo(p) <= 0;
    }
}
