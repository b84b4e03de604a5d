/*
 * Shows the signed-in user's tickets in a searchable single-column list, with mail, call and
 * navigation buttons around it. onCreateView wires the views, parses the stored user JSON and
 * registers TicketsListener instances for item clicks, search text and ticket results. onResume
 * then asks TicketViewModel to load tickets when a user exists and the network is up, showing a
 * blocking progress dialog meanwhile. The listener refills allTickets from each result and swaps
 * the adapter between allTickets and filteredTickets as the user searches, so both lists are
 * shared, mutable state owned by this fragment. Without a stored user the fragment shows the
 * no-tickets layout instead, and the buy button routes to login.
 */
package app.tickets;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.ui.list.MyTicketsAdapter;

import androidx.core.content.ContextCompat;

import com.quavivio.v2.almerex.R;
import com.almerex.data.model.EventsDB.EventModel;
import com.almerex.data.model.EventsDB.EventViewModelDB;
import com.almerex.data.model.EventsDB.EventsDatabase;
import com.almerex.data.model.EventsDB.EventsDao;
import com.quavivio.v2.almerex.data.model.Orders;
import com.quavivio.v2.almerex.data.model.TicketsModel;
import com.quavivio.v2.almerex.data.model.UserModel;
import com.quavivio.v2.almerex.ui.dashboard.DashboardActivity;
import com.quavivio.v2.almerex.ui.dashboard.discover.DiscoverFragment;
import com.quavivio.v2.almerex.ui.dashboard.tickets.TicketViewModel;
import com.quavivio.v2.almerex.ui.login.LoginActivity;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import app.obteria.ObteRiaFragment;

import network.NetworkUtils;

import analytics.AnalyticsLogger;


public class TicketsFragment extends Fragment implements View.OnClickListener {

    public static final int DEFAULT_FLAG = 0;
    /**
     * Holds the subset of allTickets whose event name matches the current search; TicketsListener
     * clears and refills it on each query of two or more characters and hands it to the adapter.
     */
    public final ArrayList<TicketsModel> filteredTickets = new ArrayList<>();
    /**
     * Upcoming tickets from the latest loaded result; the adapter is built on this list and
     * TicketsListener clears and refills it in place, so the field is never reassigned.
     */
    public final ArrayList<TicketsModel> allTickets = new ArrayList<>();
    public ProgressDialog progressDialog;
    public TicketViewModel ticketViewModel;
    public AppCompatTextView buyTicketsButton;
    public AppCompatTextView obteRiaButton;
    public AppCompatTextView obteRiaButtonAlt;
    public NestedScrollView ticketsScrollView;
    public RecyclerView ticketsRecycler;
    public MyTicketsAdapter ticketsAdapter;
    public LinearLayout noTicketsLayout;
    public LinearLayout searchResultLayout;
    /**
     * Set by TicketsListener.onTicketClick to the events_table query for the clicked ticket.
     */
    public String searchQuery = "";
    public String languageCode = "";
    /**
     * Parsed from the USER_OBJECT preference; stays null when that preference is empty or holds
     * "-1", which selects the logged-out paths in onClick and onResume.
     */
    public UserModel user = null;
    public SearchView searchView;
    public ImageView searchIcon;
    public ImageView callButton, callButtonAlt;
    public ImageView messageButton, messageButtonAlt;

    public EventModel selectedEvent;

    public TicketsFragment() {
    }

    /**
     * Reuses an existing back-stack entry added under this fragment's class name:
     * popBackStackImmediate with flags 0 pops everything above that entry and returns true, so no
     * new transaction is made. Otherwise the container content is replaced and the transaction is
     * recorded under the class name, which is what a later call matches on.
     */
    public final void openFragment(Fragment fragment) {
        String name = fragment.getClass().getName();
        FragmentManager fragmentManager = getFragmentManager();
        if (!fragmentManager.popBackStackImmediate(name, 0)) {
            FragmentTransaction f1 = fragmentManager.beginTransaction();
            f1.replace(R.id.container, fragment);
            if (!f1.isAddToBackStackAllowed()) {
                throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
            }
            f1.addToBackStack(name);
            f1.commit();
        }
    }

    public EventsDao eventsDao;
    /**
     * When set and tickets are already loaded as the view is created, onCreateView looks for the
     * ticket with the same id.
     */
    public EventModel pendingEvent = null;

