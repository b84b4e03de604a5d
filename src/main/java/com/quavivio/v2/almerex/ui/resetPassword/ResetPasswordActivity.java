/*
 * Screen where the user enters and confirms a new password, using the username and verification
 * token passed in the intent. Eye icons switch each field between masked and plain text. Tapping
 * an error view clears its field and restores the icons. Save either asks ResetPasswordViewModel
 * to validate the passwords, or sends the reset request with the device's ANDROID_ID. The view
 * model's validationState and resetResult are observed through FilterHolder and
 * ResetResultObserver. FormTextWatcher and PasswordFocusListener are attached to both fields.
 */
package com.quavivio.v2.almerex.ui.resetPassword;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.customui.PasswordView.OtpEditText;
import com.quavivio.v2.almerex.utility.AppDubai;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;

import java.lang.ref.WeakReference;

import network.NetworkUtils;

import app.dispatch.FilterHolder;
import app.dispatch.FormTextWatcher;

import v4.NoInternetListener;
import v4.PasswordFocusListener;
import v4.ResetResultObserver;

public class ResetPasswordActivity extends AppCompatActivity implements View.OnClickListener {

    public static final int INITIAL_VALUE = 0;

    /**
     * onCreate overwrites these defaults with getStringExtra, which returns null when an extra is
     * absent.
     */
    public String username = "", verificationToken ="";
    public ImageView backButton, passwordHideToggle, passwordShowToggle, reenterHideToggle, reenterShowToggle;
    /**
     * These are raw WeakReferences, so each use casts get() back to OtpEditText.
     */
    public WeakReference newPasswordField, reenterPasswordField;
    public TextView saveButton, passwordErrorView, reenterPasswordErrorView;
    public ResetPasswordViewModel viewModel;
    /**
     * Set to true by each of the four mask-toggle clicks.
     */
    public boolean passwordToggled = false;
    public ProgressDialog progressDialog;
    /**
     * Created once with this activity and handed to the no-internet dialog on each offline save.
     */
    public final NoInternetListener noInternetListener = new NoInternetListener(this);

