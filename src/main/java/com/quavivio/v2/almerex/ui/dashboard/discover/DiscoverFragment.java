/*
 * Builds the discover screen's event list. It reads filter choices saved in shared preferences and
 * turns them into a SQL query over events_table, then either hands that query to FilterEventsTask
 * or shows a list the view model observers already delivered. onCreateView binds the views,
 * adapters and listeners, and observes one of three view-model lists depending on the saved entry
 * point; the listener and observer objects are all constructed with this fragment. The four filter
 * buttons open FilterActivity with request code 123, and onActivityResult resets the button
 * styling and filters again. onResume turns category ids from a notifications entry into saved
 * filter preferences before filtering.
 */
package com.quavivio.v2.almerex.ui.dashboard.discover;

import static com.quavivio.v2.almerex.utility.PreferenceUtils.PREFS.CATEGORYFILTER;
import static com.quavivio.v2.almerex.utility.PreferenceUtils.PREFS.CATEGORYFILTERID;
import static com.quavivio.v2.almerex.utility.PreferenceUtils.PREFS.CATEGORYIDS;
import static com.quavivio.v2.almerex.utility.PreferenceUtils.PREFS.DATEFILTER;
import static com.quavivio.v2.almerex.utility.PreferenceUtils.PREFS.ENDDATE;
import static com.quavivio.v2.almerex.utility.PreferenceUtils.PREFS.EVENTSFROM;
import static com.quavivio.v2.almerex.utility.PreferenceUtils.PREFS.FAVOURITESLIST;
import static com.quavivio.v2.almerex.utility.PreferenceUtils.PREFS.HOMEDATEFILTER;
import static com.quavivio.v2.almerex.utility.PreferenceUtils.PREFS.HOMESEARCHTEXT;
import static com.quavivio.v2.almerex.utility.PreferenceUtils.PREFS.LEFTPRICE;
import static com.quavivio.v2.almerex.utility.PreferenceUtils.PREFS.PRICEFILTER;
import static com.quavivio.v2.almerex.utility.PreferenceUtils.PREFS.RIGHTPRICE;
import static com.quavivio.v2.almerex.utility.PreferenceUtils.PREFS.SORTBYFILTER;
import static com.quavivio.v2.almerex.utility.PreferenceUtils.PREFS.STARTDATE;
import static com.quavivio.v2.almerex.utility.PreferenceUtils.PREFS.TAGS_OBJECT;
import static com.quavivio.v2.almerex.utility.PreferenceUtils.PREFS.USER_OBJECT;
import static com.quavivio.v2.almerex.utility.PreferenceUtils.sharedInstance;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavivio.v2.almerex.R;
import com.almerex.data.model.EventsDB.EventModel;
import com.almerex.data.model.EventsDB.EventViewModelDB;
import com.almerex.data.model.EventsDB.EventsDao;
import com.almerex.data.model.EventsDB.EventsDatabase;
import com.quavivio.v2.almerex.data.model.TagsModel;
import com.quavivio.v2.almerex.data.model.UserModel;
import com.quavivio.v2.almerex.ui.dashboard.DashboardActivity;
import com.quavivio.v2.almerex.ui.filter.FilterActivity;
import com.quavivio.v2.almerex.utility.AppDubai;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.compat.FilterEventsTask;
import analytics.AnalyticsLogger;
import app.ui.list.EventListAdapter;
import app.ui.list.SearchTextAdapter;

/**
 * Most fields are public and are shared with the listener and observer objects created in
 * onCreateView, so they must be bound there before applyFilters, showCachedEvents or onResume
 * touch them.
 */
