/*
 * Holds one session's outcome: a percentage for each eye, which stays -1 until set, plus a date
 * and a saved flag. It also formats these values for display.
 */
package andrei.brusentcov.eyechecknew.free.ui.visiontest;

import java.text.DateFormat;
import java.util.Date;

public class TestResult {

    public final static String NOT_AVAILABLE_SIGN = "-**";
    public final static int RESULT_NOT_AVAILABLE = -1;

    public Date Date;
    private int left = RESULT_NOT_AVAILABLE;
    private int right = RESULT_NOT_AVAILABLE;
    public boolean WasSaved = false;

    public void setResult(Eye eye, int result){
        if (eye == Eye.Left)
            left = result;
        else
            right = result;
    }

    public int getRight() {
        return right;
    }

    public int getLeft() {
        return left;
    }

    /**
     * A value of 0 or below, which includes the 0 and -1 that TestData can produce, counts as no
     * result.
     */
    public boolean hasResults() {
        return left > 0 || right > 0;
    }

    public boolean hasNoResultsOrIncomplete() {
        return left <= 0 || right <= 0;
    }


    public String GetLeftSign() {
        return GetSign(left);
    }

    public String GetRightSign() {
        return GetSign(right);
    }

    public String GetDateSign() {
        // Uses the default locale's short date style; Date must be assigned before this is called.
        DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
        return df.format(Date);
    }

    public String GetTimeSign() {
        DateFormat df = DateFormat.getTimeInstance(DateFormat.SHORT);
        return df.format(Date);
    }

    String GetSign(int percent) {
        // Values under 1 show "-**". Values below 100 get a leading space, so two-digit values
        // such as " 95 %" line up with "100 %".
        if (percent < 1)
            return NOT_AVAILABLE_SIGN;
        String leadingSpace = percent < 100 ? " " : "";
        return leadingSpace + percent + " %";
    }
}
