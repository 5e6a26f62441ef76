package reflection;

/**
 * Holds the reflection factory, falling back to a limited implementation
 * when Kotlin reflection is not available.
 */
public abstract class Reflection {
    public static final ReflectionFactory factory;
    static {
        ReflectionFactory instance = null;

        try {
            // Looked up by name so this class still loads when the full reflection library is
            // absent.
            Class<?> kClass = Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl");
            instance = (ReflectionFactory)kClass.newInstance();
        }
        catch (ClassCastException
                |ClassNotFoundException
                |InstantiationException
                |IllegalAccessException e) {
            // Full reflection is missing; the fallback below is used
        }

        // Covers both a missing class and a failed instantiation caught above.
        if (instance == null)
            instance = new ReflectionFactory();

        factory = instance;
    }

    public static KClassImpl createKClass(Class jClass) {
        return new KClassImpl(jClass);
    }
}
