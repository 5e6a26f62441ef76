/*
 * Orders views, prefetch items or prefetch tasks depending on the mode fixed at construction. Any
 * mode other than 0 to 3 falls back to natural Comparable ordering.
 */
package app.layout2;

import android.view.View;

import java.util.Comparator;
import java.util.WeakHashMap;

import prefetch.PrefetchItem;
import prefetch.PrefetchTask;

import viewcompat.ViewApiHelper;
import viewcompat.ViewCompatHelper;

public final class ViewComparator implements Comparator {

    public final int mode;

    public ViewComparator(int mode) {
        this.mode = mode;
    }

    /**
     * Reads the instance mode, not a caller's. Mode 0 sorts by Z descending, so Z 4 comes before Z
     * 2 (returns -1). Every other mode, including 3, sorts by ascending top edge, so tops 10 and
     * 30 give -20.
     */
    public final int compareByPosition(View view1, View view2) {
        switch (mode) {
            case 0:
                WeakHashMap map = ViewCompatHelper.viewMap;
                final float z = ViewApiHelper.getZ(view1);
                final float z2 = ViewApiHelper.getZ(view2);
                if (z > z2) return -1;
                if (z < z2) return 1;
                return 0;

            default:
                return view1.getTop() - view2.getTop();
        }
    }

    @Override
    public final int compare(Object o, Object o2) {
        switch (mode) {
            case 0:
                return compareByPosition((View) o, (View) o2);
            case 1:
                final PrefetchItem param1 = (PrefetchItem) o;
                final PrefetchItem param2 = (PrefetchItem) o2;
                // Both items are only dereferenced, so a null throws NullPointerException, and all
                // non-null items compare equal.
                param1.getClass();
                param2.getClass();
                return 0;
            case 2:
                final PrefetchTask holder1 = (PrefetchTask) o;
                final PrefetchTask holder2 = (PrefetchTask) o2;
                // Tasks with a recyclerView come first, then urgent ones, then higher velocity,
                // then smaller distance. For velocities 10 and 4 the result is 4 - 10 = -6, so the
                // faster task goes first.
                if ((holder1.recyclerView == null) != (holder2.recyclerView == null)) {
                    return holder1.recyclerView == null ? 1 : -1;
                }
                if (holder1.urgent != holder2.urgent) {
                    return holder1.urgent ? -1 : 1;
                }
                int diff = holder2.velocity - holder1.velocity;
                if (diff != 0) {
                    return diff;
                }
                diff = holder1.distance - holder2.distance;
                if (diff != 0) {
                    return diff;
                }
                return 0;
            case 3:
                return compareByPosition((View) o, (View) o2);
            default:
                return ((Comparable) o).compareTo((Comparable) o2);
        }
    }

}
