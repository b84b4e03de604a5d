/*
 * One callback that receives the request code to check before the request is sent.
 */
package app.compat;

/**
 * An activity that checks a permission request code before PermissionCompat sends the request.
 */
public interface RequestCodeValidator {
    void validateRequestPermissionsRequestCode(int requestCode);
}
