/*
 * Turns a Twitter sign-in into a server token request for either the login or the sign-up screen,
 * chosen by type. On success it records twitter as the source on the owner and in preferences,
 * signs out of the Facebook SDK session and shows progress. It then posts a twitter_token grant
 * through UserApi.passwordLogin, carrying the Twitter token and secret with the app's client
 * credentials and scope. A loginStart event is pushed to the data layer first. Responses go to
 * LoginApiCallback for login and LoginCallback for sign-up, and types other than 0 and 1 do
 * nothing.
 */
package app.login.callbacks;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.data.UserApi;
import com.quavivio.v2.almerex.ui.login.LoginActivity;
import com.quavivio.v2.almerex.ui.login.LoginViewModel;
import com.quavivio.v2.almerex.ui.register.SignUpActivity;
import com.quavivio.v2.almerex.ui.register.SigninViewModel;
import com.quavivio.v2.almerex.utility.AppDubai;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.facebook.login.LoginManager;
import com.google.android.gms.tagmanager.DataLayer;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import api.RetrofitClient;
import app.signup.LoginCallback;
import listeners.LoginApiCallback;

import java.util.HashMap;

/**
 * Twitter result callback shared by the login and sign-up flows.
 * {@link #type} tells which kind of owner it serves.
 */
public final class TwitterLoginTask extends Callback {
    /**
     * Screen whose fields, progress view and view model the success branches update.
     */
    public final Object owner;
    /**
     * Picks the branch in both callbacks: 0 for login, 1 for sign-up.
     */
    public final int type;



    public TwitterLoginTask(Object owner, int type){
        this.type =type;
        this.owner=owner;
    }
    /**
     * Type 0 and 1 only log the failure.
     */
    @Override
    public final void failure(TwitterException exception) {
        switch (type){
            case 0:
                exception.printStackTrace();
                break;
            case 1:
                exception.printStackTrace();
                break;
        }
    }

    @Override
    public final void success(Result twitterSession) {

        // The owner is cast by type, so a type that does not match the owner's class throws
        // ClassCastException here: 0 is LoginActivity, 1 is SignUpActivity.
        switch (type){
            case 0:
                LoginActivity activity=(LoginActivity)owner;

                // Result.data holds the TwitterSession that carries the auth token and secret.
                TwitterSession result = (TwitterSession) twitterSession.data;
                activity.loginSource = "twitter";
                PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.SOURCE, activity.loginSource);

                LoginManager t=LoginManager.getInstance();
                // Signs out of any Facebook SDK session before the Twitter exchange starts.
                t.logOut();

                activity. showProgress(true);



                TwitterAuthToken authToken = result.getAuthToken();
                String token = authToken.token;
                String secret = authToken.secret;
                LoginViewModel viewModel = activity.viewModel;
                try {
                    // A new UserApi from RetrofitClient replaces the view model's field, so the
                    // enqueued call and any later use of viewModel.userApi share this instance.
                    viewModel.userApi = RetrofitClient.getClient().create(UserApi.class);
                    // Form fields of the token request: grant type twitter_token, client id,
                    // client secret and scope from string resources, plus the Twitter token and
                    // secret.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("grant_type", "twitter_token");
                    map.put("client_id", AppDubai.context.getString(R.string.client_id));
                    map.put("client_secret", AppDubai.context.getString(R.string.client_secret));
                    map.put("scope", AppDubai.context.getString(R.string.scope));
                    map.put("access_token", token);
                    map.put("token_secret", secret);
                    try {
                        // The analytics push has its own try, so a failure there is printed and
                        // the login request is still sent.
                        PreferenceUtils.sharedInstance().getDataLayer()
                                .push(DataLayer.mapOf("event", "loginStart", "loginType", "twitter"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The callback tag 2 is passed on to LoginApiCallback unchanged.
                    viewModel.userApi.passwordLogin(map).enqueue(new LoginApiCallback(viewModel, 2));
                } catch (Exception e) {
                    // An exception while creating the client or building the request is printed,
                    // and no request is enqueued.
                    e.printStackTrace();
                }
                break;
            case 1:
                // Same exchange as type 0 but for the sign-up screen, with results going to
                // LoginCallback.
                SignUpActivity uActivity=(SignUpActivity)owner;

                TwitterSession uResult = (TwitterSession) twitterSession.data;
                // Sign-up keeps its source in SignUpActivity.source instead of loginSource, but
                // writes the same SOURCE preference.
                uActivity.source = "twitter";
                PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.SOURCE, uActivity.source);

                LoginManager ut=LoginManager.getInstance();
                // As in the login branch, any Facebook SDK session is signed out first.
                ut.logOut();

                uActivity.showProgress(true);



                TwitterAuthToken uAuthToken = uResult.getAuthToken();
                String fToken = uAuthToken.token;
                String fSecret = uAuthToken.secret;
                SigninViewModel uViewModel = uActivity.viewModel;
                try {
                    // Same client setup as the login branch, stored on the SigninViewModel.
                    uViewModel.userApi = RetrofitClient.getClient().create(UserApi.class);
                    HashMap<String, String> uMap = new HashMap<>();
                    uMap.put("grant_type", "twitter_token");
                    uMap.put("client_id", AppDubai.context.getString(R.string.client_id));
                    uMap.put("client_secret", AppDubai.context.getString(R.string.client_secret));
                    uMap.put("scope", AppDubai.context.getString(R.string.scope));
                    uMap.put("access_token", fToken);
                    uMap.put("token_secret", fSecret);
                    // The data layer push is the same loginStart event as for login, guarded in
                    // the same way.
                    try {
                        PreferenceUtils.sharedInstance().getDataLayer()
                                .push(DataLayer.mapOf("event", "loginStart", "loginType", "twitter"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The callback tag 3 is passed on to LoginCallback unchanged.
                    uViewModel.userApi.passwordLogin(uMap).enqueue(new LoginCallback(uViewModel, 3));
                } catch (Exception e) {
                    // As in the login branch, a failure here is printed and nothing is enqueued.
                    e.printStackTrace();
                }
                break;
        }

    }
}
