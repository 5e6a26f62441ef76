package app.actions;

import andrei.brusentcov.eyecheck.pro.MainActivityPro;
import andrei.brusentcov.eyecheck.pro.R;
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
import androidx.fragment.app.h_2;
import androidx.fragment.app.s1_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import app.history.DeleteClickListener;
import app.history.HistoryChartFragment;
import app.history.HistoryListFragment;
import app.history.HistoryViewHolder;

import compat.AsyncHandler;

import data.HistoryRecord;
import data.ResultsDbHelper;

import executors.SerialExecutor;

import fonts.FontRequestCallback;

import futures.FutureCancellation;
import futures.SettableFuture;

import helpers.ActionBarDelegate;

import invalidation.ChangeTracker;
import invalidation.MultiInstanceClient;
import invalidation.TableObserver;
import invalidation.TableObserverEntry;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import listenable.ListenableFuture;

import listeners.StateListener;

import navigation.NavController;

import navigationui.NavigationHelper;

import scheduling.WorkTimer;

import strictmode.PolicyViolation;
import strictmode.StrictModeConfig;
import strictmode.StrictModePolicy;

import trackers.StateTracker;

import ui.actions.StartupRunnable;

import workimpl.RunToken;
import workimpl.WorkRunner;

import workresult.RetryResult;

import workutils.ForegroundInfoRunnable;

/**
 * One Runnable for many unrelated actions. The kind picks the branch, and target and arg are cast
 * to the types that branch expects, so a mismatched pair throws ClassCastException. Kind 8 and any
 * unlisted kind fall through to completeFuture.
 */
public final class ActionRunnable implements Runnable {

