package builder;

import java.lang.annotation.Annotation;

/**
 * Builds a meta object from an annotation and the element it sits on: init records what is
 * needed, get makes the meta object from it.
 *
 * @param <A> the annotation
 * @param <S> the annotated element (class, field, method or parameter index)
 * @param <M> the meta object built
 */
public interface MetaBuilder<A extends Annotation, S, M> {

    void init(A annotation, S source);

    M get();
}
