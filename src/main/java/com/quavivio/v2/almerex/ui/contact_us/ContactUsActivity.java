/*
 * Runs a contact form: name and email are prefilled from a stored user JSON, and the form is
 * submitted as a GraphQL mutation through Retrofit. Each field's text watcher and error-label
 * click listener is tagged with the same index (0 name, 1 email, 2 message). Two ContactUsObserver
 * instances receive ContactUsViewModel's validationResult (tag 1) and feedbackResult (tag 0).
 * Submit does nothing while an error label is visible, and with no network it shows a no-internet
 * dialog carrying retryListener. The remaining icons open social links or the phone dialer.
 */
package com.quavivio.v2.almerex.ui.contact_us;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.customui.CustomEditText.MaterialEditText_Regular;
import com.quavivio.v2.almerex.data.UserApi;
import com.quavivio.v2.almerex.data.model.UserModel;
import com.quavivio.v2.almerex.data.model.ViewModelResponseCallback;
import com.quavivio.v2.almerex.utility.AppDubai;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import contactus.ContactUsObserver;
import contactus.DisableLongClickListener;
import contactus.RetryConnectionListener;
import contactus.IssueTypeChangeListener;
import contactus.ContactTextWatcher;
import contactus.ErrorClickListener;

import network.NetworkUtils;

