/*
 * Shows one event's location on a map and hands navigation off to the Google Maps app. onCreate
 * reads the event label, id and coordinates from the launching intent's string extras, pushes a
 * tag-manager data layer event, asks for location permission when neither level is granted, and
 * requests the map asynchronously. onMapReady then places a titled marker at the stored
 * coordinates and centers the camera on it. onClick either finishes the screen or logs a click and
 * starts a navigation intent aimed at the same latitude and longitude fields.
 */
package com.quavivio.v2.almerex.ui.dashboard;

import app.compat.PermissionCompat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.core.content.ContextCompat;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.utility.AppDubai;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.AnalyticsLogger;

import app.ui.list.MarkerInfoWindowAdapter;

public class NavigateLocationActivity extends AppCompatActivity implements View.OnClickListener, OnMapReadyCallback {
    public String eventId;
    public ImageView backButton;
    public AppCompatTextView directionButton;
    public GoogleMap googleMap;
    public String eventSource = "";
    /**
     * Both default to 0.0 and keep that value for any extra that is missing or unparsable. If
     * "lat" parses as 25.2 but "lng" is absent, latitude becomes 25.2 and longitude stays 0.0, and
     * the marker and navigation target use that point.
     */
    public double latitude = 0.0d;
    public double longitude = 0.0d;

    @Override
    public final void onCreate(final Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        ((AppDubai) getApplication()).setAppLocale(this);
        setContentView(R.layout.activity_navigate_location);
        this.backButton = (ImageView) findViewById(R.id.iv_back);
        this.directionButton = (AppCompatTextView) findViewById(R.id.tv_get_direction);
        this.backButton.setOnClickListener(this);
        this.directionButton.setOnClickListener(this);
        this.eventSource = getIntent().getStringExtra("key");
        this.eventId = getIntent().getStringExtra("id");
        try {
            // A null extra makes Double.parseDouble throw NullPointerException and text such as
            // "abc" throws NumberFormatException; both are caught, so the activity still opens
            // with the default coordinates.
            this.latitude = Double.parseDouble(getIntent().getStringExtra("lat"));
            this.longitude = Double.parseDouble(getIntent().getStringExtra("lng"));
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
        }
        try {
            // A failure to push the analytics event is printed and ignored so it cannot stop the
            // map from loading.
            PreferenceUtils.sharedInstance().getDataLayer().push(DataLayer.mapOf("event", "eventShowMap", "eventName", "Events - " + this.eventSource));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // checkSelfPermission returns 0 for a granted permission, so the request is made only when
        // coarse and fine are both missing; either one alone is enough to skip it.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.ACCESS_COARSE_LOCATION") != 0 && ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.ACCESS_FINE_LOCATION") != 0) {
            PermissionCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}, 101);
        }
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.current_location)).getMapAsync(this);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        int id = view.getId();
        // Only the back and get-directions views are handled; a click from any other view returns
        // without doing anything.
        if (id != R.id.iv_back) {
            if (id == R.id.tv_get_direction) {
                Bundle Bundle = AnalyticsLogger.createBundle("content_type", "Event");
                Bundle.putString("item_id", this.eventId);
                // The Firebase event is logged only when the stored ISFIREBASEON preference is
                // true; navigation starts either way.
                if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
                    FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("get_direction_clicks", Bundle);
                }
                try {
                    // The doubles are concatenated directly, so 25.2 and 55.3 give
                    // "google.navigation:q=25.2,55.3".
                    Uri parse = Uri.parse("google.navigation:q=" + this.latitude + "," + this.longitude);
                    Intent intent = new Intent("android.intent.action.VIEW", parse);
                    // Pinning the package makes the intent resolve only to the Google Maps app; if
                    // it is not installed, startActivity throws ActivityNotFoundException, which
                    // the catch prints, and nothing opens.
                    intent.setPackage("com.google.android.apps.maps");
                    startActivity(intent);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            return;
        }
        finish();
    }

    @Override // com.google.android.gms.maps.OnMapReadyCallback
    public final void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        LayoutInflater layoutInflater = getLayoutInflater();
        MarkerInfoWindowAdapter infoWindowAdapter = new MarkerInfoWindowAdapter();
        // The adapter needs the inflater before it is attached so it can build info window views.
        infoWindowAdapter.inflater = layoutInflater;
        googleMap.setInfoWindowAdapter(infoWindowAdapter);
        LatLng latLng = new LatLng(this.latitude, this.longitude);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.title(this.eventSource);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map));
        // showInfoWindow opens the title bubble at once through the custom adapter, without
        // waiting for a tap; zoom 14 then centers on the same point.
        this.googleMap.addMarker(markerOptions).showInfoWindow();
        this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14.0f));
    }
}
