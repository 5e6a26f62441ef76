/*
 * Abstract int generator; DEFAULT is a serializable proxy that forwards each call to the
 * platform-chosen INSTANCE.
 */
package app.random;

public abstract class IntSource {
    public static final SerializableIntSource DEFAULT = new SerializableIntSource();
    public static final IntSource INSTANCE = platform.PlatformSupport.CURRENT.defaultIntSource();

    public abstract int nextValue();
    public abstract int nextIndex();
}
