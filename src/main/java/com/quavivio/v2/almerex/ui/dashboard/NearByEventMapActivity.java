/*
 * Shows events near the user's current position as price-labelled map markers, with a card
 * describing the highlighted one. onCreate binds the views, requests permissions and the map, and
 * 100 ms later runs refreshLocation, which picks the most accurate last known fix and, when both
 * coordinates are non-zero, starts FilterEventsTask with a query for events that have coordinates,
 * ordered by distance. addEventMarker draws an event's marker and records it in markerEvents, and
 * the first event added fills the card. Tapping a marker moves the red highlight by re-creating
 * both affected markers and refreshes the card. addEventMarker depends on googleMap, which only
 * onMapReady assigns.
 */
package com.quavivio.v2.almerex.ui.dashboard;

import app.compat.FilterEventsTask;
import app.compat.PermissionCompat;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.RequestCreator;

import com.quavivio.v2.almerex.R;
import com.almerex.data.model.EventsDB.EventModel;
import com.almerex.data.model.EventsDB.EventsDatabase;
import com.almerex.data.model.EventsDB.EventsDao;
import com.quavivio.v2.almerex.ui.event_detail.EventDetailActivity;
import com.quavivio.v2.almerex.utility.AppDubai;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.GPSTracker;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.maps.android.ui.IconGenerator;
import com.squareup.picasso.Picasso;

import app.dashboard.events.DialogDismissListener;
import app.dashboard.events.LocationUpdateListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;


