/*
 * Lets a signed-in user set a new password. The screen wires up three masked password fields plus
 * a plain field, each with show/hide icons and a clickable error label. A shared text watcher,
 * per-field focus listeners and editor-action listeners feed input to the view model. Two
 * ChangePasswordObserver instances react to its validation messages and to the change result. Save
 * sends only the new password, and only when both new entries match, no error label is visible and
 * the network is up.
 */
package com.quavivio.v2.almerex.ui.change_password;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.customui.CustomEditText.MaterialEditText_Regular;
import com.quavivio.v2.almerex.customui.PasswordView.OtpEditText;
import com.quavivio.v2.almerex.data.model.UserModel;
import com.quavivio.v2.almerex.utility.AppDubai;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.GsonBuilder;

import app.changepassword.ChangePasswordNetworkRecheck;
import app.changepassword.ChangePasswordObserver;
import app.changepassword.ChangePasswordFocusListener;
import app.changepassword.ChangePasswordEditorActionListener;
import app.dispatch.FormTextWatcher;

import java.lang.ref.WeakReference;

import network.NetworkUtils;

public class ChangePasswordActivity extends AppCompatActivity implements View.OnClickListener {

    public static final int ZERO = 0;

    public ChangePasswordViewModel viewModel;

    /**
     * Created on the first showProgress(true) and reused after that.
     */
    public ProgressDialog progressDialog;

    /**
     * Stays null unless a stored user object is found in onCreate.
     */
    public UserModel user = null;
    public AppCompatTextView layerText;
    public ImageView backButton;
    public AppCompatTextView saveChangesText;
    public ImageView showMaskNewIcon, hideMaskNewIcon;
    public ImageView showMaskReIcon, hideMaskReIcon;
    public ImageView showMaskNonBoxIcon, hideMaskNonBoxIcon;
    public ImageView showMaskIcon, hideMaskIcon;
    /**
     * Every field access below calls get() without a null check, so these views must still be
     * reachable while the screen is in use.
     */
    public WeakReference<OtpEditText> passwordField;
    public WeakReference<OtpEditText> newPasswordField;
    public WeakReference<OtpEditText> rePasswordField;
    public WeakReference<MaterialEditText_Regular> passwordNonBoxField;
    public TextView passwordErrorNew;
    public TextView passwordErrorRe;
    public TextView passwordErrorNonBox;
    /**
     * Set to true by any show or hide tap; nothing in this class sets it back to false.
     */
    public boolean maskToggled = false;
    /**
     * Passed to the no-internet dialog on save so the user can retry.
     */
    public final ChangePasswordNetworkRecheck noInternetRetry = new ChangePasswordNetworkRecheck(this);

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        AppDubai appDubai = (AppDubai) getApplication();

        appDubai.setAppLocale(this);

        setContentView(R.layout.activity_change_password);

        viewModel = new ViewModelProvider(this).get(ChangePasswordViewModel.class);


        layerText = findViewById(R.id.tv_layer);
        backButton = findViewById(R.id.back);
        saveChangesText = findViewById(R.id.tv_save_changes);
        // Save starts disabled, so a tap on it has no effect until it is enabled.
        saveChangesText.setEnabled(false);

        backButton.setOnClickListener(this);
        saveChangesText.setOnClickListener(this);

        showMaskIcon = findViewById(R.id.img_show_mask);
        hideMaskIcon = findViewById(R.id.img_hide_mask);
        passwordField = new WeakReference<>(findViewById(R.id.edt_password));

        final TextView passwordError = findViewById(R.id.password_error);

        showMaskNonBoxIcon = findViewById(R.id.img_show_mask_non_box);
        hideMaskNonBoxIcon = findViewById(R.id.img_hide_mask_non_box);
        passwordNonBoxField = new WeakReference<>(findViewById(R.id.edt_password_non_box));
        passwordErrorNonBox = findViewById(R.id.password_error_non_box);

        // Tapping an error label clears its field and hides the label (see onClick).
        passwordErrorNonBox.setOnClickListener(this);
        hideMaskNonBoxIcon.setOnClickListener(this);
        showMaskNonBoxIcon.setOnClickListener(this);


        showMaskNewIcon = findViewById(R.id.img_show_mask_new);
        hideMaskNewIcon = findViewById(R.id.img_hide_mask_new);
        newPasswordField = new WeakReference<>(findViewById(R.id.edt_password_new));
        passwordErrorNew = findViewById(R.id.password_error_new);

