package ical.filter;

import java.util.function.Predicate;

import net.fortuna.ical4j.model.Property;
import net.fortuna.ical4j.model.PropertyContainer;

/**
 * Matches any component which contains a property with the same name and parameters as the
 * specified property and a value that matches the specified regular expression.
 *
 */
public class PropertyValueRegexFilter<T extends PropertyContainer> implements Predicate<T> {

    public final Property property;

    public final String pattern;

    /**
     * @param property a property to match
     * @param pattern a value pattern to match
     */
    public PropertyValueRegexFilter(Property property, String pattern) {
        this.property = property;
        this.pattern = pattern;
    }

    @Override
    public boolean test(T value) {
        return value.getProperties().stream().filter(p -> matchesName(p)).anyMatch(p -> matchesValueRegex(p));
    }

    private boolean matchesName(Property p) {
        return new PropertyEqualsFilter.PropertyComparator(property).compareTo(p) == 0;
    }

    private boolean matchesValueRegex(Property p) {
        return p.getValue().matches(this.pattern);
    }
}
