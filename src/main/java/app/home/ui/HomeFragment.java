/*
 * Runs the home screen of the dashboard: featured, recommended and nearby event lists, a search
 * mode, and shortcut filters that open a discover screen. onCreateView binds the views and points
 * each adapter at one of this fragment's lists. It also registers observers on an activity-scoped
 * event view model and a fragment-scoped favourites view model, and each observer is handed the
 * fragment. onResume resets the saved search text, reloads nearby events and refreshes favourite
 * markers in the adapters. Nearby events come from coordinates stored on DashboardActivity, or
 * else from a GPS tracker or network location updates. Several views, the nearby list and the grid
 * adapter are static, so static helpers act on whichever instance last ran onCreateView, and
 * filter choices reach the next screen through shared preferences.
 */
package app.home.ui;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.quavivio.v2.almerex.R;
import com.almerex.data.model.EventsDB.EventModel;
import com.almerex.data.model.EventsDB.EventViewModelDB;
import com.almerex.data.model.EventsDB.EventsDao;
import com.almerex.data.model.EventsDB.EventsDatabase;
import com.quavivio.v2.almerex.data.model.UserModel;
import com.quavivio.v2.almerex.ui.dashboard.DashboardActivity;
import com.quavivio.v2.almerex.ui.dashboard.NearByEventMapActivity;
import com.quavivio.v2.almerex.ui.dashboard.discover.AppBarOffsetListener;
import com.quavivio.v2.almerex.ui.dashboard.discover.DiscoverFragment;
import com.quavivio.v2.almerex.ui.dashboard.home.HomeFavouriteViewModel;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.GPSTracker;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.GsonBuilder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import analytics.AnalyticsLogger;
import app.compat.PermissionCompat;
import androidx.core.content.ContextCompat;
import app.dashboard.events.LocationUpdateListener;
import app.ui.list.EventAdapter;
import app.ui.list.EventsAdapter;
import app.ui.list.FeaturedEventsAdapter;
import app.ui.list.SearchTextAdapter;

import provider.AppContextProvider;
import happiness.HappinessDialogFragment;
import network.NetworkUtils;
import ru.slybeaver.slycalendarview.SlyCalendarData;
import ru.slybeaver.slycalendarview.SlyCalendarView;