    /**
     * Method to toggle the loading spinner
     *
     * @param i boolean flag for enabling/disabling the progress dialog
     */
    public final void showLoading(boolean i) {
        // The dialog is created on the first show only and then reused; it is not cancelable, so
        // it stays until showLoading(false), which TicketsListener.onChanged calls when results
        // arrive. Hiding before any show does nothing.
        if (i) {
            // init the loading dialog
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
                ((ProgressDialog) progressDialog).setMessage(getString(R.string.loading));
                progressDialog.setCancelable(false);
            }
            progressDialog.show();
        } else {
            // Dismiss the dialog if it was created
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public final void onClick(View view) {
        // The buttons ending in 2 replay the click on their primary counterparts through
        // performClick, so each pair shares one code path and logs one analytics event. Analytics
        // events are sent only when the ISFIREBASEON preference is true.
        switch (view.getId()) {
            case R.id.imgMessage:
                Bundle bundle3 = AnalyticsLogger.createBundle("screen", "tickets");
                if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON))
                    AnalyticsLogger.logEvent(bundle3, "help_email_clicks");
                // ACTION_SENDTO with a mailto URI limits the chooser to mail apps; the subject
                // comes from resources.
                Intent intentMail = new Intent(Intent.ACTION_SENDTO);
                intentMail.setData(Uri.parse("mailto:" + getString(R.string.message_mail)));
                intentMail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.message_subject));
                startActivity(Intent.createChooser(intentMail, "Send Mail"));

                break;
            case R.id.imgMessage2:
                messageButton.performClick();
                break;
            case R.id.imgCall:
                Bundle bundle = AnalyticsLogger.createBundle("screen", "tickets");
                if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON))
                    AnalyticsLogger.logEvent(bundle, "help_call_clicks");
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + getString(R.string.call_number)));
                startActivity(intent);
                break;
            case R.id.imgCall2:
                callButton.performClick();
                break;
            case R.id.txtViewObteRia:
                openFragment(new ObteRiaFragment());
                break;
            case R.id.txtViewObteRia2:
                obteRiaButton.performClick();
                break;
            case R.id.txt_btn_buy_tickets:
                // Logged-out users go to LoginActivity with request code 1 after the buy-tickets
                // string is stored under ISFROMLOGIN; overridePendingTransition(0, 0) suppresses
                // the transition animation.
                if (user == null) {
                    PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.ISFROMLOGIN, getString(R.string.buy_tickets));
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 1);
                    getActivity().overridePendingTransition(0, 0);
                } else {
                    Bundle bundle2 = AnalyticsLogger.createBundle("screen", "tickets");
                    if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON))
                        AnalyticsLogger.logEvent(bundle2, "buy_tickets_clicks");
                    PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.EVENTSFROM, getString(R.string.events));
                    openFragment(new DiscoverFragment());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        int i = 0;
        View rootView = inflater.inflate(R.layout.fragment_tickets, container, false);

        // Highlights navigation item 3 in the host; the cast throws when the host is not a
        // DashboardActivity, and the catch only logs it so the view is still built.
        try {
            ((DashboardActivity) getActivity()).selectNavigationItem(3);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ViewModelProvider(this) scopes TicketViewModel to this fragment, while EventViewModelDB
        // below is scoped to the activity and so is shared with any other fragment of that
        // activity that asks for it.
        ticketViewModel = new ViewModelProvider(this).get(TicketViewModel.class);
        languageCode = PreferenceUtils.sharedInstance().getString(AppUtils.SELECTLANGUAGECODE);

        EventViewModelDB eventViewModelDB = new ViewModelProvider(getActivity()).get(EventViewModelDB.class);
        eventsDao = EventsDatabase.getDatabase(getActivity()).EventsDAO();

        // An empty string or "-1" in USER_OBJECT means no signed-in user, so user stays null.
        if (!TextUtils.isEmpty(PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.USER_OBJECT)) && !PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.USER_OBJECT).equals("-1")) {
            String userModelData = PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.USER_OBJECT);
            if (userModelData != null) {
                Gson userGson = new GsonBuilder().create();
                user = userGson.fromJson(userModelData, UserModel.class);
            }
        }

        buyTicketsButton = rootView.findViewById(R.id.txt_btn_buy_tickets);
        obteRiaButton = rootView.findViewById(R.id.txtViewObteRia);
        obteRiaButtonAlt = rootView.findViewById(R.id.txtViewObteRia2);

        ticketsScrollView = rootView.findViewById(R.id.scrollMyTickets);
        noTicketsLayout = rootView.findViewById(R.id.layoutNoTickets);
        ticketsRecycler = rootView.findViewById(R.id.rv_MyTickets);
        searchIcon = rootView.findViewById(R.id.search);
        searchView = rootView.findViewById(R.id.searchView);
        callButton = rootView.findViewById(R.id.imgCall);
        callButtonAlt = rootView.findViewById(R.id.imgCall2);
        messageButton = rootView.findViewById(R.id.imgMessage);
        messageButtonAlt = rootView.findViewById(R.id.imgMessage2);

        searchResultLayout = rootView.findViewById(R.id.layoutSearchResult);
        buyTicketsButton.setOnClickListener(this);
        obteRiaButton.setOnClickListener(this);
        obteRiaButtonAlt.setOnClickListener(this);
        callButton.setOnClickListener(this);
        callButtonAlt.setOnClickListener(this);
        messageButton.setOnClickListener(this);
        messageButtonAlt.setOnClickListener(this);
        // The adapter starts on allTickets; TicketsListener later points its tickets field at
        // filteredTickets and back.
        ticketsAdapter = new MyTicketsAdapter(getActivity(), allTickets);

        // One span with vertical orientation gives a single-column list.
        StaggeredGridLayoutManager grid = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        ticketsRecycler.setLayoutManager(grid);
        ticketsRecycler.setAdapter(ticketsAdapter);
        ticketsAdapter.listener = new TicketsListener(this);

        // Reads the theme's listDivider only to warn when it is missing, and the TypedArray must
        // be recycled after use; the decoration below is given its own drawable either way.
        Context ctx = ticketsRecycler.getContext();
        Rect bounds = new Rect();
        TypedArray array = ctx.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        Drawable dividerDrawable = array.getDrawable(0);
        if (dividerDrawable == null) {
            Log.w("DividerItem",
                    "@android:attr/listDivider was not set in the theme used for this "
                            + "DividerItemDecoration. Please set that attribute all call setDrawable()");
        }
        array.recycle();

        DividerItemDecoration dividerItem = new DividerItemDecoration(ticketsRecycler.getContext(), DividerItemDecoration.VERTICAL);
        Drawable div_drawable = ContextCompat.getDrawable(getActivity(), R.drawable.white_div_rect);
        // The divider drawable is required; a missing resource stops view creation with an
        // exception instead of leaving the list undecorated.
        if (div_drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        dividerItem.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.white_div_rect));
        ticketsRecycler.addItemDecoration(dividerItem);

        // Expands the SearchView in place so its text field is visible without tapping the icon.
        searchView.onActionViewExpanded();
        // search_src_text is the SearchView's internal text field, reached here to recolor its
        // text and hint.
        TextView txtfield = (EditText) searchView.findViewById(R.id.search_src_text);
        txtfield.setTextColor(getResources().getColor(R.color.textColorMedium));
        txtfield.setHintTextColor(getResources().getColor(R.color.textColorMedium));
        searchView.setBackgroundColor(Color.TRANSPARENT);

        // Language code "ar" switches the search text direction to right-to-left.
        if (PreferenceUtils.sharedInstance().getString(AppUtils.SELECTLANGUAGECODE).equals("ar")) {
            searchView.setTextDirection(View.TEXT_DIRECTION_RTL);
        }

        // getDimension already returns pixels, hence COMPLEX_UNIT_PX; the size is applied 10 ms
        // later through a Handler on the current thread's looper.
        new Handler().postDelayed(() -> txtfield.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.primary_font_size)), 10);

        // Each role gets its own TicketsListener; they hold no state beyond the fragment
        // reference, so separate instances behave alike.
        searchView.setOnQueryTextListener(new TicketsListener(this));

        // Observation is tied to this fragment's view lifecycle, so results stop arriving once the
        // view is destroyed.
        ticketViewModel.tickets.observe(getViewLifecycleOwner(), new TicketsListener(this));

        // Scans allTickets for the first ticket whose id equals pendingEvent's id and stops there;
        // it runs only when both are present as the view is created.
        if (pendingEvent != null && allTickets.size() > 0) {
            for (; i < allTickets.size(); i++) {
                if (allTickets.get(i).getId().equals(pendingEvent.getId())) {
                    TicketsModel ticket = allTickets.get(i);
                    List<Integer> priceList = new ArrayList<>();
                    ArrayList<Orders> userOrders = ticket.getOrders();

                    if (userOrders.size() > 0) {
                        for (Orders orders : userOrders) {
                            try {
                                Integer.parseInt(orders.getTicketprice());
                            } catch (NumberFormatException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                    break;
                }
            }
        }
        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The user may have signed in while the fragment was away, for example through
        // LoginActivity from the buy button, so the stored JSON is parsed again while user is
        // still null.
        String storedUser = PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.USER_OBJECT);
        if (user == null && !TextUtils.isEmpty(storedUser) && !storedUser.equals("-1")) {
            user = new GsonBuilder().create().fromJson(storedUser, UserModel.class);
        }
        if (user != null) {
            noTicketsLayout.setVisibility(View.GONE);
            ticketsScrollView.setVisibility(View.VISIBLE);
            // Tickets are requested on every resume while online; showLoading(true) comes before
            // the request and TicketsListener.onChanged dismisses the dialog. Offline, the list
            // stays visible with whatever allTickets already held.
            if (getActivity() != null && NetworkUtils.isNetworkAvailable(getActivity())) {
                showLoading(true);
                ticketViewModel.loadTickets(languageCode, false);
            }
        } else {
            noTicketsLayout.setVisibility(View.VISIBLE);
            ticketsScrollView.setVisibility(View.GONE);
        }
    }
}
