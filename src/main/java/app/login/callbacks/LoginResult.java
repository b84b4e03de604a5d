/*
 * Carries one outcome of a login step. LoginResultObserver checks error, accessToken, user and
 * newUser in that order and acts only on the first one set; a result with none set counts as a
 * finished login.
 */
package app.login.callbacks;

import com.quavivio.v2.almerex.data.model.UserModel;

/**
 * Result of login
 */
public final class LoginResult {
    public boolean newUser=false;
    public UserModel user;
    public String accessToken;
    public String refreshToken;
    /**
     * Either a message String or an Integer string resource id; the observer casts it to one of
     * those two.
     */
    public Object error;

    public LoginResult(Object error) {
        this.error = error;
    }

    public LoginResult(String accessToken, String refreshToken) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
    }

    public LoginResult() {
    }
    public LoginResult(boolean newUser) {
        this.newUser=newUser;
    }
}