/**
 * Its own clicks arrive in onClick, which switches on view id; every other listener is a separate
 * class constructed with this fragment.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

    /**
     * The same list object is assigned to featuredAdapter.events, so the adapter shows whatever
     * this list holds once it is notified.
     */
    public final ArrayList<EventModel> featuredEvents = new ArrayList<>();
    public final ArrayList<EventModel> recommendedEvents = new ArrayList<>();
    /**
     * Static and shared by reference with gridAdapter.events; the whole list is also passed as a
     * parcelable extra to the map screen.
     */
    public static final ArrayList<EventModel> nearByEvents = new ArrayList<>();
    public final ArrayList filteredEvents = new ArrayList<>();
    /**
     * Backing list of the suggestion adapter; onResume clears it so suggestions from an earlier
     * visit don't reappear.
     */
    public final ArrayList<String> nearByResults = new ArrayList<>();
    public static final ArrayList<EventModel> cachedEvents = new ArrayList<>();
    public EventViewModelDB eventViewModel;
    public FeaturedEventsAdapter featuredAdapter;
    public EventsAdapter recommendedAdapter;
    public final ArrayList savedEvents = new ArrayList<>();
    public RecyclerView featuredRecycler, recommendedRecycler,searchRecycler;
    /**
     * Static so that the static showLocationPrompt can toggle it; it refers to the view created by
     * the most recent onCreateView.
     */
    public static RecyclerView eventsRecycler;
    public ImageView searchIcon,searchButton,happinessButton;
    public static AppCompatTextView moreNearByText;
    public AppCompatTextView moreRecommendedText,seeAllText,noSearchText,noSearchResultText;
    public static LinearLayout enableLocationLayout;
    public AppCompatTextView enableLocationText;
    public SearchTextAdapter nearByAdapter;
    public LinearLayout mainLayout,searchLayout;
    public PreferenceUtils preferences;
    public static EventsDao eventsDao;
    public RelativeLayout toolLayout;
    public TextView welcomeText,welcomeInText;
    /**
     * Both permissions are requested together, with request code 3, when the enable-location link
     * is tapped and neither is held.
     */
    public final static String[] locationPermissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    public AppBarLayout appBar;
    public HomeFavouriteViewModel favouriteViewModel;
    public SearchView searchView;
    public ProgressDialog progressDialog;
    public static EventAdapter gridAdapter;
    /**
     * Handed to the no-internet dialog so that a retry can call back into this fragment.
     */
    public final InternetRecheckListener retryListener = new InternetRecheckListener(this);
    /**
     * Wrapped by each new networkListener that requestLocation creates.
     */
    public final LocationUpdateListener locationUpdateListener = new LocationUpdateListener(this, 2);
    public LocationManager locationManager;
    /**
     * The listener currently registered with locationManager; requestLocation replaces it and
     * onDestroy removes it.
     */
    private LocationUpdateListener networkListener;
    public GPSTracker gpsTracker;
    /**
     * Stays null until updateWelcomeText parses a stored user, and onCreateView decides whether to
     * load favourites from it.
     */
    public UserModel currentUser =null;

    public AppCompatTextView todayText, thisWeekText, customDatesText;
    public int maxItems = 3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        //highlight the selected item
        try {
            ((DashboardActivity) getActivity()).selectNavigationItem(0);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Initialize View Models
        eventViewModel = new ViewModelProvider(getActivity()).get(EventViewModelDB.class);
        eventsDao = EventsDatabase.getDatabase(getActivity()).EventsDAO();

        //init widgets
        appBar = view.findViewById(R.id.app_bar);
        welcomeText = view.findViewById(R.id.tv_welcome);
        welcomeInText = view.findViewById(R.id.tv_welcome_in);
        toolLayout = view.findViewById(R.id.layoutTool);
        LinearLayout topLayout = view.findViewById(R.id.layoutTop);
        searchButton = view.findViewById(R.id.search);
        happinessButton = view.findViewById(R.id.happinessBtn);
        featuredRecycler = view.findViewById(R.id.rv_featured);
        recommendedRecycler = view.findViewById(R.id.rv_recommended);
        eventsRecycler = view.findViewById(R.id.rv_event);
        searchIcon = view.findViewById(R.id.search_2);
        searchView = view.findViewById(R.id.searchView);
        mainLayout = view.findViewById(R.id.layoutMain);
        searchLayout = view.findViewById(R.id.layoutSearch);
        searchRecycler = view.findViewById(R.id.rv_search);
        noSearchText = view.findViewById(R.id.tv_no_search);
        noSearchResultText = view.findViewById(R.id.tv_no_search_2);
        moreNearByText = view.findViewById(R.id.tv_more_near_by);
        moreRecommendedText = view.findViewById(R.id.tv_more_recommended);
        seeAllText = view.findViewById(R.id.tv_see_all);
        enableLocationLayout = view.findViewById(R.id.layoutEnableLocation);
        enableLocationText = view.findViewById(R.id.tv_enable_location);
        todayText = view.findViewById(R.id.tv_today);
        thisWeekText = view.findViewById(R.id.tv_this_week);
        customDatesText = view.findViewById(R.id.tv_custom_dates);

        //rtl logic
        if (PreferenceUtils.sharedInstance().getString(AppUtils.SELECTLANGUAGECODE).equals("ar")) {
            searchView.setTextDirection(View.TEXT_DIRECTION_RTL);
        }

        // Shows the field already expanded, so no tap on a search icon is needed to reveal it.
        searchView.onActionViewExpanded();
        // Expanding focuses the field, and the fragment gives that focus back on resume, which would open
        // Home in its search layout before the user taps the field.
        searchView.clearFocus();

        //set search query textsize
        new Handler().postDelayed(() -> {
            EditText searchText= searchView.findViewById(R.id.search_src_text);
            if (searchText != null) {
                // getDimension already returns pixels, so the pixel unit stops the size from being
                // scaled a second time.
                searchText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.primary_font_size));
            }
        }, 10L);

        //attach listeners
        seeAllText.setOnClickListener(this);
        moreRecommendedText.setOnClickListener(this);
        moreNearByText.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        enableLocationText.setOnClickListener(this);
        todayText.setOnClickListener(this);
        thisWeekText.setOnClickListener(this);
        customDatesText.setOnClickListener(this);
        happinessButton.setOnClickListener(this);

        //update welcome text
        updateWelcomeText();

        //init preferences
        preferences = PreferenceUtils.sharedInstance();

        //get favourites
        favouriteViewModel = new ViewModelProvider(this)
                .get(HomeFavouriteViewModel.class);
        // Favourites are requested only when the network is up and a user was parsed, with the
        // loading dialog shown first; offline, the no-internet dialog appears and nothing is
        // requested.
        if (NetworkUtils.isNetworkAvailable(getActivity())) { //network check
            if (currentUser != null){
                showProgress(true);
                favouriteViewModel.loadFavourites();
            }
        } else {
            AppUtils.noInternetDialog(getActivity(),retryListener);
        }

        //set other adapters
        FragmentActivity activity = getActivity();
        // The adapter is configured through public fields rather than a constructor; favoriteIds
        // is the raw stored favourites string, re-read on every resume.
        featuredAdapter = new FeaturedEventsAdapter();
        featuredAdapter.inflater = LayoutInflater.from(activity);
        featuredAdapter.events = featuredEvents;
        featuredAdapter.activity = activity;
        featuredAdapter.favoriteIds = PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.FAVOURITESLIST);
        // A staggered grid with one horizontal span gives a single row that scrolls sideways.
        featuredRecycler.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        featuredRecycler.setAdapter(featuredAdapter);

        nearByAdapter = new SearchTextAdapter(getActivity(), nearByResults);
        searchRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        searchRecycler.setAdapter(nearByAdapter);

        recommendedAdapter = new EventsAdapter(getActivity(), recommendedEvents);
        // One vertical span makes this a single scrolling column.
        recommendedRecycler.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        recommendedRecycler.setAdapter(recommendedAdapter);

        FragmentActivity gridActivity = getActivity();
        gridAdapter = new EventAdapter();
        gridAdapter.inflater = LayoutInflater.from(gridActivity);
        // Points at the static nearByEvents, so the grid reflects that list for every instance.
        gridAdapter.events = nearByEvents;
        gridAdapter.activity = gridActivity;
        gridAdapter.favoriteIds = PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.FAVOURITESLIST);
        // Two columns for the nearby grid.
        eventsRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        eventsRecycler.setAdapter(gridAdapter);

        nearByAdapter.listener = new SearchSuggestionClickListener(this);

        //set search listeners
        searchButton.setOnClickListener(new SearchButtonClickListener(this));

        searchView.setOnQueryTextListener(new SearchQueryListener(this));

        // Gaining focus swaps the main layout for the search layout. Losing focus swaps back only
        // when the query is empty, and also resets the saved search text to "-1"; with text still
        // typed, the search layout stays visible.
        searchView.setOnQueryTextFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mainLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
            } else if (searchView.getQuery().length()==0) {
                mainLayout.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.GONE);
                PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.HOMESEARCHTEXT, "-1");
            }
        });

        //set favourite click listeners
        featuredAdapter.listener = new HomeFragmentListener(this);

        //item click listeners
        recommendedAdapter.callback = new RecommendedItemListener(this);
        // Item clicks in the nearby grid go to this callback object, which is given the fragment.
        gridAdapter.listener = new EventFragmentCallbacks(this);

        //set decorations
        DividerItemDecoration featuredDecoration = new DividerItemDecoration(featuredRecycler.getContext(), LinearLayoutManager.HORIZONTAL);
        DividerItemDecoration eventsDecoration = new DividerItemDecoration(featuredRecycler.getContext(), LinearLayoutManager.HORIZONTAL);
        featuredDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.white_div_rect_broad_width_15));
        eventsDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.white_div_rect_broad_width_15));
        // The grid gets a horizontal divider here and a spacing decoration below, so both apply to
        // each item.
        eventsRecycler.addItemDecoration(eventsDecoration);

        // getDimensionPixelSize rounds the dimension to a whole pixel count for the spacing
        // decoration.
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.inner_components_spacing);
        SpacingDecoration spacingDecoration = new SpacingDecoration();
        spacingDecoration.spacing = spacingInPixels;
        eventsRecycler.addItemDecoration(spacingDecoration);

        DividerItemDecoration recommendedDecoration = new DividerItemDecoration(recommendedRecycler.getContext(), LinearLayoutManager.VERTICAL);
        recommendedDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.white_div_rect));
        DividerItemDecoration featuredDividerDecoration = new DividerItemDecoration(recommendedRecycler.getContext(), LinearLayoutManager.HORIZONTAL);
        featuredDividerDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.white_div_rect));
        // The featured row gets the plain white divider drawable.
        featuredRecycler.addItemDecoration(featuredDividerDecoration);



        //set cached observers
        eventViewModel.homeFeaturedEvents.observe(this, new TopEventsObserver(this));

        eventViewModel.recommendedEvents.observe(this, new RecommendedEventsObserver(this));

        eventViewModel.searchResults.observe(this, new SearchResultsObserver(this));


        final Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
        final Animation fadeInGone = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in_gone);
        // The app bar offset listener receives the fragment and both animations to play as the bar
        // collapses or expands.
        appBar.addOnOffsetChangedListener(new AppBarOffsetListener(this,slideUp,fadeInGone,1));

        //get favourites
        favouriteViewModel.result.observe(this, new FavouritesObserver(this));


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        //highlight the selected item
        try {
            ((DashboardActivity) getActivity()).selectNavigationItem(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //clear search
        preferences.putString(PreferenceUtils.PREFS.HOMESEARCHTEXT, "-1");

        // Only the suggestion list is emptied; the event lists keep their contents until the
        // observers or the load task refill them.
        nearByResults.clear();

        // get location
        loadNearByEvents();

        //update welcome text
        updateWelcomeText();

        //refresh adapter
        if(featuredAdapter.activity != null)
            featuredAdapter.favoriteIds = PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.FAVOURITESLIST);
        featuredAdapter.notifyDataSetChanged();

        // The recommended adapter reloads its favourites itself rather than through a field set
        // here.
        recommendedAdapter.refreshFavourites();
        recommendedAdapter.notifyDataSetChanged();

        if(gridAdapter.activity != null)
            gridAdapter.favoriteIds = PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.FAVOURITESLIST);
        gridAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops location callbacks into a destroyed fragment; clearing the field
        // means a later requestLocation has nothing old to remove.
        if (locationManager != null && networkListener != null) {
            locationManager.removeUpdates(networkListener);
            networkListener = null;
        }
    }

    /**
     * Static helper that takes the fragment. Only queries of two or more characters are logged,
     * and only when the analytics preference is on: "a" is skipped and "ab" is logged under
     * search_term.
     */
    public static void logSearch(HomeFragment fragment){
        if (fragment.searchView.getQuery().length() >=2) {
            // firebase events
            Bundle bundle = new Bundle();
            bundle.putString("search_term", fragment.searchView.getQuery().toString());
            if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON))
                AnalyticsLogger.logEvent(bundle, "search");
        }
    }

    /**
     * At most one network listener from this fragment is registered at a time, because the
     * previous one is removed before a new one wrapping locationUpdateListener is added.
     */
    public void requestLocation(){
        try {
            locationManager = (LocationManager) AppContextProvider.getContext().getSystemService(Context.LOCATION_SERVICE);

            if (networkListener != null) {
                locationManager.removeUpdates(networkListener);
            }
            networkListener = new LocationUpdateListener(locationUpdateListener);
            // Asks the network provider for updates at least 400 ms apart and after at least 1 m
            // of movement; a missing permission throws SecurityException, which is caught so that
            // nothing is registered.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 400, 1, networkListener);
        }
        catch (SecurityException e){
            e.printStackTrace();
        }
    }

    /**
     * true hides the nearby grid and its more link and shows the enable-location layout; false
     * does the reverse. It works on the static views from the latest onCreateView.
     */
    public static void showLocationPrompt(boolean value){

        if (value) {
            eventsRecycler.setVisibility(View.GONE);
            moreNearByText.setVisibility(View.GONE);
            enableLocationLayout.setVisibility(View.VISIBLE);
        }
        else {
            eventsRecycler.setVisibility(View.VISIBLE);
            moreNearByText.setVisibility(View.VISIBLE);
            enableLocationLayout.setVisibility(View.GONE);
        }
    }

    /**
     * When the back stack holds an entry named after the fragment's class, popping back to it
     * reuses that screen; otherwise the container's content is replaced.
     */
    public void openFragment(Fragment fragment) {
        //open the fragment unless the fragment manager finds it by its class name
        FragmentManager fm = getFragmentManager();
        String backStateName = fragment.getClass().getName();

        if (!fm.popBackStackImmediate(backStateName, 0)) {
            FragmentTransaction transaction = fm.beginTransaction();
            // This transaction doesn't add a back-stack entry, so a later pop by this name only
            // finds entries that were added elsewhere.
            transaction.replace(R.id.container, fragment);
            transaction.commit();
        }
    }

    /**
     * Uses stored coordinates when both are nonzero. Otherwise it tries the GPS tracker and falls
     * back to network updates, and in that branch the location prompt is always shown. The loading
     * dialog is dismissed right after the task starts rather than when it finishes.
     */
    public void loadNearByEvents(){
        showProgress(true);
        // check for previous loaded results
        if (DashboardActivity.userLatitude != 0.0 && DashboardActivity.userLongitude != 0.
                ) {
            // The task runs with no arguments here but receives nearByEvents in the fallback
            // branch below.
            new LoadEventsTask(this).execute();
            showProgress(false);
            showLocationPrompt(false);
        }
        else {

            showProgress(false);
            try {
                gpsTracker = new GPSTracker(AppContextProvider.getContext());
                if (gpsTracker.canGetLocation) {
                    // A tracker fix replaces the stored coordinates only when both of its values
                    // are nonzero.
                    if (gpsTracker.getLatitude() !=0.0 && gpsTracker.getLongitude() != 0.0) {
                        DashboardActivity.userLatitude = gpsTracker.getLatitude();
                        DashboardActivity.userLongitude = gpsTracker.getLongitude();
                    }
                    // Network updates are requested only when both stored values are zero. For
                    // example, with a stored latitude of 0.0 and a longitude of 25.3, the first
                    // check above fails, and if the tracker adds nothing this check fails too, so
                    // events load with that stored pair.
                    if (DashboardActivity.userLatitude == 0.0 &&
                            DashboardActivity.userLongitude  == 0.0)
                    {
                        requestLocation();
                    } else {
                        new LoadEventsTask(this).execute(nearByEvents);
                    }
                } else {
                    requestLocation();
                }
            } catch (Exception e) {
                // Tracker failures are swallowed, and the prompt below is still shown.
                e.printStackTrace();
            }
            showLocationPrompt(true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The search icon just expands the app bar.
            case R.id.search_2:
                appBar.setExpanded(true);
                break;

            // Records "featured" as the source that the discover screen should list, opens that
            // screen and highlights the second navigation item.
            case R.id.tv_see_all:{
                // firebase events
                Bundle bundle = AnalyticsLogger.createBundle("screen",
                        "home");
                if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON))
                    AnalyticsLogger.logEvent(bundle, "see_all_clicks");

                //save type
                PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.EVENTSFROM,getString(R.string.featured));

                //open view all screen
                openFragment(new DiscoverFragment());

                //highlight the selected item
                try {
                    ((DashboardActivity) getActivity()).selectNavigationItem(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }

            // Same flow as see-all, but the source saved is the recommended label and the
            // analytics event is load_more_clicks.
            case R.id.tv_more_recommended:{
                // firebase events
                Bundle bundle = AnalyticsLogger.createBundle("screen",
                        "home");
                if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON))
                    AnalyticsLogger.logEvent(bundle, "load_more_clicks");

                //save type
                PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.EVENTSFROM,getString(R.string.recommended_for_you));

                //open view all screen
                openFragment(new DiscoverFragment());

                //highlight the selected item
                try {
                    ((DashboardActivity) getActivity()).selectNavigationItem(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }

            case R.id.tv_enable_location:
                //check for location permissions
                int coarse = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
                int fine = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
                // Holding either permission means location settings are opened, so that the user
                // can switch location on.
                if (coarse == PackageManager.PERMISSION_GRANTED || fine == PackageManager.PERMISSION_GRANTED) {
                    //open location settings
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                } else {

                    coarse = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
                    fine = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
                    if (coarse == PackageManager.PERMISSION_GRANTED && fine == PackageManager.PERMISSION_GRANTED) {
                        loadNearByEvents();
                    } else {
                        // permission has not been granted yet. Request it directly.
                        PermissionCompat.requestPermissions(getActivity(), locationPermissions, 3);
                    }
                }
                break;
            // Saves a Sunday-to-Saturday range for the current week as Unix values in preferences,
            // then opens the discover screen, which reads the range from there.
            case R.id.tv_this_week:{
                // firebase events
                Bundle bundle = new Bundle();
                bundle.putString("predefined_filter", thisWeekText.getText().toString());
                if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON))
                    AnalyticsLogger.logEvent(bundle, "predefined_filter_clicks");

                // Dates are formatted as yyyy-MM-dd before conversion, so only the day part
                // reaches convertDateToUnixWithoutTime.
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                Calendar c = Calendar.getInstance();
                c.setFirstDayOfWeek(Calendar.SUNDAY);
                c.set(Calendar.HOUR, 0);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);

                // Moves to Sunday within the calendar's current week, which runs Sunday to
                // Saturday. A Wednesday gives the preceding Sunday here and the following
                // Saturday below.
                c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                String startDate= df.format(c.getTime());

                long unixStart = AppUtils.convertDateToUnixWithoutTime(startDate);

                c.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);

                String endDate = df.format(c.getTime());

                long unixEnd = AppUtils.convertDateToUnixWithoutTime(endDate);

                preferences.putString(PreferenceUtils.PREFS.DATEFILTER,getString(R.string.this_week));
                // The longs are stored as decimal strings through string concatenation.
                preferences.putString(PreferenceUtils.PREFS.STARTDATE,""+unixStart);
                preferences.putString(PreferenceUtils.PREFS.ENDDATE,""+unixEnd);
                preferences.putString(PreferenceUtils.PREFS.EVENTSFROM,getString(R.string.events));

                //open view all screen
                openFragment(new DiscoverFragment());

                break;
            }

            case R.id.tv_today:{
                //save string to prefs
                preferences.putString(PreferenceUtils.PREFS.EVENTSFROM,getString(R.string.events));

                // firebase events
                Bundle bundle = new Bundle();
                bundle.putString("predefined_filter", todayText.getText().toString());
                if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON))
                    AnalyticsLogger.logEvent(bundle, "predefined_filter_clicks");

                //set today date
                Calendar c = Calendar.getInstance();
                c.set(Calendar.HOUR, 0);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                // Today's date is formatted as yyyy-MM-dd and then converted to a Unix value
                // without a time part.
                long todayDate = AppUtils.convertDateToUnixWithoutTime(sdf.format(c.getTime()));
                preferences.putString(PreferenceUtils.PREFS.HOMEDATEFILTER,""+todayDate);
                preferences.putString(PreferenceUtils.PREFS.DATEFILTER,getString(R.string.today));

                //open view all screen
                openFragment(new DiscoverFragment());

                break;
            }

            case R.id.tv_custom_dates:
            {
                // firebase events
                Bundle   bundle = new Bundle();
                bundle.putString("predefined_filter", customDatesText.getText().toString());
                if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON))
                    AnalyticsLogger.logEvent(bundle, "predefined_filter_clicks");

                // A title-less dialog dims the screen behind it to 0.8 and has a transparent
                // window background, so that only the layout's own shape shows.
                Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                dialog.getWindow().setDimAmount(0.8f);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setContentView(R.layout.dialog_custom_dates);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
                dialog.show();

                AppCompatTextView dismissText = dialog.findViewById(R.id.tv_not_now);
                AppCompatTextView doneText = dialog.findViewById(R.id.tv_apply_filter);
                SlyCalendarView slyCalendar = dialog.findViewById(R.id.slyCalendarView);

                SlyCalendarData config = new SlyCalendarData();
                // Weeks don't start on Monday, and turning single mode off lets the calendar
                // select a range.
                config.firstMonday = false;

                config.singleMode = false;
                config.selectedColor = getResources().getColor(R.color.red);

                slyCalendar.setSlyCalendarData(config);

                // The apply listener receives the dialog and the calendar config so that it can
                // read the chosen dates and close the dialog.
                doneText.setOnClickListener(new DateFilterClickListener(this,dialog,config));

                dismissText.setOnClickListener(new DialogDismissListener(dialog,1));

            }break;

            case R.id.tv_more_near_by:{
                // firebase events
                Bundle bundle = AnalyticsLogger.createBundle("screen", "home");
                if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON))
                    AnalyticsLogger.logEvent(bundle, "load_more_clicks");

                //open map view
                Bundle arg = new Bundle();
                // putParcelableArrayList requires EventModel to be Parcelable, and the map screen
                // reads the list under the key NearByEvents.
                arg.putParcelableArrayList("NearByEvents", nearByEvents);
                startActivity(new Intent(getActivity(), NearByEventMapActivity.class).putExtras(arg));

                break;
            }

            case R.id.happinessBtn:
                androidx.fragment.app.DialogFragment dialogFragment = new HappinessDialogFragment ();
                dialogFragment.setCancelable(true);
                // Shown through the fragment manager with the tag "dialog".
                dialogFragment.show(getFragmentManager(), "dialog");
                break;

        }
    }

    /**
     * The dialog is created once, as non-cancelable, and reused on later calls. It is shown only
     * while the activity exists and isn't finishing; any other call dismisses it if it exists, so
     * showProgress(true) during finishing hides it instead.
     */
    public void showProgress(boolean show) {
        if (show && getActivity() != null && !getActivity().isFinishing()) {

            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getActivity(),R.style.MyAlertDialogStyle);
                progressDialog.setMessage(getString(R.string.loading));
                progressDialog.setCancelable(false);
                progressDialog.show();
            } else {
                progressDialog.show();
            }
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * The stored user JSON is parsed with Gson unless it is empty or "-1". currentUser isn't
     * cleared here, so it keeps the last parsed user in those cases.
     */
    public void updateWelcomeText(){

        //check if user is logged in, display welcome text else display welcome
        String user = PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.USER_OBJECT);
        if (!user.equals("") && !user.equals("-1")) {
            currentUser =new GsonBuilder().create().fromJson(user, UserModel.class);
        }

        if (currentUser != null){
            String name = currentUser.getFirstName();
            // Both welcome labels get the same text, the greeting string followed by the first
            // name.
            welcomeText.setText(getString(R.string.hi) + " "+name);
            welcomeInText.setText(getString(R.string.hi) + " "+name);
        }
        else {
            welcomeText.setText(getString(R.string.whats_on));
            welcomeInText.setText(getString(R.string.whats_on));
        }
    }

    /**
     * A dimmed, title-less dialog whose only wired control is the sign-up-or-login text, which
     * gets the dialog so that it can close it.
     */
    public void showSaveFavouriteDialog(){
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setDimAmount(0.8f);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_save_favourite);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();

        TextView signupOrLoginText = dialog.findViewById(R.id.tv_sign_up_or_login);

        signupOrLoginText.setOnClickListener(new LoginClickListener(this,dialog));
    }

    /**
     * The yes option receives the event id, its list position and the tapped icon so that it can
     * update that item; no only dismisses the dialog.
     */
    public void showRemoveFavouriteDialog(final String id, final int position, final ImageView icon){
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setDimAmount(0.8f);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_remove_favourite);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();

        TextView yesText = dialog.findViewById(R.id.tv_yes);
        TextView noText = dialog.findViewById(R.id.tv_no);

        yesText.setOnClickListener(new FavouriteClickListener(this,dialog,id,icon,position));
        noText.setOnClickListener(new DialogDismissListener(dialog,0));
    }

}
