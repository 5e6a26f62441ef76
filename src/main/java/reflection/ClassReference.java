/*
 * Wraps a Java Class as a KClass with value semantics: two wrappers are equal exactly when their
 * wrapped classes are equal, the hash is the class's hash, and toString marks that full reflection
 * is absent.
 */
package reflection;

public final class ClassReference implements KClass
{
    public final Class jClass;

    public ClassReference(Class jClass) {
        super();

        KotlinUtils.checkNotNullParameter("jClass", jClass);
        this.jClass = jClass;
    }

    @Override
    public final Class getJClass() {
        return jClass;
    }

    @Override
    public final boolean equals(Object other) {
        return (other instanceof ClassReference)
                && KotlinUtils.areEqual(jClass, ((ClassReference)other).jClass);
    }

    @Override
    public final int hashCode() {
        return jClass.hashCode();
    }

    @Override
    public final String toString() {
        return jClass.toString() + " (Kotlin reflection is not available)";
    }
}
