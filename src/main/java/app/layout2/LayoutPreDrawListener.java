/*
 * Calls layout.o(0) on every pre-draw pass of the view tree this listener is registered on.
 */
package app.layout2;

import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class LayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final CoordinatorLayout layout;

    public LayoutPreDrawListener(CoordinatorLayout layout) {
        this.layout = layout;
    }

    @Override
    public final boolean onPreDraw() {
        // Let the layout update its children before drawing
        layout.o(0);
        // Returning true lets the current draw go ahead.
        return true;
    }

}
