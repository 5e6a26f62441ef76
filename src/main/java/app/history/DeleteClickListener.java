/*
 * Answers a tap on a history row's delete button by asking for confirmation first. The adapter
 * writes the row's id into recordId on each bind. A tap hands this listener and the tapped view to
 * the confirm dialog inside an ActionRunnable.
 */
package app.history;

import andrei.brusentcov.eyecheck.pro.R;

import android.view.View;

import app.actions.ActionRunnable;
import utils.DialogHelper;

public final class DeleteClickListener implements View.OnClickListener {
    public final HistoryViewHolder holder;
    // id of the bound record, -1 while none is bound
    public long recordId;

    public DeleteClickListener(HistoryViewHolder viewHolder) {
        holder = viewHolder;
        recordId = -1L;
    }

    @Override
    public final void onClick(View view) {
        if (recordId == -1L) {
            return;
        }

        ActionRunnable runnable = new ActionRunnable(this, 2, view);
        DialogHelper.showConfirmDialog(
                view.getContext(),
                runnable,
                R.string.delete_resord_title,
                R.string.delete_record_message
        );
    }
}
