/*
 * An immutable filter expression node that joins two sub-expressions with an operator. Two nodes
 * are equal when both sides and the operator match.
 */
package filter.expr;

import java.util.Objects;

import net.fortuna.ical4j.filter.FilterExpression;

public class CompositeExpression implements FilterExpression {

    public final FilterExpression left;
    public final Op operator;
    public final FilterExpression right;

    public CompositeExpression(FilterExpression left, Op operator, FilterExpression right) {
        this.left = left;
        this.operator = operator;
        this.right = right;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CompositeExpression that = (CompositeExpression) o;
        // Both sides must be non-null for equals, which calls their equals directly; the operator
        // is compared by identity.
        return left.equals(that.left) && operator == that.operator && right.equals(that.right);
    }

    @Override
    public int hashCode() {
        return Objects.hash(left, operator, right);
    }
}
