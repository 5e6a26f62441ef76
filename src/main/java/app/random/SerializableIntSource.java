/*
 * Serializable IntSource with no state of its own that forwards every draw to IntSource.INSTANCE
 * at call time.
 */
package app.random;

import java.io.Serializable;

public final class SerializableIntSource extends IntSource implements Serializable {
    @Override
    public final int nextValue() {
        return IntSource.INSTANCE.nextValue();
    }

    @Override
    public final int nextIndex() {
        return IntSource.INSTANCE.nextIndex();
    }
}
