package ui.actions;

import android.content.Context;

import g0.n_2;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import util.ActionBarDelegate;

/** Runs a context-bound action selected by an action code. */
public final class StartupRunnable implements Runnable {
    public final int action;
    public final Context context;

    public StartupRunnable(Context context, int action) {
        this.action = action;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                ActionBarDelegate.openApp(context, "com.example.eye_exercises.free");
                break;
            case 1:
                // Re-runs this task with action 2 on a single background thread
                final ThreadPoolExecutor executor = new ThreadPoolExecutor(
                        0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>() );
                // Action 2 sends the new task to the default branch, so it does not schedule
                // itself again.
                executor.execute(new StartupRunnable(context, 2));
                break;
            // Any code other than 0 or 1 takes this branch, including the 2 scheduled above.
            default:
                n_2.w(
                        context,
                        new q.a_2(5),
                        n_2.l, false
                );
                break;
        }
    }
}
