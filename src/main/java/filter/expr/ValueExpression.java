/*
 * A filter expression that carries a typed value, read through getValue.
 */
package filter.expr;

import net.fortuna.ical4j.filter.FilterExpression;

public interface ValueExpression<T> extends FilterExpression {

    T getValue();
}
