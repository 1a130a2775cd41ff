/*
 * Matches a property that carries a parameter with the same name as the given one, whatever its
 * value. It does this by wrapping a name-only comparator in ParameterMatchFilter.
 */
package ical.filter;

import java.util.Comparator;
import java.util.function.Predicate;

import net.fortuna.ical4j.model.Parameter;
import net.fortuna.ical4j.model.Property;

/**
 * Filters any property matching a desired parameter name.
 *
 */
public class ParameterNameFilter implements Predicate<Property> {
    public final Parameter parameter;

    /**
     * @param parameter a parameter to match
     */
    public ParameterNameFilter(Parameter parameter) {
        this.parameter = parameter;
    }

    @Override
    public boolean test(Property input) {
        // A new filter and comparator are built on every call; none are kept between calls.
        return new ParameterMatchFilter<>(new ParameterNameComparator(parameter)).test(input);
    }

    public static class ParameterNameComparator implements Comparable<Parameter> {
        public final Parameter parameter;

        public ParameterNameComparator(Parameter parameter) {
            this.parameter = parameter;
        }

        @Override
        public int compareTo(Parameter p) {
            // Names are compared with String ordering, so only identical names give 0; two TZID
            // parameters with different values still match.
            return Comparator.comparing(Parameter::getName).compare(this.parameter, p);
        }
    }
}
