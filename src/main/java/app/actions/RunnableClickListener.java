/*
 * Dialog button listener that runs a supplied Runnable, then dismisses the dialog.
 */
package app.actions;

import android.content.DialogInterface;

public final class RunnableClickListener implements DialogInterface.OnClickListener {
    public final Runnable runnable;

    public RunnableClickListener(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The action runs first, so if it throws, the dismiss call is never reached.
        runnable.run();
        dialog.dismiss();
    }
}
