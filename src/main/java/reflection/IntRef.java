package reflection;

import java.io.Serializable;

/**
 *  Mutable wrapper for an int value.
 */
public final class IntRef implements Serializable {
    /**
     * Starts at 0; public and non-final, so any holder can change it.
     */
    public int element;

    @Override
    public final String toString() {
        return String.valueOf(element);
    }
}
