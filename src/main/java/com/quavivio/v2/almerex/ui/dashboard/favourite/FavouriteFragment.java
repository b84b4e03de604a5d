/*
 * Hosts the favourites screen: it binds the views, a one-column list backed by displayedEvents and
 * an always-expanded search box, then loads events by one of two paths chosen by the saved
 * favourites preference. With nothing saved it observes the shared recommended-events LiveData
 * through EventsListObserver; otherwise it parses the saved id list and passes it to
 * FilterEventsTask. The observers and click listeners all read and write this fragment's public
 * lists and views, which form the screen's shared state. loadFavourites runs in onCreateView and
 * again on every resume.
 */
package com.quavivio.v2.almerex.ui.dashboard.favourite;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.quavivio.v2.almerex.R;
import com.almerex.data.model.EventsDB.EventModel;
import com.almerex.data.model.EventsDB.EventViewModelDB;
import com.almerex.data.model.EventsDB.EventsDao;
import com.almerex.data.model.EventsDB.EventsDatabase;
import com.quavivio.v2.almerex.data.model.UserModel;
import com.quavivio.v2.almerex.ui.dashboard.DashboardActivity;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import app.ui.list.EventsAdapter;

import analytics.AnalyticsLogger;

import androidx.core.content.ContextCompat;


import listeners.QueryTextListener;

import app.compat.FilterEventsTask;

public class FavouriteFragment extends Fragment {

    public EventsAdapter adapter;
    public RecyclerView recyclerView;
    public AppCompatTextView discoverMoreText;
    public AppCompatTextView welcomeText, descriptionText;
    /**
     * Every event from the last emission, reduced to non-favourites when the favourites path runs
     * or when a heart tap moves an event out.
     */
    public final ArrayList<EventModel> allEvents = new ArrayList<>();
    /**
     * Filled by heart taps in FavouriteItemClickListener; it decides the header style and is the
     * only list that search filters.
     */
    public final ArrayList<EventModel> favouriteEvents = new ArrayList<>();
    /**
     * Handed to the adapter when it is built; each rebuild clears and refills this same instance
     * rather than replacing it.
     */
    public final ArrayList<EventModel> displayedEvents = new ArrayList<>();
    /**
     * Search matches; filterEvents points adapter.events at this list, so later click positions
     * index it.
     */
    public final ArrayList<EventModel> filteredEvents = new ArrayList<>();
    /**
     * The raw saved favourites JSON, used for the quoted id checks in FilteredEventsObserver.
     */
    public String lastFavouritesJson = "";
    public RelativeLayout searchLayout;
    public CollapsingToolbarLayout collapsingToolbar;
    public ImageView searchIcon;
    public SearchView searchView;
    public LinearLayout searchResultLayout;

    public FavouriteViewModel viewModel;
    /**
     * Stays null when the stored user object is empty or "-1"; a null user makes the heart tap
     * show the sign-up dialog.
     */
    public UserModel user = null;
    /**
     * Reused for each add: it is cleared and then filled with the single tapped id before
     * addFavourites2 is called.
     */
    public final ArrayList<String> selectedIds = new ArrayList<>();


