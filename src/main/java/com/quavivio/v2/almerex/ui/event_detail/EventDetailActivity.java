/*
 * Shows the detail screen for one event passed in the launching intent, and handles favouriting,
 * calendar export, sharing, ticket buying and map navigation for that event. onCreate binds the
 * views and reads the stored user and favourites. It fills the text, dates, price and image from
 * the event, then starts asynchronous work: a query for similar events by type, a venue-address
 * lookup whose result returns through the shared EventViewModel, and a map load that ends in
 * onMapReady. Clicks on the toolbar buttons, the location row and the ticket footer all go through
 * onClick, which reads the event field and the ticketList built from the event's ticket JSON at
 * the end of onCreate. Preference strings carry state between screens: calendar-saved ids,
 * favourite ids, the user object, and a purchase flag that onResume reads.
 */
package com.quavivio.v2.almerex.ui.event_detail;

import app.compat.PermissionCompat;

import app.ui.list.EventListAdapter2;
import app.ui.list.MultiViewAdapter;

import analytics.AnalyticsLogger;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.recyclerview.widget.DividerItemDecoration;

import api.RetrofitClient;

import app.dashboard.events.EventsCallback;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.data.UserApi;
import com.quavivio.v2.almerex.data.model.ApiStatus;
import com.almerex.data.model.EventsDB.EventModel;
import com.almerex.data.model.EventsDB.EventViewModelDB;
import com.almerex.data.model.EventsDB.EventsDao;
import com.almerex.data.model.EventsDB.EventsDatabase;
import com.quavivio.v2.almerex.data.model.UserModel;
import com.quavivio.v2.almerex.ui.dashboard.EventViewModel;
import com.quavivio.v2.almerex.ui.dashboard.NavigateLocationActivity;
import com.quavivio.v2.almerex.utility.AppDubai;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;

import network.NetworkUtils;

import androidx.core.content.ContextCompat;

import app.eventdetail.listeners.AppBarOffsetListener;
import app.eventdetail.listeners.DialogDismissClickListener;
import app.eventdetail.listeners.EventDetailCallbackHolder;
import app.eventdetail.listeners.EventDetailListenerHolder;
import app.eventdetail.listeners.FavouriteAddClickListener;
import app.eventdetail.listeners.FavouritesObserver;
import app.eventdetail.listeners.InternetRecheckListener;
import app.eventdetail.listeners.LoginRedirectClickListener;
import app.eventdetail.listeners.ReadMoreLayoutListener;
import app.eventdetail.listeners.ReadMoreSpan;
import app.eventdetail.listeners.ViewItemListLogger;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import app.dispatch.FilterHolder;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;


import app.home.ui.LoadEventsTask;

/**
 * Acts as the click listener for every tappable view bound in onCreate, as the map-ready callback
 * for the location fragment, and as the marker-click handler for the venue pin.
 */
public class EventDetailActivity extends AppCompatActivity implements OnMapReadyCallback, View.OnClickListener, GoogleMap.OnMarkerClickListener {

    /**
     * Static, so it outlives this instance; onCreate replaces it on each launch, and onResume
     * refreshes its favourites string before redrawing.
     */
    public static EventListAdapter2 similarEventsAdapter;
    /**
     * Static DAO fetched from the events database in onCreate; the field is shared by every
     * instance of this screen.
     */
    public static EventsDao eventsDao;
    /**
     * Static backing list handed to the similar-events adapter as its events; the list object
     * itself is never replaced, so every adapter instance sees the same contents.
     */
    public static final ArrayList<EventModel> adapterData = new ArrayList<EventModel>();
    /**
     * Requested together under request code 3 from the calendar button; the toggle runs only when
     * both are granted.
     */
    public static final String[] PERMISSION_CALENDAR = new String[]{
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR};
    public AppCompatTextView timeText;
    public AppCompatTextView descriptionText;
    public AppCompatTextView venueText;
    public FrameLayout locationFrame;
    public RelativeLayout locationLayout;
    public EventViewModel eventViewModel;
    public RelativeLayout footerLayout;
    public AppCompatTextView buyTicketText;
    public AppCompatTextView ticketPriceText;
    public FavouriteEventViewModel favouriteViewModel;
    public ProgressDialog progressDialog;
    public RecyclerView sellerRecycler;
    public RecyclerView similarRecycler;
    public MultiViewAdapter sellerAdapter;
    public AppBarLayout appBar;
    public RelativeLayout sellersLayout;
    public GoogleMap googleMap;
    public Marker venueMarker;
    public ImageView backButton;
    public ImageView favouriteButton;
    public ImageView calendarButton;
    public ImageView exportButton;
    public ImageView eventImage;
    public ImageView arrowUpImage;
    public ImageView arrowDownImage;
    public AppCompatTextView labelText;
    public AppCompatTextView dateText;
    /**
     * Backs sellerAdapter and is filled once from the event's ticket JSON at the end of onCreate.
     * Its size picks the footer behaviour: more than one expands the seller list, exactly one
     * opens that seller, and zero falls back to the event's own link.
     */
    public final ArrayList<ApiStatus> ticketList = new ArrayList<>();
    /**
     * True while the seller panel under the footer is open; flipped only by footer clicks when
     * there is more than one ticket.
     */
    public boolean expanded = false;
    /**
     * Stays null if the intent carries no event parcel; in that case onCreate skips all
     * event-driven setup and returns before parsing tickets.
     */
    public EventModel event = null;
    public final ArrayList<String> typeList = new ArrayList<>();
    /**
     * Placeholder labels that onCreate replaces with the localized read_more and read_less strings
     * before any text is made resizable.
     */
    public String readMoreText = "More";
    public String readLessText = "Less";
    /**
     * Raw FAVOURITESLIST preference string; ids inside it are matched with their surrounding
     * double quotes.
     */
    public String favouriteIds = "";
    /**
     * Stays null when no user object is stored; a null user turns the favourite button into a
     * sign-in prompt.
     */
    public UserModel user = null;
    /**
     * Reused one-element list holding the current event id. It is cleared and refilled before each
     * add so only this event is sent.
     */
    public final ArrayList<String> favouriteEventIds = new ArrayList<>();
    public boolean isRunning = false;
    /**
     * Venue text shown under the location row. It is set from the event's address field here, or
     * from a lookup result elsewhere, and is also used as the calendar event location and in the
     * share text.
     */
    public String address = "";
    /**
     * Handed to the no-internet dialog so its retry action can call back into this screen.
     */
    public final InternetRecheckListener retryListener = new InternetRecheckListener(this);
    /**
     * Set as sellerAdapter.tag so taps on a seller row reach this activity.
     */
    public final EventDetailListenerHolder sellerClickListener = new EventDetailListenerHolder(this);

