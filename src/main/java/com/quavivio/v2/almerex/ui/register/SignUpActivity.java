/*
 * Registration screen: it collects first name, last name, email, password and a repeat of it,
 * validates them through SigninViewModel and submits a registration. It also offers Facebook and
 * Google sign-in behind a terms dialog. onCreate binds views, picks the policy links for the
 * stored language, attaches listeners and the validationState and loginState observers, and runs
 * one validation pass up front. Sign-in results come back through onActivityResult: request code
 * 9001 goes to handleGoogleSignIn, and every other code goes to the Facebook callback manager. The
 * fields source, googleId and profilePicUrl, together with the SOURCE and PROFILE_PIC preferences,
 * carry state from the dialogs to the result handlers and the view model.
 */
package com.quavivio.v2.almerex.ui.register;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.customui.PasswordView.OtpEditText;
import com.quavivio.v2.almerex.data.model.UserModel;
import com.quavivio.v2.almerex.ui.Interest.IntrestActivity;
import com.quavivio.v2.almerex.ui.dashboard.DashboardActivity;
import com.quavivio.v2.almerex.ui.login.LoginActivity;
import com.quavivio.v2.almerex.utility.AppDubai;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.facebook.login.widget.LoginButton;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import network.NetworkUtils;

import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import app.signup.ResendConfirmationClickListener;
import app.signup.InternetRecheckListener;
import app.signup.SignUpResultObserver;
import app.signup.OtpEditorActionListener;
import app.signup.SignUpCallback;
import app.signup.SignUpFocusChangeListener;
import app.signup.ChipSelectionListener;
import app.dispatch.FormTextWatcher;

import provider.AppContextProvider;

public class SignUpActivity extends AppCompatActivity implements View.OnClickListener
{

    /**
     * Obtained through ViewModelProvider scoped to this activity, so the same instance and its
     * observed states survive configuration changes.
     */
    public SigninViewModel viewModel;
    /**
     * Shared by both dialog builders; each call replaces it, and the dialog lambdas dismiss
     * whatever this field holds when they run.
     */
    public Dialog dialog;

    public EditText firstNameField;
    public EditText lastNameField;
    public EditText emailField;
    public LoginButton facebookLoginButton;
    public GoogleSignInClient googleSignInClient;
    public CallbackManager facebookCallbackManager;
    /**
     * Every activity result is passed to this Twitter client before the Google or Facebook
     * handling.
     */
    public TwitterAuthClient activityResultDelegate;

    /**
     * Stays empty until handleGoogleSignIn stores an account id; the sign-up button resets source
     * only while it is empty.
     */
    public String googleId = "";
    public String profilePicUrl = "";
    /**
     * Holds the social source chosen in the terms dialog and is mirrored into the SOURCE
     * preference.
     */
    public String source = "";

    public ImageView rePasswordShowIcon;
    public ImageView passwordShowIcon;
    public ImageView rePasswordHideIcon;
    public ImageView passwordHideIcon;
    public ImageView backIcon;
    /**
     * Each get() call here expects the view to still be attached, since the layout is what keeps
     * it alive.
     */
    public WeakReference<OtpEditText> passwordField;
    public WeakReference<OtpEditText> rePasswordField;

    public TextView signUpButton;
    public TextView skipText;
    public TextView loginText;
    public TextView termsText;
    public TextView welcomeBookText;

    /**
     * Created lazily by showProgress on the first show and reused after that.
     */
    public ProgressDialog progressDialog;
    public ImageView facebookIcon;
    public ImageView googleIcon;
    public ImageView twitterIcon;
    public CheckBox termsCheckBox;
    public CheckBox newsOffersCheckBox;
    public TextView firstNameError;
    public TextView lastNameError;
    public TextView emailError;
    public TextView passwordError;
    public TextView rePasswordError;
    /**
     * Passed to the listeners as 0 for the password field, while the re-password focus listener
     * gets 1.
     */
    public static final int DEFAULT_INT = 0;
    public UserModel userModel = null;

