package ical.filter;

import java.util.function.Predicate;

import net.fortuna.ical4j.model.Property;
import net.fortuna.ical4j.model.PropertyContainer;

/**
 * Matches any component which contains a property with the same parameters and value that occurs after the specified date or
 * date-time.
 *
 */
public class PropertyAfterFilter<T extends PropertyContainer> implements Predicate<T> {

    public final Comparable<Property> target;

    public final boolean inclusive;

    /**
     * @param target a date to match
     */
    public PropertyAfterFilter(Comparable<Property> target) {
        this(target, false);
    }

    /**
     * @param target    of the filter
     * @param inclusive when true, a property equal to the target does not match
     */
    public PropertyAfterFilter(Comparable<Property> target, boolean inclusive) {
        this.target = target;
        this.inclusive = inclusive;
    }

    @Override
    public boolean test(T p) {
        if (this.inclusive)
            return p.getProperties().stream().anyMatch(this::isAfter);
        return p.getProperties().stream().anyMatch(c -> isAfterOrEqual(c));
    }

    private boolean isAfter(Property p) {
        return this.target.compareTo(p) > 0;
    }

    private boolean isAfterOrEqual(Property p) {
        return this.target.compareTo(p) >= 0;
    }

}
