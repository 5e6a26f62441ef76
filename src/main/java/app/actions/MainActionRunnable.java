/*
 * Deferred action on the main activity. Kind 0 selects the rate item in the navigation, and every
 * other kind runs the activity's superclass back-press handling through a static helper.
 */
package app.actions;

import andrei.brusentcov.eyecheck.pro.MainActivityPro;
import andrei.brusentcov.eyecheck.pro.R;

public final class MainActionRunnable implements Runnable {
    public final MainActivityPro activity;
    public final int kind;

    public MainActionRunnable(MainActivityPro activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                activity.selectNavItem(R.id.nav_rate);
                break;
            default:
                MainActivityPro.callSuperOnBackPressed(activity);
        }
    }
}
