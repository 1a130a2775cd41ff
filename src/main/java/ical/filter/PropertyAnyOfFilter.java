package ical.filter;

import java.util.Collection;
import java.util.function.Predicate;

import net.fortuna.ical4j.model.Property;
import net.fortuna.ical4j.model.PropertyContainer;

/**
 * Matches any component which contains a property that any of the targets supplied in the
 * specified collection compares equal to.
 *
 */
public class PropertyAnyOfFilter<T extends PropertyContainer> implements Predicate<T> {

    public final Collection<Comparable<Property>> targets;

    /**
     * @param targets values to match
     */
    public PropertyAnyOfFilter(Collection<Comparable<Property>> targets) {
        this.targets = targets;
    }

    public static boolean matchesTarget(PropertyContainer p, Comparable target) {
        return new PropertyMatchFilter<>(target).test(p);
    }

    @Override
    public boolean test(final T value) {
        return targets.stream().anyMatch(target -> matchesTarget(value, target));
    }

}
