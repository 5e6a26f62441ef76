/*
 * Base for function objects that keep a fixed argument count given at construction and render
 * themselves through ReflectionFactory.renderLambdaToString.
 */
package reflection;

import java.io.Serializable;

/**
 * Base class for function literals with a fixed arity.
 */
public abstract class Lambda implements FunctionWithArity, Serializable {
    public final int arity;

    public Lambda(int arity) {
        super();

        this.arity = arity;
    }

    @Override
    public final int getArity() {
        return arity;
    }

    @Override
    public final String toString() {
        String stringResult = ReflectionFactory.renderLambdaToString(this);
        // The rendered string passes through a not-null check before being returned.
        KotlinUtils.checkNotNullExpressionValue("renderLambdaToString(this)", stringResult);
        return stringResult;
    }
}
