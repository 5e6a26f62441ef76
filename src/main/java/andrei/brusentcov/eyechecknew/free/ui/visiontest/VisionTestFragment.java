/*
 * Runs a two-round eye test, one eye per round, on one ViewFlipper whose children are the steps.
 * Steps change with showNext or showPrevious, mostly guarded by isShowingStep on the expected
 * child. Shared state sits in a fragment-scoped TestViewModel: stage 1 then 2, a SymbolSelector
 * holding the size level and staircase counters, the results, and currentStep, which lets
 * onCreateView restore the shown child. Each round, showFigure draws a sized symbol and arms the
 * countdown, startAnswering offers four choices, and showEyeStep scores the answer and then draws
 * again, switches eye, or shows and saves results.
 */
package andrei.brusentcov.eyechecknew.free.ui.visiontest;

import andrei.brusentcov.eyecheck.pro.R;

import app.actions.ActionRunnable;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;

import andrei.brusentcov.eyechecknew.free.ui.SingleClickHelper;

import app.reminder.ReminderInfo;

import andrei.brusentcov.eyechecknew.free.data.sqlite.TestResultsDBOpenHelper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import callbacks.NavigationListener;



import app.visiontest.ButtonClickListener;
import app.visiontest.CountdownTimer;
import app.visiontest.DeferredTask;
import app.visiontest.OptionClickListener;
import app.visiontest.StepClickListener;
import app.visiontest.StepUpdateTask;
import app.visiontest.SymbolSelector;
import app.visiontest.TestState;
import app.visiontest.TestType;
import app.visiontest.TestViewModel;
import app.visiontest.VisibilityClickListener;

import java.util.Locale;
import java.util.Random;



public class VisionTestFragment extends Fragment {
    public static final int INITIAL_STEP = 0;

    /**
     * Cached view model for this fragment; code reads it through getViewModel so it is created on
     * first use.
     */
    public TestViewModel viewModel;
    /**
     * One timer reused for every figure: showFigure arms it with fresh deadlines and callbacks,
     * while startAnswering and showEyeStep stop it by clearing running and paused and emptying its
     * handler queue.
     */
    public final CountdownTimer countdown = new CountdownTimer();

