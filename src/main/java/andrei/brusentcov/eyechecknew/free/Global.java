/*
 * Holds the shared-preferences file name used across the app.
 */
package andrei.brusentcov.eyechecknew.free;

public class Global
{
    public final static String SHARED_PREF_NAME="EYE_CHECK_PREF";
}
