/*
 * Carries one change-password outcome: either the success flag, or a message that is an error-code
 * string or a string resource id.
 */
package app.changepassword;

public final class ResetPasswordResult {
    public Object message;
    public boolean success;

    public ResetPasswordResult(Object message) {
        this.message = message;
    }

    public ResetPasswordResult() {
    }
}
