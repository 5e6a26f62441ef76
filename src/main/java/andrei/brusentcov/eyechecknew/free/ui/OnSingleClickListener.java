/*
 * Wraps a click listener and drops any click that comes less than 600 ms after the last accepted
 * one, timed on the elapsed-realtime clock; the timestamp is static, so one accepted click blocks
 * every wrapped view.
 */
package andrei.brusentcov.eyechecknew.free.ui;

import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

public class OnSingleClickListener implements View.OnClickListener {
    private final View.OnClickListener listener;
    private static long lastClicked = 0;
    public static final long CLICK_DELAY_IN_MILLISECONDS = 600;

    Handler handler = new Handler();

    public OnSingleClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (SystemClock.elapsedRealtime() - lastClicked < CLICK_DELAY_IN_MILLISECONDS) {
            return;
        }
        lastClicked = SystemClock.elapsedRealtime();

        listener.onClick(view);
    }
}
