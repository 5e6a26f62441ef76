/*
 * Forwards child add and remove events of a CoordinatorLayout to the hierarchy listener stored in
 * layout.x. The field is read again on each event, so a later change to it takes effect and null
 * means nobody else is told.
 */
package app.layout2;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class CoordinatorHierarchyListener implements ViewGroup.OnHierarchyChangeListener {

    public final CoordinatorLayout layout;

    public CoordinatorHierarchyListener(CoordinatorLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onChildViewAdded(View parent, View child) {
        ViewGroup.OnHierarchyChangeListener listener = layout.x;
        if (listener != null) listener.onChildViewAdded(parent, child);
    }

    @Override
    public final void onChildViewRemoved(View parent, View child) {
        // Let the layout react to the removed child
        layout.o(2);
        // Forwarding happens only after layout.o(2) has returned, so the outer listener always
        // runs second.
        ViewGroup.OnHierarchyChangeListener listener = layout.x;
        if (listener != null) listener.onChildViewRemoved(parent, child);
    }

}
