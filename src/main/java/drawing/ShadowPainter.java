/*
 * Holds the paints, the path and the start, middle and end colors for drawing a shadow, together
 * with shared stop positions for three-stop and four-stop gradients. setBaseColor derives all
 * three colors from one base color and gives shadowPaint the start color.
 */
package drawing;

import android.graphics.Paint;
import android.graphics.Path;

import h0.a_2;

public final class ShadowPainter {
    /**
     * Both color arrays are static and zero-filled here, so they are shared by every instance and
     * hold nothing until they are filled.
     */
    public static final int[] threeStopColors = new int[3];
    public static final float[] threeStopPositions = {0.0f, 0.5f, 1.0f};
    public static final int[] fourStopColors = new int[4];
    /**
     * The first two stops both sit at 0.0, so the first color only covers the start point before
     * the second takes over.
     */
    public static final float[] fourStopPositions = {0.0f, 0.0f, 0.5f, 1.0f};
    public final Paint shadowPaint = new Paint();
    public int startColor;
    public int middleColor;
    public int endColor;
    public final Path path = new Path();
    public final Paint transparentPaint = new Paint();
    public final Paint fillPaint;
    public final Paint secondFillPaint;

    public ShadowPainter() {
        setBaseColor(-16777216);
        transparentPaint.setColor(0);
        fillPaint = new Paint(4);
        fillPaint.setStyle(Paint.Style.FILL);
        // Copies fillPaint's settings as they are at this point; later changes to either paint do
        // not carry over to the other.
        secondFillPaint = new Paint(fillPaint);
    }

    public final void setBaseColor(int color) {
        // The three colors come from passing the base color to a_2.d with 68, 20 and 0 in turn,
        // and only the first is applied to shadowPaint.
        this.startColor = a_2.d(color, 68);
        this.middleColor = a_2.d(color, 20);
        this.endColor = a_2.d(color, 0);
        shadowPaint.setColor(this.startColor);
    }
}
