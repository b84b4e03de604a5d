package app.login.callbacks;

import android.content.Intent;

import androidx.fragment.app.x_2;
import androidx.recyclerview.widget.n1_2;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.data.UserApi;
import com.quavivio.v2.almerex.ui.login.LoginActivity;
import com.quavivio.v2.almerex.ui.login.LoginViewModel;
import com.quavivio.v2.almerex.ui.register.SignUpActivity;
import com.quavivio.v2.almerex.ui.register.SigninViewModel;
import com.quavivio.v2.almerex.utility.AppDubai;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.facebook.login.z_2;
import com.google.android.gms.tagmanager.DataLayer;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.tweetcomposer.TweetUploadService;

import api.RetrofitClient;
import composer.ComposerController;
import models.TweetModel;
import signup.SigninCallback;
import twitter.AuthSession;
import twitter.ResultCallback;
import twitter.TwitterUserSession;
import util.StringUtils;

import java.util.HashMap;

/**
 * Twitter result callback shared by the login, sign-up and tweet composer flows.
 * {@link #type} tells which kind of owner it serves.
 */
public final class TwitterLoginTask extends ResultCallback {
    public final Object owner;
    public final int type;



    public TwitterLoginTask(Object owner, int type){
        this.type =type;
        this.owner=owner;
    }
    /**
     * Type 0 and 1 only log the failure, 2 clears the composer's profile photo, and any other
     * value hands the exception to the upload service.
     */
    @Override
    public final void failure(x_2 exception) {
        switch (type){
            case 0:
                exception.printStackTrace();
                break;
            case 1:
                exception.printStackTrace();
                break;
            case 2:
                ((ComposerController)owner).composerView.setProfilePhotoView(null);
                break;
            default:
                ((TweetUploadService)owner).a(exception);
                break;
        }
    }

    @Override
    public final void success(n1_2 twitterSession) {

        // The owner is cast by type, so a type that does not match the owner's class throws
        // ClassCastException here: 0 is LoginActivity, 1 is SignUpActivity, 2 is
        // ComposerController, anything else is TweetUploadService.
        switch (type){
            case 0:
                LoginActivity activity=(LoginActivity)owner;

                AuthSession result = (TwitterUserSession) twitterSession.a;
                // An empty source marks the login as non-social, so LoginResultObserver reports
                // the analytics method as "e-mail address".
                activity.loginSource = "";
                PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.SOURCE, activity.loginSource);

                // Same call as the Facebook profile callback makes before its own backend login.
                z_2 t=z_2.c();
                t.e();

                // The progress indicator is hidden again by LoginResultObserver once a LoginResult
                // arrives.
                activity. showProgress(true);



                TwitterAuthToken authToken = (TwitterAuthToken) result.authToken;
                String token = authToken.token;
                String secret = authToken.secret;
                LoginViewModel viewModel = activity.viewModel;
                try {
                    viewModel.userApi = RetrofitClient.getRetrofit().create(UserApi.class);
                    HashMap<String, String> map = new HashMap<>();
                    // The Twitter token and secret are exchanged through the password-login
                    // endpoint, with grant_type telling the server which credentials to expect.
                    map.put("grant_type", "twitter_token");
                    map.put("client_id", AppDubai.context.getString(R.string.client_id));
                    map.put("client_secret", AppDubai.context.getString(R.string.client_secret));
                    map.put("scope", AppDubai.context.getString(R.string.scope));
                    map.put("access_token", token);
                    map.put("token_secret", secret);
                    // Analytics failure is caught separately so it cannot stop the login request
                    // below.
                    try {
                        PreferenceUtils.sharedInstance().getDataLayer()
                                .push(DataLayer.mapOf("event", "loginStart", "loginType", "Email"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The callback tag 2 is passed on to LoginResponseCallback unchanged.
                    viewModel.userApi.passwordLogin(map).enqueue(new LoginResponseCallback(viewModel, 2));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                // Same exchange as type 0 but for the sign-up screen, with results going to
                // SigninCallback.
                SignUpActivity uActivity=(SignUpActivity)owner;

                AuthSession uResult = (TwitterUserSession) twitterSession.a;
                uActivity.source = "";
                PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.SOURCE, uActivity.source);

                z_2 ut=z_2.c();
                ut.e();

                uActivity.showProgress(true);



                TwitterAuthToken uAuthToken = (TwitterAuthToken) uResult.authToken;
                String fToken = uAuthToken.token;
                String fSecret = uAuthToken.secret;
                SigninViewModel uViewModel = uActivity.viewModel;
                try {
                    uViewModel.userApi = RetrofitClient.getRetrofit().create(UserApi.class);
                    HashMap<String, String> uMap = new HashMap<>();
                    uMap.put("grant_type", "twitter_token");
                    uMap.put("client_id", AppDubai.context.getString(R.string.client_id));
                    uMap.put("client_secret", AppDubai.context.getString(R.string.client_secret));
                    uMap.put("scope", AppDubai.context.getString(R.string.scope));
                    uMap.put("access_token", fToken);
                    uMap.put("token_secret", fSecret);
                    try {
                        PreferenceUtils.sharedInstance().getDataLayer()
                                .push(DataLayer.mapOf("event", "loginStart", "loginType", "Email"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The callback tag 3 is passed on to SigninCallback unchanged.
                    uViewModel.userApi.passwordLogin(uMap).enqueue(new SigninCallback(uViewModel, 3));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                ComposerController composer=(ComposerController) owner;
                StringUtils.inspect(twitterSession.a);
                composer.composerView.setProfilePhotoView(null);



                break;
            default:
                TweetUploadService tweetWorker = (TweetUploadService) owner;
                // The broadcast carries the id of the posted tweet and is limited to this app's
                // own package.
                long tweetId = ((TweetModel)twitterSession.a).tweetId;
                Intent intent = new Intent("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS");
                intent.putExtra("EXTRA_TWEET_ID", tweetId);
                intent.setPackage(tweetWorker.getApplicationContext().getPackageName());
                tweetWorker.sendBroadcast(intent);
                // The service stops itself after reporting, so one instance serves one upload.
                tweetWorker.stopSelf();
                break;
        }

    }
}
