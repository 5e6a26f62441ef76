/*
 * Runs a context-bound action chosen by a code: code 0 hands the stored context and the free
 * package id to ActionBarDelegate.openAppInStore, and other codes do nothing.
 */
package ui.actions;

import android.content.Context;


import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;


import helpers.ActionBarDelegate;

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
                // The context is held by reference, so it must still be usable whenever run
                // executes.
                ActionBarDelegate.openAppInStore(context, "com.example.eye_exercises.free");
                break;
        }
    }
}
