package reflection;

import java.io.Serializable;

/**
 * Shared singleton marker instance.
 */
public final class NoReceiver implements Serializable {
    /**
     * The one shared instance; use it instead of creating new ones.
     */
    public static final NoReceiver INSTANCE = new NoReceiver();
}
