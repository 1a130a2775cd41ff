package ical.filter;

import java.util.function.Predicate;

import net.fortuna.ical4j.model.Property;
import net.fortuna.ical4j.model.PropertyContainer;

/**
 * Matches any component which contains a property lying between the specified bounds.
 */
public class PropertyBetweenFilter<T extends PropertyContainer> implements Predicate<T> {

    public final Comparable<Property> lower;

    public final Comparable<Property> upper;

    public final boolean inclusive;

    /**
     * @param lower
     *            a lower bound
     * @param upper
     *            an upper bound
     */
    public PropertyBetweenFilter(Comparable<Property> lower, Comparable<Property> upper) {
        this(lower, upper, false);
    }

    /**
     * @param lower
     *            a lower bound
     * @param upper
     *            an upper bound
     * @param inclusive
     *            when true, properties equal to a bound do not match
     */
    public PropertyBetweenFilter(Comparable<Property> lower, Comparable<Property> upper, boolean inclusive) {
        this.lower = lower;
        this.upper = upper;
        this.inclusive = inclusive;
    }

    @Override
    public boolean test(T value) {
        if (this.inclusive)
            return value.getProperties().stream().anyMatch(p -> isStrictlyBetween(p));
        return value.getProperties().stream().anyMatch(p -> isBetweenInclusive(p));
    }

    private boolean isStrictlyBetween(Property p) {
        return this.lower.compareTo(p) < 0 && this.upper.compareTo(p) > 0;
    }

    private boolean isBetweenInclusive(Property p) {
        return this.lower.compareTo(p) <= 0 && this.upper.compareTo(p) >= 0;
    }
}
