/*
 * Holds one history row's three text views and wires its delete button to a listener that stays
 * with this holder for its whole life.
 */
package app.history;

import andrei.brusentcov.eyecheck.pro.R;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import o1.g1_2;

/**
 * The view holder for adapter
 */
public final class HistoryViewHolder extends g1_2 {

    public final HistoryAdapter adapter;

    /**
     * Created once per holder and attached in the constructor. HistoryAdapter only changes
     * recordId on each bind, so one listener serves every row the holder is reused for.
     */
    public final DeleteClickListener deleteListener = new DeleteClickListener(this);

    public final AppCompatTextView dateText;
    public final AppCompatTextView leftResultText;
    public final AppCompatTextView rightResultText;

    public HistoryViewHolder(HistoryAdapter adapter, final View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.dateText = (AppCompatTextView) itemView.findViewById(R.id.txtDate);
        this.leftResultText = (AppCompatTextView) itemView.findViewById(R.id.txtLeftResult);
        this.rightResultText = (AppCompatTextView) itemView.findViewById(R.id.txtRightResult);
        final AppCompatImageButton deleteBtn = (AppCompatImageButton) itemView.findViewById(R.id.btnDelete);
        deleteBtn.setOnClickListener(deleteListener);
    }
}
