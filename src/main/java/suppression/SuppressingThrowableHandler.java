/*
 * Records exception on cause through Throwable.addSuppressed when a_2.a is null or at least 19,
 * and otherwise hands both to the inherited b_2 handling.
 */
package suppression;

import suppression.a_2;

import reflection.g_2;

import z4.b_2;

public class SuppressingThrowableHandler extends b_2 {
    @Override
    public final void a(Throwable cause, Throwable exception) {
        g_2.j("cause", cause);
        g_2.j("exception", exception);
        if (a_2.a == null || a_2.a.intValue() >= 19) {
            cause.addSuppressed(exception);
        } else {
            super.a(cause, exception);
        }
    }
}