    /**
     * Copies the spanned text and attaches a ReadMoreSpan over the first occurrence of str, found
     * in the plain-text form. For example, with plain text "Some text... More" and str "More", the
     * span covers indices 13 to 17. If str is absent, the copy is returned with no span added.
     */
    public static SpannableStringBuilder buildReadMoreText(EventDetailActivity eventDetailActivity, Spanned spanned, TextView textView, String str, boolean z) {
        String plain = spanned.toString();

        SpannableStringBuilder ssb = new SpannableStringBuilder(spanned);

        if (plain.contains(str)) {
            ssb.setSpan(new ReadMoreSpan(eventDetailActivity, z, textView), plain.indexOf(str), (plain.indexOf(str) + str.length()), 0);
        }
        return ssb;
    }

    /**
     * Appends a comma so the last stored id also ends with a delimiter. For example, stored
     * ",40,12" becomes ",40,12,", which contains ",12," but not ",1,", so id 1 is not mistaken for
     * 12.
     */
    private boolean isCalendarSaved(String id) {
        return (PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.CALENDER_SAVED) + ",").contains("," + id + ",");
    }

    /**
     * Adds the event to, or removes it from, device calendar 1, depending on whether its id is
     * already in CALENDER_SAVED. It then updates that list and the calendar icon to match. The
     * caller must already hold both calendar permissions.
     */
    public final void toggleCalendarEvent(EventModel eventModel) {
        ContentResolver cr = getContentResolver();
        // Raw provider URI for calendar events; the inserts and deletes below both target it.
        Uri calendars = Uri.parse("content://com.android.calendar/events");
        // The tag-manager push is wrapped so that a failure there never stops the calendar change.
        try {
            PreferenceUtils.sharedInstance().getDataLayer().push(DataLayer.mapOf("event", "AddToCalendar", "Events:", eventModel.getTitle()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean exsist = false;

        event.getTitle();

        // CALENDER_SAVED holds event ids joined by leading commas, for example ",12,40", and "-1"
        // when nothing was ever stored. This check matches whole comma-delimited ids only.
        if (isCalendarSaved(event.getId())) {
            exsist = true;
        }
        if (exsist) {
            // Removal matches rows by calendar, description and location rather than by a stored
            // row id, so any row with the same three values is deleted.
            cr.delete(calendars, "calendar_id=? and description=? and eventLocation=? ", new String[]{String.valueOf(1), eventModel.getDescription(), address});
            calendarButton.setImageResource(R.drawable.calendar);
            // "-1" is treated as an empty list so the removal below works on plain comma-delimited
            // text.
            String eventIds = PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.CALENDER_SAVED);
            if (eventIds.equals("-1")) {
                eventIds = "";
            }
            // Wraps with a trailing comma, replaces the id with its delimiters by a single comma,
            // then drops the trailing comma. For example, ",12,40" without 12 becomes ",12,40,"
            // then ",40," then ",40".
            eventIds = (eventIds + ",").replace("," + event.getId() + ",", ",");
            eventIds = eventIds.substring(0, eventIds.length() - 1);
            PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.CALENDER_SAVED, eventIds);
        } else {
            // Built with the event id but not read again in this method.
            ArrayList<String> calIds = new ArrayList<>();
            calIds.add(eventModel.getId());
            Date date = AppUtils.converUnixToDate(eventModel.getStartDate());
            Date endDate = AppUtils.converUnixToDate(eventModel.getEndDate());

            long startTime = date.getTime();
            long endTime = endDate.getTime();

            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.CALENDAR_ID, 1);
            values.put(CalendarContract.Events.TITLE, eventModel.getTitle());
            values.put(CalendarContract.Events.DESCRIPTION, eventModel.getDescription());
            values.put(CalendarContract.Events.EVENT_LOCATION, address);

            // When the end is after the start, the full span is used. Otherwise both bounds are
            // set to the start-date-only value, giving a zero-length entry.
            if (endDate.getTime() > date.getTime()) {
                values.put(CalendarContract.Events.DTSTART, startTime);
                values.put(CalendarContract.Events.DTEND, endTime);
            } else {
                Date startDate = AppUtils.converUnixToDate(eventModel.getStartDateOnly());
                long startTimeTemp = startDate.getTime();
                values.put(CalendarContract.Events.DTSTART, startTimeTemp);
                values.put(CalendarContract.Events.DTEND, startTimeTemp);
            }
            values.put(CalendarContract.Events.ALL_DAY, 0);
            values.put(CalendarContract.Events.HAS_ALARM, 1);
            String timeZone;
            // The ID of the GMT zone, which is "GMT", is stored as the event's time zone.
            timeZone = TimeZone.getTimeZone("GMT").getID();
            values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone);
            // Any earlier row with the same calendar, description and location is deleted first,
            // so adding the same event again leaves one row rather than duplicates.
            cr.delete(calendars, "calendar_id=? and description=? and eventLocation=? ", new String[]{String.valueOf(1), eventModel.getDescription(), address});
            cr.insert(calendars, values);
            Toast.makeText(getApplicationContext(), getString(R.string.add_events_to_your_calender_done), Toast.LENGTH_LONG).show();
            String eventIds = PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.CALENDER_SAVED);
            if (eventIds.equals("-1")) {
                eventIds = "";
            }
            // Appends with a leading comma, so ",40" plus id 12 gives ",40,12", and an empty or
            // "-1" list gives ",12".
            eventIds = eventIds + ",";
            eventIds = eventIds + event.getId();
            PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.CALENDER_SAVED, eventIds);
        }
        // The icon follows the stored list after the change, not the branch that was taken. That
        // keeps it in step with the same id match used above.
        if (isCalendarSaved(event.getId())) {
            calendarButton.setImageResource(R.drawable.calendar_white);
        } else {
            calendarButton.setImageResource(R.drawable.calendar);
        }

        // Analytics is sent only when the ISFIREBASEON preference is true; the same check guards
        // every logEvent call in this screen.
        Bundle params = AnalyticsLogger.createBundle(FirebaseAnalytics.Param.CONTENT_TYPE, "event");
        params.putString(FirebaseAnalytics.Param.ITEM_ID, eventModel.getId());
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "event");
        if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
            FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("add_to_calendar_clicks", params);
        }
    }

    /**
     * Keeps the first full text in the view's tag, so repeated calls after the text has been
     * shortened still hold the original. Each call registers a new layout listener, which receives
     * the line limit, the label and the expand flag.
     */
    public final void makeTextViewResizable(TextView textView, int maxLine, String str, boolean b) {
        if (textView.getTag() == null) {
            textView.setTag(textView.getText());
        }
        ReadMoreLayoutListener vto = new ReadMoreLayoutListener(this, textView, maxLine, str, b);
        textView.getViewTreeObserver().addOnGlobalLayoutListener(vto);
    }

    /**
     * Shows a "min - max AED" range when either bound is positive, for example min 0 and max 250
     * gives "0 - 250 AED". Otherwise it shows the event's own ticket-price text, and hides the
     * view when that text is empty.
     */
    public final void showTicketPrice() {
        int minPrice = event.getMinPrice();
        int maxPrice = event.getMaxPrice();
        if (minPrice > 0 || maxPrice > 0) {
            String strPrice = minPrice + " - " + maxPrice + " AED";
            ticketPriceText.setText(strPrice);
        } else {
            ticketPriceText.setText(event.getTicketPrice());
        }
        if (ticketPriceText.getText().toString().length() > 0) {
            ticketPriceText.setVisibility(View.VISIBLE);
        } else {
            ticketPriceText.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches on the clicked view's id; each case handles one button bound in onCreate.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_location:
                // A latitude of exactly "0" means the event has no usable location, so the tap
                // does nothing; onCreate also hides the map frame in that case.
                if (!event.getLatitude().equals("0")) {
                    startActivity(new Intent(this, NavigateLocationActivity.class).putExtra("key", event.getTitle())
                            .putExtra("id", event.getId())
                            .putExtra("lat", event.getLatitude())
                            .putExtra("lng", event.getLongitude()));
                }
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_favourite_tool:
                if (user != null) {
                    // The tag is the Boolean set in onCreate from the favourites string; true
                    // means the event is already a favourite, so a removal confirmation is shown
                    // instead of adding.
                    if (Boolean.parseBoolean(favouriteButton.getTag().toString())) {
                        final Dialog additionalDialog = new Dialog(this);
                        additionalDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        additionalDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        float dim = 0.8f;
                        additionalDialog.getWindow().setDimAmount(dim);
                        additionalDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        additionalDialog.setContentView(R.layout.dialog_remove_favourite);
                        additionalDialog.setCanceledOnTouchOutside(true);
                        additionalDialog.setCancelable(true);
                        additionalDialog.show();
                        TextView yesButton = additionalDialog.findViewById(R.id.tv_yes);
                        TextView noButton = additionalDialog.findViewById(R.id.tv_no);
                        // The yes button's action is delegated to FavouriteAddClickListener
                        // together with the dialog.
                        yesButton.setOnClickListener(new FavouriteAddClickListener(EventDetailActivity.this, additionalDialog));
                        noButton.setOnClickListener(new DialogDismissClickListener(additionalDialog, 1));
                    } else {
                        // Adding needs the network; when it is unavailable, the no-internet dialog
                        // is shown with retryListener instead.
                        if (NetworkUtils.isNetworkAvailable(EventDetailActivity.this)) {
                            // The loading dialog is shown before the add request; the result comes
                            // back through favouriteResult, which onCreate observes with
                            // FavouritesObserver.
                            showLoading(true);

                            try {
                                PreferenceUtils.sharedInstance().getDataLayer().push(DataLayer.mapOf("event", "eventAddFavorites", "eventName", "Events - " + event.getTitle()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            Bundle params = AnalyticsLogger.createBundle(FirebaseAnalytics.Param.CONTENT_TYPE, "Event");
                            params.putString(FirebaseAnalytics.Param.ITEM_ID, event.getId());
                            params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "event");
                            params.putString("section", "main");
                            if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
                                FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("add_to_favourites_clicks", params);
                            }
                            // Reuses the field list so the view model receives exactly one id,
                            // that of the current event.
                            ArrayList<String> favouriteEventIds = this.favouriteEventIds;
                            favouriteEventIds.clear();
                            favouriteEventIds.add(event.getId());
                            favouriteViewModel.addFavourite(true, favouriteEventIds);
                            event.getTitle();
                        } else {
                            AppUtils.noInternetDialog(EventDetailActivity.this, retryListener);
                        }
                    }
                } else {
                    showSignInDialog();
                }

                break;

            case R.id.iv_calender_tool:
                int writePermissionCheck = ContextCompat.checkSelfPermission(EventDetailActivity.this, Manifest.permission.WRITE_CALENDAR);
                int readPermissionCheck = ContextCompat.checkSelfPermission(EventDetailActivity.this, Manifest.permission.READ_CALENDAR);
                // ContextCompat returns 0 (PERMISSION_GRANTED) for a held permission. If either is
                // missing, both are requested with code 3, and onRequestPermissionsResult finishes
                // the toggle.
                if (writePermissionCheck != 0 || readPermissionCheck != 0) {
                    PermissionCompat.requestPermissions(this, PERMISSION_CALENDAR, 3);
                } else {
                    if (event != null) {
                        toggleCalendarEvent(event);
                    }
                }
                break;
            case R.id.iv_export_tool:

                // The share event is logged before the share text is built, so it is logged even
                // if building the text throws below.
                Bundle eventParam = AnalyticsLogger.createBundle(FirebaseAnalytics.Param.CONTENT_TYPE, "Event");
                eventParam.putString(FirebaseAnalytics.Param.ITEM_ID, event.getId());
                if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
                    FirebaseAnalytics.getInstance(getApplicationContext()).logEvent(FirebaseAnalytics.Event.SHARE, eventParam);
                }

                // This local dateText shadows the dateText view field for the rest of this case.
                String appLink = "", dateText = "", shareTxt;
                // Any exception here, including a malformed link passed to URLDecoder, ends the
                // share silently after printing the trace.
                try {
                    appLink = URLDecoder.decode(event.getLink(), "UTF-8");
                    Date startDate = AppUtils.converUnixToDate(event.getStartDate());
                    Date endDate = AppUtils.converUnixToDate(event.getEndDate());
                    String dateStart = "", dateEnd = "";
                    String seperator = " - ";

                    dateStart = AppUtils.convertDateToString(EventDetailActivity.this, startDate, "MMM dd yyyy", true);
                    dateEnd = AppUtils.convertDateToString(EventDetailActivity.this, endDate, "MMM dd yyyy", true);
                    // When start and end are equal, the separator and end are dropped, so a
                    // one-day event shows a single date.
                    if (startDate.equals(endDate)) {
                        seperator = "";
                        dateEnd = "";
                    }

                    dateText = dateStart + seperator + dateEnd;
                    String venue = address;
                    String subtitle = event.getSubTitle();
                    String packageName = getPackageName();
                    String url = "https://play.google.com/store/apps/details?id=" + packageName;
                    String shareContent = getString(R.string.share_app_body_txt) + "\n" + url;
                    // Each hyphen in the date text becomes a line break, so a range "A - B" is
                    // split onto two lines in the shared message.
                    shareTxt = getString(R.string.share_event_body_txt) + "\n" + event.getTitle() + "\n" + venue + "\n" + dateText.replace("-", "\n") + "\n" + subtitle + "\n" + appLink + "\n\n" + shareContent;
                    try {
                        PreferenceUtils.sharedInstance().getDataLayer().push(DataLayer.mapOf("event", "eventShare", "screenName", "Events - " + event.getTitle()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT,
                            getString(R.string.share_event_subject_txt));
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareTxt);

                    // Wrapping in a chooser makes the system list the share targets under the
                    // share_title heading.
                    Intent intent = Intent.createChooser(sendIntent,
                            getString(R.string.share_title));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();

                }
                break;

            case R.id.footer:

                if (event != null) {
                    // More than one seller: each tap flips expanded and swaps between the open
                    // style (white background, dark text, red price) and the closed style (red
                    // background, white text).
                    if (ticketList.size() > 1) {
                        expanded = !expanded;
                        if (expanded) {
                            sellersLayout.setVisibility(View.VISIBLE);
                            arrowUpImage.setVisibility(View.GONE);
                            arrowDownImage.setVisibility(View.VISIBLE);
                            footerLayout.setBackgroundResource(R.drawable.white_round_bg);
                            buyTicketText.setTextColor(getResources().getColor(R.color.textColorBlack));
                            ticketPriceText.setTextColor(getResources().getColor(R.color.red));
                        } else {
                            sellersLayout.setVisibility(View.GONE);
                            arrowUpImage.setVisibility(View.VISIBLE);
                            arrowDownImage.setVisibility(View.GONE);
                            footerLayout.setBackgroundResource(R.drawable.red_round_bg);
                            buyTicketText.setTextColor(getResources().getColor(R.color.white));
                            ticketPriceText.setTextColor(getResources().getColor(R.color.white));

                        }

                    } else if (ticketList.size() == 1) {
                        Bundle param = AnalyticsLogger.createBundle(FirebaseAnalytics.Param.CONTENT_TYPE, "Event");

                        param.putString(FirebaseAnalytics.Param.ITEM_ID, event.getId());
                        param.putString("screen", "event");
                        param.putString("section", "main");
                        if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
                            FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("buy_tickets_clicks", param);
                        }
                        AppUtils.goToTicketSellerBrowserFragment(event, ticketList.get(0).id, this);
                    } else {
                        if (event.geteTicketing().equals("true")) {
                            Bundle param = AnalyticsLogger.createBundle(FirebaseAnalytics.Param.CONTENT_TYPE, "Event");
                            param.putString(FirebaseAnalytics.Param.ITEM_ID, event.getId());
                            param.putString("screen", "event");
                            param.putString("section", "main");
                            if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
                                FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("buy_tickets_clicks", param);
                            }
                        }
                        AppUtils.goToBrowserFragment(event, this);
                    }
                }
                break;

        }
    }

    /**
     * Binds the views, sets up both recyclers and the stored user, then fills the screen from the
     * event extra and starts the similar-events query, the venue lookup and the map load. The
     * ticket list is parsed last, and only when an event is present.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is applied before setContentView so the inflated layout and the strings read
        // below use the chosen language.
        AppDubai.setAppLocale(this);
        setContentView(R.layout.activity_event_detail);
        EventViewModelDB eventDetailsViewModel = new ViewModelProvider(this).get(EventViewModelDB.class);
        eventViewModel = new ViewModelProvider(this).get(EventViewModel.class);
        eventsDao = EventsDatabase.getDatabase(EventDetailActivity.this).EventsDAO();
        readMoreText = getString(R.string.read_more);
        readLessText = getString(R.string.read_less);
        similarRecycler = findViewById(R.id.rv_similar);
        sellerRecycler = findViewById(R.id.rv_seller);
        appBar = findViewById(R.id.app_bar);
        RelativeLayout toolLayout = findViewById(R.id.layoutTool);
        sellersLayout = findViewById(R.id.sellersLayout);
        NestedScrollView scrollView = findViewById(R.id.scroll);
        backButton = findViewById(R.id.iv_back);
        favouriteButton = findViewById(R.id.iv_favourite_tool);
        calendarButton = findViewById(R.id.iv_calender_tool);
        exportButton = findViewById(R.id.iv_export_tool);
        CoordinatorLayout contentLayout = findViewById(R.id.htab_maincontent);
        labelText = findViewById(R.id.tv_label);
        eventImage = findViewById(R.id.iv_event);
        arrowUpImage = findViewById(R.id.arrowUpIV);
        arrowDownImage = findViewById(R.id.arrowDownIV);
        locationFrame = findViewById(R.id.frameLocation);
        locationLayout = findViewById(R.id.rel_location);
        dateText = findViewById(R.id.tv_event_date);
        timeText = findViewById(R.id.tv_event_time);
        descriptionText = findViewById(R.id.tv_desc);
        AppCompatTextView readMoreView = findViewById(R.id.tv_read_more);
        venueText = findViewById(R.id.tv_venue);
        footerLayout = findViewById(R.id.footer);
        buyTicketText = findViewById(R.id.tv_buy_ticket);
        ticketPriceText = findViewById(R.id.tv_ticket_price);
        // Every tappable view routes to this activity's onClick, which switches on the view id.
        backButton.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
        exportButton.setOnClickListener(this);
        favouriteButton.setOnClickListener(this);
        calendarButton.setOnClickListener(this);
        footerLayout.setOnClickListener(this);

        // The seller list scrolls horizontally over ticketList, which stays empty until the ticket
        // JSON is parsed at the end of this method.
        sellerAdapter = new MultiViewAdapter(this, ticketList, 2);
        sellerRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        sellerRecycler.addItemDecoration(new DividerItemDecoration(sellerRecycler.getContext(), DividerItemDecoration.VERTICAL));
        sellerAdapter.tag = sellerClickListener;
        sellerRecycler.setAdapter(sellerAdapter);
        // The adapter is filled field by field rather than through a constructor. It shares the
        // static adapterData list and is stored in the static field that onResume refreshes.
        EventListAdapter2 adapter = new EventListAdapter2();
        adapter.inflater = LayoutInflater.from(this);
        adapter.events = adapterData;
        adapter.activity = this;
        adapter.favouriteIds = PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.FAVOURITESLIST);
        similarEventsAdapter = adapter;
        // RecyclerView.VERTICAL is 1, so this is a one-row staggered grid that scrolls
        // horizontally.
        similarRecycler.setLayoutManager(new WrapContentLinearLayoutManager(RecyclerView.VERTICAL, RecyclerView.HORIZONTAL));
        similarRecycler.setAdapter(similarEventsAdapter);
        similarRecycler.getViewTreeObserver().addOnGlobalLayoutListener(new ViewItemListLogger(EventDetailActivity.this));

        similarEventsAdapter.listener = new EventDetailCallbackHolder(this);
        String userString = PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.USER_OBJECT);
        // Both an empty string and "-1" mean no stored user, so user stays null.
        if (!userString.equals("") && !userString.equals("-1")) {
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();
            user = gson.fromJson(userString, UserModel.class);
        }
        favouriteIds = PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.FAVOURITESLIST);

        favouriteViewModel = new ViewModelProvider(this).get(FavouriteEventViewModel.class);
        Bundle extras = getIntent().getExtras();
        // With no event parcel, the event-driven block is skipped and event stays null.
        if (extras.getParcelable(AppUtils.EVENTMODEL) != null) {
            event = extras.getParcelable(AppUtils.EVENTMODEL);

            // Tag-manager pushes are wrapped so that a failure there does not stop the screen from
            // being set up.
            try {
                PreferenceUtils.sharedInstance().getDataLayer().push(DataLayer.mapOf("event", "screenView", "screenName", "EventDetail - " + event.getTitle()));
                PreferenceUtils.sharedInstance().getDataLayer().push(DataLayer.mapOf("event", "eventView", "eventName", "Events - " + event.getTitle()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            //Item View
            final Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_ID, event.getId());
            params.putString(FirebaseAnalytics.Param.LOCATION_ID, address);
            if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
                FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("view_item", params);
            }
            // This uses the same id match as toggleCalendarEvent to pick the initial icon.
            if (isCalendarSaved(event.getId())) {
                calendarButton.setImageResource(R.drawable.calendar_white);
            } else {
                calendarButton.setImageResource(R.drawable.calendar);
            }

            // The image is loaded only for a non-empty URL, with the placeholder shown while
            // Picasso fetches it.
            if (event.getImageURL() != null && !event.getImageURL().equals("")) {
                Picasso.get()
                        .load(event.getImageURL())
                        .placeholder(R.drawable.no_image_placeholder)
                        .into(eventImage, null);
            }
            if (event.getLatitude().equals("0")) {
                locationFrame.setVisibility(View.GONE);
            }
            labelText.setText(event.getTitle());
            favouriteEventIds.clear();
            favouriteEventIds.add(event.getId());
            String eventStartDate = AppUtils.getFomattedDate(event.getStartDate(), AppUtils.EVENTLISTFORMATDATE);
            String eventEndDate = AppUtils.getFomattedDate(event.getEndDate(), AppUtils.EVENTLISTFORMATDATE);
            String time = AppUtils.getFomattedDate(event.getStartDate(), AppUtils.EVENTLISTFORMATTIME);
            timeText.setText(time);
            ArrayList<String> types = event.getTypes();
            // The type list is copied through a JSONArray so each element can be read back as a
            // string into typeList.
            JSONArray jsonArray = new JSONArray(types);
            // The footer offers tickets when an online ticket link exists (price hidden for free
            // events), more info when only a website exists, and is hidden otherwise.
            if (event.getOnlineTicket().length() > 0) {
                if (event.getFreeTicket().equals("true")) {
                    ticketPriceText.setText("");
                    ticketPriceText.setVisibility(View.GONE);
                } else {
                    showTicketPrice();
                }
                buyTicketText.setText(getString(R.string.buy_tickets));
            } else if (event.getWebsite().length() > 0) {
                ticketPriceText.setText("");
                ticketPriceText.setVisibility(View.GONE);
                buyTicketText.setText(getString(R.string.more_info));
            } else {
                footerLayout.setVisibility(View.GONE);
            }
            typeList.clear();

            if (jsonArray.length() > 0) {
                try {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        typeList.add(jsonArray.getString(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Builds a query for other events whose types column matches this event's type list
            // exactly. LIKE with no wildcards compares the whole value, and sqlEscapeString quotes
            // both values. For example, types 5 and 9 with id 42 give types like '["5","9"]' AND
            // id!='42'.
            if (typeList.size() > 0) {
                String sql = "";
                String typeString = "";
                for (String typeId : typeList) {
                    typeString += "\"" + typeId + "\",";
                }
                if (typeString.endsWith(",")) {
                    typeString = typeString.substring(0, typeString.lastIndexOf(","));
                }
                sql = "SELECT * FROM events_table WHERE types like " + DatabaseUtils.sqlEscapeString("[" + typeString + "]")
                        + " AND id!=" + DatabaseUtils.sqlEscapeString(event.getId());
                new LoadEventsTask(EventDetailActivity.this).execute(sql);
            }
            // A single date is shown when there is no end date, or when both format to the same
            // text; otherwise a "start - end" range is shown.
            if (event.getEndDate().equals("")) {
                dateText.setText(eventStartDate);
            } else if (eventStartDate.equals(eventEndDate)) {
                dateText.setText(eventStartDate);
            } else {
                dateText.setText(eventStartDate + " - " + eventEndDate);
            }
            labelText.setText(event.getTitle());
            descriptionText.setText(Html.fromHtml(event.getDescription()));

            // The description is capped at three lines, with the localized read-more label as the
            // expand link.
            makeTextViewResizable(descriptionText, 3, readMoreText, true);

            // Matching the id inside double quotes keeps id 1 from matching "12" in the stored
            // favourites string.
            if (favouriteIds.contains("\"" + event.getId() + "\"")) {
                favouriteButton.setImageResource(R.drawable.heart_white);

                favouriteButton.setTag(true);
            } else {
                favouriteButton.setImageResource(R.drawable.fav_select);
                favouriteButton.setTag(false);
            }
            String languageCode = PreferenceUtils.sharedInstance().getString(AppUtils.SELECTLANGUAGECODE);
            // Venue text comes from one of three sources, tried in order: a venue id looked up
            // through the GraphQL POI query (callback kind 3), the first Google place id looked up
            // through the maps client (kind 4), or the event's own address field. If none applies,
            // the location row is hidden.
            if (event.getVenue().length() > 0) {
                EventViewModel viewModel = eventViewModel;
                String venue = event.getVenue();
                RetrofitClient.getClient().create(UserApi.class)
                        .getPoi(RequestBody.create(MediaType.parse("application/graphql"),
                                "query getPoi{poi(id: \"" + venue + "\", lang: \"" + languageCode + "\"){ id,address}}"))
                        .enqueue(new EventsCallback(viewModel, 3));
            } else if (event.getGooglePlaceIds().size() > 0) {
                EventViewModel viewModel = eventViewModel;
                String placeId = (String) event.getGooglePlaceIds().get(0);
                // Maps client is created lazily and reused
                if (RetrofitClient.mapsRetrofit == null) {
                    // The maps client logs full request and response bodies and allows 600 seconds
                    // for both connect and read.
                    HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
                    interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                    TimeUnit unit = TimeUnit.SECONDS;
                    OkHttpClient client = clientBuilder.readTimeout(600L, unit).addInterceptor(interceptor)
                            .connectTimeout(600L, unit).build();
                    RetrofitClient.mapsRetrofit = new Retrofit.Builder().baseUrl("https://maps.googleapis.com")
                            .addConverterFactory(GsonConverterFactory.create()).client(client).build();
                }
                RetrofitClient.mapsRetrofit.create(UserApi.class).getPlace(placeId, "YOUR_GOOGLE_MAPS_API_KEY", languageCode)
                        .enqueue(new EventsCallback(viewModel, 4));
            } else if (event.getAddress() != null) {
                address = event.getAddress();
                venueText.setText(address);
                if (address.equals("")) {
                    locationLayout.setVisibility(View.GONE);
                } else {
                    locationLayout.setVisibility(View.VISIBLE);
                }
            } else {
                locationLayout.setVisibility(View.GONE);
            }

        }
        // Observers are registered after the lookups are enqueued. LiveData still delivers the
        // latest value once this activity is active, so an early response is not lost.
        favouriteViewModel.favouriteResult.observe(EventDetailActivity.this, new FavouritesObserver(this));
        eventViewModel.eventsLiveData.observe(this, new FilterHolder(this, 2));
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.current_location);
        // The map loads asynchronously; the pin is placed in onMapReady.
        mapFragment.getMapAsync(this);

        appBar.addOnOffsetChangedListener(new AppBarOffsetListener(this));

        Bundle params = new Bundle();

        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "EventDetailScreen");
        // The item name is null when no event was passed in.
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, event != null ? event.getTitle() : null);
        if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
            FirebaseAnalytics.getInstance(getApplicationContext()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
        }

        ApiStatus ticket;

        // Without an event, there are no tickets to parse and the footer keeps its layout
        // defaults.
        if (event == null) {
            return;
        }
        try {
            String jsonData = event.getTickets();
            JSONArray tickets = new JSONArray(jsonData);
            // Each ticket object is mapped into ApiStatus: message holds the seller, success holds
            // availability, id holds the buy link and name holds the printed price. getString
            // throws when a key is missing, which ends the loop; tickets added before that point
            // stay in the list.
            for (int i = 0; i < tickets.length(); i++) {

                ticket = new ApiStatus();
                JSONObject ticketObject = tickets.getJSONObject(i);
                String id = ticketObject.getString("id");
                ticket.message = (ticketObject.getString("ticketSeller"));
                ticket.success = (ticketObject.getBoolean("available"));
                String showCode = ticketObject.getString("showCode");
                String categoryCode = ticketObject.getString("categoryCode");
                ticket.id = (ticketObject.getString("buyNowLink"));
                ticket.name = (ticketObject.getString("printPrice"));
                String printTypeCode = ticketObject.getString("printTypeCode");
                ticket.count = (0);

                ticketList.add(ticket);
            }
            sellerAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // When any seller ticket exists, the footer label becomes buy-now and the price is shown
        // again, replacing what the online-ticket branch set.
        if (ticketList.size() > 0) {
            buyTicketText.setText(getString(R.string.buynow_txt));
            showTicketPrice();
        }
        // The up arrow signals that the footer can expand, which happens only when there is more
        // than one seller.
        if (ticketList.size() > 1) {
            arrowUpImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onMapReady(GoogleMap mmap) {
        googleMap = mmap;
        googleMap.setOnMarkerClickListener(this);
        if (event != null && !event.getLatitude().equals("") &&
                !event.getLongitude().equals("")) {

            LatLng origin = null;
            try {
                origin = new LatLng(Double.parseDouble(event.getLatitude()), Double.parseDouble(event.getLongitude()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (origin == null) {
                return;
            }
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(origin);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map));
            venueMarker = googleMap.addMarker(markerOptions);
            // The camera is first centred on the pin, then animated to street-level zoom 16.
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(origin));
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(16));
        }
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        if (marker.equals(venueMarker)) {
            Bundle params = AnalyticsLogger.createBundle(FirebaseAnalytics.Param.CONTENT_TYPE, "Event");
            params.putString(FirebaseAnalytics.Param.ITEM_ID, event.getId());
            if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
                FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("venue_map_clicks", params);
            }
        }

        return false;
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 3) {
            int writePermissionCheck = ContextCompat.checkSelfPermission(EventDetailActivity.this, Manifest.permission.WRITE_CALENDAR);
            int readPermissionCheck = ContextCompat.checkSelfPermission(EventDetailActivity.this, Manifest.permission.READ_CALENDAR);
            if (writePermissionCheck == 0 && readPermissionCheck == 0) {
                if (event != null) {
                    toggleCalendarEvent(event);
                }
            }
        }
    }

    @Override
    public final void onResume() {

        super.onResume();
        if (AppUtils.REQUESTPURCHASETICEKTS) {
            // The flag is cleared before the dialog is shown, so coming back to this screen again
            // does not repeat it.
            AppUtils.REQUESTPURCHASETICEKTS = false;
            final Dialog additionalDialog = new Dialog(this);
            additionalDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            additionalDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            final float dim = 0.8f;
            additionalDialog.getWindow().setDimAmount(dim);
            additionalDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            additionalDialog.setContentView(R.layout.dialog_purchese_cuccess);
            // The dialog cannot be dismissed by touching outside it or by the back key; only the
            // close button, through DialogDismissClickListener, closes it.
            additionalDialog.setCanceledOnTouchOutside(false);
            additionalDialog.setCancelable(false);
            additionalDialog.show();
            TextView closeButton = additionalDialog.findViewById(R.id.tv_close);
            closeButton.setOnClickListener(new DialogDismissClickListener(additionalDialog, 2));
        }
        if (similarEventsAdapter != null) {
            // The favourites string is updated only on an adapter that has an activity attached,
            // but the list is redrawn either way.
            if (similarEventsAdapter.activity != null) {
                similarEventsAdapter.favouriteIds = PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.FAVOURITESLIST);
            }
            similarEventsAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Shown when an anonymous user taps the favourite button; its sign-up or login link hands the
     * dialog to LoginRedirectClickListener.
     */
    public final void showSignInDialog() {
        final Dialog additionalDialog = new Dialog(EventDetailActivity.this);
        additionalDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        additionalDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        final float dim = 0.8f;
        additionalDialog.getWindow().setDimAmount(dim);
        additionalDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        additionalDialog.setContentView(R.layout.dialog_save_favourite);
        additionalDialog.setCanceledOnTouchOutside(true);
        additionalDialog.setCancelable(true);
        additionalDialog.show();
        TextView signup = additionalDialog.findViewById(R.id.tv_sign_up_or_login);
        signup.setOnClickListener(new LoginRedirectClickListener(this, additionalDialog));
    }

    /**
     * Creates one non-cancelable progress dialog on first use and reuses it. Hiding before it
     * exists does nothing.
     */
    public final void showLoading(boolean visable) {
        if (visable) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);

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
     * Despite its name, this is a StaggeredGridLayoutManager. It is an inner class, so each
     * instance is tied to this activity.
     */
    public class WrapContentLinearLayoutManager extends StaggeredGridLayoutManager {

        public WrapContentLinearLayoutManager(int spanCount, int orientation) {
            super(spanCount, orientation);
        }

        @Override
        public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                // layout inconsistencies while the data changes are ignored
            }
        }
    }
}
