/*
 * Counts down whole seconds on the thread whose Handler it holds, polling the clock every 100 ms
 * and telling a SecondListener whenever the shown second changes. Start sets two deadlines:
 * zeroTime, when the display reaches zero, and stopTime, half a second later, when onFinish runs.
 * Pause cancels the polling and notes the time, Resume pushes both deadlines back by the paused
 * span, and Stop cancels without finishing.
 */
package andrei.brusentcov.eyechecknew.free.ui.visiontest;

import android.os.Handler;

public class Countdown {

    private static final int MILLISECONDS_IN_ONE_SECOND = 1000;
    private static final int LESS_THAN_A_SECOND = MILLISECONDS_IN_ONE_SECOND - 1;
    private static final long ZERO_SHOW_TIME = MILLISECONDS_IN_ONE_SECOND / 2;
    private static final int UPDATE_INTERVAL = 100;

    private Handler handler = new Handler();

    private SecondListener secondListener;
    private Runnable onFinish;

    private long zeroTime;
    private long stopTime;
    private long pauseTime;
    private long currentSecond;

    boolean isPaused = false;
    boolean isStarted = false;

    public void Start(int seconds, SecondListener secondListener, Runnable onFinish) {
        // The extra 999 ms keeps the first reading at the full count: Start(3) leaves 3999 ms
        // until zero, and 3999/1000 reports 3.
        zeroTime = System.currentTimeMillis() + seconds * MILLISECONDS_IN_ONE_SECOND + LESS_THAN_A_SECOND;
        stopTime = zeroTime + ZERO_SHOW_TIME;
        this.secondListener = secondListener;
        this.onFinish = onFinish;
        isPaused = false;
        isStarted = true;
        update();
    }

    public void Pause() {
        if (!isStarted)
            return;
        isPaused = true;
        handler.removeCallbacksAndMessages(null);
        pauseTime = System.currentTimeMillis();
        isStarted = false;
    }

    public void Stop() {
        isPaused = false;
        handler.removeCallbacksAndMessages(null);
        isStarted = false;
    }

    public void Resume() {
        if (onFinish == null || secondListener == null || !isPaused)
            return;
        // shift the deadlines by the time spent paused
        long newTime = System.currentTimeMillis();
        long diff = newTime - pauseTime;
        stopTime+= diff;
        zeroTime+= diff;
        update();
        isPaused = false;
        isStarted = true;
    }

    private void update() {
        long nowTime = System.currentTimeMillis();
        if (nowTime > stopTime) {
            // A finished countdown is no longer started, so Pause and Resume leave it alone.
            isStarted = false;
            onFinish.run();
        } else {
            long diff = zeroTime - nowTime;
            // Integer division truncates toward zero, so 0 is shown from 999 ms before zeroTime
            // until stopTime, 500 ms after it.
            long second = (diff / MILLISECONDS_IN_ONE_SECOND);
            // The listener fires only on a change, and currentSecond starts at 0, so Start(0) on a
            // fresh instance reports nothing.
            if (currentSecond != second) {
                currentSecond = second;
                secondListener.onSecond((int)second);
            }
            Countdown self = this;
            // Each pass posts the next one, so the chain runs until it finishes or until Pause or
            // Stop removes the pending callbacks.
            handler.postDelayed(() -> self.update(), UPDATE_INTERVAL);
        }
    }

    public interface SecondListener {
        void onSecond(int second);
    }
}
