/*
 * Restores the wizard's display once its pages exist. Kind 0 reads currentStep from the
 * TestViewModel, binds the test-type buttons and instructions every time, then sets the title and
 * binds only the page for that step before showing it. Other kinds do nothing. The four Object
 * fields must hold, in order, the VisionTestFragment, its root view, the ViewFlipper and the
 * TestViewModel, or the casts in run throw.
 */
package app.visiontest;

import andrei.brusentcov.eyecheck.pro.R;
import andrei.brusentcov.eyechecknew.free.ui.visiontest.VisionTestFragment;

import android.view.View;
import android.widget.ViewFlipper;

import androidx.work.impl.WorkDatabase;




import java.util.Iterator;
import java.util.List;

/**
 * Kind 0 rebuilds the wizard page for the saved step.
 */
public final class StepUpdateTask implements Runnable {

    public final int kind;
    public final Object fragment;
    public final Object view;
    public final Object animator;
    public final Object state;

    public StepUpdateTask(Object fragment, Object view, Object animator, Object state, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.view = view;
        this.animator = animator;
        this.state = state;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                StepUpdateTask localfragment = this;
                VisionTestFragment fragment = (VisionTestFragment) localfragment.fragment;
                View view = (View) localfragment.view;
                ViewFlipper testStepViewFlipper = (ViewFlipper) localfragment.animator;
                TestViewModel testState = (TestViewModel) localfragment.state;
                fragment.getClass();
                int currentStep = testState.currentStep;
                // These two pages are bound whatever the step; every other page is bound only when
                // it is the current one.
                fragment.bindTestTypeButtons(view);
                fragment.bindInstructions(view);
                if (currentStep == 0) {
                    fragment.showStepTitle(view, R.string.ec_choose_test_type, 1, 0);
                } else if (currentStep == 1) {
                    fragment.showStepTitle(view, R.string.ec_instructions, 2, 1);
                } else if (currentStep == 2) {
                    fragment.showStepTitle(view, R.string.title_close_right_eye, 3, 2);
                    fragment.bindCloseEye(view);
                } else if (currentStep == 3) {
                    fragment.showStepTitle(view, R.string.title_try_detecting_object, 3, 3);
                    fragment.showFigure(view);
                } else if (currentStep == 4) {
                    fragment.showStepTitle(view, R.string.ec_what_did_you_see, 3, 4);
                    fragment.bindChoices(view);
                } else if (currentStep == 5) {
                    fragment.showStepTitle(view, R.string.ec_results, 4, 5);
                    fragment.bindResults(view);
                } else if (currentStep == 6) {
                    fragment.showStepTitle(view, R.string.menu_reminder, 5, 6);
                    fragment.setupScheduleStep(view);
                } else if (currentStep == 7) {
                    fragment.showStepTitle(view, R.string.title_test_is_finished, 6, 7);
                    fragment.bindFinishButtons(view);
                }
                // The page is bound before it is shown. A step outside 0 to 7 gets no title or
                // binding, and ViewFlipper wraps it: an index past the last child shows child 0,
                // and a negative one shows the last child.
                testStepViewFlipper.setDisplayedChild(currentStep);
                break;
        }
    }
}
