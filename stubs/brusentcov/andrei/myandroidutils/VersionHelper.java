// Stand-in for the maker's utility library (not served by any registry): only the call the app makes.
package brusentcov.andrei.myandroidutils;

import android.content.Context;

public class VersionHelper {
    /** The paid edition is the one whose package name ends in ".pro", as the rest of the app checks. */
    public static boolean isProVersion(Context context) {
        return context.getPackageName().endsWith(".pro");
    }
}
