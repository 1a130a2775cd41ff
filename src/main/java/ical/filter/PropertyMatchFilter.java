/*
 * Matches a container that has at least one property the target compares equal to. Its properties
 * are streamed and the search stops at the first match. The callers supply the comparable that
 * defines equality.
 */
package ical.filter;

import java.util.function.Predicate;

import net.fortuna.ical4j.model.Property;
import net.fortuna.ical4j.model.PropertyContainer;

/**
 * Matches any component which contains a property that the target compares equal to.
 */
public class PropertyMatchFilter<T extends PropertyContainer> implements Predicate<T> {

    public final Comparable<Property> target;

    public PropertyMatchFilter(Comparable<Property> target) {
        this.target = target;
    }

    private boolean matchesProperty(Property p) {
        // Only a result of 0 counts as a match; the sign of other results is ignored.
        return this.target.compareTo(p) == 0;
    }

    @Override
    public final boolean test(T input) {
        return input.getProperties().stream().anyMatch(this::matchesProperty);
    }
}
