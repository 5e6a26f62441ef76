/*
 * Starts another installed application from the overview fragment: the variant picks which package
 * id to query, and the launch intent the PackageManager returns for it, if any, is started through
 * the fragment.
 */
package ui.actions;

import andrei.brusentcov.eyechecknew.free.ui.overview.OverviewFragment;

import android.content.Intent;
import android.content.pm.PackageManager;

/** Launches an installed companion application if it is present. */
public final class LaunchAppRunnable implements Runnable {
    public final int variant;                      // Select an application
    public final OverviewFragment fragment;
    public final PackageManager packageManager;

    public LaunchAppRunnable(OverviewFragment fragment, PackageManager packageManager, int variant) {
        this.variant = variant;
        this.fragment = fragment;
        this.packageManager = packageManager;
    }

    @Override
    public final void run() {
        // Only 0 selects the pro package; every other value, negative ones included, falls to the
        // free package.
        switch (variant) {
            case 0: {
                Intent launchIntent = packageManager.getLaunchIntentForPackage("com.example.eye_exercises.pro");
                // getLaunchIntentForPackage returns null when the package is not installed or has
                // no launcher activity, so nothing starts then.
                if (launchIntent != null) {
                    fragment.startActivity(launchIntent);
                }
                break;
            }
            default: {
                Intent launchIntent = packageManager.getLaunchIntentForPackage("com.example.eye_exercises.free");
                if (launchIntent != null) {
                    fragment.startActivity(launchIntent);
                }
                break;
            }
        }
    }
}
