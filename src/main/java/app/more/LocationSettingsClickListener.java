/*
 * Reads the fragment's locationToggle, gpsEnabled and getActivity(), so it must only fire while
 * the fragment is attached. Whether permission is granted is judged by ACCESS_FINE_LOCATION alone,
 * though the request asks for all of MoreFragment.LOCATION_PERMISSIONS.
 */
package app.more;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.quavivio.v2.almerex.utility.PreferenceUtils;

import androidx.core.content.ContextCompat;

/**
 * Location toggle: with the permission granted it opens the system location settings (the
 * dashboard then skips its own prompt once); otherwise it asks for the location permissions with
 * code 3, which the dashboard's onRequestPermissionsResult handles.
 */
public final class LocationSettingsClickListener implements View.OnClickListener {

    public final MoreFragment fragment;

    public LocationSettingsClickListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The toggle only mirrors the GPS state; its checked state comes back from onResume.
        fragment.locationToggle.setChecked(fragment.gpsEnabled);
        if (ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Set before leaving for the settings screen, so the flag is already stored when the
            // dashboard resumes.
            PreferenceUtils.sharedInstance().putBoolean(PreferenceUtils.PREFS.FROM_SETTINGS, true);
            fragment.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        } else {
            // Request code 3 ties the answer to the dashboard's handler. The request goes through
            // the activity, not the fragment.
            ActivityCompat.requestPermissions(fragment.getActivity(), MoreFragment.LOCATION_PERMISSIONS, 3);
        }
    }
}
