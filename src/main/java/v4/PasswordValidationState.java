/*
 * Result that the reset-password validation hands to the screen. Each field has its own nullable
 * resource id, so each field's error can be shown or cleared on its own.
 */
package v4;

/**
 * Validation of the reset-password fields: string resource ids, null when the field is valid.
 */
public final class PasswordValidationState {
    public Integer passwordErrorId;
    public Integer reenterPasswordErrorId;

    public PasswordValidationState(Integer passwordErrorId, Integer reenterPasswordErrorId) {
        this.passwordErrorId = passwordErrorId;
        this.reenterPasswordErrorId = reenterPasswordErrorId;
    }

    public PasswordValidationState() {
    }
}