    public final Object arg;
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
                NavigationHelper.setupWithNavController((NavController) arg, activity.appBarConfig);
                break;
            }
            case 1: {
                HistoryRootFragment fragment = (HistoryRootFragment) target;
                Context context = (Context) arg;
                // Each run opens a new helper. The transaction makes the delete all-or-nothing. A
                // failure is only printed, and the chart is shown either way.
                SQLiteOpenHelper databaseOpenHelper = new ResultsDbHelper(context);
                SQLiteDatabase database = databaseOpenHelper.getWritableDatabase();
                database.beginTransaction();
                try {
                    // A null where clause deletes every row in RESULTS.
                    database.delete("RESULTS", null, null);
                    database.setTransactionSuccessful();
                }
                catch(Exception e) { e.printStackTrace(); }
                finally { database.endTransaction(); }
                fragment.replaceFragment(new HistoryChartFragment(), R.anim.nav_default_enter_anim, R.anim.nav_default_exit_anim);
                break;
            }
            case 2: {
                DeleteClickListener listener = (DeleteClickListener) target;
                View anchorView = (View) arg;
                SQLiteOpenHelper databaseOpenHelper = new ResultsDbHelper(anchorView.getContext());
                long recordId = listener.recordId;
                SQLiteDatabase database = databaseOpenHelper.getWritableDatabase();
                database.beginTransaction();
                try {
                    // Deletes only the row whose ID matches the record bound to this listener.
                    database.delete("RESULTS", "ID=?", new String[]{Long.toString(recordId)});
                    database.setTransactionSuccessful();
                }
                catch(Exception e) { e.printStackTrace(); }
                finally { database.endTransaction(); }

                HistoryViewHolder holder = listener.holder;
                for(int i=0; i<holder.adapter.items.size(); i++)//finding position of recyclerview item and removing it
                    if(((HistoryRecord) holder.adapter.items.get(i)).id == listener.recordId) {
                        holder.adapter.items.remove(i);
                    }

                holder.adapter.mObservable.notifyChanged();
                // When no rows remain, the table switches to its empty state. That needs the
                // activity's views, so a fragment without an activity skips it.
                if(holder.adapter.items.size() == 0) {
                    HistoryListFragment fragment = holder.adapter.fragment;
                    Activity activity = fragment.getActivity();
                    if (activity != null) {
                        RecyclerView historyTable = (RecyclerView) activity.findViewById(R.id.historyTableRecyclerView);
                        FrameLayout header = (FrameLayout) activity.findViewById(R.id.flTableHeader);
                        AppCompatTextView noHistoryMessage = (AppCompatTextView) activity.findViewById(R.id.txtNoHistoryMessage);
                        fragment.setEmptyState(true, historyTable, header, noHistoryMessage);
                    }
                }
                break;
            }
            case 3: {
                final Context context = (Context) arg;
                ActionBarDelegate.openAppInStore(context, "com.example.eyecheck.pro");
                break;
            }
            case 4: {
                VisionTestFragment fragment = (VisionTestFragment) target;
                View view = (View) arg;
                fragment.resetTestState(view);
                fragment.updateControls(view);
                fragment.showMessage(view, R.string.ec_choose_test_type, 1, 0);
                break;
            }
            case 5: {
                SerialExecutor engine = (SerialExecutor) target;
                Runnable runnable = (Runnable) arg;
                // scheduleNext sits in finally so the serial queue keeps draining even when the
                // task throws.
                try { runnable.run(); } finally { engine.scheduleNext(); }
                break;
            }
            case 6: {
                FontRequestCallback requestCallback = (FontRequestCallback) target;
                requestCallback.onTypefaceRetrieved((Typeface) arg);
                break;
            }
            case 7: {
                h_2 transitionInfo = (h_2) target;
                s1_2 operation = (s1_2) arg;
                transitionInfo.completeSpecialEffect();
                if(FragmentManager.isLoggingEnabled(2)) {
                    operation.toString();
                }
                break;
            }
            case 9: {
                PolicyViolation violation = (PolicyViolation) arg;
                StrictModePolicy policy = StrictModeConfig.defaultPolicy;
                // Always throws, so this kind never returns normally. The violation propagates on
                // whichever thread runs this.
                throw violation;
            }
            case 10: {
                Context context = (Context) arg;
                // From API 28 the handler comes from AsyncHandler; older versions get a plain
                // main-looper Handler.
                Handler handler = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? AsyncHandler.create(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                // the work is posted after a randomized delay of 5 to 6 seconds
                int delay = 5000 + new Random().nextInt(Math.max(1000, 1));
                handler.postDelayed(new StartupRunnable(context, 1), delay);
                break;
            }
            case 11: {
                MultiInstanceClient client = (MultiInstanceClient) target;
                ChangeTracker tracker = client.tracker;
                // the registered observers are walked under the lock; none of them is notified here
                synchronized (tracker.observers) {
                    Iterator iterator = tracker.observers.iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        TableObserver observer = (TableObserver) entry.getKey();
                        TableObserverEntry wrapper = (TableObserverEntry) entry.getValue();
                    }
                }
                break;
            }
            case 12: {
                Runnable command = (Runnable) target;
                SerialExecutor executor = (SerialExecutor) arg;
                // Same as kind 5, with target and arg swapped.
                try { command.run(); } finally { executor.scheduleNext(); }
                break;
            }
            case 13: {
                WorkRunner callback = (WorkRunner) target;
                ListenableFuture innerFuture = (ListenableFuture) arg;
                // The inner future is cancelled only when the outer result already holds a
                // cancellation; otherwise nothing happens.
                if (callback.resultFuture.value instanceof FutureCancellation) innerFuture.cancel(true);
                break;
            }
            case 14: {
                WorkTimer dispatcher = (WorkTimer) target;
                RunToken token = (RunToken) arg;
                // Stops the work run for this token.
                dispatcher.launcher.stopWork(token, 3);
                break;
            }
            case 15: {
                List listenersList = (List) target;
                StateTracker state = (StateTracker) arg;
                Iterator iterator = listenersList.iterator();
                while(iterator.hasNext()) ((StateListener) iterator.next()).onStateChanged(state.currentState);
                break;
            }
            case 16: {
                ForegroundInfoRunnable flowableSource = (ForegroundInfoRunnable) target;
                SettableFuture done = (SettableFuture) arg;
                // A cancelled source cancels the result instead of requesting foreground info.
                if (!(flowableSource.future.value instanceof FutureCancellation)) done.setFuture(flowableSource.worker.getForegroundInfoAsync());
                else done.cancel(true);
                break;
            }
            default: completeFuture();
        }
    }

    // retries the work when its constraints are unmet, otherwise forwards the inner future
    private void completeFuture() {
        // The flag is read and the future completed under the worker's lock, so both form one step
        // for other holders of that lock.
        ListenableFuture innerFuture = (ListenableFuture) arg;
        synchronized (((ConstraintTrackingWorker) target).lock) {
            boolean constraintsUnmet = ((ConstraintTrackingWorker) target).areConstraintsUnmet;
            SettableFuture future;
            if(constraintsUnmet) {
                future = ((ConstraintTrackingWorker) target).future;
                // Unmet constraints complete the future with a retry result, and the inner future
                // is not forwarded.
                future.set(new RetryResult());
            } else ((ConstraintTrackingWorker) target).future.setFuture(innerFuture);
        }
    }
}
