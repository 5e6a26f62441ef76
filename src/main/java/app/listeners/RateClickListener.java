/*
 * Handles the buttons of a RateFragment. Mode 0 opens the app's store page and then returns to the
 * overview screen; any other mode only returns to the overview.
 */
package app.listeners;

import andrei.brusentcov.eyecheck.pro.MainActivityPro;
import andrei.brusentcov.eyecheck.pro.R;
import andrei.brusentcov.eyechecknew.free.ui.RateFragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import helpers.ActionBarDelegate;

public final class RateClickListener implements View.OnClickListener {

    public final RateFragment viewReference;
    public final int mode;

    public RateClickListener(RateFragment view, int mode) {
        this.mode = mode;
        this.viewReference = view;
    }

    @Override
    public final void onClick(View view2) {
        final Fragment view = this.viewReference;

        switch (mode) {
            case 0:
                int flag0 = RateFragment.DEFAULT_FLAG;
                // The application context's package name is used, so the page opened is this app's
                // own listing.
                final String packageName = view.getContext().getApplicationContext().getPackageName();
                ActionBarDelegate.openAppInStore(view.getContext(), packageName);
                // getActivity is null once the fragment is detached. The store is still opened
                // then, but navigation is skipped, and a host other than MainActivityPro fails the
                // cast.
                MainActivityPro mainActivityPro0 = (MainActivityPro) view.getActivity();
                if (mainActivityPro0 != null) {
                    mainActivityPro0.selectNavItem(R.id.nav_overview);
                }
                break;

            default:
                int flag1 = RateFragment.DEFAULT_FLAG;
                MainActivityPro mainActivityPro1 = (MainActivityPro) view.getActivity();
                if (mainActivityPro1 != null) {
                    mainActivityPro1.selectNavItem(R.id.nav_overview);
                }
                break;
        }
    }

}
