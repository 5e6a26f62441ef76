/*
 * Handles view clicks by switching on a kind code fixed at construction: kind 0 treats the target
 * as an OverviewFragment and asks its hosting MainActivityPro to select the vision-test navigation
 * item, and other kinds do nothing.
 */
package ui.actions;

import andrei.brusentcov.eyecheck.pro.MainActivityPro;
import andrei.brusentcov.eyecheck.pro.R;
import andrei.brusentcov.eyechecknew.free.ui.overview.OverviewFragment;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;



/** Click listener that dispatches on a kind code to the matching target. */
public final class ClickHandler
implements android.view.View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(android.view.View v) {
        switch (kind) {
            case 0: {
                OverviewFragment fragment = (OverviewFragment) target;
                MainActivityPro activity = (MainActivityPro) fragment.getActivity();
                // getActivity returns null while the fragment is not attached, so the click is
                // dropped then.
                if (activity != null) {
                    activity.selectNavItem(R.id.nav_vision_test);
                }
                break;
            }
        }
    }
}
