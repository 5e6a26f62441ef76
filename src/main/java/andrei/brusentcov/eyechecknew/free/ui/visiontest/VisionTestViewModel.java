/*
 * Keeps the test setup, current eye, result and staircase state in an androidx ViewModel, so they
 * outlive recreation of the screen. TestAnotherEye restarts the staircase for the second eye, and
 * Reset clears everything.
 */
package andrei.brusentcov.eyechecknew.free.ui.visiontest;

import androidx.lifecycle.ViewModel;

public class VisionTestViewModel extends ViewModel {
    private TestType testType = TestType.NotDefined;
    int DistanceToScreenInSM = 40;
    int CurrentScreen = 0;
    TestResult Result = new TestResult();
    Eye CurrentEye = C.EYE_TO_TEST_FIRST;

    final TestData Data = new TestData();

    void SetTestType(TestType testType) {
        this.testType = testType;
        // NotDefined skips Init because Symbols.getFamily throws for it.
        if (testType != TestType.NotDefined) {
            Data.Init(testType);
        }
    }

    TestType getTestType() {
        return testType;
    }

    void TestAnotherEye() {
        // Keeps the symbol family chosen in Init and restarts only the staircase.
        CurrentEye = C.EYE_TO_TEST_SECOND;
        Data.Reset();
    }

    public void Reset() {
        Result = new TestResult();
        Data.Reset();
        testType = TestType.NotDefined;
        CurrentEye = C.EYE_TO_TEST_FIRST;
    }
}
