package ui.actions;

import andrei.brusentcov.eyecheck.pro.MainActivityPro;
import andrei.brusentcov.eyecheck.pro.R;
import andrei.brusentcov.eyechecknew.free.ui.overview.OverviewFragment;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.datepicker.n_2;

import widgets.ExerciseView;
import widgets.PasswordToggle;
import widgets.SearchInput;

/** Click listener that dispatches on a kind code to the matching target. */
public final class ClickHandler
implements android.view.View.OnClickListener {
    /**
     * Selects the branch in onClick; target must have the type that branch casts to, or a
     * ClassCastException is thrown.
     */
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
                // getActivity is null when the fragment is detached; the click is then ignored.
                if (activity != null) {
                    activity.navigateTo(R.id.nav_vision_test);
                }
                break;
            }
            case 1:
                n_2 dialog = ((n_2) target);
                dialog.q();
                throw null;
            case 2: {
                SearchInput searchInput = ((SearchInput) target);
                EditText input = searchInput.input;
                // Without an input field nothing is cleared and onTextCleared is not called.
                if (input != null) {
                    Editable editable = input.getText();
                    if (editable != null) {
                        editable.clear();
                    }
                    searchInput.onTextCleared();
                }
                break;
            }
            case 3:
                ((ExerciseView) target).nextExercise();
                break;
            // Every kind other than 0 to 3 is treated as a password toggle.
            default: {
                PasswordToggle toggle = (PasswordToggle) target;
                TextView textView = toggle.passwordField;
                if (textView != null) {
                    // The caret is saved because swapping the transformation method can move it;
                    // -1 means no selection and is not restored.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView textView2 = toggle.passwordField;
                    boolean isPassword = textView2 != null
                            && textView2.getTransformationMethod() instanceof
                                    android.text.method.PasswordTransformationMethod;
                    if (isPassword) {
                        toggle.passwordField.setTransformationMethod(null);
                    } else {
                        toggle.passwordField.setTransformationMethod(
                                android.text.method.PasswordTransformationMethod.getInstance() );
                    }
                    if (selectionEnd >= 0) {
                        toggle.passwordField.setSelection(selectionEnd);
                    }
                    toggle.onToggled();
                }
                break;
            }
        }
    }
}
