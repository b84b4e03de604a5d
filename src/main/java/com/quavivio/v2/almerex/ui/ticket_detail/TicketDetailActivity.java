/*
 * Reads the ticket from the intent and hands its orders, event name, past flag and event to a
 * TicketDetailPagerAdapter. It then binds that adapter to the pager, so each order becomes one
 * page.
 */
package com.quavivio.v2.almerex.ui.ticket_detail;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.almerex.data.model.EventsDB.EventModel;
import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.data.model.TicketsModel;
import com.quavivio.v2.almerex.utility.AppDubai;

import app.ui.list.TicketDetailPagerAdapter;

/**
 * One page per order of the ticket in the "tickets" extra, each with its barcode. "orders" is the
 * event the ticket belongs to (null for past tickets), "isObteRia" marks a past ticket.
 */
public class TicketDetailActivity extends AppCompatActivity {

    public TicketsModel ticket;
    public TicketDetailPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before inflation, so the layout is built in the saved language and direction.
        AppDubai.setAppLocale(this);
        setContentView(R.layout.activity_ticket_detail);
        // No null check is made, so a launch without the tickets extra fails at the getOrders call
        // below.
        ticket = getIntent().getParcelableExtra("tickets");

        pagerAdapter = new TicketDetailPagerAdapter();
        pagerAdapter.context = this;
        pagerAdapter.inflater = LayoutInflater.from(this);
        pagerAdapter.tickets = ticket.getOrders();
        pagerAdapter.eventTitleFallback = ticket.getEventName();
        pagerAdapter.showPast = getIntent().getBooleanExtra("isObteRia", false);
        // Every adapter field is filled before setAdapter, because the pager starts asking the
        // adapter for pages as soon as it is attached.
        pagerAdapter.event = (EventModel) getIntent().getParcelableExtra("orders");
        ((ViewPager) findViewById(R.id.vp_ticket_detail)).setAdapter(pagerAdapter);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }
}
