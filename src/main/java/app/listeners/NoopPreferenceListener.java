/*
 * Supplies a preference click listener that carries an int value and takes no action when its
 * preference is clicked.
 */
package app.listeners;

import andrei.brusentcov.eyechecknew.free.ui.SettingsFragment;

import androidx.preference.Preference;






/**
 * A preference click returns false, so it counts as unhandled.
 */
public final class NoopPreferenceListener implements Preference.OnPreferenceClickListener {

    public final int value;

    public NoopPreferenceListener(int val) {
        value = val;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        int flags = SettingsFragment.DEFAULT_FLAG;
        return false;
    }

}
