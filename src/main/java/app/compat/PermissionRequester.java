/*
 * Thin static wrapper: request forwards the permissions and request code unchanged to
 * Activity.requestPermissions, whose answer arrives in onRequestPermissionsResult.
 */
package app.compat;

import android.app.Activity;

/**
 * Sends the runtime permission request for PermissionCompat.
 */
public final class PermissionRequester {

    private PermissionRequester() {
    }

    public static void request(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
