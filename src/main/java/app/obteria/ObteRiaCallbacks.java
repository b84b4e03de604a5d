/*
 * Turns loaded ticket results into the fragment's list of past tickets, and opens the detail
 * screen when a row is tapped. It holds only the fragment, and it reads and rewrites that
 * fragment's shared tickets list, so a click position always matches the filtered list built in
 * onChanged. The fragment registers one instance as the adapter's click listener and another as
 * the observer of its view model's tickets.
 */
package app.obteria;

import android.content.Intent;
import android.os.Parcelable;

import androidx.lifecycle.Observer;

import app.tickets.TicketsResult;
import app.ui.list.TicketClickListener;

import com.quavivio.v2.almerex.data.model.Orders;
import com.quavivio.v2.almerex.data.model.TicketsModel;
import com.quavivio.v2.almerex.ui.ticket_detail.TicketDetailActivity;
import com.quavivio.v2.almerex.utility.AppUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;

public final class ObteRiaCallbacks implements TicketClickListener, Observer {
    public final ObteRiaFragment fragment;

    public ObteRiaCallbacks(ObteRiaFragment obteRiaFragment) {
        this.fragment = obteRiaFragment;
    }

    @Override
    public final void onTicketClick(int position) {
        ObteRiaFragment obteRiaFragment = this.fragment;
        Intent intent = new Intent(obteRiaFragment.getActivity(), TicketDetailActivity.class);
        // position indexes the fragment's filtered list, which is the list the adapter renders, so
        // it picks the ticket the user tapped.
        intent.putExtra("tickets", (Parcelable) obteRiaFragment.tickets.get(position));
        intent.putExtra("isObteRia", true);
        obteRiaFragment.startActivity(intent);
    }

    @Override
    public final void onChanged(Object obj) {
        TicketsResult ticketsResult = (TicketsResult) obj;
        ObteRiaFragment obteRiaFragment = this.fragment;
        // The dialog is hidden before the null check, so it closes even when the result carries no
        // list; in that case the old list and the adapter are left as they were.
        obteRiaFragment.showLoading(false);
        ArrayList<TicketsModel> arrayList = ticketsResult.tickets;
        if (arrayList != null) {
            long currentTimeMillis = System.currentTimeMillis() / 1000;
            ArrayList<TicketsModel> arrayList2 = obteRiaFragment.tickets;
            // The list is rebuilt from empty on each emission, so tickets do not pile up across
            // reloads.
            arrayList2.clear();
            int i2 = 0;
            while (true) {
                ArrayList<TicketsModel> arrayList3 = ticketsResult.tickets;
                if (i2 >= arrayList3.size()) {
                    break;
                }
                arrayList3.get(i2).sortOrderData();
                // Tickets with no orders are skipped, so a ticket with no orders never counts as
                // past.
                if (arrayList3.get(i2).getOrders().size() > 0) {
                    try {
                        // A ticket is past only when every one of its orders has already been performed.
                        Iterator<Orders> it = arrayList3.get(i2).getOrders().iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                arrayList2.add(arrayList3.get(i2));
                                break;
                            }
                            // The date is compared with the current time in whole seconds, so one
                            // order at or after now stops the scan and leaves the ticket out; a
                            // ParseException on any order also drops that ticket.
                            if (AppUtils.stringToDate(it.next().getPerformanceDate()) >= currentTimeMillis) {
                                break;
                            }
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                i2++;
            }
            obteRiaFragment.adapter.notifyDataSetChanged();
        }
    }
}
