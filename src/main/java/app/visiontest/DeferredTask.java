/*
 * Runs a deferred UI job chosen by kind, and only kind 0 does anything: it fills a ViewFlipper
 * with seven wizard pages and then runs a callback. The pages are appended after the flipper's
 * existing children, so with one child already present they become indices 1 to 7, the same
 * numbers StepUpdateTask uses for currentStep and setDisplayedChild.
 */
package app.visiontest;

import andrei.brusentcov.eyecheck.pro.R;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ViewFlipper;








import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;


public final class DeferredTask implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public DeferredTask(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                ViewFlipper viewflipper = (ViewFlipper)first;
                LayoutInflater inflater = (LayoutInflater)second;
                Runnable lastViewLoaded = (Runnable)third;

                // Inflating with the flipper as parent but attachToRoot false gives each page the
                // flipper's layout params and leaves adding to addView, whose order fixes each
                // page's index.
                viewflipper.addView(inflater.inflate(R.layout.step2_instructions, viewflipper, false));
                viewflipper.addView(inflater.inflate(R.layout.step3_1_close_left_or_right_eye, viewflipper, false));
                viewflipper.addView(inflater.inflate(R.layout.step3_2_show_figure, viewflipper, false));
                viewflipper.addView(inflater.inflate(R.layout.step3_3_choices, viewflipper, false));
                viewflipper.addView(inflater.inflate(R.layout.step4_results, viewflipper, false));
                viewflipper.addView(inflater.inflate(R.layout.step5_schedule, viewflipper, false));
                viewflipper.addView(inflater.inflate(R.layout.step6_ask_your_doctor, viewflipper, false));

                // Runs only after all seven pages are added, on the same thread.
                lastViewLoaded.run();
                break;
            }
        }
    }
}
