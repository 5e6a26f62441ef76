/*
 * Switches the hosting MainActivityPro to another navigation item from the overview fragment:
 * destination 0 selects the history item, and any other value selects the reminder item.
 */
package ui.actions;

import andrei.brusentcov.eyecheck.pro.MainActivityPro;
import andrei.brusentcov.eyecheck.pro.R;
import andrei.brusentcov.eyechecknew.free.ui.overview.OverviewFragment;

/** Opens the history or reminder screen from the overview. */
public final class NavigateRunnable implements Runnable {
    public final int destination;
    public final OverviewFragment fragment;

    public NavigateRunnable(OverviewFragment fragment, int destination) {
        this.destination = destination;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (destination) {
            case 0: {
                MainActivityPro activity = (MainActivityPro) fragment.getActivity();
                // A detached fragment returns null from getActivity, so the run is skipped; a host
                // that is not a MainActivityPro makes the cast throw.
                if (activity != null) {
                    activity.selectNavItem(R.id.nav_history);
                }
                break;
            }
            default: {
                MainActivityPro activity = (MainActivityPro) fragment.getActivity();
                if (activity != null) {
                    activity.selectNavItem(R.id.nav_reminder);
                }
                break;
            }
        }
    }
}
