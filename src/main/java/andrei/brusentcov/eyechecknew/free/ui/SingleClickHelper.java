/*
 * Attaches click listeners wrapped in OnSingleClickListener, so every handler set here shares one
 * 600 ms debounce; the id overload first finds the view inside the given parent.
 */
package andrei.brusentcov.eyechecknew.free.ui;

import android.view.View;

public class SingleClickHelper {
    private static OnSingleClickListener getFrom(View.OnClickListener listener) {
        return new OnSingleClickListener(listener);
    }

    public static void set(View parentView, int id, View.OnClickListener listener) {
        SingleClickHelper.set(parentView.findViewById(id), listener);
    }

    public static void set(View view, View.OnClickListener listener) {
        view.setOnClickListener(SingleClickHelper.getFrom(listener));
    }
}
