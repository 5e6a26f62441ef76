/*
 * Packs several unrelated UI actions into one Runnable, so a handler or dialog listener can run
 * any of them later. The actions are navigating up, clearing stored test results and returning to
 * the plot, opening a store page, and binding the vision-test setup screen. Each reads target and
 * arg in its own way.
 */
package app.actions;

import andrei.brusentcov.eyecheck.pro.MainActivityPro;
import andrei.brusentcov.eyecheck.pro.R;
import andrei.brusentcov.eyechecknew.free.data.sqlite.TestResultsDBOpenHelper;
import andrei.brusentcov.eyechecknew.free.ui.history.HistoryPlotFragment;
import andrei.brusentcov.eyechecknew.free.ui.history.HistoryRootFragment;
import andrei.brusentcov.eyechecknew.free.ui.visiontest.VisionTestFragment;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.ui.NavigationUI;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.workers.ConstraintTrackingWorker;







import helpers.ActionBarDelegate;


import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;








import ui.actions.StartupRunnable;




/**
 * One Runnable for many unrelated actions. The kind picks the branch, and target and arg are cast
 * to the types that branch expects, so a mismatched pair throws ClassCastException. An unlisted
 * kind does nothing.
 */
public final class ActionRunnable implements Runnable {

    public final Object arg;
    /**
     * The target is cast per branch: the main activity for kind 0, the history root fragment for
     * kind 1, and the vision test fragment for kind 4. Kind 3 ignores it.
     */
    public final Object target;
    public final int kind;

    public ActionRunnable(Object target, int kind, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                final MainActivityPro activity = (MainActivityPro) target;
                // NavigationUI navigates up through the controller passed as arg. It uses the
                // activity's app bar configuration to decide which destinations count as top
                // level.
                NavigationUI.navigateUp((NavController) arg, activity.appBarConfig);
                break;
            }
            case 1: {
                HistoryRootFragment fragment = (HistoryRootFragment) target;
                Context context = (Context) arg;
                SQLiteOpenHelper databaseOpenHelper = new TestResultsDBOpenHelper(context);
                SQLiteDatabase database = databaseOpenHelper.getWritableDatabase();
                // The delete is committed only if setTransactionSuccessful is reached. If it
                // throws, the stack trace is printed and endTransaction rolls the delete back.
                database.beginTransaction();
                try {
                    // A null where clause removes every row of RESULTS.
                    database.delete("RESULTS", null, null);
                    database.setTransactionSuccessful();
                }
                catch(Exception e) { e.printStackTrace(); }
                finally { database.endTransaction(); }
                databaseOpenHelper.close();
                // This runs whether or not the delete succeeded. It swaps in a new plot fragment
                // with the default navigation enter and exit animations.
                fragment.replaceFragment(new HistoryPlotFragment(), R.anim.nav_default_enter_anim, R.anim.nav_default_exit_anim);
                break;
            }
            case 3: {
                final Context context = (Context) arg;
                // Only the context from arg is used, together with a fixed package name.
                ActionBarDelegate.openAppInStore(context, "com.example.eyecheck.pro");
                break;
            }
            case 4: {
                VisionTestFragment fragment = (VisionTestFragment) target;
                View view = (View) arg;
                // The test-type buttons and instructions are bound on the given root view before
                // the step title for choosing a test type is shown.
                fragment.bindTestTypeButtons(view);
                fragment.bindInstructions(view);
                fragment.showStepTitle(view, R.string.ec_choose_test_type, 1, 0);
                break;
            }
        }
    }
}
