/*
 * Holds per-eye scores starting at -1 and formats percents: 85 gives " 85 %", and 0 or -1 gives
 * "-**".
 */
package app.visiontest;

public final class TestState {
    public int leftEyeScore = -1;
    public int rightEyeScore = -1;
    public boolean flagged = false;

    public static String formatPercent(int percent) {
        if (percent < 1) return "-**";
        return (percent < 100 ? " " : "") + percent + " %";
    }
}
