package app.visiontest;

import andrei.brusentcov.eyechecknew.free.ui.visiontest.TestFigure;

import java.util.Random;

/**
 * State of the staircase for one eye, which VisionTestFragment.showEyeStep moves. The symbol
 * family is 1..5 in the order of Symbols.Family and survives reset.
 */
public final class SymbolSelector {
    public int symbolFamily = 1;
    public Random random;
    public TestFigure figure;

    public double level;
    public double stepSize;
    public int trialCount;
    public int streak;
    public boolean finished;
    public int result;

    public boolean converging;
    public double threshold;
    public int reversalCount;
    public int correctCount;

    public SymbolSelector() {
        reset();
    }

    /** Starts the staircase again with the start values of TestData.Reset. */
    public void reset() {
        random = new Random();

        converging = false;
        threshold = 0d;
        reversalCount = 0;
        correctCount = 0;

        streak = 0;
        trialCount = 0;

        level = 0.3d;
        stepSize = 0.3d;

        finished = false;
        result = 0;
    }
}
