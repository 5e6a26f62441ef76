/*
 * Click handler for the wizard's step buttons, with the step action chosen by an int. Actions 0, 3
 * and 6 each advance the flipper one page and bind the new one, but only while isShowingStep
 * reports the page they start from (1, 5 and 2). Actions 1 and 2 reset the view model and switch
 * the activity's navigation item, and actions 4 and 5 call showFinished, with 4 also opening the
 * reminder item.
 */
package app.visiontest;

import andrei.brusentcov.eyecheck.pro.MainActivityPro;
import andrei.brusentcov.eyecheck.pro.R;
import andrei.brusentcov.eyechecknew.free.ui.visiontest.VisionTestFragment;

import android.text.InputType;
import android.view.View;
import android.widget.ViewFlipper;

import com.google.android.material.textfield.TextInputEditText;

public final class StepClickListener implements View.OnClickListener {

    public final int action;
    public final VisionTestFragment fragment;

    public StepClickListener(VisionTestFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        VisionTestFragment visionTestFragment = this.fragment;
        switch (this.action) {
            case 0:
                View v = visionTestFragment.getView();
                if (VisionTestFragment.isShowingStep(v, 1)) {
                    TextInputEditText textInputEditText =
                            v.findViewById(R.id.txtDistanceToScreen);
                    // TYPE_NULL turns off further text input on the field before its value is
                    // read.
                    textInputEditText.setInputType(InputType.TYPE_NULL);
                    int distanceEntered = 40;
                    try {
                        // Empty, non-numeric or null text keeps the default of 40; the value is
                        // then clamped to 20 through 300, so "15" becomes 20, "500" becomes 300
                        // and "abc" stays 40.
                        distanceEntered = Integer.parseInt(textInputEditText.getText().toString());
                    } catch (NumberFormatException | NullPointerException ex) {
                    }
                    if (distanceEntered < 20) {
                        distanceEntered = 20;
                    }

                    if (distanceEntered > 300) {
                        distanceEntered = 300;
                    }

                    visionTestFragment.getViewModel().distance = distanceEntered;
                    ((ViewFlipper)v.findViewById(R.id.vfEyeCheckFlipper)).showNext();
                    visionTestFragment.showStepTitle(v, R.string.title_close_right_eye, 3, 2);
                    visionTestFragment.getViewModel().stage = 1;
                    visionTestFragment.bindCloseEye(v);
                }
                return;
            case 1:
                visionTestFragment.getViewModel().reset();
                // getActivity returns null when the fragment is not attached, and navigation is
                // skipped then; the cast assumes the host activity is MainActivityPro.
                MainActivityPro mainActivity = (MainActivityPro)visionTestFragment.getActivity();
                if (mainActivity != null) {
                    mainActivity.selectNavItem(R.id.nav_rate);
                }
                return;
            case 2:
                visionTestFragment.getViewModel().reset();
                MainActivityPro mainActivity2 = (MainActivityPro)visionTestFragment.getActivity();
                if (mainActivity2 != null) {
                    mainActivity2.selectNavItem(R.id.nav_overview);
                }
                return;
            case 3:
                View v2 = visionTestFragment.getView();
                // Moves from the results page (5) to the schedule page (6).
                if (VisionTestFragment.isShowingStep(v2, 5)) {
                    VisionTestFragment.getFlipper(v2).showNext();
                    visionTestFragment.showStepTitle(v2, R.string.menu_reminder, 5, 6);
                    visionTestFragment.setupScheduleStep(v2);
                }
                return;
            case 4:
                // Does what action 5 does, then switches navigation to the reminder item when an
                // activity is attached.
                visionTestFragment.showFinished();
                MainActivityPro mainActivity3 = (MainActivityPro)visionTestFragment.getActivity();
                if (mainActivity3 != null) {
                    mainActivity3.selectNavItem(R.id.nav_reminder);
                }
                return;

            case 5:
                visionTestFragment.showFinished();
                return;
            case 6:
                View mainView = visionTestFragment.getView();
                // Moves from the close-eye page (2) to the figure page (3).
                if (VisionTestFragment.isShowingStep(mainView, 2)) {
                    VisionTestFragment.getFlipper(mainView).showNext();
                    visionTestFragment.showStepTitle(mainView, R.string.title_try_detecting_object, 3, 3);
                    visionTestFragment.showFigure(mainView);
                }
                return;
            default:
                // Any other action, the figure screen's button, moves on to the choices.
                visionTestFragment.startAnswering();
        }
    }
}
