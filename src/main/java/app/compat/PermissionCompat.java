/*
 * Requests runtime permissions after removing POST_NOTIFICATIONS on SDK levels below 33, where it
 * is not a runtime permission. The remaining array goes to RequestCodeValidator when the activity
 * implements it, and then to PermissionRequester.request.
 */
package app.compat;

import android.app.Activity;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;

public abstract class PermissionCompat extends androidx.core.content.ContextCompat {

    public static final int REQUEST_NONE = 0;

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        String[] filteredPermissions;
        HashSet hashSet = new HashSet();
        for (int i = 0; i < permissions.length; i++) {
            // Any null or empty entry rejects the whole request before anything is filtered.
            if (TextUtils.isEmpty(permissions[i])) {
                throw new IllegalArgumentException("Permission request for permissions " + Arrays.toString(permissions) + " must not contain null or empty values");
            }
            if (android.os.Build.VERSION.SDK_INT < 33 && TextUtils.equals(permissions[i], "android.permission.POST_NOTIFICATIONS")) {
                hashSet.add(Integer.valueOf(i));
            }
        }
        int size = hashSet.size();
        if (size > 0) {
            filteredPermissions = new String[permissions.length - size];
        } else {
            filteredPermissions = permissions;
        }
        if (size > 0) {
            // When every entry was removed, the method returns without validating or requesting
            // anything.
            if (size == permissions.length) {
                return;
            }
            int target = 0;
            // Copies the kept entries in order. Example: ["CAMERA", "POST_NOTIFICATIONS"] on SDK
            // 32 gives size 1 and the array ["CAMERA"].
            for (int source = 0; source < permissions.length; source++) {
                if (!hashSet.contains(Integer.valueOf(source))) {
                    filteredPermissions[target] = permissions[source];
                    target++;
                }
            }
        }
        if (activity instanceof RequestCodeValidator) {
            ((RequestCodeValidator) activity).validateRequestPermissionsRequestCode(requestCode);
        }
        PermissionRequester.request(activity, filteredPermissions, requestCode);
    }
}
