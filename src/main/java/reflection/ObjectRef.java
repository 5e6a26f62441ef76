package reflection;

import java.io.Serializable;

/**
 *  Mutable wrapper for an object reference.
 */
public final class ObjectRef implements Serializable {
    public Object element;

    @Override
    public final String toString() {
        // String.valueOf prints "null" instead of throwing when element is null.
        return String.valueOf(element);
    }
}
