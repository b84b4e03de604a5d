/*
 * Runs the login screen: it wires the email and password form, the password visibility toggle and
 * the Google, Facebook and Twitter icons, and passes every actual login request to LoginViewModel.
 * Each social icon first opens a terms dialog, and that dialog's proceed button carries the chosen
 * source. A Google account comes back through onActivityResult to handleGoogleSignIn, which sends
 * the ID token on to the server. Email login is checked locally, in order, for empty fields,
 * visible error labels and connectivity before emailLogin is called. One shared progress dialog is
 * shown when a request starts and hidden on resume and when the Google result arrives.
 */
package com.quavivio.v2.almerex.ui.login;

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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.customui.CustomEditText.MaterialEditText_Regular;
import com.quavivio.v2.almerex.data.model.UserModel;
import com.quavivio.v2.almerex.ui.Interest.IntrestActivity;
import com.quavivio.v2.almerex.ui.dashboard.DashboardActivity;
import com.quavivio.v2.almerex.ui.register.SignUpActivity;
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
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import app.login.callbacks.FacebookLoginHandler;
import app.login.callbacks.ForgotPasswordClickListener;
import app.login.callbacks.InternetRecheckListener;
import app.login.callbacks.LoginEditorActionListener;
import app.login.callbacks.LoginResultObserver;
import app.login.callbacks.SocialLoginClickListener;
import app.dispatch.FormTextWatcher;

import network.NetworkUtils;

import provider.AppContextProvider;


