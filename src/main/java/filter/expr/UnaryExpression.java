/*
 * An immutable filter expression node that applies one operator to one operand, with equality over
 * both.
 */
package filter.expr;

import java.util.Objects;

import net.fortuna.ical4j.filter.FilterExpression;

public class UnaryExpression implements FilterExpression {

    public final Op operator;
    public final FilterExpression operand;

    public UnaryExpression(Op operator, FilterExpression operand) {
        this.operator = operator;
        this.operand = operand;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UnaryExpression that = (UnaryExpression) o;
        // The operand must be non-null for equals, while hashCode, through Objects.hash, accepts a
        // null one.
        return operator == that.operator && operand.equals(that.operand);
    }

    @Override
    public int hashCode() {
        return Objects.hash(operator, operand);
    }
}
