/*
 * Feeds the history table's RecyclerView from a list of HistoryRow values prepared by
 * HistoryListFragment. Each new holder inflates a row layout. Binding copies the row's texts into
 * it and points the holder's delete listener at the row's id.
 */
package app.history;

import andrei.brusentcov.eyecheck.pro.R;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import o1.g1_2;
import o1.h0_2;

import database.HistoryRow;

public final class HistoryAdapter extends h0_2 {

    public final ArrayList items;
    public final HistoryListFragment fragment;

    public HistoryAdapter(HistoryListFragment fragment, ArrayList items) {
        super();
        this.fragment = fragment;
        this.items = items;
    }

    // number of rows
    @Override
    public final int a() {
        return items.size();
    }

    // binds a row to its view holder
    @Override
    public final void d(g1_2 viewHolder, int position) {
        final HistoryViewHolder holder = (HistoryViewHolder) viewHolder;
        // The list is untyped, so every element must be a HistoryRow or this cast fails.
        final HistoryRow row = (HistoryRow) items.get(position);
        holder.dateText.setText(row.date);
        holder.leftResultText.setText(row.leftResult);
        holder.rightResultText.setText(row.rightResult);
        // Holders are reused across positions, so the id is overwritten on every bind to keep the
        // delete button tied to the row now shown.
        holder.deleteListener.recordId = row.id;
    }

    // creates the view holder for a row
    @Override
    public final g1_2 e(RecyclerView viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.results_data_table_item, viewGroup, false);
        return new HistoryViewHolder(this, view);
    }
}