    @Override
    public final void onPause() {
        super.onPause();
        // Only a countdown whose paused flag is set is touched here; its queued handler messages
        // are dropped so no tick fires while the fragment is paused, and resumedAt records the
        // current time for the timer's own use.
        if (countdown.paused) {
            countdown.running = true;
            countdown.handler.removeCallbacksAndMessages(null);
            countdown.resumedAt = System.currentTimeMillis();
            countdown.paused = false;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Hands the timer to its own pause method; onPause above clears the paused flag again, so
        // these two lifecycle callbacks act as a pair.
        countdown.pause();
    }

    public final TestViewModel getViewModel() {
        // ViewModelProvider keyed to this fragment returns the same TestViewModel across view
        // recreation, so stage, level and scores survive it; the result is cached in the field.
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(TestViewModel.class);
        }
        return viewModel;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TestViewModel vm = getViewModel();
        View view = inflater.inflate(R.layout.vision_test_fragment, container, false);

        // Every step of the test is a child of this flipper; the child index is what isShowingStep
        // compares against and what vm.currentStep stores.
        ViewFlipper flipper = view.findViewById(R.id.vfEyeCheckFlipper);
        flipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_right));
        flipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_left));
        flipper.setAnimationCacheEnabled(true);
        flipper.setDrawingCacheEnabled(true);

        boolean skipAnimation = false;
        // A freshly inflated flipper shows its first child, so a differing currentStep means the
        // view is being rebuilt mid-test; a StepUpdateTask then restores that step after 300 ms
        // instead of the opening action.
        if (vm != null && flipper.getDisplayedChild() != vm.currentStep) {
            skipAnimation = true;

            StepUpdateTask r = new StepUpdateTask(this, view, flipper, vm, 0);
            new Handler().postDelayed(new DeferredTask(flipper, inflater, r, 0), 300L);
        }

        // skipAnimation ensures only one of the two delayed tasks is posted per inflation.
        if (skipAnimation) return view;

        // On a first start the opening ActionRunnable runs after the same 300 ms delay, wrapped in
        // a DeferredTask with the flipper and inflater.
        ActionRunnable r = new ActionRunnable(this, 4, view);
        new Handler().postDelayed(new DeferredTask(flipper, inflater, r, 0), 300L);
        return view;
    }

    // ── Finish ──
    public final void bindFinishButtons(View view) {
        // Back-to-result and restart share ButtonClickListener with modes 0 and 1, while rate and
        // finish share StepClickListener with modes 1 and 2; each is attached through
        // SingleClickHelper.
        ButtonClickListener l0 = new ButtonClickListener(this, view, 0);
        SingleClickHelper.set(view.findViewById(R.id.btnBackToResult), l0);

        ButtonClickListener listener = new ButtonClickListener(this, view, 1);
        SingleClickHelper.set(view.findViewById(R.id.btnRestart), listener);

        StepClickListener l1 = new StepClickListener(this, 1);
        SingleClickHelper.set(view.findViewById(R.id.btnRateFromFinish), l1);

        StepClickListener l2 = new StepClickListener(this, 2);
        SingleClickHelper.set(view.findViewById(R.id.btnFinish), l2);
    }

    // ── Reminder ──
    public final void setupScheduleStep(View view) {
        StepClickListener r0 = new StepClickListener(this, 4);
        SingleClickHelper.set(view.findViewById(R.id.btnCreateReminder), r0);

        StepClickListener r1 = new StepClickListener(this, 5);
        SingleClickHelper.set(view.findViewById(R.id.btnReminderNotNow), r1);

        // A reminder that is already enabled makes this step redundant, so showFinished skips
        // ahead; that only moves when the flipper is on child 6.
        ReminderInfo ri0 = ReminderInfo.load(view.getContext());
        if (ri0.enabled)
            showFinished();
    }

    // ── Test Type Selection ──
    public final void bindTestTypeButtons(View view) {
        // All four options pass the same trailing 2 to OptionClickListener; only the TestType
        // differs.
        OptionClickListener t0 = new OptionClickListener(this, TestType.Alphabet, 2);
        SingleClickHelper.set(view.findViewById(R.id.llSelectAlphabet), t0);

        OptionClickListener t1 = new OptionClickListener(this, TestType.SymbolC, 2);
        SingleClickHelper.set(view.findViewById(R.id.llSelectSymbolC), t1);

        OptionClickListener t2 = new OptionClickListener(this, TestType.Pics4Kids, 2);
        SingleClickHelper.set(view.findViewById(R.id.llSelectKidsTest), t2);

        OptionClickListener t3 = new OptionClickListener(this, TestType.SymbolSha, 2);
        SingleClickHelper.set(view.findViewById(R.id.llSelectSymbolSha), t3);
    }

    // ── Instructions ──
    public final void bindInstructions(View view) {
        // In the US locale the distance field is hidden and a fixed instruction text is shown, so
        // vm.distance keeps its current value; elsewhere the field is prefilled with that
        // distance.
        if (Locale.getDefault().equals(Locale.US)) {
            view.findViewById(R.id.inputLayoutDistanceToScreen).setVisibility(View.GONE);
            ((AppCompatTextView) view.findViewById(R.id.txtDistanceToScreenMessage)).setText(R.string.ec_instructions_text);
        } else {
            TextInputEditText txt = view.findViewById(R.id.txtDistanceToScreen);
            TestViewModel vm = getViewModel();
            txt.setText(Integer.toString(vm.distance));
        }

        StepClickListener l = new StepClickListener(this, 0);
        SingleClickHelper.set(view.findViewById(R.id.btnInstructionsResume), l);
    }

    public final void bindCloseEye(View view) {
        TextView messageView = (AppCompatTextView) view.findViewById(R.id.txtCloseEyeMessage);
        AppCompatImageView img = view.findViewById(R.id.imgCloseEye);
        int resourceId;
        // Stage 1 tests the left eye, so the user is told to cover the right one; this matches
        // showEyeStep, which stores the stage-1 result as leftEyeScore.
        if (getViewModel().stage == 1) {
            messageView.setText(R.string.ec_close_your_right_eye);
            resourceId = R.drawable.ic_close_righ_eye;
        } else {
            messageView.setText(R.string.ec_close_left_eye);
            resourceId = R.drawable.ic_close_left_eye;
        }
        img.setImageResource(resourceId);
        StepClickListener l = new StepClickListener(this, 6);
        SingleClickHelper.set(view.findViewById(R.id.btnCloseEyeResume), l);
    }

    public final void showFigure(View view) {
        SymbolSelector selector = getViewModel().symbolSelector;
        Random random = selector.random;
        int symbolFamily = selector.symbolFamily;
        // symbolFamily is one-based: family 1 maps to the first Symbols.Family constant, and 0
        // would index out of range.
        int answer = Symbols.getRandomSymbol(random, Symbols.Family.values()[symbolFamily - 1]);
        // Four distinct choices; the answer replaces a random one if it was not drawn
        int[] choices = new int[4];
        boolean hasCorrect = false;
        // Rejection sampling: a candidate already in the array is discarded by stepping i back, so
        // the loop ends only after four distinct symbols are drawn, which needs a family of at
        // least four. The scan covers all four slots, filled or not.
        for (int i = 0; i < choices.length; i++) {
            int candidate = Symbols.getRandomSymbol(random, Symbols.Family.values()[symbolFamily - 1]);
            boolean match = false;
            for (int j = 0; j < choices.length; j++) {
                match |= (choices[j] == candidate);
            }
            if (match) {
                i--;
            } else {
                choices[i] = candidate;
                hasCorrect |= candidate == answer;
            }
        }
        // When the answer was not drawn, all four picks differ from it, so overwriting any one
        // slot keeps the choices distinct.
        if (!hasCorrect)
            choices[random.nextInt(choices.length)] = answer;

        selector.figure = new TestFigure(answer, choices);
        int resourceId = selector.figure.Symbol;

        FrameLayout parent = view.findViewById(R.id.flFigureBackground);
        // Clears the previous figure so only one symbol view sits in the background frame.
        parent.removeAllViewsInLayout();
        Context context = view.getContext();
        TestViewModel vm = getViewModel();
        // v is the screen's pixels per millimetre.
        float v = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 1.0f, context.getResources().getDisplayMetrics());
        // Size grows with distance and shrinks as level rises. Example: distance 300, level 0.5
        // and 10 px/mm give 300/100/0.5 = 6, times 1.4 is 8.4 mm, times 10 is 84 px; level 1.0
        // halves it to 42 px. Width and height are equal.
        int widthPixels = (int) ((vm.distance / 100.0 / vm.symbolSelector.level)
                * 1.4 * v);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                widthPixels,
                widthPixels,
                Gravity.CENTER);

        View imgView = new View(parent.getContext());
        imgView.setLayoutParams(lp);
        imgView.setBackgroundResource(resourceId);
        parent.addView(imgView);
        parent.requestLayout();
        parent.invalidate();

        NavigationListener onTimeout = new NavigationListener(this, 3, view);
        Runnable onFinish = this::startAnswering;
        // remainingMillis becomes an absolute time 10999 ms ahead and deadlineMillis 500 ms after
        // that; the timer gets a NavigationListener for step 3 as target and startAnswering as
        // onFinish before tick runs.
        countdown.deadlineMillis = (countdown.remainingMillis = System.currentTimeMillis() + 10000 + 999L) + 500L;
        countdown.target = onTimeout;
        countdown.onFinish = onFinish;
        countdown.running = false;
        countdown.paused = true;
        countdown.tick();

        StepClickListener l = new StepClickListener(this, 7);
        SingleClickHelper.set(view.findViewById(R.id.btnShowFigureResume), l);

        AppCompatImageButton btnInfo = view.findViewById(R.id.btnInfo);
        AppCompatTextView txtInfoPanel = view.findViewById(R.id.txtInfoPanel);
        txtInfoPanel.setVisibility(View.GONE);
        int messageId;
        // The info panel starts hidden and repeats the same eye instruction bindCloseEye shows for
        // this stage; the info button's listener receives the panel.
        if (getViewModel().stage == 1)
            messageId = R.string.ec_close_your_right_eye;
        else
            messageId = R.string.ec_close_left_eye;
        txtInfoPanel.setText(messageId);
        btnInfo.setOnClickListener(new OptionClickListener(this, txtInfoPanel, 0));
    }

    public final void bindChoices(View view) {
        TestViewModel vm = getViewModel();
        // Reads the figure stored by showFigure, so this must run after showFigure in the same
        // round.
        TestFigure figure = vm.symbolSelector.figure;
        int[] choices = figure.Variants;

        int[] btnIds = {R.id.btnChoice1, R.id.btnChoice2, R.id.btnChoice3, R.id.btnChoice4};
        for (int i = 0; i < 4; i++) {
            ImageView iv = view.findViewById(btnIds[i]);
            iv.setImageResource(choices[i]);
            // Each button shows one choice in drawn order, and its listener is told whether that
            // choice is the answer.
            boolean correct = choices[i] == figure.Symbol;
            VisibilityClickListener l = new VisibilityClickListener(this, view, correct);
            SingleClickHelper.set(iv, l);
        }

        ButtonClickListener l = new ButtonClickListener(this, view, 2);
        SingleClickHelper.set(view.findViewById(R.id.btnISeeNothing), l);
    }

    public final void bindResults(View view) {
        AppCompatTextView txtRight = view.findViewById(R.id.txtRightEyeResult);
        AppCompatTextView txtLeft = view.findViewById(R.id.txtLeftEyeResult);
        AppCompatTextView messageToShow = view.findViewById(R.id.txtNoResultsAvailable);
        TestState res = getViewModel().results;
        // The no-results message appears when either eye scored 0 or less, covering both a zero
        // score and the -1 that showEyeStep can store.
        messageToShow.setVisibility((res.leftEyeScore <= 0 || res.rightEyeScore <= 0) ? View.VISIBLE : View.GONE);

        applyScoreColor(txtLeft, res.leftEyeScore);
        applyScoreColor(txtRight, res.rightEyeScore);

        txtLeft.setText(TestState.formatPercent(res.leftEyeScore));
        txtRight.setText(TestState.formatPercent(res.rightEyeScore));

        StepClickListener l = new StepClickListener(this, 3);
        SingleClickHelper.set(view.findViewById(R.id.btnResultsContinue), l);
    }

    /**
     * Bands: above 79 good, 40 to 79 average, 39 or less bad; so 80 is good, 79 and 40 are
     * average, 39 and -1 are bad. The colour paints the text view's parent, not the text.
     */
    public static void applyScoreColor(AppCompatTextView txt, int score) {
        int colorId;
        if (score > 79)      colorId = R.color.ec_good_vision_color;
        else if (score > 39) colorId = R.color.ec_average_vision_color;
        else                 colorId = R.color.ec_bad_vision_color;

        View parent = (View) txt.getParent();
        parent.setBackgroundColor(parent.getContext().getResources().getColor(colorId));
    }

    public final void showStepTitle(View view, int titleResId, int progressValue, int stage) {
        Context context = view.getContext();
        if (context == null)
            return;

        // getActivity is null once the fragment is detached; the cast expects an AppCompatActivity
        // host.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            androidx.appcompat.app.ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null)
                actionBar.setTitle(titleResId);
        }

        ProgressBar progressBar = view.findViewById(R.id.progressBar);
        // Animated progress needs API 24; older devices jump straight to the value.
        if (Build.VERSION.SDK_INT >= 24) {
            progressBar.setProgress(progressValue, true);
        } else {
            progressBar.setProgress(progressValue);
        }

        // stage here is the flipper child now shown, not the eye stage; every caller passes the
        // index it just moved to, such as 4 after moving on from the figure at 3, so onCreateView
        // can restore it.
        TestViewModel vm = getViewModel();
        if (vm != null)
            vm.currentStep = stage;
    }

    public final void startAnswering() {
        countdown.running = false;
        countdown.handler.removeCallbacksAndMessages(null);
        countdown.paused = false;

        View view = getView();
        // The check on child 3 makes this act once per figure: a second call from any source finds
        // the answer step showing and returns.
        if (!isShowingStep(view, 3))
            return;

        getFlipper(view).showNext();
        showStepTitle(view, R.string.ec_what_did_you_see, 3, 4);
        bindChoices(view);
    }

    public final void showEyeStep(View view, boolean answer) {
        countdown.running = false;
        countdown.handler.removeCallbacksAndMessages(null);
        countdown.paused = false;

        // The answer step is child 4; a repeated or late call with another child showing changes
        // nothing.
        if (!isShowingStep(view, 4))
            return;

        TestViewModel vm = getViewModel();
        SymbolSelector selector = vm.symbolSelector;
        // Search for the smallest readable size, then settle the score with three fixed-step trials
        selector.trialCount++;
        // In the fixed phase reversalCount counts trials. When it enters at 0 the levels run
        // threshold-0.10, threshold-0.05, threshold, and after the third the score is threshold
        // minus 0.05 per miss, times 100, rounded up: threshold 0.5 with all right gives 50, each
        // miss about 5 less.
        if (selector.converging) {
            if (answer)
                selector.correctCount++;
            selector.reversalCount++;
            if (selector.threshold <= 0.1) {
                selector.result = 0;
                selector.finished = true;
            } else if (selector.reversalCount >= 3) {
                selector.result = (int) Math.ceil((selector.threshold - (3 - selector.correctCount) * 0.05) * 100);
                selector.finished = true;
            } else {
                selector.level = selector.threshold - (2 - selector.reversalCount) * 0.05;
            }
        } else {
            // A correct answer raises level by stepSize, shrinking the next symbol since
            // showFigure divides by level; a level above 0.999 or over 15 trials starts the fixed
            // phase instead.
            if (answer) {
                selector.streak = 0;
                if (selector.level > 0.999 || selector.trialCount > 15) {
                    selector.converging = true;
                    // Rounds level down to a multiple of 0.05, capped at 1.0: level 0.73 gives
                    // floor(14.6)/20 = 0.7.
                    selector.threshold = Math.floor(selector.level * 20.0) / 20.0;
                    if (selector.threshold > 1.0) selector.threshold = 1.0;
                    selector.level = selector.threshold - (2 - selector.reversalCount) * 0.05;
                } else {
                    selector.level = selector.level + selector.stepSize;
                }
            } else {
                selector.streak++;
                // A miss at level 0.1 or below ends the eye with -1; finished stays set through
                // the code below, so the -1 is what gets stored.
                if (selector.level <= 0.1) {
                    selector.result = -1;
                    selector.finished = true;
                }
                // Three misses in a row, or over 15 trials, step level back by stepSize and start
                // the fixed phase around its rounded-down value.
                if (selector.streak >= 3 || selector.trialCount > 15) {
                    selector.level = selector.level - selector.stepSize;
                    selector.converging = true;
                    selector.threshold = Math.floor(selector.level * 20.0) / 20.0;
                    if (selector.threshold > 1.0) selector.threshold = 1.0;
                    selector.level = selector.threshold - (2 - selector.reversalCount) * 0.05;
                } else {
                    // Otherwise level drops by half a step, or by half of itself when not above
                    // stepSize so it stays positive, and the step halves: level 0.6, step 0.2
                    // becomes 0.5, step 0.1; level 0.15, step 0.2 becomes 0.075, step 0.1.
                    selector.level = selector.level - (selector.level > selector.stepSize ? selector.stepSize / 2.0 : selector.level / 2.0);
                    selector.stepSize = selector.stepSize / 2.0;
                }
            }
        }
        // Fixed trials at a threshold of 0.1 or lower score 0 whatever the answer, and their level
        // would be 0 or less, which showFigure cannot draw, so the eye ends here.
        if (selector.converging && !selector.finished && selector.threshold <= 0.1) {
            selector.result = 0;
            selector.finished = true;
        }

        if (selector.finished) {
            TestState results = vm.results;
            int value = selector.result;
            // Stage 1 is the round with the right eye covered, so its result belongs to the left
            // eye.
            if (vm.stage == 1)
                results.leftEyeScore = value;
            else
                results.rightEyeScore = value;

            // After the first eye the selector is reset and the flipper steps back twice, from the
            // answer step 4 to the close-eye step 2, which is rebound for the other eye.
            if (vm.stage == 1) {
                showStepTitle(view, R.string.ec_close_left_eye, 3, 2);
                vm.stage = 2;
                vm.symbolSelector.reset();
                ViewFlipper flipper = view.findViewById(R.id.vfEyeCheckFlipper);
                flipper.showPrevious();
                flipper = view.findViewById(R.id.vfEyeCheckFlipper);
                flipper.showPrevious();
                bindCloseEye(view);
                return;
            }

            // getView may be null or on another step by now; the guard stops the move to results
            // from happening twice.
            View v = getView();
            if (!isShowingStep(v, 4))
                return;

            getFlipper(v).showNext();
            showStepTitle(v, R.string.ec_results, 4, 5);
            bindResults(v);

            Context context = getContext();
            if (context != null) {
                TestState res = getViewModel().results;
                // flagged limits the save to once per result set, and nothing is saved unless at
                // least one eye scored above 0.
                if (!res.flagged && ((res.leftEyeScore > 0 || res.rightEyeScore > 0))) {
                    SQLiteOpenHelper databaseHelper = new TestResultsDBOpenHelper(context);
                    long date = System.currentTimeMillis();
                    long leftEyeScore = res.leftEyeScore;
                    long rightEyeScore = res.rightEyeScore;
                    SQLiteDatabase db = databaseHelper.getWritableDatabase();
                    // insertOrThrow raises on failure; the exception is printed and swallowed, and
                    // endTransaction without setTransactionSuccessful rolls the insert back.
                    // flagged is set afterwards either way, so a failed save is not repeated.
                    db.beginTransaction();
                    try {
                        ContentValues values = new ContentValues();
                        // DATE holds epoch milliseconds; rows written here always carry
                        // IS_USER_INPUT false.
                        values.put("DATE", date);
                        values.put("LEFT", leftEyeScore);
                        values.put("RIGHT", rightEyeScore);
                        values.put("IS_USER_INPUT", false);
                        db.insertOrThrow("RESULTS", null, values);
                        db.setTransactionSuccessful();
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    } finally {
                        db.endTransaction();
                    }
                    databaseHelper.close();
                    res.flagged = true;
                }
            }
        } else {
            // The eye is not finished: step back one child to the figure step 3 and draw a new
            // figure at the updated level.
            showStepTitle(view, R.string.title_try_detecting_object, 3, 3);
            ViewFlipper flipper = view.findViewById(R.id.vfEyeCheckFlipper);
            flipper.showPrevious();
            showFigure(view);
        }
    }

    public final void showFinished() {
        View view = getView();
        // Moves from child 6 to 7 only when 6 is showing, so a call from setupScheduleStep at any
        // other step does nothing.
        if (!isShowingStep(view, 6))
            return;

        getFlipper(view).showNext();
        showStepTitle(view, R.string.title_test_is_finished, 6, 7);
        bindFinishButtons(view);
    }

    public static boolean isShowingStep(View view, int i) {
        // False for a null view, which getView returns once the fragment's view is gone, so
        // callers can pass getView directly.
        return view != null
                && getFlipper(view).getDisplayedChild() == i;
    }

    public static ViewFlipper getFlipper(View view) {
        // Looks the flipper up on each call; view must be non-null and contain it.
        return view.findViewById(R.id.vfEyeCheckFlipper);
    }
}
