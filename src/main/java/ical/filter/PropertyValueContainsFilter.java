package ical.filter;

import java.util.function.Predicate;

import net.fortuna.ical4j.model.Property;
import net.fortuna.ical4j.model.PropertyContainer;

/**
 * Matches any component which contains a property with the same name and parameters
 * as the specified property and a value that contains the specified text.
 */
public class PropertyValueContainsFilter<T extends PropertyContainer> implements Predicate<T> {

    public final Property property;

    public final String value;

    /**
     * @param property a property to match
     * @param value    a value to look for
     */
    public PropertyValueContainsFilter(Property property, String value) {
        this.property = property;
        this.value = value;
    }

    @Override
    public boolean test(final T value) {
        return value.getProperties()
                .stream()
                .filter(this::matchesName)
                .anyMatch(this::valueContains);
    }

    private boolean matchesName(Property p) {
        return new PropertyEqualsFilter.PropertyComparator(property).compareTo(p) == 0;
    }

    private boolean valueContains(Property p) {
        return p.getValue().contains(this.value);
    }
}
