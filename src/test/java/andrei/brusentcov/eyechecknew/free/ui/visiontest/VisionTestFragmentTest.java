package andrei.brusentcov.eyechecknew.free.ui.visiontest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import andrei.brusentcov.eyecheck.pro.MainActivityPro;
import andrei.brusentcov.eyecheck.pro.R;
import andrei.brusentcov.eyechecknew.free.data.sqlite.Result;
import andrei.brusentcov.eyechecknew.free.data.sqlite.TestResultsDBOpenHelper;
import andrei.brusentcov.eyechecknew.free.ui.OnSingleClickListener;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import app.visiontest.SymbolSelector;
import app.visiontest.TestViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VisionTestFragmentTest {
    private ActivityController<MainActivityPro> controller;
    private MainActivityPro activity;

    private void click(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private VisionTestFragment fragment() {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return (VisionTestFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private ViewFlipper flipper() {
        return activity.findViewById(R.id.vfEyeCheckFlipper);
    }

    /** From the overview's run button to the instructions of the alphabet test. */
    @Before
    public void openTheTest() throws Exception {
        // The debounce window of OnSingleClickListener is static, while each test's clock starts
        // afresh: forget the clicks of earlier tests.
        Field lastClicked = OnSingleClickListener.class.getDeclaredField("lastClicked");
        lastClicked.setAccessible(true);
        lastClicked.setLong(null, 0);
        controller = Robolectric.buildActivity(MainActivityPro.class).setup();
        activity = controller.get();
        click(R.id.btnRunEyeCheckFromOverview);
        click(R.id.llSelectAlphabet);
        assertEquals(1, flipper().getDisplayedChild());
    }

    private void answerCorrectly() {
        TestFigure figure = fragment().getViewModel().symbolSelector.figure;
        int[] buttons = {R.id.btnChoice1, R.id.btnChoice2, R.id.btnChoice3, R.id.btnChoice4};
        for (int i = 0; i < 4; i++)
            if (figure.Variants[i] == figure.Symbol)
                click(buttons[i]);
    }

    @Test
    public void bothEyesLeadToTheResultsAndOneStoredRow() {
        click(R.id.btnInstructionsResume);
        for (int eye = 1; eye <= 2; eye++) {
            assertEquals(2, flipper().getDisplayedChild());
            click(R.id.btnCloseEyeResume);
            while (flipper().getDisplayedChild() == 3) {
                click(R.id.btnShowFigureResume);
                answerCorrectly();
            }
        }
        assertEquals(5, flipper().getDisplayedChild());

        ArrayList<Result> rows = new TestResultsDBOpenHelper(activity).getResultsSortedByDate(10);
        assertEquals(1, rows.size());
        assertEquals(100, rows.get(0).Left);
        assertEquals(100, rows.get(0).Right);

        // No reminder yet: the offer, then the finish screen, which the test leaves at once.
        click(R.id.btnResultsContinue);
        click(R.id.btnReminderNotNow);
        assertEquals(7, flipper().getDisplayedChild());
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.nav_overview, Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
    }

    @Test
    public void leavingBeforeTheResultsAsksFirst() {
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(R.id.nav_vision_test, Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.nav_overview, Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
    }

    @Test
    public void aRebuiltViewReturnsToTheSavedStep() {
        click(R.id.btnInstructionsResume);
        controller.recreate();
        activity = controller.get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2, flipper().getDisplayedChild());
    }

    @Test
    public void theCountdownTicksAndItsEndMovesToTheChoices() {
        click(R.id.btnInstructionsResume);
        click(R.id.btnCloseEyeResume);
        assertEquals(3, flipper().getDisplayedChild());
        TextView countdown = activity.findViewById(R.id.txtCountdown);
        assertEquals("10", countdown.getText().toString());

        // The deadline is wall-clock time, which the test cannot advance: move it to now.
        fragment().countdown.deadlineMillis = 0;
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(4, flipper().getDisplayedChild());
    }

    /** Opening the info panel holds the countdown; closing it goes on from where it stood. */
    @Test
    public void theInfoPanelHoldsTheCountdownUntilItIsClosed() {
        click(R.id.btnInstructionsResume);
        click(R.id.btnCloseEyeResume);
        click(R.id.btnInfo);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtInfoPanel).getVisibility());
        fragment().countdown.deadlineMillis = 0;
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(3, flipper().getDisplayedChild());

        click(R.id.txtInfoPanel);
        assertEquals(View.GONE, activity.findViewById(R.id.txtInfoPanel).getVisibility());
        assertEquals(4, flipper().getDisplayedChild());
    }

    private int distanceFor(String text) {
        ((EditText) activity.findViewById(R.id.txtDistanceToScreen)).setText(text);
        click(R.id.btnInstructionsResume);
        int distance = fragment().getViewModel().distance;
        flipper().setDisplayedChild(1);
        return distance;
    }

    @Test
    public void theDistanceIsClampedAndAWrongEntryGives40() {
        assertEquals(20, distanceFor("10"));
        assertEquals(300, distanceFor("500"));
        assertEquals(120, distanceFor("120"));
        assertEquals(40, distanceFor(""));
        assertEquals(40, distanceFor("far"));
    }

    /** Puts the choices screen up and applies one answer with the given selector state. */
    private SymbolSelector answer(boolean right, double level, int trials, int streak) {
        VisionTestFragment fragment = fragment();
        SymbolSelector selector = fragment.getViewModel().symbolSelector;
        selector.level = level;
        selector.trialCount = trials;
        selector.streak = streak;
        flipper().setDisplayedChild(4);
        fragment.showEyeStep(fragment.getView(), right);
        return selector;
    }

    @Test
    public void staircaseRules() {
        TestViewModel vm = fragment().getViewModel();
        // A miss at level 0.1 or below fails the first eye, and the test goes on to the second.
        SymbolSelector selector = answer(false, 0.1, 0, 0);
        assertEquals(-1, vm.results.leftEyeScore);
        assertEquals(2, vm.stage);
        assertFalse(selector.finished);
        // The saved step is the close-eye screen the flipper went back to.
        assertEquals(2, vm.currentStep);

        // A step back to a threshold of 0.1 or below ends the eye with 0 at once: the fixed
        // trials would draw the figure at a level of 0 or less.
        selector.reset();
        selector.stepSize = 0.15;
        answer(false, 0.2, 3, 2);
        assertEquals(0, vm.results.rightEyeScore);
        assertEquals(5, flipper().getDisplayedChild());

        // A third miss in a row steps back and starts the confirmation trials.
        selector.reset();
        selector.stepSize = 0.25;
        answer(false, 0.75, 3, 2);
        assertTrue(selector.converging);
        assertEquals(0.5, selector.threshold, 1e-9);
        assertEquals(0.4, selector.level, 1e-9);

        // More than 15 trials start them too, even after a right answer.
        selector.reset();
        answer(true, 0.55, 15, 0);
        assertTrue(selector.converging);
        assertEquals(0.55, selector.threshold, 1e-9);
        assertFalse(selector.finished);

        // Three confirmation trials: the score is the threshold less 5 points a miss.
        answer(true, selector.level, 16, 0);
        answer(false, selector.level, 17, 0);
        answer(true, selector.level, 18, 0);
        assertEquals(50, vm.results.rightEyeScore);
        assertEquals(5, flipper().getDisplayedChild());

        // A right answer below the top raises the level by one step.
        selector.reset();
        answer(true, 0.3, 0, 0);
        assertEquals(0.6, selector.level, 1e-9);
        assertFalse(selector.converging);
        ShadowLooper.idleMainLooper();
    }
}