    /**
     * Creates the dialog on first use and reuses it after that. It is not cancelable, so the back
     * key cannot dismiss it. Hiding before any dialog exists does nothing.
     */
    public final void showProgress(boolean show) {
        if (show) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
                progressDialog.setMessage(getString(R.string.loading));
                progressDialog.setCancelable(false);
            }
            progressDialog.show();
        } else if (progressDialog != null){
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        // Unmasks the new password: the cursor is moved to the end of the text, the transformation
        // is removed and the hide icon is shown. The show icon's visibility is left unchanged.
        case R.id.img_show_mask:
            passwordToggled = true;
            passwordHideToggle.setVisibility(View.VISIBLE);
            ((OtpEditText) newPasswordField.get()).setSelection(((OtpEditText) newPasswordField.get()).getText().length());
            ((OtpEditText) newPasswordField.get()).setTransformationMethod(null);
            ((OtpEditText) newPasswordField.get()).setMasked(false, ((OtpEditText) newPasswordField.get()));
            break;
        // Masks the new password again and hides the hide icon.
        case R.id.img_hide_mask:
            passwordToggled = true;
            passwordHideToggle.setVisibility(View.GONE);
            ((OtpEditText) newPasswordField.get()).setSelection(((OtpEditText) newPasswordField.get()).getText().length());
            ((OtpEditText) newPasswordField.get()).setTransformationMethod(new PasswordTransformationMethod());
            ((OtpEditText) newPasswordField.get()).setMasked(true,  ((OtpEditText) newPasswordField.get()));
            break;
        // Same as the two cases above, applied to the re-entered password and its icons.
        case R.id.img_re_show_mask:
            passwordToggled = true;
            reenterHideToggle.setVisibility(View.VISIBLE);
            ((OtpEditText) reenterPasswordField.get()).setSelection(((OtpEditText) reenterPasswordField.get()).getText().length());
            ((OtpEditText) reenterPasswordField.get()).setTransformationMethod(null);
            ((OtpEditText)  reenterPasswordField.get()).setMasked(false,  ((OtpEditText)  reenterPasswordField.get()));
            break;
        case R.id.img_re_hide_mask:
            passwordToggled = true;
            reenterHideToggle.setVisibility(View.GONE);
            ((OtpEditText) reenterPasswordField.get()).setSelection(((OtpEditText) reenterPasswordField.get()).getText().length());
            ((OtpEditText) reenterPasswordField.get()).setTransformationMethod(new PasswordTransformationMethod());
            ((OtpEditText)  reenterPasswordField.get()).setMasked(true,  ((OtpEditText)  reenterPasswordField.get()));
            break;
        case R.id.back:
            finish();
            break;
        // Clearing focus fires each field's focus-change listener, if that field held focus,
        // before the checks below read the error views' visibility.
        case R.id.txt_btn_save:
            ((OtpEditText)newPasswordField.get()).clearFocus();
            ((OtpEditText)reenterPasswordField.get()).clearFocus();
            // If either field is empty, the view model is asked to validate, and its result
            // arrives through the validationState observer. No request is sent.
            if (TextUtils.isEmpty(((OtpEditText)newPasswordField.get()).getText().toString()) || TextUtils.isEmpty(((OtpEditText)reenterPasswordField.get()).getText().toString())) {
                viewModel.validatePasswords(((OtpEditText)newPasswordField.get()).getText().toString(), ((OtpEditText)reenterPasswordField.get()).getText().toString());
            } else if (passwordErrorView.getVisibility() == View.VISIBLE || reenterPasswordErrorView.getVisibility() == View.VISIBLE){
                //do nothing
            } else {
                // The reset is sent only when both fields are filled, no error view is visible and
                // the network is available. The progress dialog is shown first.
                if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    showProgress(true);
                    // The device's Settings.Secure ANDROID_ID is sent as the device id, together
                    // with the username and token from the intent.
                    viewModel.resetPassword(username, ((OtpEditText)newPasswordField.get()).getText().toString(), Settings.Secure.getString(getApplicationContext().getContentResolver(),
                     Settings.Secure.ANDROID_ID), verificationToken);
                } else {
                    AppUtils.noInternetDialog(ResetPasswordActivity.this, noInternetListener);
                }
            }
            break;
        // Tapping an error view clears its field and hides the error. The show icon returns, and
        // the hide icon returns only if the field is currently unmasked.
        case R.id.password_error:
            ((OtpEditText)newPasswordField.get()).setText("");
            if(!((OtpEditText)newPasswordField.get()).masked) {
                passwordHideToggle.setVisibility(View.VISIBLE);
            }
            passwordShowToggle.setVisibility(View.VISIBLE);
            passwordErrorView.setVisibility(View.GONE);
            break;
        case R.id.re_password_error:
            ((OtpEditText)reenterPasswordField.get()).setText("");
            if(!((OtpEditText)reenterPasswordField.get()).masked) {
                reenterHideToggle.setVisibility(View.VISIBLE);
            }
            reenterShowToggle.setVisibility(View.VISIBLE);
            reenterPasswordErrorView.setVisibility(View.GONE);
            break;
        default:
            break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AppDubai)getApplication()).setAppLocale(ResetPasswordActivity.this);
        setContentView(R.layout.activity_reset_password);
        PreferenceUtils.sharedInstance().pushScreen(getApplicationContext(), "ResetPasswordScreen");
        // ViewModelProvider scopes the view model to this activity, so it keeps its state across
        // configuration changes.
        viewModel = new ViewModelProvider(this).get(ResetPasswordViewModel.class);

        Intent intent = getIntent();
        username = intent.getStringExtra(AppUtils.EXTRA_USERNAME);
        verificationToken = intent.getStringExtra(AppUtils.EXTRA_VERIFICATION_TOKEN);

        backButton = findViewById(R.id.back);
        passwordShowToggle =  findViewById(R.id.img_show_mask);
        passwordHideToggle =  findViewById(R.id.img_hide_mask);
        reenterShowToggle =  findViewById(R.id.img_re_show_mask);
        reenterHideToggle =  findViewById(R.id.img_re_hide_mask);
        // The fields and views must be assigned here before the listeners and observers below are
        // attached, because all of them read these fields.
        newPasswordField = new WeakReference<>(findViewById(R.id.edt_new_password));
        reenterPasswordField = new WeakReference<>(findViewById(R.id.edt_reenter_password));
        saveButton =  findViewById(R.id.txt_btn_save);
        passwordErrorView =  findViewById(R.id.password_error);
        reenterPasswordErrorView =  findViewById(R.id.re_password_error);

        // Observing with this activity as lifecycle owner delivers updates only while it is
        // started, and the observer is removed when it is destroyed.
        viewModel.validationState.observe(this, new FilterHolder(this, 10));

        // A single watcher instance is shared by both password fields.
        FormTextWatcher afterTextChangedListener = new FormTextWatcher(this, 7);

        ((OtpEditText)newPasswordField.get()).addTextChangedListener(afterTextChangedListener);
        ((OtpEditText)reenterPasswordField.get()).addTextChangedListener(afterTextChangedListener);
        passwordHideToggle.setOnClickListener(this);
        passwordShowToggle.setOnClickListener(this);
        reenterHideToggle.setOnClickListener(this);
        reenterShowToggle.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        passwordErrorView.setOnClickListener(this);
        reenterPasswordErrorView.setOnClickListener(this);
        ((OtpEditText)newPasswordField.get()).setOnFocusChangeListener(new PasswordFocusListener(this,0));
        ((OtpEditText)reenterPasswordField.get()).setOnFocusChangeListener(new PasswordFocusListener(this,1));

        // inform about connection response
        viewModel.resetResult.observe(this, new ResetResultObserver(this));
    }

    @Override
    public final void onResume() {
        // Checks the system locale from Resources.getSystem(), not the app locale set in onCreate.
        // For Arabic, each password field is mirrored horizontally with scaleX -1.
        if (Resources.getSystem().getConfiguration().locale.getLanguage().equals("ar")) {
            ((OtpEditText)newPasswordField.get()).setScaleX(-1);
            ((OtpEditText)reenterPasswordField.get()).setScaleX(-1);
        }
        super.onResume();
    }
}
