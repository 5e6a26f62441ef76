/*
 * Handles a preference click by asking the fragment's hosting MainActivityPro to select
 * nav_reminder.
 */
package app.listeners;

import andrei.brusentcov.eyecheck.pro.MainActivityPro;
import andrei.brusentcov.eyecheck.pro.R;
import andrei.brusentcov.eyechecknew.free.ui.SettingsFragment;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;







/**
 * Opens the reminder screen from the settings fragment it was built with.
 */
public final class SettingsActionListener implements Preference.OnPreferenceClickListener {

    public final Object view;
    public SettingsActionListener(Object view) {
        this.view = view;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // The stored object must be a SettingsFragment and its activity a MainActivityPro, or the
        // casts throw ClassCastException.
        final Fragment v = (SettingsFragment) view;
        int flag = SettingsFragment.DEFAULT_FLAG;
        MainActivityPro mainActivityPro = (MainActivityPro) v.getActivity();
        // A detached fragment has no activity, so the click is reported unhandled; after
        // navigating, it is reported handled.
        if (mainActivityPro == null) return false;
        mainActivityPro.selectNavItem(R.id.nav_reminder);
        return true;
    }
}