import api.RetrofitClient;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ContactUsActivity extends AppCompatActivity implements View.OnClickListener {
    public UserModel user = null;
    public ImageView back;
    public ImageView back2;
    public ScrollView layoutSubmit;
    public AppCompatTextView tv_submit;
    public ScrollView layoutCall;
    public ImageView iv_call;
    public RadioGroup radioGroup;
    public EditText edt_name;
    public EditText edt_email;
    public MaterialEditText_Regular edt_message;
    public TextView name_error;
    public TextView email_error;
    public TextView message_error;
    public TextView wordsTxt;
    public ProgressDialog progress;
    public ContactUsViewModel viewModel;
    public String issueType = "";

    public ImageView iv_social_media_facebook;
    public ImageView iv_social_media_instagram;
    public ImageView iv_social_media_twitter;
    public ImageView iv_social_media_youtube;

    /**
     * The dialog is built on the first show and reused afterwards. It is not cancelable, so the
     * user cannot dismiss it while a request is pending. Hiding before any show does nothing
     * because progress is still null.
     */
    public final void showProgress(boolean visible) {
        if (visible) {
            if (progress == null) {
                progress = new ProgressDialog(this, R.style.MyAlertDialogStyle);
                progress.setMessage(getString(R.string.loading));
                progress.setCancelable(false);
            }
            progress.show();
        } else {
            if (progress != null) {
                progress.dismiss();
            }
        }
    }

    /**
     * Built in a field initializer, so it exists before onCreate; it is handed to the no-internet
     * dialog when submit finds no network.
     */
    public final RetryConnectionListener retryListener = new RetryConnectionListener(this);

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AppDubai) this.getApplication()).setAppLocale(this);
        setContentView(R.layout.activity_contact_us);
        viewModel = new ViewModelProvider(this).get(ContactUsViewModel.class);

        // Records this screen's name in preferences.
        PreferenceUtils.sharedInstance().pushScreen(getApplicationContext(), "ContactUsScreen");
        // Default issue type until it is reassigned; it is sent in the mutation and logged to
        // analytics on submit.
        issueType = getString(R.string.issue);
        back = findViewById(R.id.back);
        back2 = findViewById(R.id.back2);
        layoutSubmit = findViewById(R.id.layoutSubmit);
        tv_submit = findViewById(R.id.tv_submit);
        layoutCall = findViewById(R.id.layoutCall);
        iv_call = findViewById(R.id.iv_call);
        radioGroup = findViewById(R.id.radioGroup);
        edt_name = findViewById(R.id.edt_name);
        edt_email = findViewById(R.id.edt_email);
        edt_message = findViewById(R.id.edt_message);
        name_error = findViewById(R.id.name_error);
        email_error = findViewById(R.id.email_error);
        message_error = findViewById(R.id.message_error);
        wordsTxt = findViewById(R.id.wordsTxt);
        // The word counter starts by formatting "0" into the resource.
        wordsTxt.setText(getString(R.string._0_to_500_words, "0"));
        iv_social_media_facebook = findViewById(R.id.iv_social_media_facebook);
        iv_social_media_instagram = findViewById(R.id.iv_social_media_instagram);
        iv_social_media_twitter = findViewById(R.id.iv_social_media_twitter);
        iv_social_media_youtube = findViewById(R.id.iv_social_media_youtube);

        // Long clicks on the message box go to DisableLongClickListener.
        edt_message.setOnLongClickListener(new DisableLongClickListener());

        back.setOnClickListener(this);
        back2.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        iv_call.setOnClickListener(this);
        iv_social_media_facebook.setOnClickListener(this);
        iv_social_media_instagram.setOnClickListener(this);
        iv_social_media_twitter.setOnClickListener(this);
        iv_social_media_youtube.setOnClickListener(this);

        // The stored user JSON is parsed only when it is non-empty and not the "-1" value;
        // otherwise user stays null and the fields start blank.
        if (!TextUtils.isEmpty(PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.USER_OBJECT)) && !PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.USER_OBJECT).equals("-1")) {
            String user_obj = PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.USER_OBJECT);
            Gson gson2 = new GsonBuilder().create();
            if (user_obj != null) {
                user = gson2.fromJson(user_obj, UserModel.class);
            }
        }
        if (user != null) {
            edt_name.setText(user.getFirstName());
            edt_email.setText(user.getEmail());
        }
        // Validation runs once after prefilling. The observer attached below still gets this
        // result, because LiveData delivers the latest value to an observer when it becomes
        // active.
        viewModel.validateInputs(edt_name.getText().toString(), edt_email.getText().toString(), edt_message.getText().toString());

        radioGroup.setOnCheckedChangeListener(new IssueTypeChangeListener(this));
        // Indices 0, 1 and 2 match the ErrorClickListener indices, so a field and its error label
        // share a number.
        edt_name.addTextChangedListener(new ContactTextWatcher(this,0));
        edt_email.addTextChangedListener(new ContactTextWatcher(this,1));

        name_error.setOnClickListener(new ErrorClickListener(this,0));
        email_error.setOnClickListener(new ErrorClickListener(this,1));

        edt_message.addTextChangedListener(new ContactTextWatcher(this,2));
        message_error.setOnClickListener(new ErrorClickListener(this,2));

        viewModel.validationResult.observe(this, new ContactUsObserver(this, 1));
        viewModel.feedbackResult.observe(this, new ContactUsObserver(this, 0));
    }
    @Override
    public final void onResume() {
        super.onResume();
    }

    // Escapes text placed inside a quoted GraphQL string literal
    private static String escapeGraphQl(String value) {
        // A null value is returned as null instead of throwing.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so the backslashes added for quotes and line breaks are
        // not doubled again; for example a"b becomes a\"b, and a line break becomes \n.
        return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; ids that are not listed fall through and do
        // nothing.
        switch (v.getId()) {
            case R.id.back2:
                // Delegating to back means both back icons end in the same finish path.
                back.performClick();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.tv_submit:
                // Submission is blocked while any of the three error labels is showing, so it
                // depends on those labels matching the current validation state.
                if (message_error.getVisibility() == View.VISIBLE || name_error.getVisibility() == View.VISIBLE || email_error.getVisibility() == View.VISIBLE) {
                    return;
                }
                if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    final String lang = PreferenceUtils.sharedInstance().getString(AppUtils.SELECTLANGUAGECODE);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", issueType);
                    // The analytics event carries the issue type and is logged only when the
                    // stored analytics flag is on.
                    if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON))
                        FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("submit_feedback_clicks", bundle);
                    showProgress(true);
                    // Line breaks become spaces and the ends are trimmed; for example "Hi\nthere
                    // \n" becomes "Hi there  " and then "Hi there".
                    final String userMessage = edt_message.getText().toString().replace("\n", " ").trim();
                    // Builds the mutation text as an application/graphql body. User-typed name,
                    // email, message and the issue type pass through escapeGraphQl; lastName,
                    // nationality and country are sent empty. The call is asynchronous, and its
                    // response goes to ViewModelResponseCallback with viewModel. The progress
                    // shown above is not hidden here.
                    RetrofitClient.getClient().create(UserApi.class)
                            .addFeedback(RequestBody.create(MediaType.parse("application/graphql"),
                                    new StringBuilder("mutation add{\n  add(feedback: {\n      firstName: \"").append(
                                            escapeGraphQl(edt_name.getText().toString())).append("\", \n      lastName: \"\", \n      email: \"").append(escapeGraphQl(edt_email.getText().toString())).append(
                                            "\", \n      nationality: \"\", \n      country: \"\", \n      type: \"").append(escapeGraphQl(issueType))
                                            .append("\",\n      deviceType: \"Android\",\n      source: \"DC\",\n      lang: \"")
                                            .append(lang).append("\",\n      appVersion: \"7.8\",\n      text: \"").append(escapeGraphQl(userMessage))
                                            .append("\"\n  }){\n    firstName\n  }\n}").toString())).enqueue(new ViewModelResponseCallback(viewModel, 1));
                } else {
                    // With no connection, no request is made and no progress dialog is shown.
                    AppUtils.noInternetDialog(this, retryListener);
                }
                break;
            case R.id.iv_social_media_facebook:
                AppUtils.openFacebookSocialViaPageID(this);
                break;
            case R.id.iv_social_media_instagram:
                AppUtils.openInstagramSocialURLLink(this, "https://www.instagram.com/events_app/?hl=en", "https://www.instagram.com/_u/events_app");
                break;
            case R.id.iv_social_media_twitter:
                AppUtils.openSocialURLLink(this, "https://twitter.com/events_app");
                break;
            case R.id.iv_social_media_youtube:
                AppUtils.openSocialURLLink(this, "https://www.youtube.com/channel/CHANNEL_ID");
                break;
            case R.id.iv_call:
                // ACTION_DIAL opens the dialer with the number filled in; the user still has to
                // place the call.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + getString(R.string.call_number)));
                startActivity(callIntent);
                break;
        }
    }

}
