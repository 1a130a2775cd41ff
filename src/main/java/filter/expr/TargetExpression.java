package filter.expr;

import java.util.List;
import java.util.Objects;

import net.fortuna.ical4j.filter.FilterExpression;

/**
 * Wraps one FilterTarget built from the value, with optional parameters. equals and hashCode
 * delegate to it, so two targets match only when their FilterTarget objects are equal.
 */
public class TargetExpression implements FilterExpression {

    public final net.fortuna.ical4j.filter.FilterTarget expression;

    public TargetExpression(String value) {
        this.expression = new net.fortuna.ical4j.filter.FilterTarget(value);
    }

    public TargetExpression(String value, List<net.fortuna.ical4j.filter.FilterTarget.Attribute> parameters) {
        this.expression = new net.fortuna.ical4j.filter.FilterTarget(value, parameters);
    }

    public net.fortuna.ical4j.filter.FilterTarget getExpression() {
        return expression;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TargetExpression that = (TargetExpression) o;
        return expression.equals(that.expression);
    }

    @Override
    public int hashCode() {
        return Objects.hash(expression);
    }

    @Override
    public String toString() {
        // Prints the wrapped object's own toString under the label value.
        return "TargetExpression{" +
                "value=" + expression +
                '}';
    }
}
