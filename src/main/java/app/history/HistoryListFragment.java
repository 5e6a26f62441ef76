/*
 * Lists the stored history as a table, or shows a no-history message with a link when the database
 * returns no records. Each record becomes a HistoryRow with a formatted date and formatted
 * results, which is handed to HistoryAdapter. setEmptyState swaps which of the table, its header
 * and the message are visible.
 */
package app.history;

import andrei.brusentcov.eyecheck.pro.R;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import database.HistoryRecord;
import database.HistoryRow;
import database.HistoryDatabase;
import app.listeners.LinkSpan;

public class HistoryListFragment extends Fragment {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Uses the default pattern and locale; format receives the raw timestamp, which DateFormat
     * reads as milliseconds since the epoch.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat();

    public HistoryListFragment() {
        setHasOptionsMenu(true);
    }

    /**
     * True hides the list and its header and shows the message, whose link goes to
     * RetryClickListener with 1. False shows the list and header and hides the message.
     */
    public final void setEmptyState(boolean value, RecyclerView recyclerView, FrameLayout flTableHeader, AppCompatTextView textView) {
        if (value) {
            Context context = textView.getContext();
            recyclerView.setVisibility(View.GONE);
            flTableHeader.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            LinkSpan.setLinkText(
                    textView,
                    context.getString(R.string.nor_entries_in_history),
                    context.getString(R.string.take_an_eye_test),
                    new LinkSpan(new RetryClickListener(1, this))
            );
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            flTableHeader.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
        }

    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_history_list, container, false);
        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.historyTableRecyclerView);
        FrameLayout flTableHeader = (FrameLayout) root.findViewById(R.id.flTableHeader);
        AppCompatTextView textView = (AppCompatTextView) root.findViewById(R.id.txtNoHistoryMessage);
        root.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));

        Context context = root.getContext();
        HistoryDatabase database = new HistoryDatabase(context);
        ArrayList arrayList = database.getRecords(3000);
        if (arrayList.isEmpty()) {
            setEmptyState(true, recyclerView, flTableHeader, textView);
        } else {
            setEmptyState(false, recyclerView, flTableHeader, textView);
            ArrayList rows = new ArrayList(arrayList.size());

            for (final HistoryRecord record : (ArrayList<HistoryRecord>) arrayList) {
                // Every space becomes a line break, so a pattern with both date and time prints
                // them on separate lines in the cell.
                String date = dateFormat.format(record.timestamp).replace(' ', '\n');
                String leftResult = HistoryRow.formatResult(record.leftResult);
                String rightResult = HistoryRow.formatResult(record.rightResult);
                // The record id travels into the row so binding can hand it to the delete
                // listener.
                rows.add(new HistoryRow(record.id, date, leftResult, rightResult));
            }

            recyclerView.setAdapter(new HistoryAdapter(this, rows));
        }

        return root;
    }
}
