/*
 * Click handler for the answer and test-type controls, with behaviour chosen by kind. Kinds 0 and
 * 1 show or hide the answer-options text and pause the fragment's countdown, and kind 0 also
 * clears the paused state when it shows the text again. Any other kind takes a TestType, sets the
 * symbol selector's family from it, and advances from the test-type page to the instructions.
 */
package app.visiontest;

import andrei.brusentcov.eyecheck.pro.R;
import andrei.brusentcov.eyechecknew.free.ui.visiontest.VisionTestFragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

public final class OptionClickListener implements View.OnClickListener {

    public final int kind;
    public final VisionTestFragment fragment;
    public final Object target;

    public OptionClickListener(VisionTestFragment fragment, Object target, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        Object arg = this.target;
        VisionTestFragment visionTestFragment = this.fragment;
        switch (kind) {
            case 0: {
                visionTestFragment.getClass();
                AppCompatTextView txtAnswerOptions = (AppCompatTextView) arg;
                boolean isVisible = txtAnswerOptions.getVisibility() == View.VISIBLE;

                if (isVisible) {
                    txtAnswerOptions.setVisibility(View.GONE);
                    // Hiding the options pauses the timer, which shifts its end times and redraws
                    // the seconds.
                    visionTestFragment.countdown.pause();
                } else {
                    if (visionTestFragment.countdown.paused) {
                        visionTestFragment.countdown.running = true;
                        // Resuming drops every pending tick from the handler and restores the
                        // running flag; resumedAt is what the next pause measures from, and no
                        // tick is posted here.
                        visionTestFragment.countdown.handler.removeCallbacksAndMessages(null);
                        visionTestFragment.countdown.resumedAt = System.currentTimeMillis();
                        visionTestFragment.countdown.paused = false;
                    }
                    txtAnswerOptions.setVisibility(View.VISIBLE);
                    // Once the text is shown, tapping it hides it again through kind 1.
                    txtAnswerOptions.setOnClickListener(new OptionClickListener(visionTestFragment, txtAnswerOptions, 1));
                }
                return;
            }
            case 1: {
                visionTestFragment.getClass();
                AppCompatTextView txtAnswerOptions = (AppCompatTextView) arg;
                txtAnswerOptions.setVisibility(View.GONE);
                visionTestFragment.countdown.pause();
                return;
            }
            default:
                View v = visionTestFragment.getView();
                // Acts only while page 0, the test-type choice, is showing.
                if (VisionTestFragment.isShowingStep(v, 0)) {
                    // Test type chosen
                    TestViewModel testState = visionTestFragment.getViewModel();
                    TestType type = (TestType) arg;
                    // NotDefined skips this block and leaves the selector's family unchanged, but
                    // the page still advances below.
                    if (type != TestType.NotDefined) {
                        // pick the symbol family for the chosen test type
                        SymbolSelector selector = testState.symbolSelector;
                        selector.getClass();
                        Locale locale = Locale.getDefault();
                        int symbolFamily;
                        // Alphabet picks family 2 when the default locale's language is Russian
                        // and 1 otherwise: ru_RU gives 2, en_US gives 1.
                        if (type == TestType.Alphabet) {
                            symbolFamily = locale.getLanguage().equals(new Locale("ru").getLanguage()) ? 2 : 1;
                        } else if (type == TestType.SymbolSha) {
                            symbolFamily = 4;
                        } else if (type == TestType.SymbolC) {
                            symbolFamily = 3;
                        } else {
                            if (type != TestType.Pics4Kids) {
                                if (type == TestType.NotDefined) {
                                    throw new RuntimeException("Trying to get symbol family for TestType.NotDefined");
                                }
                                throw new RuntimeException("Unexpected test type: " + type.toString());
                            }
                            symbolFamily = 5;
                        }
                        selector.symbolFamily = symbolFamily;
                        selector.reset();
                    } else {
                        testState.getClass();
                    }
                    VisionTestFragment.getFlipper(v).showNext();
                    visionTestFragment.showStepTitle(v, R.string.ec_instructions, 2, 1);
                }
        }
    }
}
