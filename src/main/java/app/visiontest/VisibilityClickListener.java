/*
 * Click handler that ignores the clicked view and calls showEyeStep on the fragment with the view
 * and flag fixed at construction, as ButtonClickListener's default branch does with false.
 */
package app.visiontest;

import andrei.brusentcov.eyechecknew.free.ui.visiontest.VisionTestFragment;

import android.view.View;

public final class VisibilityClickListener implements View.OnClickListener {

    public final VisionTestFragment fragment;
    public final View view;
    public final boolean visible;

    public VisibilityClickListener(VisionTestFragment fragment, View view, boolean visible) {
        this.fragment = fragment;
        this.view = view;
        this.visible = visible;
    }

    @Override
    public void onClick(View view) {
        this.fragment.showEyeStep(this.view, this.visible);
    }
}
