/*
 * Handles the ticket list's callbacks for TicketsFragment: it observes ticket results, reacts to
 * item taps and filters on search text, all by reading and writing the fragment's public fields.
 * onChanged rebuilds allTickets with only upcoming tickets and toggles the empty layout.
 * onQueryTextChange swaps the adapter between allTickets and filteredTickets, and onTicketClick
 * builds an events_table query and hands it to EventClickTask.
 */
package app.tickets;

import android.database.DatabaseUtils;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.Observer;

import app.dashboard.events.EventClickTask;
import app.ui.list.TicketClickListener;

import app.compat.FilterEventsTask;

import util.StringUtils;

import com.quavivio.v2.almerex.data.model.Orders;
import com.quavivio.v2.almerex.data.model.TicketsModel;
import com.quavivio.v2.almerex.utility.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TicketsListener implements Observer, TicketClickListener, SearchView.OnQueryTextListener {
    public final TicketsFragment fragment;

    public TicketsListener(TicketsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTicketClick(int i) {
        // The position indexes the list the adapter shows (allTickets, or filteredTickets while a
        // search is active).
        TicketsModel ticketsModel = (TicketsModel) this.fragment.ticketsAdapter.tickets.get(i);
        // sqlEscapeString wraps the id in single quotes and doubles any quote inside it, so the id
        // is matched as a literal; for id 42 the condition becomes id like '42'. The query and the
        // position, as a string, go to EventClickTask.
        this.fragment.searchQuery = StringUtils.concat("SELECT * FROM events_table WHERE id like ", DatabaseUtils.sqlEscapeString(String.valueOf(ticketsModel.getId())), "");
        new EventClickTask(this.fragment, 0).execute(new String[]{this.fragment.searchQuery, StringUtils.concatInt("", i)});
    }

    @Override
    public final boolean onQueryTextChange(String str) {
        TicketsModel ticketsModel;
        // The search icon shows for any text, but the short-query branch below hides it again, so
        // it stays visible only from two characters on.
        if (str.length() > 0) {
            this.fragment.searchIcon.setVisibility(0);
        } else {
            this.fragment.searchIcon.setVisibility(8);
        }
        // Filtering starts at two characters and matches case-insensitively anywhere in the event
        // name: "co" keeps both "Concert" and "Rococo".
        if (str.length() >= 2) {
            this.fragment.searchIcon.setVisibility(0);
            this.fragment.filteredTickets.clear();
            Iterator it = this.fragment.allTickets.iterator();
            while (it.hasNext()) {
                ticketsModel = (TicketsModel) it.next();
                if (ticketsModel.getEventName().toLowerCase().contains(str.toLowerCase())) {
                    this.fragment.filteredTickets.add(ticketsModel);
                }
            }
            this.fragment.ticketsAdapter.tickets = (ArrayList) this.fragment.filteredTickets;
            this.fragment.ticketsAdapter.refresh();
            this.fragment.ticketsAdapter.refresh();
            // No match swaps the list for the no-results layout; returning false leaves
            // SearchView's default handling in place.
            if (this.fragment.filteredTickets.size() > 0) {
                this.fragment.searchResultLayout.setVisibility(8);
                this.fragment.ticketsRecycler.setVisibility(0);
                return false;
            }
            this.fragment.searchResultLayout.setVisibility(0);
            this.fragment.ticketsRecycler.setVisibility(8);
            return false;
        }
        // Fewer than two characters restores the full list and clears any no-results state.
        this.fragment.searchIcon.setVisibility(8);
        this.fragment.ticketsAdapter.tickets = (ArrayList) this.fragment.allTickets;
        this.fragment.ticketsAdapter.refresh();
        this.fragment.searchResultLayout.setVisibility(8);
        this.fragment.ticketsRecycler.setVisibility(0);
        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(String str) {
        // Submitting does nothing extra, since filtering already happens as the text changes.
        return false;
    }

    @Override
    public final void onChanged(Object obj) {
        TicketsFragment ticketsFragment;
        TicketsResult ticketsResult = (TicketsResult) obj;
        ticketsFragment = this.fragment;
        // The loading dialog is dismissed for every result, including one with a null list, which
        // leaves allTickets as it was.
        ticketsFragment.showLoading(false);
        if (ticketsResult.tickets != null) {
            // Now in seconds since the epoch, the unit the order and event dates are compared in.
            long currentTimeMillis = System.currentTimeMillis() / 1000;
            this.fragment.allTickets.clear();
            // Keep only tickets with an upcoming performance or event date
            for (int i2 = 0; i2 < ticketsResult.tickets.size(); i2++) {
                ((TicketsModel) ticketsResult.tickets.get(i2)).sortOrderData();
                // sortOrderData runs first on every ticket. A ticket with orders is added once, at
                // the first order whose performance date is not in the past: for now 1000 and
                // orders dated 900 and 1200 it is added on the second. A ticket without orders is
                // judged by its event date, and any exception while checking orders falls back to
                // the event date too.
                try {
                    if (((TicketsModel) ticketsResult.tickets.get(i2)).getOrders().size() > 0) {
                        Iterator it = ((TicketsModel) ticketsResult.tickets.get(i2)).getOrders().iterator();
                        while (it.hasNext()) {
                            Orders orders = (Orders) it.next();
                            AppUtils.stringToDate(orders.getPerformanceDate());
                            if (AppUtils.stringToDate(orders.getPerformanceDate()) >= currentTimeMillis) {
                                this.fragment.allTickets.add((TicketsModel) ticketsResult.tickets.get(i2));
                                break;
                            }
                        }
                    } else if (Long.parseLong(((TicketsModel) ticketsResult.tickets.get(i2)).getEventDate()) >= currentTimeMillis) {
                        this.fragment.allTickets.add((TicketsModel) ticketsResult.tickets.get(i2));
                    }
                } catch (Exception e) {
                    if (Long.parseLong(((TicketsModel) ticketsResult.tickets.get(i2)).getEventDate()) >= currentTimeMillis) {
                        this.fragment.allTickets.add((TicketsModel) ticketsResult.tickets.get(i2));
                    }
                }
            }
        }
        ticketsFragment = this.fragment;
        this.fragment.ticketsAdapter.refresh();
        // FilterEventsTask receives the refilled allTickets only when it is non-empty; otherwise
        // the no-tickets layout replaces the list.
        if (this.fragment.allTickets.size() > 0) {
            this.fragment.noTicketsLayout.setVisibility(8);
            this.fragment.ticketsScrollView.setVisibility(0);
            new FilterEventsTask(this.fragment).execute(new List[]{this.fragment.allTickets});
        } else {
            this.fragment.noTicketsLayout.setVisibility(0);
            this.fragment.ticketsScrollView.setVisibility(8);
        }
        // The ObteRia buttons are shown after every result, whether or not any tickets remain.
        this.fragment.obteRiaButton.setVisibility(0);
        this.fragment.obteRiaButtonAlt.setVisibility(0);
    }
}
