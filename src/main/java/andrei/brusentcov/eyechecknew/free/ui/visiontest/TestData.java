/*
 * Runs the adaptive staircase for one eye. currentValue is the vision level to show next; it
 * starts at 0.3 with a step of 0.3. Right answers raise it by the step; wrong ones lower it and
 * halve the step. Going past 0.999, three mistakes in a row, or more than 15 turns starts a
 * three-answer confirmation near the reached level. Callers poll isReady and getResult. Init must
 * run before ResetTestFigure because it sets the symbol family.
 */
package andrei.brusentcov.eyechecknew.free.ui.visiontest;

import java.util.Locale;
import java.util.Random;

public class TestData {

    static final int MAX_TURNS = 15;
    static final int MAX_MISTAKES = 3;

    static final double INITIAL_VALUE = 0.3d;
    static final double INITIAL_STEP_VALUE = 0.3d;

    static final double NORMAL_VISION_VALUE = 0.999d;
    static final double MINIMAL_VISION_VALUE = 0.1d;

    static final int CONFIRMATION_STEPS_COUNT = 3;

    private Random rnd;

    private Symbols.Family SymbolFamily;

    private int mistakes;
    private int turn;
    private double currentValue;
    private double step;
    private int result;
    private boolean isReady;

    private boolean confirmation;
    private double confirmationValue;
    private int confirmationStep;
    private int confirmationResults;

    private TestFigure figure;

    public void Init(TestType testType) {
        SymbolFamily = Symbols.getFamily(testType, Locale.getDefault());
        Reset();
    }

    public void Reset(){
        rnd = new Random();

        confirmation = false;
        confirmationValue = 0d;
        confirmationStep = 0;
        confirmationResults = 0;

        mistakes = 0;
        turn = 0;

        currentValue = INITIAL_VALUE;
        step = INITIAL_STEP_VALUE;

        isReady = false;
        result = 0;
    }

    boolean isReady() {
        return isReady;
    }

    int getResult() {
        return result;
    }

    double getCurrentValue() {
        return currentValue;
    }

    TestFigure getTestFigure() {
        return figure;
    }

    TestFigure ResetTestFigure() {
        figure = TestFigure.GetRandomForFamily(rnd, SymbolFamily);
        return figure;
    }

    /**
     * turn counts every answer, confirmation answers included.
     */
    void Answer(boolean isRight) {
        turn++;
        if (confirmation) {
            Confirmation(isRight);
            return;
        }
        if (isRight) {
            RightAnswer();
        }
        else {
            WrongAnswer();
        }
    }

    private void RightAnswer() {
        mistakes = 0;
        // For example, right answers at 0.3, 0.6 and 0.9 reach 1.2, and the next right answer
        // starts confirmation.
        if (currentValue > NORMAL_VISION_VALUE || turn > MAX_TURNS) {
            ConfirmationInit();
            return;
        }
        currentValue+= step;
    }


    private void WrongAnswer() {
        mistakes++;
        // This sets the result to -1 but does not return, so the adjustments below still run.
        if (currentValue <= MINIMAL_VISION_VALUE) {
            result = -1;
            isReady = true;
        }
        if (mistakes >= MAX_MISTAKES || turn > MAX_TURNS) {
            currentValue-= step;
            ConfirmationInit();
            return;
        }
        // The drop is half the step, or half the value when the value is not above the step, which
        // keeps the value positive. For example, 0.6 with step 0.3 becomes 0.45, and the step
        // becomes 0.15.
        currentValue-= (currentValue > step) ? step / 2 : currentValue / 2;
        step/= 2;
    }

    private void ConfirmationInit() {
        confirmation = true;
        // Rounds down to a multiple of 0.05 and caps at 1; for example, 1.2 becomes 1.
        confirmationValue = Math.floor(currentValue * 20) / 20d;
        if (confirmationValue > 1)
            confirmationValue = 1;
        UpdateCurrentValueDuringConfirmationProcess();
    }

    private void Confirmation(boolean isRight) {
        confirmationResults+= isRight ? 1 : 0;
        confirmationStep++;
        if (confirmationValue <= MINIMAL_VISION_VALUE) {
            result = 0;
            isReady = true;
            return;
        }
        if (confirmationStep >= CONFIRMATION_STEPS_COUNT) {
            // Each miss among the three answers lowers the score by 5 points; three right answers
            // at confirmationValue 1 give 100.
            result = (int)Math.ceil(100 * (confirmationValue - 0.05 * (CONFIRMATION_STEPS_COUNT - confirmationResults)));
            isReady = true;
            return;
        }
        UpdateCurrentValueDuringConfirmationProcess();
    }

    // confirmation approaches confirmationValue from below, 0.05 per step
    private void UpdateCurrentValueDuringConfirmationProcess() {
        // Steps 0, 1 and 2 show confirmationValue minus 0.10, 0.05 and 0; for a confirmationValue
        // of 1 that gives 0.9, 0.95 and 1.
        currentValue = confirmationValue - 0.05 * (CONFIRMATION_STEPS_COUNT - 1 - confirmationStep);
    }
}
