/*
 * Reads a cached position once, in the constructor, from the last known fix of the first enabled
 * provider that has one, trying GPS before network. No updates are requested, so the values never
 * change after construction.
 */
package com.quavivio.v2.almerex.utility;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

/**
 * Last known device position from the GPS or network provider; 0.0 when there is no fix.
 */
public class GPSTracker {

    public boolean canGetLocation;
    private double latitude;
    private double longitude;

    public GPSTracker(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // && binds tighter than ||, so this returns early when there is no LocationManager or when
        // both fine and coarse permission are denied; either permission alone is enough.
        if (manager == null || ContextCompat.checkSelfPermission(context,
                android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context,
                android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (!manager.isProviderEnabled(provider)) {
                continue;
            }
            // Set as soon as any provider is enabled, even one with no cached fix, so it can be
            // true while both coordinates stay 0.0.
            canGetLocation = true;
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                return;
            }
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
