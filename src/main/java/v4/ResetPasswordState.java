/*
 * Mutable result holder. The constructor sets only errorMessage, user is assigned separately, and
 * the observer checks each one for null on its own.
 */
package v4;

import com.quavivio.v2.almerex.data.model.UserModel;

/**
 * Outcome of a reset-password request: the user on success, otherwise a message (a String from
 * the server or an Integer string resource id).
 */
public final class ResetPasswordState {
    public UserModel user;
    public Object errorMessage;

    public ResetPasswordState(Object errorMessage) {
        this.errorMessage = errorMessage;
    }

    public ResetPasswordState() {
    }
}
