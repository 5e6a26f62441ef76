/*
 * Switches the history screen between chart and table when a tab is picked, by asking
 * HistoryRootFragment to replace its content with a new fragment.
 */
package app.history;

import andrei.brusentcov.eyecheck.pro.R;
import andrei.brusentcov.eyechecknew.free.ui.history.HistoryPlotFragment;
import andrei.brusentcov.eyechecknew.free.ui.history.HistoryRootFragment;
import andrei.brusentcov.eyechecknew.free.ui.history.HistoryTableFragment;

import com.google.android.material.tabs.TabLayout;

/**
 * Holds one value fixed at construction: the history screen whose tabs it switches. Tab 0 shows
 * the chart, tab 1 the table.
 */
public final class ValueHolder implements TabLayout.OnTabSelectedListener {
    public final Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The value must be a HistoryRootFragment, or this cast throws on the first selection.
        // Position 0 uses the pop animations and any other position uses the forward ones, with a
        // fresh fragment built each time.
        HistoryRootFragment fragment = (HistoryRootFragment) value;
        if (tab.getPosition() == 0)
            fragment.replaceFragment(new HistoryPlotFragment(), R.anim.nav_default_pop_enter_anim, R.anim.nav_default_pop_exit_anim);
        else
            fragment.replaceFragment(new HistoryTableFragment(), R.anim.nav_default_enter_anim, R.anim.nav_default_exit_anim);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    /**
     * Reselecting the current tab does nothing, so its fragment is not rebuilt.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