    public final InternetRecheckListener retryListener = new InternetRecheckListener(this);
    public String termsLink = "";
    public String privacyLink = "";
    public String cookieLink = "";
    /**
     * Read from the ISFROMLOGIN preference and compared with string resources to choose the banner
     * and skip visibility.
     */
    public String fromLoginScreen = "";
    /**
     * Set by each of the four mask toggles and never reset in this class.
     */
    public boolean passwordMaskChanged = false;
    public String pendingValue = "";

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ((AppDubai) getApplication()).setAppLocale(SignUpActivity.this);
        AppContextProvider.init(getApplicationContext());
        setContentView(R.layout.activity_signup);
        viewModel = new ViewModelProvider(this)
                .get(SigninViewModel.class);
        activityResultDelegate = new TwitterAuthClient();
        PreferenceUtils.sharedInstance().pushScreen(getApplicationContext(), "SignUpScreen");
        // The ID token is requested for the web client id because handleGoogleSignIn sends
        // getIdToken() to the view model; without requestIdToken that call returns null.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        PreferenceUtils.sharedInstance().pushScreen(getApplicationContext(), "RegisterScreen");
        fromLoginScreen = PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.ISFROMLOGIN);
        googleSignInClient = GoogleSignIn.getClient(this, gso);
        rePasswordShowIcon = findViewById(R.id.img_re_show_mask);
        passwordShowIcon = findViewById(R.id.img_show_mask);
        rePasswordHideIcon = findViewById(R.id.img_re_hide_mask);
        passwordHideIcon = findViewById(R.id.img_hide_mask);
        passwordField = new WeakReference<>(findViewById(R.id.edt_password));
        skipText = findViewById(R.id.tv_skip);
        firstNameField = findViewById(R.id.edt_first_name);
        lastNameField = findViewById(R.id.edt_last_name);
        termsCheckBox = findViewById(R.id.chk_agree);
        newsOffersCheckBox = findViewById(R.id.chk_news_offers);
        termsText = findViewById(R.id.txt_terms);
        welcomeBookText = findViewById(R.id.tv_welcome_book);
        rePasswordField = new WeakReference<>(findViewById(R.id.edt_reenter_password));
        backIcon = findViewById(R.id.iv_back);
        loginText = findViewById(R.id.tv_login);
        signUpButton = findViewById(R.id.txt_btn_signup);
        emailField = findViewById(R.id.edt_email);
        facebookIcon = findViewById(R.id.iv_facebook);
        googleIcon = findViewById(R.id.iv_google);
        twitterIcon = findViewById(R.id.iv_twitter);
        firstNameError = findViewById(R.id.fname_error);
        lastNameError = findViewById(R.id.lname_error);
        emailError = findViewById(R.id.email_error);
        passwordError = findViewById(R.id.password_error);
        rePasswordError = findViewById(R.id.re_password_error);
        // buy_tickets shows the booking banner and hides skip; more or favourite hide both; any
        // other value, including an empty one, hides the banner and shows skip.
        if (fromLoginScreen.equals(getString(R.string.buy_tickets))) {
            welcomeBookText.setVisibility(View.VISIBLE);
            skipText.setVisibility(View.GONE);
        } else {
            welcomeBookText.setVisibility(View.GONE);
            if (fromLoginScreen.equals(getString(R.string.more))) {
                skipText.setVisibility(View.GONE);
            } else if (fromLoginScreen.equals(getString(R.string.favourite))) {
                skipText.setVisibility(View.GONE);
            } else {
                skipText.setVisibility(View.VISIBLE);
            }
        }
        facebookIcon.setOnClickListener(this);
        googleIcon.setOnClickListener(this);
        twitterIcon.setOnClickListener(this);
        firstNameError.setOnClickListener(this);
        lastNameError.setOnClickListener(this);
        emailError.setOnClickListener(this);
        passwordError.setOnClickListener(this);
        rePasswordError.setOnClickListener(this);
        signUpButton.setOnClickListener(this);
        passwordHideIcon.setOnClickListener(this);
        passwordShowIcon.setOnClickListener(this);
        rePasswordHideIcon.setOnClickListener(this);
        rePasswordShowIcon.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        loginText.setOnClickListener(this);
        skipText.setOnClickListener(this);
        termsText.setOnClickListener(this);
        // Stores the user object as "-1", the same sentinel the skip branch tests for on the
        // interests object.
        PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.USER_OBJECT, "-1");
        // Only the exact code "en" selects the plain links; any other stored code, an empty one
        // included, selects the *Ar set.
        if (PreferenceUtils.sharedInstance()
                .getString(AppUtils.SELECTLANGUAGECODE).equals("en"))
        {
            termsLink = AppUtils.termsLink;
            privacyLink = AppUtils.privacyLink;
            cookieLink = AppUtils.cookieLink;
        } else {
            termsLink = AppUtils.termsLinkAr;
            privacyLink = AppUtils.privacyLinkAr;
            cookieLink = AppUtils.cookieLinkAr;
        }

        termsCheckBox.setOnCheckedChangeListener(new ChipSelectionListener(this, DEFAULT_INT));

        // Builds three anchors, terms, policy and cookie notice, joined by a comma and the
        // localized "and". showTermsDialog builds the identical string, so edits must be made in
        // both places.
        String termsAndConditions = getString(R.string.str_agree) + " <a href=\"" + termsLink + "\">" +
                getString(R.string.str_terms) + "</a>," + " <a href=\"" + privacyLink + "\">" + getString(R.string.str_policy) + "</a> "
                + getString(R.string.str_and) +
                " <a href=\"" + cookieLink  + "\">" + getString(R.string.cookie_notice_txt) + "</a>";
        // The links are not tappable yet; the txt_terms case in onClick installs
        // LinkMovementMethod on the first tap.
        termsText.setText(Html.fromHtml(termsAndConditions));

        facebookLoginButton = (LoginButton) findViewById(R.id.login_button);
        facebookLoginButton.setPermissions(Arrays.asList("public_profile", "email", "user_birthday"));
        facebookCallbackManager = CallbackManager.Factory.create();
        // A separate SignUpCallback instance is also used as the validationState observer just
        // below.
        facebookLoginButton.registerCallback(facebookCallbackManager, new SignUpCallback(this));

        viewModel.validationState.observe(this, new SignUpCallback(this));
        viewModel.loginState.observe(this, new SignUpResultObserver(this));

        // Runs validation once with the fields' current contents, so validationState has a value
        // before the user types.
        viewModel.validateInput(firstNameField.getText().toString(),
                lastNameField.getText().toString(),
                emailField.getText().toString(),
                passwordField.get().getText().toString(),
                rePasswordField.get().getText().toString());


        // One watcher instance, built with the argument 6, is shared by all five input fields.
        FormTextWatcher afterTextChangedListener = new FormTextWatcher(this, 6);
        firstNameField.addTextChangedListener(afterTextChangedListener);
        lastNameField.addTextChangedListener(afterTextChangedListener);
        emailField.addTextChangedListener(afterTextChangedListener);
        passwordField.get().addTextChangedListener(afterTextChangedListener);
        rePasswordField.get().addTextChangedListener(afterTextChangedListener);
        passwordField.get().setOnEditorActionListener(new OtpEditorActionListener(this));
        passwordField.get().setOnFocusChangeListener(new SignUpFocusChangeListener(this, DEFAULT_INT));
        // The focus listeners differ only by the index passed in: 0 for the password field and 1
        // for the re-password field.
        rePasswordField.get().setOnFocusChangeListener(new SignUpFocusChangeListener(this, 1));
    }

    public final void showTermsDialog(String source)
    {
        // The content view is set and the dialog shown before its children are looked up, so
        // findViewById can resolve them.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setDimAmount(0.8f);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_condition);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();

        TextView txtProceed = dialog.findViewById(R.id.tv_proceed);
        TextView txtTerms = dialog.findViewById(R.id.txt_terms);
        CheckBox chkAgree = dialog.findViewById(R.id.chk_agree);

        String termsAndConditions = getString(R.string.str_agree) + " <a href=\"" + termsLink + "\">" +
                getString(R.string.str_terms) + "</a>," + " <a href=\"" + privacyLink + "\">" + getString(R.string.str_policy) + "</a> "
                + getString(R.string.str_and) +
                " <a href=\"" + cookieLink  + "\">" + getString(R.string.cookie_notice_txt) + "</a>";
        txtTerms.setText(Html.fromHtml(termsAndConditions));


        // As on the main screen, the first tap only enables link clicking; links respond from then
        // on.
        txtTerms.setOnClickListener(view -> {
            txtTerms.setMovementMethod(LinkMovementMethod.getInstance());
        });

        // Proceeding requires the dialog's own checkbox. The source is stored in the field and in
        // preferences before sign-in starts, so the later result handlers can read it.
        txtProceed.setOnClickListener(view -> {
            if (chkAgree.isChecked()) {
                dialog.dismiss();
                this.source = source;
                PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.SOURCE, source);
                if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    // The spinner is shown for every source; the Twitter branch only shows a
                    // toast and hides it again.
                    showProgress(true);
                    // Facebook triggers the LoginButton, whose result returns through
                    // onActivityResult to the callback manager. Google starts its intent with code
                    // 9001, the code onActivityResult checks.
                    if (source.equals(AppUtils.SOURCE_FACEBOOK)) {
                        facebookLoginButton.performClick();
                    } else if (source.equals(AppUtils.SOURCE_GOOGLE)) {
                        Intent signInIntent = googleSignInClient.getSignInIntent();
                        startActivityForResult(signInIntent, 9001);
                    } else if (source.equals(AppUtils.SOURCE_TWITTER)) {
                        Toast.makeText(getApplicationContext(), "Coming Soon", Toast.LENGTH_LONG).show();
                        showProgress(false);
                    }
                } else {
                    // When offline, the dialog is already dismissed, but source has still been
                    // stored.
                    AppUtils.noInternetDialog(this, retryListener);
                }
            } else {
                Toast.makeText(SignUpActivity.this, getString(R.string.prompt_tc), Toast.LENGTH_LONG).show();
            }
        });


    }

    /**
     * Shows the email verification dialog. Its back icon dismisses it and then runs onBackPressed,
     * which also leaves this screen.
     */
    public final void showVerificationDialog(){
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setDimAmount(0.8f);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_verification_email);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();

        TextView requestNewCode = dialog.findViewById(R.id.txt_request_new_code);
        ImageView iBack = dialog.findViewById(R.id.iv_back);
        // The request-new-code action is delegated to a listener bound to this activity.
        requestNewCode.setOnClickListener(new ResendConfirmationClickListener(this));
        iBack.setOnClickListener(view -> {
            dialog.dismiss();
            onBackPressed();
        });
    }

    /**
     * Calling with false before any show is a no-op because the dialog is still null. The dialog
     * cannot be cancelled, so only a later showProgress(false) removes it.
     */
    public final void showProgress(boolean show) {
        if (show) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
                progressDialog.setMessage(getString(R.string.loading));
                progressDialog.setCancelable(false);
            }
            progressDialog.show();
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded unconditionally, before the request code is examined.
        activityResultDelegate.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 9001) {
            // Passes for every result code except RESULT_CANCELED, because RESULT_OK is itself not
            // RESULT_CANCELED. A cancelled Google flow skips this block, and the spinner is hidden
            // by onResume, which runs after onActivityResult on return.
            if (resultCode == RESULT_OK || resultCode != RESULT_CANCELED) {
                showProgress(false);
                final Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                try {
                    // getResult throws ApiException when sign-in failed; it is only printed, so no
                    // further step runs.
                    handleGoogleSignIn(task.getResult(ApiException.class));
                } catch (ApiException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Every request code other than 9001, including the Facebook login result, goes to the
            // callback manager.
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Moves the cursor to the end, then removes the transformation to reveal the text,
            // then records the unmasked state that the error-clearing cases read through masked.
            case R.id.img_show_mask:
                passwordMaskChanged = true;
                passwordShowIcon.setVisibility(View.GONE);
                passwordHideIcon.setVisibility(View.VISIBLE);
                (passwordField.get()).setSelection((passwordField.get()).getText().length());
                (passwordField.get()).setTransformationMethod(null);
                (passwordField.get()).setMasked(false, passwordField.get());
                break;
            // Restores PasswordTransformationMethod and records the masked state; the two
            // re-password cases below mirror this pair.
            case R.id.img_hide_mask:
                passwordMaskChanged = true;
                passwordHideIcon.setVisibility(View.GONE);
                passwordShowIcon.setVisibility(View.VISIBLE);
                (passwordField.get()).setSelection((passwordField.get()).getText().length());
                (passwordField.get()).setTransformationMethod(new PasswordTransformationMethod());
                (passwordField.get()).setMasked(true, passwordField.get());
                break;
            case R.id.img_re_show_mask:
                passwordMaskChanged = true;
                rePasswordShowIcon.setVisibility(View.GONE);
                rePasswordHideIcon.setVisibility(View.VISIBLE);
                (rePasswordField.get()).setSelection((rePasswordField.get()).getText().length());
                (rePasswordField.get()).setTransformationMethod(null);
                (rePasswordField.get()).setMasked(false, rePasswordField.get());
                break;
            case R.id.img_re_hide_mask:
                passwordMaskChanged = true;
                rePasswordHideIcon.setVisibility(View.GONE);
                rePasswordShowIcon.setVisibility(View.VISIBLE);
                (rePasswordField.get()).setSelection((rePasswordField.get()).getText().length());
                (rePasswordField.get()).setTransformationMethod(new PasswordTransformationMethod());
                (rePasswordField.get()).setMasked(true, rePasswordField.get());
                break;
            case R.id.txt_btn_signup:
                // Clearing focus fires the focus-change listeners before the error views are
                // checked below.
                passwordField.get().clearFocus();
                rePasswordField.get().clearFocus();
                // Proceeds only when none of the five error labels is VISIBLE; both GONE and
                // INVISIBLE count as clear.
                if (firstNameError.getVisibility() != View.VISIBLE && lastNameError.getVisibility() != View.VISIBLE && emailError.getVisibility() != View.VISIBLE && passwordError.getVisibility() != View.VISIBLE && rePasswordError.getVisibility() != View.VISIBLE) {
                    // A plain form sign-up with no Google account clears any source left from an
                    // earlier social attempt.
                    if (googleId.equals("")) {
                        source = "";
                        PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.SOURCE, source);
                    }

                    if (termsCheckBox.isChecked()) {
                        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                            showProgress(true);
                            // Only the first password is sent; the repeated one is used only in
                            // validation.
                            viewModel.register(firstNameField.getText().toString(),
                                    lastNameField.getText().toString(),
                                    emailField.getText().toString(),
                                    passwordField.get().getText().toString(),
                                    newsOffersCheckBox.isChecked());
                        } else {
                            AppUtils.noInternetDialog(SignUpActivity.this, retryListener);
                        }
                    } else {
                        Toast.makeText(SignUpActivity.this, R.string.prompt_tc, Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.iv_facebook:
                showTermsDialog(AppUtils.SOURCE_FACEBOOK);
                break;
            case R.id.iv_google:
                showTermsDialog(AppUtils.SOURCE_GOOGLE);
                break;
            case R.id.iv_twitter:
                showTermsDialog(AppUtils.SOURCE_TWITTER);
                break;
            // Tapping an error label clears its field and hides the error through
            // AppUtils.hideError.
            case R.id.fname_error:
                firstNameField.setText("");
                AppUtils.hideError(firstNameError, firstNameField);
                break;
            case R.id.lname_error:
                lastNameField.setText("");
                AppUtils.hideError(lastNameError, lastNameField);
                break;
            case R.id.email_error:
                emailField.setText("");
                AppUtils.hideError(emailError, emailField);
                break;
            case R.id.password_error:
                (passwordField.get()).setText("");
                // Restores the icon pair that matches the mask state. An unmasked field shows the
                // hide icon, a masked one shows the show icon, and the other icon is made
                // INVISIBLE.
                if (!(passwordField.get()).masked){
                    passwordHideIcon.setVisibility(View.VISIBLE);
                    passwordShowIcon.setVisibility(View.INVISIBLE);
                }
                else {
                    passwordShowIcon.setVisibility(View.VISIBLE);
                    passwordHideIcon.setVisibility(View.INVISIBLE);
                }
                passwordError.setVisibility(View.GONE);
                break;
            case R.id.re_password_error:
                (rePasswordField.get()).setText("");
                if (!(rePasswordField.get()).masked) {
                    rePasswordHideIcon.setVisibility(View.VISIBLE);
                    rePasswordShowIcon.setVisibility(View.INVISIBLE);
                }
                else {
                    rePasswordShowIcon.setVisibility(View.VISIBLE);
                    rePasswordHideIcon.setVisibility(View.INVISIBLE);
                }
                rePasswordError.setVisibility(View.GONE);
                break;
            // Opens LoginActivity, then lets the default back handling finish this screen; the 0,
            // 0 transition turns off the animation.
            case R.id.iv_back:
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                super.onBackPressed();
                overridePendingTransition(0, 0);
                break;
            // Same destination as the back icon, but this activity is closed with finish().
            case R.id.tv_login:
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                overridePendingTransition(0, 0);
                break;
            case R.id.tv_skip:
                Bundle bundle = new Bundle();
                // The skip event is logged only when the ISFIREBASEON preference is true.
                if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
                    FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("register_skip", bundle);
                }
                // Stored interests that are neither "-1" nor empty lead to the dashboard with key
                // "home"; otherwise the interest picker opens.
                if (!PreferenceUtils.sharedInstance()
                        .getString(PreferenceUtils.PREFS.INTERESTS_OBJECT).equals("-1") &&
                        !TextUtils.isEmpty(PreferenceUtils.sharedInstance()
                                .getString(PreferenceUtils.PREFS.INTERESTS_OBJECT))) {
                    startActivity(new Intent(this, DashboardActivity.class).putExtra("key", "home"));
                    finish();
                    overridePendingTransition(0, 0);
                } else {
                    startActivity(new Intent(this, IntrestActivity.class));
                    finish();
                    overridePendingTransition(0, 0);
                }
                break;

            case R.id.txt_terms:
                termsText.setMovementMethod(LinkMovementMethod.getInstance());
                break;
        }
    }

    /**
     * Runs after a successful Google result. It stores the account id and photo URL, signs out of
     * both the Facebook and Google sessions locally, and then sends the captured ID token to the
     * view model when online.
     */
    public final void handleGoogleSignIn(GoogleSignInAccount googleSignInAccount) {
        if (googleSignInAccount != null) {
            try {
                // A non-empty googleId keeps source from being cleared by a later tap on the
                // sign-up button.
                googleId = googleSignInAccount.getId();
                String account = googleSignInAccount.getDisplayName();
                String firstName = "";
                String lastName = "";
                if (account.length() > 0) {
                    String[] accountNames = account.split("\\s+");
                    if(accountNames.length == 1) {
                        firstName = accountNames[0];
                    } else if(accountNames.length >= 2) {
                        firstName = accountNames[0];
                        lastName = accountNames[1];
                    }
                }
                String email = googleSignInAccount.getEmail();

                try {
                    // The photo URL is optional; when absent, profilePicUrl keeps its previous
                    // value, initially "".
                    if(googleSignInAccount.getPhotoUrl() != null) {
                        profilePicUrl = googleSignInAccount.getPhotoUrl().toString();
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }
                // Local sign-out happens after the ID token has been obtained, so the token sent
                // below is still the one from this account.
                LoginManager.getInstance().logOut();
                googleSignInClient.signOut();
                showProgress(true);
                if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    // The photo URL is saved to preferences before the token is sent.
                    PreferenceUtils.sharedInstance().
                            putString(PreferenceUtils.PREFS.PROFILE_PIC, profilePicUrl);
                    viewModel.loginWithGoogle(googleSignInAccount.getIdToken());
                } else {
                    AppUtils.noInternetDialog(SignUpActivity.this, retryListener);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onResume() {
        // Hides any spinner still showing when the screen comes back, including after a cancelled
        // Google sign-in.
        showProgress(false);
        PreferenceUtils.sharedInstance().getString(AppUtils.SELECTLANGUAGECODE);
        super.onResume();

    }

}
