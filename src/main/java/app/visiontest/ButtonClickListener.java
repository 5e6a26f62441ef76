/*
 * Handles three wizard button actions chosen by kind, always working on the root view given at
 * construction rather than the clicked view. Kind 0 goes back to the results page, kind 1 restarts
 * the test at the test-type choice, and any other kind calls showEyeStep with false.
 */
package app.visiontest;

import andrei.brusentcov.eyecheck.pro.R;
import andrei.brusentcov.eyechecknew.free.ui.visiontest.VisionTestFragment;

import android.view.View;
import android.widget.ViewFlipper;

public final class ButtonClickListener implements View.OnClickListener {

    public final int kind;
    public final VisionTestFragment fragment;
    public final View view;

    public ButtonClickListener(VisionTestFragment fragment, View view, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        View arg = this.view;
        VisionTestFragment visionTestFragment = this.fragment;

        switch (this.kind) {
            case 0:
                visionTestFragment.showStepTitle(arg, R.string.ec_results, 4, 5);
                ViewFlipper testStepViewFlipper3 = (ViewFlipper)arg.findViewById(R.id.vfEyeCheckFlipper);
                // Two steps back: pressed on index 7, the finish page, this lands on index 5, the
                // results page that StepUpdateTask also uses.
                testStepViewFlipper3.showPrevious();
                testStepViewFlipper3.showPrevious();
                visionTestFragment.bindResults(arg);
                return;

            case 1:
                visionTestFragment.showStepTitle(arg, R.string.ec_choose_test_type, 1, 1);
                visionTestFragment.getViewModel().reset();
                ViewFlipper testStepViewFlipper = (ViewFlipper)arg.findViewById(R.id.vfEyeCheckFlipper);
                // ViewFlipper wraps showNext past its last child to index 0, so from the finish
                // page this reaches the test-type page.
                testStepViewFlipper.showNext();
                return;

            default:
                visionTestFragment.showEyeStep(arg, false);
        }
    }
}
