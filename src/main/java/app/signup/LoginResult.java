/*
 * Carries one sign-in outcome to observers. It holds either an error message, which may be a
 * string resource id or server text, or access tokens, a registered user id, a resend flag or a
 * loaded user.
 */
package app.signup;

import com.quavivio.v2.almerex.data.model.UserModel;

public final class LoginResult {

    public Object message;

    public String accessToken;

    public String refreshToken;

    public boolean registered = false;

    public String userId;

    public boolean resent = false;

    public UserModel user;



    public LoginResult(Object error) {
        message = error;
    }


    public LoginResult() {
    }

    public LoginResult(String accessToken, String refreshToken) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
    }
}
