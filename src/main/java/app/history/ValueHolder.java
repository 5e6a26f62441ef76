package app.history;

import e4.c_2;

/**
 * Holds one value fixed at construction.
 */
public final class ValueHolder implements c_2 {
    public final Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }
}