public class DiscoverFragment extends Fragment implements View.OnClickListener {
    public RecyclerView featuredRecyclerView;
    public RecyclerView searchRecyclerView;
    public EventListAdapter eventListAdapter;
    public AppBarLayout appBarLayout;
    public AppCompatTextView dateButton;
    public AppCompatTextView priceButton;
    public AppCompatTextView categoryButton;
    public AppCompatTextView sortByButton;
    public ImageView searchIcon;
    public ImageView searchButton;
    public LinearLayout toolLayout;
    /**
     * Also the list the adapter is created with, so it is what the screen shows until another list
     * is set.
     */
    public final ArrayList<EventModel> featuredEvents = new ArrayList<>();
    public final ArrayList<EventModel> nearbyEvents = new ArrayList<>();
    public final ArrayList<EventModel> searchResults = new ArrayList<>();
    /**
     * Holds the first page (at most 10) of allEvents that showCachedEvents gives to the adapter.
     */
    public final ArrayList<EventModel> pageEvents = new ArrayList<>();
    public final ArrayList<EventModel> allEvents = new ArrayList<>();
    public final ArrayList<String> searchTexts = new ArrayList<>();
    /**
     * Labels of the active filters, rebuilt on each applyFilters call and handed to the adapter as
     * the same list object.
     */
    public final ArrayList<String> selectedFilters = new ArrayList<>();
    public DisFavouriteViewModel favouriteViewModel;
    public SearchTextAdapter searchTextAdapter;
    /**
     * In the checks below both "" and "-1" mean a value is unset; sqlQuery is rebuilt from scratch
     * on each applyFilters call.
     */
    public String eventsFrom = "", sqlQuery = "", homeDateFilter = "", dateFilter = "", searchText = "", priceFilter = "", sortByFilter = "", categoryFilter = "", categoryIds = "";
    /**
     * Filled by splitting comma-separated preference strings; categoryIdsArray pairs by index with
     * categoryNameArray.
     */
    public String[] categoryIdArray = null, categoryIdsArray = null, categoryNameArray = null;
    public EventViewModelDB eventViewModel;
    public ProgressDialog progressDialog;
    public UserModel currentUser = null;
    public EventsDao eventsDao;
    public SearchView searchView;
    public final ArrayList<EventModel> recommendedEvents = new ArrayList<>();
    public final ArrayList<String> selectedIds = new ArrayList<>();
    public final ArrayList<TagsModel> tags = new ArrayList<>();
    public final InternetRecheckListener internetRecheckListener = new InternetRecheckListener(this);
    public int itemLimit = 3;


    /**
     * Static and given the fragment explicitly; it sends the query only when it has at least 2
     * characters and the ISFIREBASEON preference is true.
     */
    public static void logSearch(DiscoverFragment discoverFragment) {
        if (discoverFragment.searchView.getQuery().length() >= 2) {
            Bundle bundle = new Bundle();
            bundle.putString("search_term", discoverFragment.searchView.getQuery().toString());
            boolean isFirebaseON = sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON);
            if (isFirebaseON) {
                AnalyticsLogger.logEvent(bundle, "search");
            }
        }
    }

    /**
     * Each clause opens with " WHERE (" when no earlier clause was added and " AND (" otherwise.
     * For example, search text jazz plus a price range of 0 to 100 gives SELECT * FROM
     * events_table WHERE (title LIKE '%jazz%' OR description LIKE '%jazz%') AND (minPrice >= 0 AND
     * maxPrice <= 100) ORDER BY endDate ASC. The ORDER BY comes from the default added at the end.
     */
    public final void applyFilters() {

        // The second block is hidden while the new result loads.
        eventListAdapter.showSecondBlock = false;
        showProgress(true);

        // Reset on every call so clauses from a previous run do not pile up.
        sqlQuery = "SELECT * FROM events_table";

        // Reread on every call so the latest saved choices are applied; searchText is not reread
        // and keeps the field's current value.
        dateFilter = sharedInstance().getString(DATEFILTER);
        homeDateFilter = sharedInstance().getString(HOMEDATEFILTER);
        priceFilter = sharedInstance().getString(PRICEFILTER);
        sortByFilter = sharedInstance().getString(SORTBYFILTER);
        categoryFilter = sharedInstance().getString(CATEGORYFILTER);

        // Cleared so the adapter's labels match only the filters applied in this call.
        selectedFilters.clear();

        if (!searchText.equals("") && !searchText.equals("-1")) {
            selectedFilters.add(searchText);
            // Doubling each single quote keeps a quote in the text from closing the SQL literal;
            // for example, rock'n becomes rock''n.
            sqlQuery = sqlQuery + " WHERE (title LIKE '%" + searchText.replaceAll("'", "''") + "%' OR description LIKE '%" + searchText.replaceAll("'", "''") + "%')";
        }

        if (dateFilter != null && !dateFilter.equals("") && !dateFilter.equals("-1")) {
            // An active filter's button turns red with white text; onActivityResult sets all four
            // buttons back to white before calling this again.
            dateButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_bg));
            dateButton.setTextColor(getResources().getColor(R.color.white));
            selectedFilters.add(dateFilter);

            // The data layer pushes are wrapped so that a failure there cannot stop the query from
            // being built.
            try {
                sharedInstance().getDataLayer().push(DataLayer.mapOf("event", "filterClick", "filterElement", "Date"));
                sharedInstance().getDataLayer().push(DataLayer.mapOf("event", "filterClick", "filterElementValue", dateFilter));
            } catch (Exception e) {
                e.printStackTrace();
            }

            String startDate = sharedInstance().getString(STARTDATE);
            String endDate = sharedInstance().getString(ENDDATE);

            // The date clause only needs to follow the search clause, because it is the second
            // clause that can be added.
            String s = " WHERE (";
            if (!searchText.equals("") && !searchText.equals("-1"))
                s = " AND (";
            // For the today label, the homeDateFilter value must fall inside an event's range.
            // Otherwise an end date keeps events whose range overlaps the chosen start..end span,
            // and without one the start date alone must fall inside the range. The values are
            // inserted as they are, without quotes.
            if (dateFilter.equals(getString(R.string.today)))
                sqlQuery += s + homeDateFilter + " BETWEEN startDateOnly AND endDateOnly";
            else {
                if (endDate != null && !endDate.equals("-1"))
                    sqlQuery += s + "startDateOnly <= " + endDate + " AND endDateOnly >= " + startDate;
                else
                    sqlQuery += s + startDate + " BETWEEN startDateOnly AND endDateOnly";

            }
            // Closes the parenthesis opened by the prefix, whichever date branch ran.
            sqlQuery += ")";
        }

