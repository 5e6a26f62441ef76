package app.listeners;

import andrei.brusentcov.eyechecknew.free.ui.SettingsFragment;

import androidx.preference.Preference;

import config.ConfigHolder;

import factory.ValueFactory;

import prefs.PreferenceClickHandler;

import provider.ValueProvider;

import source.ValueSource;

/**
 * Callbacks return fixed results. get() gives null, and a preference click returns false, so it
 * counts as unhandled.
 */
public final class NoopPreferenceListener implements PreferenceClickHandler, ValueProvider, ValueFactory, ValueSource {

    public final int value;

    public NoopPreferenceListener(int val) {
        value = val;
    }

    @Override
    public final Object get() {
        int flags = ConfigHolder.flag;
        return null;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        int flags = SettingsFragment.DEFAULT_FLAG;
        return false;
    }

}
