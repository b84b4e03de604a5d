/*
 * Shows a past-tickets screen: it inflates the layout, wires a single-column list to an adapter in
 * past mode, and asks the view model to load old tickets. The fragment owns the tickets list that
 * the adapter and its callbacks share, and the callbacks refill it when the view model's tickets
 * change and then refresh the adapter. A loading dialog is shown before the request and dismissed
 * by the callback, and both the request and the dialog start only when a network is available.
 */
package app.obteria;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.ui.list.MyTicketsAdapter;

import androidx.core.content.ContextCompat;

import androidx.lifecycle.ViewModelProvider;
import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.data.model.TicketsModel;
import com.almerex.data.model.EventsDB.EventViewModelDB;
import com.almerex.data.model.EventsDB.EventsDatabase;
import com.quavivio.v2.almerex.ui.dashboard.DashboardActivity;
import com.quavivio.v2.almerex.ui.dashboard.tickets.TicketViewModel;

import java.util.ArrayList;

import network.NetworkUtils;

public class ObteRiaFragment extends Fragment implements View.OnClickListener {
    public MyTicketsAdapter adapter;
    public ImageView backButton;
    public ProgressDialog loadingDialog;
    public RecyclerView recyclerView;
    public final ArrayList<TicketsModel> tickets = new ArrayList<>();
    public TicketViewModel viewModel;

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.back) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
                                   Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_past_tickets, viewGroup, false);
        try {
            ((DashboardActivity) getActivity()).selectNavigationItem(3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewModel = new ViewModelProvider(this).get(TicketViewModel.class);
        recyclerView = (RecyclerView) inflate.findViewById(R.id.rv_ObteRia);
        backButton = (ImageView) inflate.findViewById(R.id.back);
        EventViewModelDB eventViewModelDB = new ViewModelProvider(getActivity()).get(EventViewModelDB.class);
        EventsDatabase.getDatabase(getActivity()).EventsDAO();
        this.adapter = new MyTicketsAdapter(getActivity(), this.tickets);
        this.adapter.showPast = true;
        // One span with orientation 1, which is vertical, gives a plain single-column list.
        this.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, 1));
        this.recyclerView.setAdapter(this.adapter);
        Context context = this.recyclerView.getContext();
        new Rect();
        // The theme's listDivider is read only to log a warning when it is unset; the decoration
        // below is given white_div_rect instead.
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        if (typedArray.getDrawable(0) == null) {
            Log.w("DividerItem",
                    "@android:attr/listDivider was not set in the theme used for this DividerItemDecoration. Please set that attribute all call setDrawable()");
        }
        typedArray.recycle();
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this.recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        // A missing white_div_rect drawable aborts view creation with IllegalArgumentException
        // rather than adding a divider with no image.
        if (ContextCompat.getDrawable(getActivity(), R.drawable.white_div_rect) == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.white_div_rect));
        this.recyclerView.addItemDecoration(dividerItemDecoration);
        this.adapter.notifyDataSetChanged();
        // The click listener and the observer are separate ObteRiaCallbacks instances, but both
        // point at this fragment and so at the same tickets list.
        this.adapter.listener = new ObteRiaCallbacks(this);
        this.backButton.setOnClickListener(this);
        // Results arrive in ObteRiaCallbacks.onChanged, which also hides the loading dialog.
        this.viewModel.tickets.observe(this, new ObteRiaCallbacks(this));
        // Without a network neither the dialog nor the load runs, so the list stays empty and no
        // dialog is left showing.
        if (getActivity() != null && NetworkUtils.isNetworkAvailable(getActivity())) {
            showLoading(true);
            this.viewModel.loadOldTickets();
        }
        return inflate;
    }

    /**
     * When z is true it shows the dialog, creating it on first use and reusing it afterwards, and
     * the user cannot cancel it. When z is false it dismisses the dialog if one was ever created,
     * so hiding before any show does nothing.
     */
    public final void showLoading(boolean z) {
        if (z) {
            if (this.loadingDialog == null) {
                ProgressDialog progressDialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
                this.loadingDialog = progressDialog;
                progressDialog.setMessage(getString(R.string.loading));
                this.loadingDialog.setCancelable(false);
            }
            this.loadingDialog.show();
            return;
        }
        Dialog dialog = this.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