public class NearByEventMapActivity extends AppCompatActivity implements View.OnClickListener, OnMapReadyCallback, GoogleMap.OnMarkerClickListener {
    public AppCompatTextView buyTicketButton;
    /**
     * Boxed coordinates of the last fix found by refreshLocation; 0.0 means no usable fix yet.
     */
    public Double latitude = Double.valueOf(0.0d);
    public Double longitude = Double.valueOf(0.0d);
    public String query = "";
    public ProgressDialog progressDialog;
    public EventsDao eventsDao;
    public AppCompatTextView freeLabel;
    public ImageView backButton;
    public TextView nameView;
    public TextView dateView;
    public ImageView eventImageView;
    public RelativeLayout eventCard;
    public Location lastLocation = null;
    public GoogleMap googleMap;
    public LocationManager locationManager;
    public LocationUpdateListener locationListener;
    /**
     * Request code for the permission requests made in onPostResume; onRequestPermissionsResult
     * reacts only to 101, the code used in onCreate.
     */
    public final int requestCode = 124;
    /**
     * Maps each marker on the map to its event, which lets onMarkerClick find the tapped event.
     * The event's favourite flag marks the highlighted marker. Removing a marker from the map does
     * not remove its entry here, so each replacement removes the entry explicitly.
     */
    public final HashMap<Marker, EventModel> markerEvents = new HashMap<>();
    public final ArrayList<EventModel> eventList = new ArrayList<>();
    public Marker infoMarker;
    /**
     * Only onMarkerClick assigns this. The first marker filled into the card by addEventMarker
     * does not set it, so the card click and the buy button do nothing until a marker is tapped.
     */
    public EventModel selectedEvent = null;
    public GPSTracker gpsTracker;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AppDubai) getApplication()).setAppLocale(this);
        setContentView(R.layout.activity_near_by_event_map);
        // Maps is initialized before any BitmapDescriptorFactory call, which addEventMarker makes
        // when it builds marker icons.
        MapsInitializer.initialize(getApplicationContext());
        this.eventsDao = EventsDatabase.getDatabase(this).EventsDAO();
        this.backButton = (ImageView) findViewById(R.id.iv_back);
        this.nameView = (TextView) findViewById(R.id.tv_name);
        this.dateView = (TextView) findViewById(R.id.tv_date);
        this.eventImageView = (ImageView) findViewById(R.id.iv_event_image);
        this.freeLabel = (AppCompatTextView) findViewById(R.id.tv_free);
        this.buyTicketButton = (AppCompatTextView) findViewById(R.id.tv_buy_ticket_map);
        this.eventCard = (RelativeLayout) findViewById(R.id.viewItem);
        // 8 is View.GONE and 0 is View.VISIBLE. Later code hides the free label only in some
        // branches, so it starts hidden here.
        this.freeLabel.setVisibility(8);
        this.backButton.setOnClickListener(this);
        this.eventCard.setOnClickListener(this);
        // The lambda reads selectedEvent when the button is clicked, so it opens the browser page
        // for whichever event was last tapped, and does nothing while none is.
        this.buyTicketButton.setOnClickListener(v -> { if (selectedEvent != null) AppUtils.goToBrowserFragment(selectedEvent, this); });
        // Permission 0 means granted. The request is made only when coarse and fine are both
        // missing, and its result arrives in onRequestPermissionsResult with code 101.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.ACCESS_COARSE_LOCATION") != 0 && ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.ACCESS_FINE_LOCATION") != 0) {
            PermissionCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}, 101);
        }
        // "location" is the value of Context.LOCATION_SERVICE.
        this.locationManager = (LocationManager) getSystemService("location");
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.current_location)).getMapAsync(this);
        // refreshLocation runs 100 ms after onCreate. Without permission the location calls throw
        // SecurityException, which refreshLocation catches, so an early run just loads nothing
        // until a later grant calls it again.
        new Handler().postDelayed(this::refreshLocation, 100L);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.iv_back) {
            // The selected event is passed whole as a Parcelable under AppUtils.EVENTMODEL. A
            // failed analytics push is printed and does not block opening the detail screen.
            if (id == R.id.viewItem && this.selectedEvent != null) {
                Bundle bundle = new Bundle();
                bundle.putParcelable(AppUtils.EVENTMODEL, this.selectedEvent);
                try {
                    PreferenceUtils.sharedInstance().getDataLayer().push(DataLayer.mapOf("event", "bannerClick", "eventName", "Events - " + this.selectedEvent.getTitle()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startActivity(new Intent(this, EventDetailActivity.class).putExtras(bundle));
                return;
            }
            return;
        }
        finish();
    }

    @Override // com.google.android.gms.maps.OnMapReadyCallback
    public final void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // This activity handles marker taps itself. onMarkerClick returns true, which stops the
        // map's default tap behavior of centering the camera and opening an info window.
        googleMap.setOnMarkerClickListener(this);
        ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION");
    }

    // Requests the location permissions that are still missing
    @Override
    public final void onPostResume() {
        // Both location permissions are checked on every resume, so one that is still missing is
        // requested again each time the activity comes back to the foreground. Readable names are
        // collected only for permissions whose rationale should not be shown.
        ArrayList<String> permissionNames = new ArrayList<>();
        ArrayList<String> permissions = new ArrayList<>();
        if (checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != 0) {
            permissions.add("android.permission.ACCESS_FINE_LOCATION");
            if (!shouldShowRequestPermissionRationale("android.permission.ACCESS_FINE_LOCATION")) {
                permissionNames.add("Access Location");
            }
        }
        if (checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") != 0) {
            permissions.add("android.permission.ACCESS_COARSE_LOCATION");
            if (!shouldShowRequestPermissionRationale("android.permission.ACCESS_COARSE_LOCATION")) {
                permissionNames.add("Cross Location");
            }
        }
        // Both branches request the same missing permissions with code 124; the name list affects
        // only the message text.
        if (permissions.size() > 0) {
            if (permissionNames.size() > 0) {
                String message = "You need to grant access to " + permissionNames.get(0);
                for (int i = 1; i < permissionNames.size(); i++) {
                    message = message + ", " + permissionNames.get(i);
                }
                requestPermissions(permissions.toArray(new String[permissions.size()]), this.requestCode);
            } else {
                requestPermissions(permissions.toArray(new String[permissions.size()]), this.requestCode);
            }
        }
        super.onPostResume();
    }

    @Override // android.app.Activity
    public final void onResume() {
        super.onResume();
        // The static flag is cleared before the dialog is built, so one purchase shows the success
        // dialog once. 1 is Window.FEATURE_NO_TITLE and 2 is FLAG_DIM_BEHIND, dimmed to 0.8.
        if (AppUtils.REQUESTPURCHASETICEKTS) {
            AppUtils.REQUESTPURCHASETICEKTS = false;
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(1);
            dialog.getWindow().addFlags(2);
            dialog.getWindow().setDimAmount(0.8f);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.dialog_purchese_cuccess);
            dialog.setCanceledOnTouchOutside(false);
            // The dialog cannot be cancelled by back or by touching outside, so the close view and
            // its DialogDismissListener are the only way to dismiss it.
            dialog.setCancelable(false);
            dialog.show();
            ((TextView) dialog.findViewById(R.id.tv_close)).setOnClickListener(new DialogDismissListener(dialog, 2));
        }
    }

    @Override
    public final void onRequestPermissionsResult(int permissionRequestCode, String[] permissions, int[] grantResults) {
        // Only the code-101 request from onCreate is handled here. Events load if either
        // permission is now granted.
        if (permissionRequestCode != 101) {
            return;
        }
        if (ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.ACCESS_COARSE_LOCATION") == 0 || ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.ACCESS_FINE_LOCATION") == 0) {
            refreshLocation();
        }
    }

    @Override // com.google.android.gms.maps.GoogleMap.OnMarkerClickListener
    public final boolean onMarkerClick(Marker marker) {
        try {
            // A marker with no entry gives null, and the method still returns true, so the tap is
            // consumed without changing the selection card.
            EventModel eventModel = this.markerEvents.get(marker);
            this.selectedEvent = eventModel;
            if (eventModel != null) {
                // This finds one other highlighted marker, removes it, and re-adds its event with
                // the plain style. The loop breaks straight after removing from markerEvents,
                // because continuing to iterate after that change would throw
                // ConcurrentModificationException.
                for (Map.Entry<Marker, EventModel> entry : this.markerEvents.entrySet()) {
                    if (entry.getValue().isFavourite() && !entry.getKey().equals(marker)) {
                        entry.getKey().remove();
                        EventModel value = entry.getValue();
                        this.markerEvents.remove(entry.getKey());
                        value.setFavourite(false);
                        addEventMarker(value);
                        break;
                    }
                }
                // The tapped marker is removed and re-created because its icon color is fixed when
                // the marker is built: the favourite flag makes addEventMarker draw it red. If it
                // was the only marker, the map is empty at this point, so addEventMarker also
                // refills the card.
                this.selectedEvent.setFavourite(true);
                this.markerEvents.remove(marker);
                marker.remove();
                addEventMarker(this.selectedEvent);
                this.nameView.setText(this.selectedEvent.getTitle());
                JSONArray ts_map;
                try {
                    // Tickets text that is not a JSON array is treated as having no tickets.
                    ts_map = new JSONArray(this.selectedEvent.getTickets());
                } catch (JSONException e) {
                    ts_map = new JSONArray();
                }

                // Online ticket text or any ticket entries show "buy tickets". Otherwise a website
                // shows "more info", and only then is the free label shown. For example, empty
                // online ticket, tickets "[]" and a non-empty website give "more info". The last
                // two branches have the same effect whatever getFreeTicket returns.
                if (this.selectedEvent.getOnlineTicket().length() > 0 || ts_map.length() > 0) {
                    this.freeLabel.setVisibility(8);
                    this.buyTicketButton.setVisibility(0);
                    this.buyTicketButton.setText(getString(R.string.buy_tickets));
                } else if (this.selectedEvent.getWebsite().length() > 0) {
                    this.freeLabel.setVisibility(8);
                    this.buyTicketButton.setVisibility(0);
                    this.buyTicketButton.setText(getString(R.string.more_info));
                } else if (this.selectedEvent.getFreeTicket().equals("true")) {
                    this.freeLabel.setVisibility(0);
                    this.buyTicketButton.setVisibility(8);
                } else {
                    this.freeLabel.setVisibility(0);
                    this.buyTicketButton.setVisibility(8);
                }
                String fomattedDate = AppUtils.getFomattedDate(this.selectedEvent.getStartDate(), AppUtils.EVENTLISTFORMATDATE);
                String fomattedDate2 = AppUtils.getFomattedDate(this.selectedEvent.getEndDate(), AppUtils.EVENTLISTFORMATDATE);
                // An empty end date shows only the start. Start and end that format to the same
                // text also show one date. Otherwise the card shows "start - end".
                if (this.selectedEvent.getEndDate().equals("")) {
                    this.dateView.setText(fomattedDate);
                } else if (fomattedDate.equals(fomattedDate2)) {
                    this.dateView.setText(fomattedDate);
                } else {
                    this.dateView.setText(fomattedDate + " - " + fomattedDate2);
                }
                // The image is loaded only when there is a URL, so with an empty URL the view
                // keeps whatever image was loaded before.
                if (!this.selectedEvent.getImageURL().equals("")) {
                    RequestCreator creator = Picasso.get().load(this.selectedEvent.getImageURL());
                    creator.placeholder(R.drawable.no_image_placeholder);
                    creator.into(this.eventImageView, null);
                }
                return true;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * A single dialog is created lazily and reused for later shows. Hiding before anything was
     * ever shown is a no-op.
     */
    public final void showProgress(boolean show) {
        if (show) {
            if (this.progressDialog == null) {
                this.progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
                this.progressDialog.setMessage(getString(R.string.loading));
                this.progressDialog.setCancelable(false);
            }
            this.progressDialog.show();
            return;
        }
        Dialog dialog = this.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Returns the most accurate last known fix among enabled providers, or null when none has one,
     * and also registers for network updates through locationListener.
     */
    public final Location findLastLocation() {
        this.locationManager = (LocationManager) getSystemService("location");
        // Each call creates a new listener and overwrites this field. onDestroy can only
        // unregister the one stored last.
        this.locationListener = new LocationUpdateListener(this.locationCallback);
        // Network updates are requested first, then removed inside the loop, but only once a
        // provider gives a non-null location; with none, the listener stays registered until
        // onDestroy.
        this.locationManager.requestLocationUpdates("network", 0L, 0.0f, this.locationListener);
        Location bestLocation = null;
        // getProviders(true) lists only enabled providers. Accuracy is a radius in meters, so a 30
        // m GPS fix beats a 500 m network fix.
        for (String provider : this.locationManager.getProviders(true)) {
            Location lastKnownLocation = this.locationManager.getLastKnownLocation(provider);
            if (lastKnownLocation == null) {
                continue;
            }
            // Keep the most accurate of the last known locations
            if (bestLocation == null || lastKnownLocation.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = lastKnownLocation;
            }
            this.locationManager.removeUpdates(this.locationListener);
        }
        return bestLocation;
    }

    public final void loadEvents() {
        showProgress(true);
        // The progress dialog is shown before the task starts. The query skips events with empty
        // coordinates and sorts rows by their stored distance column.
        if (this.eventsDao != null) {
            this.query = "SELECT * FROM events_table  WHERE latitude !='' AND longitude!='' ORDER BY distance";
            new FilterEventsTask(this).execute(this.query);
        }
    }

    public final void refreshLocation() {
        try {
            this.lastLocation = findLastLocation();
            if (this.lastLocation != null) {
                LatLng latLng = new LatLng(this.lastLocation.getLatitude(), this.lastLocation.getLongitude());
                this.latitude = Double.valueOf(latLng.latitude);
                this.longitude = Double.valueOf(latLng.longitude);
                // A fix at 25.2, 55.3 triggers loadEvents. A fix with either coordinate exactly
                // 0.0, on the equator or prime meridian, is treated as missing and loads nothing.
                if (this.latitude.doubleValue() != 0.0d && this.longitude.doubleValue() != 0.0d) {
                    loadEvents();
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
            e.toString();
        }
    }

    public final void addEventMarker(EventModel eventModel) {
        TextView textView;
        // The red style with white text marks the highlighted event; other events use an opaque
        // white bubble with black text.
        IconGenerator iconGenerator = new IconGenerator(this);
        if (eventModel.isFavourite()) {
            iconGenerator.setColor(getResources().getColor(R.color.red));
            iconGenerator.setTextAppearance(this, R.style.marker_map_white);
        } else {
            iconGenerator.setColor(getResources().getColor(R.color.white_opaque));
            iconGenerator.setTextAppearance(this, R.style.marker_map_black);
        }
        LatLng latLng = null;
        try {
            // If either coordinate text is not a number, latLng stays null and the error is
            // printed.
            latLng = new LatLng(Double.parseDouble(eventModel.getLatitude()), Double.parseDouble(eventModel.getLongitude()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        MarkerOptions anchor = null;
        try {
            // The label depends on ticketing. With e-ticketing and prices 50 and 200, the label
            // reads "50 - 200 AED". If either price is 0 or less, it shows the ticket price text.
            // Without e-ticketing, it shows the free string. Any exception leaves anchor null.
            if (eventModel.geteTicketing().equals("true")) {
                int minPrice = eventModel.getMinPrice();
                int maxPrice = eventModel.getMaxPrice();
                if (minPrice > 0 && maxPrice > 0) {
                    anchor = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon(minPrice + " - " + maxPrice + " AED"))).position(latLng).anchor(0.5f, 1.0f);
                } else {
                    anchor = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon(eventModel.getTicketPrice()))).position(latLng).anchor(0.5f, 1.0f);
                }
            } else {
                anchor = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon(getString(R.string.free)))).position(latLng).anchor(0.5f, 1.0f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Marker addMarker = this.googleMap.addMarker(anchor);
        // The first marker added is highlighted and shown in the event card
        if (this.markerEvents.size() == 0) {
            eventModel.setFavourite(true);
            this.nameView.setText(eventModel.getTitle());
            String fomattedDate = AppUtils.getFomattedDate(eventModel.getStartDate(), AppUtils.EVENTLISTFORMATDATE);
            String fomattedDate2 = AppUtils.getFomattedDate(eventModel.getEndDate(), AppUtils.EVENTLISTFORMATDATE);
            JSONArray ts_map;
            try {
                ts_map = new JSONArray(eventModel.getTickets());
            } catch (JSONException e) {
                ts_map = new JSONArray();
            }
            if (eventModel.getOnlineTicket().length() > 0 || ts_map.length() > 0) {
                this.buyTicketButton.setVisibility(0);
                this.buyTicketButton.setText(getString(R.string.buy_tickets));
            } else if (eventModel.getWebsite().length() > 0) {
                this.buyTicketButton.setVisibility(0);
                this.buyTicketButton.setText(getString(R.string.more_info));
            } else if (eventModel.getFreeTicket().equals("true")) {
                this.freeLabel.setVisibility(0);
                this.buyTicketButton.setVisibility(8);
            } else {
                this.freeLabel.setVisibility(0);
                this.buyTicketButton.setVisibility(8);
            }
            if (eventModel.getEndDate().equals("")) {
                this.dateView.setText(fomattedDate);
            } else if (fomattedDate.equals(fomattedDate2)) {
                this.dateView.setText(fomattedDate);
            } else {
                this.dateView.setText(fomattedDate + " - " + fomattedDate2);
            }
            if (!eventModel.getImageURL().equals("")) {
                RequestCreator creator = Picasso.get().load(eventModel.getImageURL());
                creator.placeholder(R.drawable.no_image_placeholder);
                creator.into(this.eventImageView, null);
            }
        }
        // The entry is stored last, keyed by the newly created marker, so onMarkerClick can look
        // the event up from the marker that was tapped.
        this.markerEvents.put(addMarker, eventModel);
    }

    @Override
    public final void onDestroy() {
        // This unregisters the listener that findLastLocation registered for network updates if
        // the loop there never removed it.
        if (this.locationManager != null && this.locationListener != null) {
            this.locationManager.removeUpdates(this.locationListener);
        }
        super.onDestroy();
    }

    /**
     * Field initializers run when the activity is constructed, before onCreate, so the callback
     * already exists when findLastLocation wraps it in a new listener.
     */
    public final LocationUpdateListener locationCallback = new LocationUpdateListener(this, 1);

}
