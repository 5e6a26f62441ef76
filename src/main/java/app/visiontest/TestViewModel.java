package app.visiontest;

import androidx.lifecycle.w0_2;

public final class TestViewModel extends w0_2 {

    public int distance = 40;
    public int currentStep = 0;
    public TestState results = new TestState();
    public int stage = 1;

    public final SymbolSelector symbolSelector = new SymbolSelector();

    /**
     * Keeps distance and the symbol family, and replaces results with a new object.
     */
    public final void reset() {
        currentStep = 0;
        results = new TestState();
        symbolSelector.refresh();
        stage = 1;
    }
}
