/*
 * Matches a property when any of its parameters compares equal, with compareTo returning 0, to the
 * target comparable. ParameterNameFilter supplies a target that compares by name only.
 */
package ical.filter;

import java.util.function.Predicate;

import net.fortuna.ical4j.model.Parameter;
import net.fortuna.ical4j.model.Property;

/**
 * Filters any property match a desired parameter.
 *
 */
public class ParameterMatchFilter<T extends net.fortuna.ical4j.model.Parameter> implements Predicate<Property> {
    public final Comparable<Parameter> target;

    /**
     * @param target a parameter comparison to match
     */
    public ParameterMatchFilter(Comparable<Parameter> target) {
        this.target = target;
    }

    @Override
    public final boolean test(Property input) {
        for (final Parameter param : input.getParameters()) {
            // The first zero result returns true; a property without parameters gives false.
            if (this.target.compareTo(param) == 0)
                return true;
        }
        return false;
    }
}
