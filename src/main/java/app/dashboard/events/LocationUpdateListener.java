/*
 * Receives location updates and routes them by kind. Kind 0 stores a fix on the dashboard and
 * loads nearby events. Kind 1 stores it on the nearby-events map and loads that map's events once.
 * Kind 2 records the user position for the home fragment, stops its updates and starts
 * LoadEventsTask. Kind 3 forwards every callback to a weakly held listener. Kinds 0 to 2 react
 * only to location changes, and a latitude or longitude of exactly 0.0 counts as no position.
 */
package app.dashboard.events;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.quavivio.v2.almerex.ui.dashboard.DashboardActivity;
import com.quavivio.v2.almerex.ui.dashboard.NearByEventMapActivity;

import app.home.ui.HomeFragment;
import app.home.ui.LoadEventsTask;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;

public final class LocationUpdateListener implements LocationListener {

    public final int kind;
    public final Object target;

    /**
     * This constructor serves kinds 0 to 2, where target must be the DashboardActivity,
     * NearByEventMapActivity or HomeFragment that the kind casts to. Any other kind casts target
     * to WeakReference.
     */
    public LocationUpdateListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /** Forwards all callbacks to a weakly held listener. */
    public LocationUpdateListener(LocationUpdateListener listener) {
        this.kind = 3;
        // Holding the wrapped listener weakly lets it be garbage-collected while this wrapper
        // stays registered; after that, its callbacks are dropped.
        this.target = new WeakReference<>(listener);
    }

    @Override
    public void onLocationChanged(Location location) {
        switch (kind) {
            case 0:
                if (location != null) {
                    DashboardActivity activity = (DashboardActivity) target;
                    activity.lastLocation = location;

                    if (activity.lastLocation.getLatitude() != 0.0
                        && activity.lastLocation.getLongitude() != 0.0) {
                        // The fix is copied into the static fields that kind 2 also writes.
                        DashboardActivity.userLatitude = activity.lastLocation.getLatitude();
                        DashboardActivity.userLongitude = activity.lastLocation.getLongitude();

                        if (DashboardActivity.userLatitude != 0.0 && DashboardActivity.userLongitude != 0.0) {
                            activity.loadNearbyEvents();
                        }
                    }
                }
                break;

            case 1:
                if (location != null) {
                    NearByEventMapActivity activity = (NearByEventMapActivity) target;
                    activity.lastLocation = location;
                    if (activity.lastLocation.getLatitude() != 0.0
                        && activity.lastLocation.getLongitude() != 0.0) {
                        activity.latitude = activity.lastLocation.getLatitude();
                        activity.longitude = activity.lastLocation.getLongitude();

                        if (activity.latitude != 0.0
                            && activity.longitude != 0.0
                            && activity.eventList.size() == 0) {
                            activity.loadEvents();
                        }
                    }
                }
                break;

            case 2:
                if (location != null) {
                    DashboardActivity.userLatitude = location.getLatitude();
                    DashboardActivity.userLongitude = location.getLongitude();
                    HomeFragment fragment = (HomeFragment) target;
                    // Updates stop after the first non-null fix.
                    fragment.locationManager.removeUpdates(this);
                }
                // This check runs even for a null location. It then uses coordinates stored by an
                // earlier fix, for example one from kind 0.
                if (DashboardActivity.userLatitude != 0.0 && DashboardActivity.userLongitude != 0.0) {
                    new LoadEventsTask((HomeFragment) target).execute(new List[0]);
                }
                break;

            default:
                Reference<LocationListener> ref = (WeakReference<LocationListener>) target;
                if (ref != null && ref.get() != null) {
                    ref.get().onLocationChanged(location);
                }
                break;
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        // Provider changes are ignored for kinds 0 to 2.
        switch (kind) {
            case 0:
            case 1:
            case 2:
                break;

            default:
                Reference<LocationListener> ref = (WeakReference<LocationListener>) target;
                if (ref != null && ref.get() != null) {
                    ref.get().onProviderDisabled(provider);
                }
                break;
        }
    }

    @Override
    public void onProviderEnabled(String provider) {
        switch (kind) {
            case 0:
            case 1:
            case 2:
                break;

            default:
                Reference<LocationListener> ref = (WeakReference<LocationListener>) target;
                if (ref != null && ref.get() != null) {
                    ref.get().onProviderEnabled(provider);
                }
                break;
        }
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
        switch (kind) {
            case 0:
            case 1:
            case 2:
                break;

            default:
                Reference<LocationListener> ref = (WeakReference<LocationListener>) target;
                if (ref != null && ref.get() != null) {
                    ref.get().onStatusChanged(s, i, bundle);
                }
                break;
        }
    }
}
