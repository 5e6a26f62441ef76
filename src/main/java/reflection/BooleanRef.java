package reflection;

import java.io.Serializable;

/**
 *  Mutable wrapper for a boolean value.
 */
public final class BooleanRef implements Serializable {
    /**
     * Public and non-final; any holder of this object can change it.
     */
    public boolean element;

    @Override
    public final String toString() {
        return String.valueOf(element);
    }
}
