/*
 * Mutable holder passed from the forgot-password request to its observer. The constructor sets
 * only message; success and verificationToken are assigned by whoever builds the state.
 */
package q4;

/**
 * Outcome of a forgot-password request: success, or a message that is a String from the server
 * or an Integer string resource id.
 */
public final class LoginState {
    public boolean success;
    public Object message;
    /** Token the server hands back with a successful request, for the reset screen. */
    public String verificationToken;

    public LoginState(Object message) {
        this.message = message;
    }

    public LoginState() {
    }
}
