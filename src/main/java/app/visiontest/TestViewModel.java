/*
 * Holds one test run's state; reset restores currentStep, results and stage, resets the selector,
 * and keeps distance.
 */
package app.visiontest;

import androidx.lifecycle.ViewModel;

public final class TestViewModel extends ViewModel {

    public int distance = 40;
    public int currentStep = 0;
    public TestState results = new TestState();
    public int stage = 1;

    public final SymbolSelector symbolSelector = new SymbolSelector();

    public final void reset() {
        currentStep = 0;
        results = new TestState();
        symbolSelector.reset();
        stage = 1;
    }
}
