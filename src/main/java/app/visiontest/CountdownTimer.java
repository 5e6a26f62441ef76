/*
 * Counts down whole seconds and shows them in the txtCountdown view of the fragment and root view
 * held in target. tick runs onFinish once the clock passes deadlineMillis; otherwise it computes
 * seconds from remainingMillis, updates the text only when that number changes, and reposts itself
 * every 100 ms. tick never reads running, so the repost chain ends only at the deadline or when
 * the handler's callbacks are removed. pause acts only with onFinish, target and running set, and
 * shifts both end times by the time since resumedAt before redrawing.
 */
package app.visiontest;

import andrei.brusentcov.eyecheck.pro.R;
import andrei.brusentcov.eyechecknew.free.ui.visiontest.VisionTestFragment;

import android.os.Handler;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import callbacks.NavigationListener;

/// Countdown that can be paused and resumed
public final class CountdownTimer {
    public long remainingMillis;
    public long lastSecond;
    public long resumedAt;
    public long deadlineMillis;
    public Runnable onFinish;
    public NavigationListener target;

    public final Handler handler = new Handler();
    public boolean running = false;
    public boolean paused = false;

    public final void pause() {
        if (this.onFinish != null && this.target != null && this.running) {
            long now = System.currentTimeMillis();
            // move both end times forward by the time passed since resumedAt
            long delta = now - this.resumedAt;
            this.deadlineMillis += delta;
            this.remainingMillis += delta;
            this.tick();
            this.running = false;
            this.paused = true;
        }
    }

    public final void tick() {
        long now = System.currentTimeMillis();
        if (now > this.deadlineMillis) {
            this.onFinish.run();
        } else {
            // Integer division truncates, so 4900 ms left shows 4.
            long secondsLeft = (this.remainingMillis - now) / 1000;
            if (this.lastSecond != secondsLeft) {
                this.lastSecond = secondsLeft;
                NavigationListener target = this.target;
                VisionTestFragment fragment = (VisionTestFragment) target.first;
                View view = (View) target.second;
                fragment.getClass();
                ((AppCompatTextView) view.findViewById(R.id.txtCountdown)).setText(Integer.toString((int) secondsLeft));
            }
            this.handler.postDelayed(this::tick, 100);
        }
    }
}