import com.twitter.sdk.android.core.identity.TwitterAuthClient;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Both fields are filled only from a Google account. profilePicUrl keeps its previous value
     * when the account has no photo, and it is written to preferences either way.
     */
    public String userId = "",profilePicUrl = "";
    /**
     * Set to "google" for Google sign-in and to "" for email login, and copied into the SOURCE
     * preference each time it is set.
     */
    public String loginSource = "";
    public GoogleSignInClient googleSignInClient;
    public ProgressDialog progressDialog;
    public UserModel userModel = null;
    /**
     * Preference value read in onCreate and compared with the buy_tickets, more and favourite
     * strings to decide whether the welcome text and the skip link are shown.
     */
    public String fromScreen = "";

    public LoginViewModel viewModel;

    public MaterialEditText_Regular emailField;
    public ImageView showPasswordIcon,hidePasswordIcon;
    public TextView passwordErrorText, welcomeBookText, loginButtonText, forgotPasswordText, signUpText, skipText;

    /**
     * passwordMaskChanged becomes true on the first toggle tap and is not reset here.
     * passwordVisible is true while the password shows as plain text.
     */
    public boolean passwordMaskChanged = false;
    public WeakReference<MaterialEditText_Regular> passwordFieldRef;
    public Boolean passwordVisible = false;
    public TextView emailError;

    public Dialog conditionsDialog;
    /**
     * Link targets for the terms dialog, picked in onCreate from the selected language code.
     */
    public String termsUrl = "",privacyUrl = "",cookieUrl = "";
    public ImageView facebookIcon,googleIcon,twitterIcon,backButton;

    public CallbackManager facebookCallbackManager;
    public LoginButton facebookLoginButton;

    public TwitterAuthClient activityResultHandler;

    public LoginActivity() {
    }

    /**
     * Sets the locale and context provider before setContentView, so every view is inflated after
     * that call. The view model, Twitter client, Google client, view lookups, visibility rules,
     * listeners, observers and Facebook button then follow in that order.
     */
    @Override
    public final void onCreate(Bundle b) {
        super.onCreate(b);
        AppDubai appDubai = (AppDubai) getApplication();
        appDubai.setAppLocale(this);
        AppContextProvider.init(this);
        setContentView(R.layout.activity_login);
        viewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        activityResultHandler = new TwitterAuthClient();
        fromScreen = PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.ISFROMLOGIN);

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail().build();

        PreferenceUtils.sharedInstance().pushScreen(getApplicationContext(), "LoginScreen");

        // Build a GoogleSignInClient with the options specified by gso.
        googleSignInClient = GoogleSignIn.getClient(this, gso);
        // Writes "-1" to USER_OBJECT each time this screen is created, replacing any stored user
        // object.
        PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.USER_OBJECT, "-1");

        showPasswordIcon = findViewById(R.id.img_show_mask_non_box);
        hidePasswordIcon = findViewById(R.id.img_hide_mask_non_box);
        passwordFieldRef = new WeakReference<>((MaterialEditText_Regular) findViewById(R.id.edt_password_non_box));

        emailError = findViewById(R.id.email_error);
        passwordErrorText = findViewById(R.id.password_error_non_box);
        welcomeBookText = findViewById(R.id.tv_welcome_book);
        backButton = findViewById(R.id.iv_back);
        signUpText = findViewById(R.id.tv_signup);
        skipText = findViewById(R.id.tv_skip);
        loginButtonText = findViewById(R.id.txt_btn_login);
        forgotPasswordText = findViewById(R.id.txt_forgot_pass);
        emailField = findViewById(R.id.edt_email);

        facebookIcon = findViewById(R.id.iv_facebook);
        googleIcon = findViewById(R.id.iv_google);
        twitterIcon = findViewById(R.id.iv_twitter);

        // The welcome text shows only when fromScreen is buy_tickets. The skip link is hidden for
        // buy_tickets, more and favourite, and shown for any other value.
        if (fromScreen.equals(getString(R.string.buy_tickets))) {
            welcomeBookText.setVisibility(View.VISIBLE);
            skipText.setVisibility(View.GONE);
        } else {
            welcomeBookText.setVisibility(View.GONE);
            if (fromScreen.equals(getString(R.string.more))) {
                skipText.setVisibility(View.GONE);
            } else {
                if (fromScreen.equals(getString(R.string.favourite))) {
                    skipText.setVisibility(View.GONE);
                } else {
                    skipText.setVisibility(View.VISIBLE);
                }
            }
        }

        googleIcon.setOnClickListener(this);
        twitterIcon.setOnClickListener(this);
        facebookIcon.setOnClickListener(this);
        loginButtonText.setOnClickListener(this);
        emailError.setOnClickListener(this);
        passwordErrorText.setOnClickListener(this);
        hidePasswordIcon.setOnClickListener(this);
        showPasswordIcon.setOnClickListener(this);
        backButton.setOnClickListener(this);
        forgotPasswordText.setOnClickListener(this);
        skipText.setOnClickListener(this);
        signUpText.setOnClickListener(this);

        // Only the exact code "en" selects the English links. Every other language code gets
        // termsLinkAr, privacyLinkAr and cookieLinkAr.
        if (PreferenceUtils.sharedInstance().getString(AppUtils.SELECTLANGUAGECODE).equals("en")) {
            termsUrl = AppUtils.termsLink;
            privacyUrl = AppUtils.privacyLink;
            cookieUrl = AppUtils.cookieLink;
        } else {
            termsUrl = AppUtils.termsLinkAr;
            privacyUrl = AppUtils.privacyLinkAr;
            cookieUrl = AppUtils.cookieLinkAr;
        }

        // Both observers are given this activity. validateLogin runs once straight away with the
        // fields' current text, so the validation observer gets an initial state before the user
        // types anything.
        viewModel.validationResult.observe(this, new FacebookLoginHandler(this));
        viewModel.loginResult.observe(this, new LoginResultObserver(this));
        viewModel.validateLogin(emailField.getText().toString(), passwordFieldRef.get().getText().toString());

        // One watcher instance is attached to both fields, so edits to either field reach the same
        // handler.
        FormTextWatcher afterTextChangedListener = new FormTextWatcher(this, 5);
        emailField.addTextChangedListener(afterTextChangedListener);
        passwordFieldRef.get().addTextChangedListener(afterTextChangedListener);

        passwordFieldRef.get().setOnEditorActionListener(new LoginEditorActionListener(this));

        facebookLoginButton = (LoginButton) findViewById(R.id.login_button);
        facebookLoginButton.setPermissions(Arrays.asList("public_profile", "email", "user_birthday"));

        facebookCallbackManager = CallbackManager.Factory.create();

        // Facebook button results reach this handler only through facebookCallbackManager, which
        // onActivityResult feeds with every activity result.
        facebookLoginButton.registerCallback(facebookCallbackManager, new FacebookLoginHandler(this));
    }

    /**
     * Turns a Google account into a server login. It stores the source and photo URL, signs out of
     * Facebook and the Google client, shows progress and passes the account's ID token to
     * googleLogin. A null account does nothing. An exception thrown before googleLogin, other than
     * while reading the photo, is printed and the request is skipped. For example, the display
     * name "Alpha Beta Gamma" splits on whitespace runs into three parts, giving firstName "Alpha"
     * and lastName "Beta".
     */
    public final void handleGoogleSignIn(GoogleSignInAccount account) {
        try {
            if (account != null) {
                userId = account.getId();
                String fullName = account.getDisplayName();
                String firstName = "";
                String lastName = "";
                if (fullName.length() > 0) {
                    String[] name = fullName.split("\\s+");
                    if (name.length == 1) {
                        firstName = name[0];
                    } else if (name.length >= 2) {
                        firstName = name[0];
                        lastName = name[1];
                    }
                }
                String email = account.getEmail();

                    loginSource = "google";
                    PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.SOURCE, loginSource);
                    try {
                        // A failure while reading the photo URL is caught on its own, so the login
                        // continues with profilePicUrl unchanged.
                        if (account.getPhotoUrl() != null) {
                            profilePicUrl = account.getPhotoUrl().toString();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Both SDK sessions are cleared before the server call. The ID token has
                    // already been read into account and is still passed on below.
                    LoginManager.getInstance().logOut();
                    googleSignInClient.signOut();
                showProgress(true);
                PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.PROFILE_PIC, profilePicUrl);
                viewModel.googleLogin(account.getIdToken());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each call creates a new dimmed, cancelable dialog and overwrites conditionsDialog. The icon
     * tap itself only opens this dialog; the proceed tap is handled by SocialLoginClickListener,
     * which receives the agree checkbox and the source.
     */
    public final void showTermsDialog(final String source) {
        conditionsDialog = new Dialog(this);
        conditionsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        conditionsDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        conditionsDialog.getWindow().setDimAmount(0.8f);
        conditionsDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        conditionsDialog.setContentView(R.layout.dialog_condition);
        conditionsDialog.setCanceledOnTouchOutside(true);
        conditionsDialog.setCancelable(true);
        conditionsDialog.show();
        final TextView proceedText = conditionsDialog.findViewById(R.id.tv_proceed);
        final TextView textView = conditionsDialog.findViewById(R.id.txt_terms);
        final CheckBox checkBox = conditionsDialog.findViewById(R.id.chk_agree);
        // Builds one sentence with three anchors, pointing at termsUrl, privacyUrl and cookieUrl,
        // so those fields must be set before the dialog opens.
        textView.setText(Html.fromHtml(getString(R.string.str_agree) + " <a href=\"" + termsUrl + "\">" + getString(R.string.str_terms) + "</a>" + ", <a href=\"" + privacyUrl + "\">" + getString(R.string.str_policy) + "</a> " + getString(R.string.str_and) + " <a href=\"" + cookieUrl + "\">" + getString(R.string.cookie_notice_txt) + "</a>"));


        // LinkMovementMethod is installed only on the first tap of the text, so the links respond
        // from then on rather than as soon as the dialog appears.
        textView.setOnClickListener(v -> textView.setMovementMethod(LinkMovementMethod.getInstance()));

        proceedText.setOnClickListener(new SocialLoginClickListener(this,checkBox,source));
    }

    /**
     * Keeps a single non-cancelable ProgressDialog for the activity, created on the first show and
     * re-shown afterwards. Passing false, or passing true while the activity is finishing,
     * dismisses the dialog if one exists and otherwise does nothing.
     */
    public final void showProgress(final boolean show) {
        if (show && !isFinishing()) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
                progressDialog.setMessage(getString(R.string.loading));
                progressDialog.setCancelable(false);
                progressDialog.show();
            } else
                progressDialog.show();
        } else if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Every result goes to the Twitter client and the Facebook callback manager before the Google
     * request code is checked, so those two handlers see results whatever their code.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        activityResultHandler.onActivityResult(requestCode, resultCode, data);
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        // Google sign-in result
        if (requestCode == 9001) {
            // The combined condition admits any result except RESULT_CANCELED, for example
            // RESULT_OK (-1) or a custom code. A cancel leaves the progress dialog as it was.
            if (resultCode == RESULT_OK || resultCode != RESULT_CANCELED) {
                showProgress(false);
                // The Task returned from this call is always completed, no need to attach
                // a listener.
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                try {
                    // getResult throws ApiException when sign-in failed. That case is only
                    // printed, so no login request is made.
                    GoogleSignInAccount account = task.getResult(ApiException.class);
                    handleGoogleSignIn(account);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Hides any progress dialog each time the screen returns to the foreground.
     */
    @Override
    public final void onResume() {
        showProgress(false);
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_twitter:
                showTermsDialog(AppUtils.SOURCE_TWITTER);
                break;

            // Two icons toggle the mask, and only one of them is visible at a time. Hide re-masks
            // the password with a new PasswordTransformationMethod, while show clears the
            // transformation so the text appears plain.
            case R.id.img_hide_mask_non_box:
                passwordMaskChanged = true;
                passwordVisible = false;
                hidePasswordIcon.setVisibility(View.GONE);
                showPasswordIcon.setVisibility(View.VISIBLE);
                passwordFieldRef.get().setTransformationMethod(new PasswordTransformationMethod());
                break;

            case R.id.img_show_mask_non_box:
                passwordMaskChanged = true;
                passwordVisible = true;
                hidePasswordIcon.setVisibility(View.VISIBLE);
                showPasswordIcon.setVisibility(View.GONE);
                passwordFieldRef.get().setTransformationMethod(null);
                break;

            case R.id.iv_facebook:
                showTermsDialog(AppUtils.SOURCE_FACEBOOK);
                break;

            case R.id.iv_google:
                showTermsDialog(AppUtils.SOURCE_GOOGLE);
                break;

            case R.id.email_error:
                emailField.setText("");
                AppUtils.hideError(emailError, emailField);
                break;

            case R.id.password_error_non_box:
                passwordFieldRef.get().setText("");
                passwordErrorText.setVisibility(View.GONE);
                break;

            case R.id.iv_back:
                super.onBackPressed();
                break;

            // The analytics event fires only when the ISFIREBASEON preference is true. The dialog
            // opens either way, and its reset button gets ForgotPasswordClickListener with this
            // dialog instance.
            case R.id.txt_forgot_pass:
                Bundle bundle3 = new Bundle();
                if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
                    FirebaseAnalytics.getInstance(LoginActivity.this.getApplicationContext()).logEvent("forgot_password_clicks", bundle3);
                }
                final Dialog forgotPassDialog = new Dialog(this);
                forgotPassDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                forgotPassDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                forgotPassDialog.getWindow().setDimAmount(0.8f);
                forgotPassDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                forgotPassDialog.setContentView(R.layout.dialog_forgot_pass);
                forgotPassDialog.setCanceledOnTouchOutside(true);
                forgotPassDialog.setCancelable(true);
                forgotPassDialog.show();

                TextView resetPasswordButton = forgotPassDialog.findViewById(R.id.tv_reset_password);
                resetPasswordButton.setOnClickListener(new ForgotPasswordClickListener(this,forgotPassDialog));

                break;

            // finish drops the login screen from the back stack, and overridePendingTransition(0,
            // 0) turns off the switch animation. The skip branch below does the same.
            case R.id.tv_signup:
                startActivity(new Intent(LoginActivity.this, SignUpActivity.class));
                finish();
                overridePendingTransition(0, 0);
                break;

            case R.id.tv_skip:
                Bundle bundle2 = new Bundle();
                if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
                    FirebaseAnalytics.getInstance(LoginActivity.this.getApplicationContext()).logEvent("register_skip", bundle2);
                }
                try {
                    PreferenceUtils.sharedInstance().getDataLayer().push(DataLayer.mapOf("event", "loginSkip"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An INTERESTS_OBJECT of "-1", or an empty one, sends the user to interest
                // selection. Any other value goes straight to the dashboard with the extra key set
                // to "home".
                if (PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.INTERESTS_OBJECT).equals("-1") || TextUtils.isEmpty(PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.INTERESTS_OBJECT))) {
                    startActivity(new Intent(LoginActivity.this, IntrestActivity.class));
                    finish();
                    overridePendingTransition(0, 0);
                } else {
                    startActivity(new Intent(LoginActivity.this, DashboardActivity.class).putExtra("key", "home"));
                    finish();
                    overridePendingTransition(0, 0);
                }
                break;

            // Clears the source to mark an email login, then checks in order: empty email, empty
            // password, a visible error label on either field, and network. A visible error label
            // stops the login without a toast. Only when every check passes is progress shown and
            // emailLogin called; with no network, the no-internet dialog gets retryListener.
            case R.id.txt_btn_login:
                loginSource = "";
                PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.SOURCE, loginSource);
                if (emailField.getText().toString().length() == 0) {
                    Toast.makeText(LoginActivity.this, getString(R.string.enter_email), Toast.LENGTH_SHORT).show();
                } else if (passwordFieldRef.get().getText().toString().length() == 0) {
                    Toast.makeText(LoginActivity.this, getString(R.string.enter_password), Toast.LENGTH_SHORT).show();
                } else if (emailError.getVisibility() == View.VISIBLE || passwordErrorText.getVisibility() == View.VISIBLE) {

                } else {
                    if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                        showProgress(true);
                        viewModel.emailLogin(emailField.getText().toString(), passwordFieldRef.get().getText().toString());
                    } else {
                        AppUtils.noInternetDialog(this, retryListener);
                    }
                }
                break;
        }
    }
    /**
     * Built with this activity during field initialisation and handed to the no-internet dialog as
     * its retry callback.
     */
    public final InternetRecheckListener retryListener = new InternetRecheckListener(this);
}
