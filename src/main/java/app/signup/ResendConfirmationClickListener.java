/*
 * When its dialog button is clicked, resends the account confirmation for the pending sign-up if
 * the device is online; otherwise shows the no-internet dialog.
 */
package app.signup;

import android.view.View;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.data.UserApi;
import com.quavivio.v2.almerex.ui.register.SignUpActivity;
import com.quavivio.v2.almerex.ui.register.SigninViewModel;
import com.quavivio.v2.almerex.utility.AppDubai;
import com.quavivio.v2.almerex.utility.AppUtils;

import network.NetworkUtils;

import api.RetrofitClient;

public final class ResendConfirmationClickListener implements View.OnClickListener {
    public final SignUpActivity activity;

    public ResendConfirmationClickListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        if (NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
            // The dialog is dismissed and progress shown before the request is queued.
            activity.dialog.dismiss();
            activity.showProgress(true);
            SigninViewModel model = activity.viewModel;
            String pendingValue = activity.pendingValue;
            // A new UserApi is created from the Retrofit client and kept on the view model. The
            // request carries pendingValue and the app's client_id string, and a LoginCallback
            // built with 2 receives the reply.
            try {
                (model.userApi = RetrofitClient.getClient().create(UserApi.class))
                        .resendUserConfirmation(pendingValue, AppDubai.appContext.getString(R.string.client_id))
                        .enqueue(new LoginCallback(model, 2));
            } catch (Exception e) {
                // Failures while building or queuing the call are only printed.
                e.printStackTrace();
            }


        } else
            AppUtils.noInternetDialog(activity, activity.retryListener);
    }


}
