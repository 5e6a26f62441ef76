/*
 * Shows the history screen as a tab strip above a child container. Each view creation puts a
 * HistoryPlotFragment into that container through replaceFragment and registers a ValueHolder,
 * built with this fragment, as the TabLayout's selection listener. The options menu adds a
 * clear-history item. Choosing it opens a yes/no dialog whose action is an ActionRunnable built
 * from this fragment, the code 1 and the current context. replaceFragment uses the child fragment
 * manager, so content swapped into the tab container belongs to this fragment.
 */
package andrei.brusentcov.eyechecknew.free.ui.history;

import app.actions.ActionRunnable;
import andrei.brusentcov.eyecheck.pro.R;
import andrei.brusentcov.eyechecknew.free.AlertDialogHelper;
import app.history.ValueHolder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;


import java.util.ArrayList;

public class HistoryRootFragment extends Fragment {
    public static final int defaultIndex = 0;

    /**
     * Swaps the tab container's content through the child fragment manager, so the tab content is
     * nested in this fragment and not placed in the activity. It returns without doing anything
     * while no activity is attached, and the enter and exit animation resources apply only to this
     * one replace.
     */
    public final void replaceFragment(Fragment fragment, int enter, int exit) {

        FragmentActivity activity = getActivity();
        if (activity == null) return;

        FragmentManager fm = getChildFragmentManager();
        fm.getClass();
        FragmentTransaction transaction = fm.beginTransaction();

        transaction.setCustomAnimations(enter, exit);
        transaction.replace(R.id.tabFragmentContainer, fragment, null);

        transaction.commit();
    }

    public HistoryRootFragment() {
        super();
        // Without this call the framework never calls onCreateOptionsMenu here, so the
        // clear-history item would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.history, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_clear_history) {
            Context context = getContext();
            // The dialog can't be built without a context, so returning false leaves the item
            // unhandled.
            if (context == null) return false;

            AlertDialogHelper.showYesNoDialog(
                    context, new ActionRunnable(this,1,context),
                    R.string.clear_history_dialog_title, R.string.clear_history_message
            );
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_root, container, false);

        TabLayout tabLayout = view.findViewById(R.id.tabs);
        // The plot fragment goes into the container each time the view is created, whatever tab
        // the TabLayout shows.
        replaceFragment(
                new HistoryPlotFragment(),
                R.anim.nav_default_pop_enter_anim,
                R.anim.nav_default_pop_exit_anim
        );
        // Register the tab selection listener only once
        ValueHolder tabListener = new ValueHolder(this);
        tabLayout.addOnTabSelectedListener(tabListener);
        return view;
    }
}