//        -- Price

        if (priceFilter != null && !priceFilter.equals("") && !priceFilter.equals("-1")) {
            priceButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_bg));
            priceButton.setTextColor(getResources().getColor(R.color.white));
            selectedFilters.add(priceFilter);

            String leftPrice = sharedInstance().getString(LEFTPRICE);
            String rightPrice = sharedInstance().getString(RIGHTPRICE);

            String s;
            // Uses WHERE only when neither a search text nor a date filter added a clause before
            // this one.
            if (searchText.equals("") || searchText.equals("-1")) {
                if (dateFilter == null || dateFilter.equals("") || dateFilter.equals("-1") || dateFilter.isEmpty()) {
                    s = " WHERE (";
                } else
                    s = " AND (";
            } else {
                s = " AND (";
            }

            try {
                sharedInstance().getDataLayer().push(DataLayer.mapOf("event", "filterClick", "filterElement", "Price"));
                sharedInstance().getDataLayer().push(DataLayer.mapOf("event", "filterClick", "filterElementValue", "Price"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Keeps events whose whole price span lies inside the chosen bounds, left <= minPrice
            // and maxPrice <= right.
            sqlQuery += s + "minPrice >= " + leftPrice + " AND maxPrice <= " + rightPrice + ")";
        }

//          ----Category item

        if (categoryFilter != null && !categoryFilter.equals("") && !categoryFilter.equals("-1")) {
            // Names come from CATEGORYFILTER and ids from CATEGORYFILTERID; only the ids go into
            // the query, and the names become the labels.
            String categoryIdsTemp = sharedInstance().getString(CATEGORYFILTERID);
            categoryNameArray = categoryFilter.split(",");
            if (categoryIdsTemp != null && !categoryIdsTemp.equals("") && !categoryIdsTemp.equals("-1"))
                categoryIdsArray = categoryIdsTemp.split(",");
            // Without ids no category clause is added and the button stays unhighlighted, even
            // when names are saved.
            if (categoryIdsArray != null && categoryNameArray.length > 0 && categoryIdsArray.length > 0) {
                categoryButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_bg));
                categoryButton.setTextColor(getResources().getColor(R.color.white));

                String s;
                // Uses WHERE only when none of the search, date or price filters added a clause
                // before this one.
                if (searchText.equals("") || searchText.equals("-1")) {
                    if (dateFilter == null || dateFilter.equals("") || dateFilter.equals("-1") || dateFilter.isEmpty()) {
                        if (priceFilter == null || priceFilter.equals("") || priceFilter.equals("-1") || priceFilter.isEmpty()) {
                            s = " WHERE (";
                        } else {
                            s = " AND (";
                        }
                    } else {
                        s = " AND (";
                    }
                } else {
                    s = " AND (";
                }

                String categoryName = "";

                // Ids and names are paired by index. This loop runs over the ids and reads a name
                // at the same position when the name list has one.
                for (int i = 0; i < categoryIdsArray.length; i++) {
                    // Names can be fewer than ids, because onResume only saves a name for an id it
                    // finds among the tags, so the index is checked.
                    if (i < categoryNameArray.length)
                        selectedFilters.add(categoryNameArray[i]);

                    // After the loop this holds the last id, with quotes doubled, and that id is
                    // the value pushed to the data layer.
                    categoryName = categoryIdsArray[i].replaceAll("'", "''");

                    if (i == 0) {
                        // The ids are ORed inside one parenthesis; for ids a and b the result is "
                        // WHERE (tags LIKE '%a%' OR tags like '%b%')".
                        sqlQuery += s + "tags LIKE '%" + categoryIdsArray[i].replaceAll("'", "''") + "%'";
                    } else {
                        sqlQuery += " OR tags like '%" + categoryIdsArray[i].replaceAll("'", "''") + "%'";
                    }
                }

                try {
                    sharedInstance().getDataLayer()
                            .push(DataLayer.mapOf("event", "filterClick", "filterElement", "Category"));
                    sharedInstance().getDataLayer()
                            .push(DataLayer.mapOf("event", "filterClick", "filterElementValue", categoryName));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Closes the category group so that later text cannot join the OR chain.
                sqlQuery += ")";
            }
        }

//        For Sort By

        if (sortByFilter != null && !sortByFilter.equals("") && !sortByFilter.equals("-1")) {
            // The label is compared against localized strings, so it must match one of those
            // resources exactly to add an ORDER BY.
            sortByButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_bg));
            sortByButton.setTextColor(getResources().getColor(R.color.white));
            selectedFilters.add(sortByFilter);

            // Every sort ends with the same tie-breaks: rows whose tags contain the fixed id
            // literal come first, then the earliest endDate.
            if (sortByFilter.equals(getString(R.string.featured)))
                sqlQuery += " ORDER BY homeFeatured DESC, rankFeatured ASC, case when tags LIKE '%4f1263a2-e267-4818-bcab-beabf582c25c%' then 1 else 2 end, endDate ASC";


            else if (sortByFilter.equals(getString(R.string.recently_added)))
                sqlQuery += " ORDER BY lastModified DESC, case when tags LIKE '%4f1263a2-e267-4818-bcab-beabf582c25c%' then 1 else 2 end, endDate ASC";

            else if (sortByFilter.equals(getString(R.string.price_low_to_high)))
                sqlQuery += " ORDER BY minPrice ASC, case when tags LIKE '%4f1263a2-e267-4818-bcab-beabf582c25c%' then 1 else 2 end, endDate ASC";


            else if (sortByFilter.equals(getString(R.string.price_high_to_low)))
                sqlQuery += " ORDER BY minPrice DESC, case when tags LIKE '%4f1263a2-e267-4818-bcab-beabf582c25c%' then 1 else 2 end, endDate ASC";


            else if (sortByFilter.equals(getString(R.string.nearby)))
                sqlQuery += (sqlQuery.contains(" WHERE ") ? " AND" : " WHERE") + " latitude !='' AND longitude!='' ORDER BY distance ASC, case when tags LIKE '%4f1263a2-e267-4818-bcab-beabf582c25c%' then 1 else 2 end, endDate ASC";

            // Pushed after the ORDER BY is chosen, even when the label matched none of the
            // branches above.
            try {
                sharedInstance().getDataLayer().push(DataLayer.mapOf("event", "filterClick", "filterElement", "Sort By"));
                sharedInstance().getDataLayer().push(DataLayer.mapOf("event", "filterClick", "filterElementValue", sortByFilter));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // With no sort chosen but a date filter set, results are ordered by endDate first.
            if (dateFilter != null && !dateFilter.equals("") && !dateFilter.equals("-1")) {
                sqlQuery += " ORDER BY endDate ASC, case when tags LIKE '%4f1263a2-e267-4818-bcab-beabf582c25c%' then 1 else 2 end, endDate ASC";

            }
        }

        // The adapter shares this list object, so clearing it at the next call also clears the
        // adapter's labels.
        eventListAdapter.services = selectedFilters;

        // With any active filter, the labels and the event list are shown and the suggestion row
        // is hidden.
        if (selectedFilters.size() > 0) {
            eventListAdapter.showServices = true;
            featuredRecyclerView.setVisibility(View.VISIBLE);
            eventListAdapter.showFirstBlock = true;
            searchRecyclerView.setVisibility(View.GONE);
        } else
            eventListAdapter.showServices = false;

        // If no clause was added, the query equals the base text and the cached lists are shown
        // instead. A sort label that matched no branch gets the default endDate order here.
        if (!sqlQuery.equals("SELECT * FROM events_table")) {
            if (!sqlQuery.contains("ORDER BY"))
                sqlQuery += " ORDER BY endDate ASC";
            // On this path the dialog opened at the start stays up here; the other path closes it
            // in showCachedEvents.
            new FilterEventsTask(this).execute(new String[]{sqlQuery});

        } else {
            showCachedEvents();
        }
    }

    /**
     * Shows the list that matches the screen's entry point without querying: featuredEvents,
     * recommendedEvents or the first page of allEvents.
     */
    public final void showCachedEvents() {
        // Clears the filter labels and the second block left by an earlier filtered view.
        eventListAdapter.showSecondBlock = false;
        eventListAdapter.showServices = false;
        featuredRecyclerView.setVisibility(View.VISIBLE);
        searchRecyclerView.setVisibility(View.GONE);
        eventListAdapter.showFirstBlock = true;

        // When the featured or recommended list is still empty, the adapter keeps whatever events
        // and header it already had.
        if (eventsFrom.equals(getString(R.string.featured))) {
            eventListAdapter.showLoadMore = false;

            if (featuredEvents.size() > 0) {
                eventListAdapter.headerTitle = getResources().getString(R.string.featured);
                eventListAdapter.setEvents(featuredEvents);
            }

        } else if (eventsFrom.equals(getString(R.string.recommended_for_you))) {
            eventListAdapter.showLoadMore = false;

            if (recommendedEvents.size() > 0) {
                eventListAdapter.headerTitle = getResources().getString(R.string.recommended_for_you);
                eventListAdapter.setEvents(recommendedEvents);
            }

        } else {
            if (allEvents.size() > 0) {
                pageEvents.clear();
                // Pages to the first 10 events; with 25 events, 10 are shown and showLoadMore is
                // true, while with 7 events all 7 are shown and it is false.
                if (allEvents.size() > 10) {
                    eventListAdapter.showLoadMore = true;
                    for (int i = 0; i < 10; i++)
                        pageEvents.add(allEvents.get(i));
                } else {
                    eventListAdapter.showLoadMore = false;
                    pageEvents.addAll(allEvents);
                }
                eventListAdapter.setEvents(pageEvents);
                eventListAdapter.showFirstBlock = true;

                eventListAdapter.headerTitle = getString(R.string.events);
                featuredRecyclerView.setVisibility(View.VISIBLE);
                searchRecyclerView.setVisibility(View.GONE);
            } else {
                // With no events at all, the header says no data found and the list is hidden.
                eventListAdapter.headerTitle = getString(R.string.no_data_found);
                featuredRecyclerView.setVisibility(View.GONE);
            }
        }

        // Closes the dialog that applyFilters opened.
        showProgress(false);

    }

    /**
     * The dialog is created once, on the first show, and reused after that; a hide before any show
     * does nothing. It cannot be cancelled, so it stays until it is hidden here.
     */
    public final void showProgress(boolean show) {
        if (show) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
                progressDialog.setMessage(getString(R.string.loading));
                progressDialog.setCancelable(false);
            }
            progressDialog.show();
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * All four filter buttons use request code 123. The result code is not checked, so coming back
     * from FilterActivity in any way filters again.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123) {
            // Clears the search suggestions and shows the event list again.
            searchTexts.clear();
            searchRecyclerView.setVisibility(View.GONE);
            featuredRecyclerView.setVisibility(View.VISIBLE);

            // Resets all four buttons to the unselected look; applyFilters then highlights only
            // those still active.
            dateButton.setBackgroundColor(getResources().getColor(R.color.white));
            dateButton.setTextColor(getResources().getColor(R.color.textColorMedium));
            sortByButton.setBackgroundColor(getResources().getColor(R.color.white));
            sortByButton.setTextColor(getResources().getColor(R.color.textColorMedium));
            categoryButton.setBackgroundColor(getResources().getColor(R.color.white));
            categoryButton.setTextColor(getResources().getColor(R.color.textColorMedium));
            priceButton.setBackgroundColor(getResources().getColor(R.color.white));
            priceButton.setTextColor(getResources().getColor(R.color.textColorMedium));

            applyFilters();
        }
    }

    /**
     * Each filter button pushes filterOpen and opens FilterActivity with a "key" extra naming its
     * section. The search_2 icon only expands the app bar.
     */
    @Override
    public final void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.txt_btn_date:
                try {
                    sharedInstance().getDataLayer().push(DataLayer.mapOf("event", "filterOpen"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                intent = new Intent(getActivity(), FilterActivity.class).putExtra("key", getString(R.string.date));
                startActivityForResult(intent, 123);
                break;
            case R.id.txt_btn_category:

                try {
                    sharedInstance().getDataLayer().push(DataLayer.mapOf("event", "filterOpen"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                intent = new Intent(getActivity(), FilterActivity.class).putExtra("key", getString(R.string.category));
                startActivityForResult(intent, 123);
                break;
            case R.id.txt_btn_price:
                try {
                    sharedInstance().getDataLayer().push(DataLayer.mapOf("event", "filterOpen"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                intent = new Intent(getActivity(), FilterActivity.class).putExtra("key", getString(R.string.price));
                startActivityForResult(intent, 123);
                break;
            case R.id.txt_btn_sort_by:
                try {
                    sharedInstance().getDataLayer().push(DataLayer.mapOf("event", "filterOpen"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                intent = new Intent(getActivity(), FilterActivity.class).putExtra("key", getString(R.string.sort_by));
                startActivityForResult(intent, 123);
                break;
            case R.id.search_2:
                appBarLayout.setExpanded(true);
                break;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((AppDubai) getActivity().getApplication()).setAppLocale(getActivity());

        View root = inflater.inflate(R.layout.fragment_discover, container, false);

        // Outside DashboardActivity the cast fails and the exception is caught, so the view still
        // builds.
        try {
            ((DashboardActivity) getActivity()).selectNavigationItem(1);
        } catch (Exception e) {
            e.printStackTrace();
        }


        String userObject = sharedInstance().getString(USER_OBJECT);

        // The user stays null unless the saved JSON is non-empty and not "-1".
        if (!userObject.equals("") && !userObject.equals("-1"))
            currentUser = new GsonBuilder().create().fromJson(userObject, UserModel.class);

        // Scoped to the activity, so the same EventViewModelDB instance is shared across its
        // fragments; the favourites view model below is scoped to this fragment.
        eventViewModel = new ViewModelProvider(getActivity()).get(EventViewModelDB.class);

        homeDateFilter = sharedInstance().getString(HOMEDATEFILTER);
        priceFilter = sharedInstance().getString(PRICEFILTER);
        sortByFilter = sharedInstance().getString(SORTBYFILTER);
        categoryFilter = sharedInstance().getString(CATEGORYFILTER);
        dateFilter = sharedInstance().getString(DATEFILTER);

        // Only read here, so applyFilters keeps using this search text unless other code assigns
        // the field.
        searchText = sharedInstance().getString(HOMESEARCHTEXT);
        eventsFrom = sharedInstance().getString(EVENTSFROM);

        eventsDao = EventsDatabase.getDatabase(getActivity()).EventsDAO();

        favouriteViewModel = new ViewModelProvider(this)
                .get(DisFavouriteViewModel.class);

        appBarLayout = root.findViewById(R.id.app_bar);
        toolLayout = root.findViewById(R.id.layoutTool);
        searchIcon = root.findViewById(R.id.search_2);

        featuredRecyclerView = root.findViewById(R.id.rv_featured);
        searchButton = root.findViewById(R.id.search);
        searchView = root.findViewById(R.id.searchView);
        dateButton = root.findViewById(R.id.txt_btn_date);
        priceButton = root.findViewById(R.id.txt_btn_price);
        categoryButton = root.findViewById(R.id.txt_btn_category);
        sortByButton = root.findViewById(R.id.txt_btn_sort_by);
        searchRecyclerView = root.findViewById(R.id.rv_search);

        dateButton.setOnClickListener(this);
        priceButton.setOnClickListener(this);
        categoryButton.setOnClickListener(this);
        sortByButton.setOnClickListener(this);

        searchIcon.setOnClickListener(this);

        // The suggestion adapter shares the searchTexts list, so the clear in onActivityResult
        // empties it too.
        searchTextAdapter = new SearchTextAdapter(getActivity(), searchTexts);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        searchRecyclerView.setLayoutManager(linearLayoutManager);
        searchRecyclerView.setAdapter(searchTextAdapter);

        // A grid with one column behaves like a vertical list.
        featuredRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        // the adapter shows the featured events list until another list is set
        FragmentActivity activity = getActivity();
        // This local shadows the field until it is assigned to the field below.
        EventListAdapter eventListAdapter = new EventListAdapter();
        eventListAdapter.favouriteIds = "";
        eventListAdapter.showLoadMore = false;
        eventListAdapter.headerTitle = "";
        eventListAdapter.showServices = false;
        eventListAdapter.showFirstBlock = false;
        eventListAdapter.showSecondBlock = false;
        eventListAdapter.fragment = this;
        eventListAdapter.inflater = LayoutInflater.from(activity);
        eventListAdapter.events = featuredEvents;
        eventListAdapter.activity = activity;
        // Overwrites the "" set above with the saved favourites string.
        eventListAdapter.favouriteIds = sharedInstance().getString(FAVOURITESLIST);
        this.eventListAdapter = eventListAdapter;
        featuredRecyclerView.setAdapter(eventListAdapter);

        // The search field is laid out right to left when the saved language code is "ar".
        if (sharedInstance().getString(AppUtils.SELECTLANGUAGECODE).equals("ar"))
            searchView.setTextDirection(View.TEXT_DIRECTION_RTL);
        // Expanding the search view gives it focus; the delayed clearFocus then removes that focus
        // about 10 ms later.
        searchView.onActionViewExpanded();

        searchView.setOnCloseListener(new DiscoverCloseListener(this));

        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.textColorMedium));
        searchEditText.setHintTextColor(getResources().getColor(R.color.textColorMedium));
        searchEditText.setTextSize(15);

        new Handler().postDelayed(() -> searchView.clearFocus(), 10L);

        searchButton.setOnClickListener(new SearchButtonClickListener(this));

        searchView.setOnQueryTextListener(new SearchQueryListener(this));

        // Hides the suggestion row when the field loses focus while it is empty.
        searchView.setOnQueryTextFocusChangeListener((v, hasFocus) -> { if (!hasFocus && searchView.getQuery().length() == 0) searchRecyclerView.setVisibility(View.GONE); });

        eventViewModel.searchResults.observe(this, new SearchResultsObserver(this));

        // Only one of the three lists is observed per created view, chosen by the saved entry
        // point, and the entry point is also pushed to the data layer.
        if (eventsFrom.equals(getString(R.string.featured))) {
            try {
                sharedInstance().getDataLayer()
                        .push(DataLayer.mapOf("event", "Home", "ShowMore", "Featured"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            eventViewModel.sortedEvents.observe(this, new FeaturedEventsObserver(this));

        } else if (eventsFrom.equals(getString(R.string.recommended_for_you))) {
            try {
                sharedInstance().getDataLayer()
                        .push(DataLayer.mapOf("event", "Home", "ShowMore", "Recommended"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            eventViewModel.recommendedEvents.observe(this, new RecommendedEventsObserver(this));

        } else {
            try {
                sharedInstance().getDataLayer().push(DataLayer.mapOf("event", "Discover", "All", "AllEvent"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            eventViewModel.tagOrderedEvents.observe(this, new EventsObserver(this));
        }

        // Refreshes the first row so it reflects the adapter flags set above.
        eventListAdapter.notifyItemChanged(0);

        searchTextAdapter.listener = new SearchSuggestionListener(this);

        eventListAdapter.listener = new EventItemClickListener(this);

        Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
        Animation slideDown = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in_gone);

        // The app bar offset listener gets both animations and a starting value of 0.
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this, slideUp, slideDown, 0));

        favouriteViewModel.favouriteResult.observe(this, new FavouritesSaveObserver(this));

        return root;
    }

    /**
     * Restores the list state on the adapter. If the view was never created, these fields are null
     * and the exception is caught.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            featuredRecyclerView.setVisibility(View.VISIBLE);
            eventListAdapter.showSecondBlock = false;
            eventListAdapter.notifyItemChanged(0);
            searchRecyclerView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A notifications entry carries category ids in CATEGORYIDS. They are turned into the
        // CATEGORYFILTERID and CATEGORYFILTER preferences that applyFilters reads.
        if (eventsFrom.equals(getString(R.string.notifications))) {
            categoryIds = sharedInstance().getString(CATEGORYIDS);
            if (categoryIds != null && !categoryIds.equals("") && !categoryIds.equals("-1"))
                categoryIdArray = categoryIds.split(",");

            String tags_object = sharedInstance().getString(TAGS_OBJECT);

            if (!TextUtils.isEmpty(tags_object) && !tags_object.equals("-1")) {
                String tagsJson = sharedInstance().getString(TAGS_OBJECT);
                tags.clear();
                if (tagsJson != null) {
                    // Gson parses the saved JSON array into TagsModel objects and replaces the
                    // current tags.
                    ArrayList<TagsModel> parsedTags = new GsonBuilder().create().fromJson(tagsJson, new TypeToken<ArrayList<TagsModel>>() {
                    }.getType());
                    tags.addAll(parsedTags);
                }
            }

            if (categoryIdArray != null && categoryIdArray.length > 0) {
                // Ids a and b are saved as "a,b,". split in applyFilters drops the trailing empty
                // piece and gives [a, b].
                StringBuilder orIds = new StringBuilder();
                for (String tag : categoryIdArray)
                    orIds.append(tag).append(",");
                sharedInstance()
                        .putString(PreferenceUtils.PREFS.CATEGORYFILTERID,
                                orIds.toString());

                if (tags.size() > 0) {
                    StringBuilder names = new StringBuilder();
                    // For each id, the first tag with that id adds its title. Ids with no matching
                    // tag add nothing, so the names can be fewer than the ids.
                    for (String name : categoryIdArray) {
                        for (int i = 0; i < tags.size(); i++) {
                            if (tags.get(i).getId().equals(name)) {
                                names.append(tags.get(i).getTitle()).append(",");
                                break;
                            }
                        }
                    }
                    sharedInstance().putString(PreferenceUtils.PREFS.CATEGORYFILTER, names.toString());
                }
            }

            // Stores -1 so the ids count as used and saves events as the entry point in
            // preferences; the eventsFrom field itself is not changed here.
            sharedInstance().putString(CATEGORYIDS, "-1");
            sharedInstance().putString(EVENTSFROM, getString(R.string.events));
            applyFilters();
        } else {
            // Redraws all rows only when refreshFavourites reports a change.
            if (eventListAdapter.refreshFavourites())
                eventListAdapter.notifyDataSetChanged();

            // Unlike the checks in applyFilters, this one treats an empty dateFilter as set, so an
            // empty string also triggers a refilter.
            if (!(searchText.equals("") || searchText.equals("-1")) || (dateFilter != null && !dateFilter.equals("-1")))
                applyFilters();
        }
    }
}