    public EventViewModelDB eventViewModel;
    public EventsDao eventsDao;

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_favourite, container, false);
        // The cast fails if the host is not a DashboardActivity; the exception is printed and the
        // view is still built.
        try {
            ((DashboardActivity) getActivity()).selectNavigationItem(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Scoped to the activity, so every fragment in it shares this EventViewModelDB;
        // FavouriteViewModel below is scoped to this fragment alone.
        eventViewModel = new ViewModelProvider(getActivity()).get(EventViewModelDB.class);
        eventsDao = EventsDatabase.getDatabase(getActivity()).EventsDAO();
        String loggedInUserObj = PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.USER_OBJECT);
        // The preference is parsed as a UserModel only when it is neither empty nor "-1".
        if (!loggedInUserObj.equals("") && !loggedInUserObj.equals("-1")) {
            user = new GsonBuilder().create().fromJson(loggedInUserObj, UserModel.class);
        }

        viewModel = new ViewModelProvider(this)
                .get(FavouriteViewModel.class);
        recyclerView = root.findViewById(R.id.rv_recommended);
        discoverMoreText = root.findViewById(R.id.tv_discover_more);
        welcomeText = root.findViewById(R.id.tv_welcome);
        descriptionText = root.findViewById(R.id.tv_desc);
        searchLayout = root.findViewById(R.id.layoutSearch);
        collapsingToolbar = root.findViewById(R.id.htab_collapse_toolbar);
        searchIcon = root.findViewById(R.id.search);
        searchView = root.findViewById(R.id.searchView);
        searchResultLayout = root.findViewById(R.id.layoutSearchResult);


        adapter = new EventsAdapter(getActivity(), displayedEvents);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(
                1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Expanding the search view makes it take focus, so the clearFocus posted 10 ms later
        // drops that focus once the view is attached.
        searchView.onActionViewExpanded();

        EditText et = searchView.findViewById(R.id.search_src_text);
        et.setTextColor(getResources().getColor(R.color.search_view_text_color_contrast));
        et.setHintTextColor(getResources().getColor(R.color.search_view_text_color_contrast));

        new Handler().postDelayed(() -> searchView.clearFocus(), 10);

        // Only the "ar" language code switches the search text to right-to-left.
        if (PreferenceUtils.sharedInstance().getString(AppUtils.SELECTLANGUAGECODE).equals("ar")) {
            searchView.setTextDirection(View.TEXT_DIRECTION_RTL);
        }

        searchIcon.setOnClickListener(new FavouriteActionClickListener(this, 1));
        searchView.setOnQueryTextListener(new QueryTextListener(this, 18));

        // The no-results layout is hidden when the box loses focus, but only if the query is
        // empty.
        searchView.setOnQueryTextFocusChangeListener((v, hasFocus) -> { if (!hasFocus && searchView.getQuery().length() == 0) searchResultLayout.setVisibility(View.GONE); });
        Context mContext = recyclerView.getContext();
        Rect mBounds = new Rect();
        // This theme check only logs a warning; the decoration gets its drawable set from
        // white_div_rect below, so the theme divider is never used.
        TypedArray attributes = mContext.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        if (attributes.getDrawable(0) == null) {
            Log.w("DividerItem",
                    "@android:attr/listDivider was not set in the theme used for this "
                            + "DividerItemDecoration. Please set that attribute all call setDrawable()");
        }

        attributes.recycle();
        DividerItemDecoration mDivider = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        // A missing white_div_rect drawable throws here and stops the view from being created.
        if (ContextCompat.getDrawable(getActivity(), R.drawable.white_div_rect) == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        mDivider.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.white_div_rect));

        recyclerView.addItemDecoration(mDivider);
        discoverMoreText.setOnClickListener(new FavouriteActionClickListener(this, 0));
        // ViewItemListLogger is called on each global layout pass of the list.
        recyclerView.getViewTreeObserver().
                addOnGlobalLayoutListener(new ViewItemListLogger(this));

        adapter.callback = new FavouriteItemClickListener(this);

        // The initial load runs before the save-result observer is attached; the adapter refresh
        // then draws whatever lists exist at that point.
        loadFavourites();
        viewModel.updateResult.observe(this, new FavouritesSavedObserver(this));

        adapter.refreshFavourites();
        adapter.notifyDataChanged();
        return root;
    }

    @Override
    public final void onResume() {
        super.onResume();
        loadFavourites();
    }

    /**
     * Passed to the no-internet dialog so that a retry can call back into this fragment.
     */
    public final InternetRecheckListener retryCallback = new InternetRecheckListener(this);

    public final void loadFavourites() {
        // Also kept in lastFavouritesJson for the quoted-id test in FilteredEventsObserver.
        lastFavouritesJson = PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.FAVOURITESLIST);
        // The values "null", "-1" and "[]" all mean no favourites; any other value is parsed as a
        // JSON array of id strings, so "[\"12\",\"40\"]" yields two ids for FilterEventsTask.
        if(lastFavouritesJson.equals("null") || lastFavouritesJson.equals("-1")|| lastFavouritesJson.equals("[]")){
            eventViewModel.recommendedEvents.observe(this, new EventsListObserver(this));
        }else {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<String>>(){}.getType();
            ArrayList<String> favsResult = gson.fromJson(lastFavouritesJson, type);
            FilterEventsTask task = new FilterEventsTask(this);
            // The task receives a one-element array holding a new list built from the parsed ids.
            task.execute(new ArrayList[]{new ArrayList<>(favsResult)});
        }
    }

    /**
     * Matches are found by a case-insensitive substring test on the titles of favouriteEvents
     * only, so "jazz" matches "Summer Jazz Night" and an empty query matches every favourite.
     */
    public final void filterEvents(String query) {
        filteredEvents.clear();
        for (EventModel event : favouriteEvents) {
            if (event.getTitle().toLowerCase().contains(query.toLowerCase())) {
                filteredEvents.add(event);
            }
        }
        adapter.events = filteredEvents;
        adapter.notifyDataChanged();
        adapter.refreshFavourites();
        adapter.notifyDataChanged();
        // The search-results analytics event is sent only when there is at least one match and the
        // analytics flag is on; with no matches the list is hidden and the no-results layout is
        // shown.
        if (filteredEvents.size() > 0) {
            searchResultLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            discoverMoreText.setVisibility(View.GONE);
            Bundle b = new Bundle();
            b.putString("search_term", searchView.getQuery().toString());
            if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON))
                AnalyticsLogger.logEvent(b, "view_search_results");
        } else {
            searchResultLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            discoverMoreText.setVisibility(View.GONE);
        }
    }

    /**
     * A search term is logged only once the query has at least two characters and the analytics
     * flag is on.
     */
    public static void logSearch(FavouriteFragment f) {
        if (f.searchView.getQuery().length() >= 2) {
            Bundle b = new Bundle();
            b.putString("search_term", f.searchView.getQuery().toString());
            if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON))
                AnalyticsLogger.logEvent(b, "search");
        }
    }

    public ProgressDialog loadingDialog;

    /**
     * One non-cancelable dialog is created on first use and reused after that; hiding does nothing
     * if no dialog was ever created.
     */
    public static void setLoading(FavouriteFragment f, boolean loading) {
        if (loading) {
            if (f.loadingDialog == null) {
                f.loadingDialog = new ProgressDialog(f.getActivity(), R.style.MyAlertDialogStyle);
                f.loadingDialog.setMessage(f.getString(R.string.loading));
                f.loadingDialog.setCancelable(false);
            }
            f.loadingDialog.show();
        } else {
            if (f.loadingDialog != null) f.loadingDialog.dismiss();
        }
    }
}
