/*
 * Shows saved eye test results as a scrollable table. When the view is created it reads results
 * from the results database with getResultsSortedByDate(3000) and converts each one to display
 * text with one shared date formatter. It then hands that list to a RecyclerView adapter. If the
 * list is empty, the list and its header are hidden and a message is shown instead; the message
 * ends in a clickable part that opens the test screen. Each row's delete button keeps the row's ID
 * in a reusable listener. After the user confirms in a yes/no dialog, the row is deleted from the
 * database, its entries are removed from the adapter's list and the table is refreshed. When the
 * list becomes empty, the view switches to the empty message.
 */
package andrei.brusentcov.eyechecknew.free.ui.history;

import andrei.brusentcov.eyechecknew.free.AlertDialogHelper;
import andrei.brusentcov.eyechecknew.free.MainActivity;
import andrei.brusentcov.eyechecknew.free.R;
import andrei.brusentcov.eyechecknew.free.data.sqlite.Result;
import andrei.brusentcov.eyechecknew.free.data.sqlite.ResultText;
import andrei.brusentcov.eyechecknew.free.data.sqlite.TestResultsDBOpenHelper;
import andrei.brusentcov.eyechecknew.free.ui.StyledSpan;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class HistoryTableFragment extends Fragment {

    /**
     * Uses the default pattern and locale, and is shared by every conversion in toText, so all
     * dates in the table are formatted the same way.
     */
    private final SimpleDateFormat format = new SimpleDateFormat();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public HistoryTableFragment() {
        super();
        // Marks this fragment as adding items to the host's options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, final ViewGroup container,
            Bundle savedInstanceState) {

        final View currentView = inflater.inflate(R.layout.fragment_history_list, container, false);

        final RecyclerView recyclerView = currentView.findViewById(R.id.historyTableRecyclerView);
        final FrameLayout headerView = currentView.findViewById(R.id.flTableHeader);
        final AppCompatTextView txtNoHistoryMessage = currentView.findViewById(R.id.txtNoHistoryMessage);

        recyclerView.setLayoutManager(new LinearLayoutManager(currentView.getContext()));

        TestResultsDBOpenHelper helper = new TestResultsDBOpenHelper(currentView.getContext());
        final ArrayList<Result> results = helper.getResultsSortedByDate(3000);

        // With no results the method returns early, so the RecyclerView never gets an adapter.
        if (results.isEmpty()) {
            showNoDataMessageIfNeeded(true, recyclerView, headerView, txtNoHistoryMessage);
            return currentView;// data source is empty
        }

        // Sets the visible state explicitly rather than relying on the visibility given in the
        // layout.
        showNoDataMessageIfNeeded(false, recyclerView, headerView, txtNoHistoryMessage);

        // Set ResultsAdapter as the adapter for RecyclerView
        final ResultsAdapter adapter = new ResultsAdapter(toText(results));
        recyclerView.setAdapter(adapter);

        return currentView;
    }

    /**
     * Switches between the list view and the empty message; it is also called from the delete
     * callback once the last row has been removed.
     */
    private void showNoDataMessageIfNeeded(boolean needShowNoMessage, @NonNull RecyclerView recyclerView,
                                           FrameLayout tableHeader, @NonNull AppCompatTextView txtNoHistoryMessage) {
        if (needShowNoMessage) {
            Context context = txtNoHistoryMessage.getContext();

            // show no messages text view
            recyclerView.setVisibility(View.GONE);
            tableHeader.setVisibility(View.GONE);
            txtNoHistoryMessage.setVisibility(View.VISIBLE);

            // fill text view
            StyledSpan.initTextViewWithClicableEnding(txtNoHistoryMessage,
                    context.getString(R.string.nor_entries_in_history),
                    context.getString(R.string.take_an_eye_test),
                    new StyledSpan(this::goToTestScreen));

        } else {
            // show data
            recyclerView.setVisibility(View.VISIBLE);
            tableHeader.setVisibility(View.VISIBLE);
            txtNoHistoryMessage.setVisibility(View.GONE);
        }
    }

    /**
     * getActivity() returns null when the fragment is not attached, so the click does nothing
     * then; the cast assumes the host is MainActivity.
     */
    private void goToTestScreen() {
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity == null) {
            return;
        }
        mainActivity.Navigate(R.id.nav_vision_test);
    }

    /**
     * Builds one ResultText per Result in the same order, with the capacity preset to the input
     * size.
     */
    ArrayList<ResultText> toText(ArrayList<Result> results) {
        ArrayList<ResultText> resultsText = new ArrayList<>(results.size());

        for (Result result : results) {
            resultsText.add(ResultText.fromResult(result, format));
        }
        return resultsText;
    }

    /**
     * The adapter owns the list it displays; the delete callback removes items from this same list
     * and then asks for a refresh.
     */
    public class ResultsAdapter extends RecyclerView.Adapter<ResultsAdapter.Holder> {
        private ArrayList<ResultText> results;

        public ResultsAdapter(ArrayList<ResultText> results) {
            this.results = results;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Create a new view, which defines the UI of the list item
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.results_data_table_item, parent, false);

            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            holder.set(results.get(position));
        }

        @Override
        public int getItemCount() {
            return results.size();
        }

        /**
         * Provide a reference to the type of views that you are using
         * (custom ViewHolder).
         */
        class Holder extends RecyclerView.ViewHolder {

            final View itemRoot;
            final AppCompatTextView txtDate;
            final AppCompatTextView txtLeftResult;
            final AppCompatTextView txtRightResult;
            final AppCompatImageButton btnDelete;
            /**
             * Each holder has one listener, created once and bound to the button in the
             * constructor; set() only swaps its ID when a recycled holder shows another row.
             */
            final UpdatableClickListener deleteListener;

            Holder(View view) {
                super(view);
                deleteListener = new UpdatableClickListener();
                itemRoot = view;
                txtDate = view.findViewById(R.id.txtDate);
                txtLeftResult = view.findViewById(R.id.txtLeftResult);
                txtRightResult = view.findViewById(R.id.txtRightResult);
                btnDelete = view.findViewById(R.id.btnDelete);

                btnDelete.setOnClickListener(deleteListener);
            }

            public void set(ResultText resultText) {
                txtDate.setText(resultText.Date);
                txtLeftResult.setText(resultText.Left);
                txtRightResult.setText(resultText.Right);
                deleteListener.UpdateId(resultText.ID);
            }

            class UpdatableClickListener implements View.OnClickListener {
                /**
                 * -1 means no row has been bound yet, and onClick ignores clicks in that state.
                 */
                long ID = -1;

                public void UpdateId(long id) {
                    this.ID = id;
                }

                @Override
                public void onClick(View v) {
                    if (ID == -1) {
                        return;
                    }

                    Runnable onYesClick = () -> {
                            final View clickedView = v;
                            TestResultsDBOpenHelper helper = new TestResultsDBOpenHelper(clickedView.getContext());
                            helper.deleteResult(ID);

                            // Removes every entry whose ID equals the deleted ID, so that the list
                            // shown matches the database.
                            for (int i = 0; i < results.size(); ++i) {
                                if (results.get(i).ID == ID) {
                                    results.remove(i);
                                }
                            }
                            // Rebinds all visible rows, because the position of the removed item
                            // is not tracked.
                            notifyDataSetChanged();

                            // When the last row is gone, the views are looked up again through the
                            // activity, since the callback holds no references to them; if the
                            // fragment is detached, it stops silently.
                            if (results.size() == 0) {
                                Activity act = getActivity();
                                if (act == null) {
                                    return;
                                }
                                FrameLayout tableHeader = act.findViewById(R.id.flTableHeader);
                                RecyclerView recyclerView = act.findViewById(R.id.historyTableRecyclerView);
                                AppCompatTextView txtNoHistoryMessage = act.findViewById(R.id.txtNoHistoryMessage);
                                showNoDataMessageIfNeeded(true, recyclerView, tableHeader, txtNoHistoryMessage);
                            }
                    };
                    // The database and list change only if the user picks yes in the dialog.
                    AlertDialogHelper.showYesNoDialog(v.getContext(), onYesClick, R.string.delete_resord_title, R.string.delete_record_message);
                }
            }
        }
    }
}
