/*
 * Matches a container that holds a property with the same name and parameter list as the given
 * property, ignoring its value. The match runs through PropertyMatchFilter with a
 * PropertyComparator target. PropertyValueContainsFilter and PropertyValueRegexFilter reuse that
 * comparator to pick candidate properties before testing their values.
 */
package ical.filter;

import java.util.Comparator;
import java.util.function.Function;
import java.util.function.Predicate;

import net.fortuna.ical4j.model.ParameterList;
import net.fortuna.ical4j.model.Property;
import net.fortuna.ical4j.model.PropertyContainer;

/**
 * Matches any component which contains a property with the same name and parameters
 * as the specified property.
 */
public class PropertyEqualsFilter<T extends PropertyContainer> implements Predicate<T> {

    public final Property property;

    /**
     * @param property a property to match
     */
    public PropertyEqualsFilter(Property property) {
        this.property = property;
    }

    @Override
    public boolean test(T value) {
        return new PropertyMatchFilter<>(new PropertyComparator(property)).test(value);
    }

    public static class PropertyComparator implements Comparable<Property> {
        public final Property property;

        public PropertyComparator(Property property) {
            this.property = property;
        }

        @Override
        public int compareTo(Property p) {
            // Names are compared first, and only when they are equal are the parameter lists
            // compared with ParameterList's own ordering; the cast selects the key-extractor
            // overload of thenComparing.
            return Comparator.comparing(Property::getName)
                    .thenComparing((Function<Property, ParameterList>) Property::getParameters)
                    .compare(this.property, p);
        }
    }
}
