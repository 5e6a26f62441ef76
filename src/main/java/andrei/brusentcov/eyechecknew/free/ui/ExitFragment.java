/*
 * Finishes the hosting activity as soon as the fragment attaches, so navigating to this fragment
 * closes the screen.
 */
package andrei.brusentcov.eyechecknew.free.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;

public class ExitFragment extends Fragment {
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.getActivity().finish();
    }
}
