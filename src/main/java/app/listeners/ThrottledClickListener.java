/*
 * Provides one click listener for three uses, chosen by constructor. It can debounce a wrapped
 * listener, finish a contextual mode, or deliver a navigation menu item to a toolbar's window
 * callback.
 */
package app.listeners;

import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.ActionBarContextView;
import androidx.appcompat.widget.g4_2;

import menu.NavigationMenuItem;
import mode.ContextualMode;

public final class ThrottledClickListener implements View.OnClickListener {

    private static final long INTERVAL_MS = 600;

    /**
     * Static, so the throttle is shared by every throttled instance: a tap on one button blocks
     * taps on any other for 600 ms.
     */
    public static long lastClickTime;

    public final Object listener;
    public final Object target;
    // 0: throttled click, 1: finishes a mode, 2: selects the navigation menu item
    public final int mode;

    public ThrottledClickListener(View.OnClickListener wrappedListener) {
        this.mode = 0;
        this.target = new Handler();
        this.listener = wrappedListener;
    }

    public ThrottledClickListener(ActionBarContextView view, ContextualMode action) {
        this.mode = 1;
        this.target = view;
        this.listener = action;
    }

    public ThrottledClickListener(g4_2 view) {
        this.mode = 2;
        this.target = view;
        // The menu item is built once from view.a's context and view.h, and is reused for every
        // click.
        this.listener = new NavigationMenuItem(view.a.getContext(), view.h);
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // A click at 1000 ms after one at 500 ms is dropped (500 < 600). A click at 1100
                // ms passes and resets the time.
                if (SystemClock.elapsedRealtime() - lastClickTime >= INTERVAL_MS) {
                    lastClickTime = SystemClock.elapsedRealtime();
                    ((View.OnClickListener) listener).onClick(view);
                }
                break;

            case 1:
                ((ContextualMode) listener).finish();
                break;

            default:
                g4_2 toolbar = (g4_2) target;
                Window.Callback callback = toolbar.k;
                if (callback != null && toolbar.l) {
                    callback.onMenuItemSelected(0, (NavigationMenuItem) listener);
                }
                break;
        }
    }

}