        passwordErrorNew.setOnClickListener(this);
        hideMaskNewIcon.setOnClickListener(this);
        showMaskNewIcon.setOnClickListener(this);


        showMaskReIcon = findViewById(R.id.img_show_mask_re);
        hideMaskReIcon = findViewById(R.id.img_hide_mask_re);
        rePasswordField = new WeakReference<>(findViewById(R.id.edt_password_re));
        passwordErrorRe = findViewById(R.id.password_error_re);

        passwordErrorRe.setOnClickListener(this);
        hideMaskReIcon.setOnClickListener(this);
        showMaskReIcon.setOnClickListener(this);


        PreferenceUtils.sharedInstance().pushScreen(this.getApplicationContext(), "ChangePasswordScreen");

        // The stored user is parsed only when the stored value is neither empty nor "-1";
        // otherwise user stays null.
        if (!TextUtils.isEmpty(PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.USER_OBJECT)) && !PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.USER_OBJECT).equals("-1")) {
            final String userObject = PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.USER_OBJECT);

            if (userObject != null) {
                user = new GsonBuilder().create().fromJson(userObject, UserModel.class);
            }
        }

        // The same observer class serves both LiveData streams; the second argument picks the
        // role, 0 for validation here and 1 for the result below.
        viewModel.passwordValidation.observe(this, new ChangePasswordObserver(this, 0));

        // One watcher is shared by the new and re-entered fields, so typing in either one triggers
        // it.
        final FormTextWatcher textWatcher = new FormTextWatcher(this, 1);

        // The plain field gets only a focus listener; the focus listeners are numbered 0, 1 and 2
        // by field.
        passwordNonBoxField.get().setOnFocusChangeListener(new ChangePasswordFocusListener(this, 0));

        newPasswordField.get().setOnEditorActionListener(new ChangePasswordEditorActionListener());
        newPasswordField.get().setOnFocusChangeListener(new ChangePasswordFocusListener(this, 1));
        newPasswordField.get().addTextChangedListener(textWatcher);

        rePasswordField.get().setOnEditorActionListener(new ChangePasswordEditorActionListener());
        rePasswordField.get().setOnFocusChangeListener(new ChangePasswordFocusListener(this, 2));
        rePasswordField.get().addTextChangedListener(textWatcher);

        viewModel.changePasswordResult.observe(this, new ChangePasswordObserver(this, 1));
    }


    /**
     * message must be a String or a string resource id. For example, showToast(a,
     * R.string.loading) looks up that resource, and any other type fails the Integer cast.
     */
    public static void showToast(ChangePasswordActivity changePasswordActivity, Object message) {
        if (message instanceof String) {
            Toast.makeText(changePasswordActivity.getApplicationContext(), (String) message, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(changePasswordActivity.getApplicationContext(), changePasswordActivity.getResources().getString((Integer) message), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hiding before any show does nothing, because the dialog doesn't exist yet.
     */
    public final void showProgress(final boolean toShow) {
        if (toShow) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
                progressDialog.setMessage(getString(R.string.loading));
                // Not cancelable, so the back button can't dismiss the dialog while it is showing.
                progressDialog.setCancelable(false);
            }
            progressDialog.show();
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each show/hide pair works the same way: it swaps which icon is visible, moves the
            // cursor to the end, switches the text between plain and masked, and records the mask
            // state on a field.
            case R.id.img_show_mask_non_box:
                maskToggled = true;
                showMaskNonBoxIcon.setVisibility(View.GONE);
                hideMaskNonBoxIcon.setVisibility(View.VISIBLE);
                passwordNonBoxField.get().setSelection(passwordNonBoxField.get().getText().length());
                passwordNonBoxField.get().setTransformationMethod(null);
                // The plain field's toggle records its state on passwordField, and the plain
                // field's error case reads passwordField.masked, so both cases keep the two in
                // step.
                passwordField.get().setMasked(false, passwordField.get());
                break;

            case R.id.img_hide_mask_non_box:
                maskToggled = true;
                hideMaskNonBoxIcon.setVisibility(View.GONE);
                showMaskNonBoxIcon.setVisibility(View.VISIBLE);
                passwordNonBoxField.get().setSelection(passwordNonBoxField.get().getText().length());
                passwordNonBoxField.get().setTransformationMethod(new PasswordTransformationMethod());
                passwordField.get().setMasked(true, passwordField.get());
                break;

            // After the field is cleared, the icons are restored from the recorded mask state. For
            // example, masked == false shows the hide icon and hides the show icon.
            case R.id.password_error_non_box:
                passwordNonBoxField.get().setText("");
                if (!passwordField.get().masked) {
                    showMaskNonBoxIcon.setVisibility(View.GONE);
                    hideMaskNonBoxIcon.setVisibility(View.VISIBLE);
                } else {
                    hideMaskNonBoxIcon.setVisibility(View.GONE);
                    showMaskNonBoxIcon.setVisibility(View.VISIBLE);
                }
                passwordErrorNonBox.setVisibility(View.GONE);
                break;

            // Same toggle as above for the new-password field, whose own masked flag is updated.
            case R.id.img_show_mask_new:
                maskToggled = true;
                showMaskNewIcon.setVisibility(View.GONE);
                hideMaskNewIcon.setVisibility(View.VISIBLE);
                newPasswordField.get().setSelection(newPasswordField.get().getText().length());
                newPasswordField.get().setTransformationMethod(null);
                newPasswordField.get().setMasked(false, newPasswordField.get());
                break;

            case R.id.img_hide_mask_new:
                maskToggled = true;
                hideMaskNewIcon.setVisibility(View.GONE);
                showMaskNewIcon.setVisibility(View.VISIBLE);
                newPasswordField.get().setSelection(newPasswordField.get().getText().length());
                newPasswordField.get().setTransformationMethod(new PasswordTransformationMethod());
                newPasswordField.get().setMasked(true, newPasswordField.get());
                break;

            // Same clearing as the plain field's error case, using the new-password field's own
            // masked flag.
            case R.id.password_error_new:
                newPasswordField.get().setText("");
                if (!newPasswordField.get().masked) {
                    showMaskNewIcon.setVisibility(View.GONE);
                    hideMaskNewIcon.setVisibility(View.VISIBLE);
                } else {
                    hideMaskNewIcon.setVisibility(View.GONE);
                    showMaskNewIcon.setVisibility(View.VISIBLE);
                }
                passwordErrorNew.setVisibility(View.GONE);
                break;

            // Same toggle for the re-entered password field.
            case R.id.img_show_mask_re:
                maskToggled = true;
                showMaskReIcon.setVisibility(View.GONE);
                hideMaskReIcon.setVisibility(View.VISIBLE);
                rePasswordField.get().setSelection(rePasswordField.get().getText().length());
                rePasswordField.get().setTransformationMethod(null);
                rePasswordField.get().setMasked(false, rePasswordField.get());
                break;

            case R.id.img_hide_mask_re:
                maskToggled = true;
                hideMaskReIcon.setVisibility(View.GONE);
                showMaskReIcon.setVisibility(View.VISIBLE);
                rePasswordField.get().setSelection(rePasswordField.get().getText().length());
                rePasswordField.get().setTransformationMethod(new PasswordTransformationMethod());
                rePasswordField.get().setMasked(true, rePasswordField.get());
                break;

            // Same clearing for the re-entered field.
            case R.id.password_error_re:
                rePasswordField.get().setText("");
                if (!rePasswordField.get().masked) {
                    showMaskReIcon.setVisibility(View.GONE);
                    hideMaskReIcon.setVisibility(View.VISIBLE);
                } else {
                    hideMaskReIcon.setVisibility(View.GONE);
                    showMaskReIcon.setVisibility(View.VISIBLE);
                }
                passwordErrorRe.setVisibility(View.GONE);
                break;
            case R.id.tv_save_changes:


                // Nothing happens when the two new passwords differ or an error shows; no message is shown here.
                if (newPasswordField.get().getText().toString().equals(rePasswordField.get().getText().toString())
                        && passwordErrorNew.getVisibility() != View.VISIBLE && passwordErrorRe.getVisibility() != View.VISIBLE) {
                    // The request only goes out when the device is online; otherwise the retry
                    // dialog is shown.
                    if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {

                        Bundle bundle = new Bundle();
                        // The analytics event is logged with an empty bundle, and only while the
                        // ISFIREBASEON flag is set.
                        if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON))
                            FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("save_password_clicks", bundle);

                        // If no user was stored, user is null here and these calls are skipped.
                        if (user != null) {
                            user.getSecretToken();
                            user.getUserId();
                        }


                        // The progress dialog is shown before the request, and only the new
                        // password's text is sent.
                        showProgress(true);
                        viewModel.changePassword(newPasswordField.get().getText().toString());
                    } else {
                        AppUtils.noInternetDialog(ChangePasswordActivity.this, noInternetRetry);
                    }
                }

                break;

            // Back just finishes the screen without saving.
            case R.id.back:
                finish();
                break;

            default:
                break;
        }
    }

}
