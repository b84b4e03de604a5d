/*
 * Runs the forgot-password form. The e-mail or phone field is validated through
 * ForgotPasswordViewModel, and submit sends a reset request only when no error is showing and a
 * network is available. Two ForgotPasswordObserver instances handle the view model's validation
 * and request results, and a no-internet dialog with a recheck listener covers the offline case.
 * One non-cancelable progress dialog is shown while the request runs.
 */
package com.quavivio.v2.almerex.ui.forgotPassword;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.customui.CustomEditText.MaterialEditText_Regular;
import com.quavivio.v2.almerex.utility.AppDubai;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import network.NetworkUtils;

import forgotpassword.ForgotPasswordObserver;
import forgotpassword.InternetRecheckListener;
import app.dispatch.FormTextWatcher;

public class ForgotPasswordActivity extends AppCompatActivity implements View.OnClickListener {

    public static final int DEFAULT_INDEX = 0;
    public final InternetRecheckListener recheckListener = new InternetRecheckListener(this);
    public Dialog dialog;
    public TextView emailError, submitButton;
    public MaterialEditText_Regular emailEditText;
    public ForgotPasswordViewModel viewModel;
    public ProgressDialog progressDialog;

    // Lets helper classes outside this activity run the default back handling
    public static void superBackPressed(ForgotPasswordActivity activity) {
        activity.callSuperOnBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ((AppDubai) getApplication()).setAppLocale(this);
        setContentView((int) R.layout.activity_forgot_password);

        viewModel = new ViewModelProvider(this).get(ForgotPasswordViewModel.class);

        PreferenceUtils.sharedInstance().pushScreen(getApplicationContext(), "ForgotPasswordScreen");

        emailError = (TextView) findViewById(R.id.email_error);
        emailEditText = (MaterialEditText_Regular) findViewById(R.id.edt_email);

        submitButton = (TextView) findViewById(R.id.submit);
        findViewById(R.id.back).setOnClickListener(this);
        emailError.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // Observers are attached before the first validateInput call; LiveData keeps the value set
        // there and delivers it once the activity starts.
        viewModel.validationResult.observe(this, new ForgotPasswordObserver(this, 0));
        viewModel.forgotPasswordResult.observe(this, new ForgotPasswordObserver(this, 1));
        // Validating the initial text, normally empty, posts an empty_username result before the
        // user types anything.
        viewModel.validateInput(emailEditText.getText().toString());
        emailEditText.addTextChangedListener(new FormTextWatcher(this, 4));
    }

    /**
     * Same single-dialog pattern: the dialog is created on the first true and then reused, and
     * false before creation does nothing.
     */
    public final void showProgress(boolean loadingMessages) {
        if (loadingMessages) {
            if (this.progressDialog == null) {
                this.progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
                this.progressDialog.setMessage(getString(R.string.loading));
                this.progressDialog.setCancelable(false);
            }
            this.progressDialog.show();
        } else if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                super.onBackPressed();
                return;
            // Tapping the error label clears the field and hides the error together.
            case R.id.email_error:
                emailEditText.setText("");
                AppUtils.hideError(emailError, emailEditText);
                return;
            case R.id.submit:
                Bundle bundle = new Bundle();
                // An empty bundle is logged, so the event name alone identifies the tap.
                if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
                    FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("forgot_password_submit_clicks", bundle);
                }

                // Every submit tap hides the keyboard and clears focus, even when the request is
                // then skipped.
                AppUtils.hideKeyboard(this);
                emailEditText.clearFocus();

                // The error label's visibility is the only validity gate here; while it is visible
                // the request is skipped without any message.
                if (emailError.getVisibility() != View.VISIBLE) {
                    if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                        showProgress(true);
                        viewModel.forgotPassword(emailEditText.getText().toString());
                    } else {
                        AppUtils.noInternetDialog(ForgotPasswordActivity.this, recheckListener);
                    }
                }


                return;
            default:
                return;
        }
    }

    public final void onResume() {
        super.onResume();
    }

    /**
     * Wraps super.onBackPressed so the static helper can reach it from outside the instance.
     */
    private void callSuperOnBackPressed() {
        super.onBackPressed();
    }

}
