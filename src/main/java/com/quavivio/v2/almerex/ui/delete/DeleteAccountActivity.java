/*
 * Shows the account deletion screen: a list of reasons read from stored preferences, a free-text
 * message field, and back and proceed buttons. onCreate sets the locale, builds the reason list
 * and adapter, reads the stored user object and wires observers onto the DeleteAccountViewModel.
 * Pressing proceed checks the network, may log an analytics event, shows a progress dialog and
 * asks the view model to request deletion with the language code and chosen reason. Results and
 * form changes come back through the observers on deleteResult and formState.
 */
package com.quavivio.v2.almerex.ui.delete;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.list.ReasonAdapter;
import app.delete.DeleteReasonListener;
import app.delete.MessageClickListener;
import app.dispatch.FormTextWatcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.data.model.UserModel;
import com.quavivio.v2.almerex.utility.AppDubai;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.GsonBuilder;

import network.NetworkUtils;

import deleteaccount.DeleteFormState;
import deleteaccount.DeleteResultObserver;
import deleteaccount.NoInternetRetryListener;

import java.util.ArrayList;

public class DeleteAccountActivity extends AppCompatActivity implements View.OnClickListener {
    public RecyclerView reasonsRecycler;
    public ReasonAdapter reasonsAdapter;
    /**
     * Handed to the adapter as the same list object, so the entries added in onCreate are the rows
     * the adapter shows.
     */
    public final ArrayList reasons = new ArrayList();
    public String selectedReason;
    /**
     * -1 means no reason is chosen yet; it is compared with the last list position when proceed is
     * pressed.
     */
    public int selectedIndex;
    public DeleteAccountViewModel viewModel;
    public ProgressDialog progressDialog;
    public EditText messageField;
    public String languageCode;
    public RelativeLayout messageLayout;
    public UserModel userModel;
    public ImageView backButton;
    public AppCompatTextView proceedButton;
    /**
     * Passed to the no-internet dialog so its retry action reaches this activity.
     */
    public final NoInternetRetryListener noInternetListener = new NoInternetRetryListener(this);


    public DeleteAccountActivity() {

        this.userModel = null;
        this.selectedReason = "";
        this.selectedIndex = -1;
    }

    /**
     * The dialog is created once, non-cancelable, and reused on later calls; hiding it before it
     * exists does nothing.
     */
    public final void showProgress(boolean show) {
        if (show) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
                progressDialog.setMessage(getString(R.string.loading));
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
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            finish();
        } else if (view.getId() == R.id.tv_proceed) {
            // Without a connection no request is made, and the no-internet dialog is shown
            // instead.
            if (NetworkUtils.isNetworkAvailable(this.getApplicationContext())) {

                Bundle params = new Bundle();
                // The analytics event is logged only when the stored Firebase flag is on, with an
                // empty parameter bundle.
                if (PreferenceUtils.sharedInstance().getBoolean(
                        PreferenceUtils.PREFS.ISFIREBASEON)) {
                    FirebaseAnalytics.getInstance(this.getApplicationContext()).logEvent("delete_account_clicks", params);
                }
                // userModel stays null when no stored user object exists, so these calls are
                // made only when it is set.
                if (userModel != null) {
                    userModel.getSecretToken();
                    userModel.getUserId();
                }
                // The dialog is shown before the request is queued, so the screen is blocked while
                // it runs.
                showProgress(true);

                // the last reason in the list takes the typed message
                if (selectedIndex == reasons.size() - 1) {
                    // With reasons A|B|Other, index 2 uses the typed text; with no stored reasons,
                    // size - 1 is -1, equal to the initial selectedIndex, so the typed text is
                    // sent.
                    selectedReason = messageField.getText().toString();
                }

                // Whatever selectedReason holds is sent, including the initial empty string if
                // nothing was picked.
                viewModel.requestDeletion(languageCode, selectedReason);

            } else {
                AppUtils.noInternetDialog(this, noInternetListener);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        (
                (AppDubai) this.getApplication()).setAppLocale(this);
        this.setContentView(R.layout.activity_delete_account);
        viewModel = new ViewModelProvider(this).get(DeleteAccountViewModel.class);
        // Read once here and reused for every deletion request from this screen.
        languageCode
                = PreferenceUtils.sharedInstance().getString(AppUtils.SELECTLANGUAGECODE);

        // The stored value is a pipe-separated list, e.g. "Too expensive|Other" yields two
        // reasons; empty or "-1" means none is stored and the list stays empty.
        String account_deletion_reasons = PreferenceUtils.sharedInstance().getString("Account/deletaccountreasons");
        if (account_deletion_reasons != null && !account_deletion_reasons.equals("") &&
                !account_deletion_reasons.equals("-1")) {
            // The bar is escaped because split takes a regular expression, where a bare | would
            // split between every character.
            String[] strArray = account_deletion_reasons.split("\\|");
            if (strArray != null) {
                reasons.clear();

                for (int reason = 0; reason < strArray.length; reason++) {
                    reasons.add(strArray[reason]);
                }
            }
        }
        backButton = (ImageView) findViewById(R.id.back);
        proceedButton = (AppCompatTextView) findViewById(R.id.tv_proceed);
        backButton.setOnClickListener(this);
        proceedButton.setOnClickListener(this);
        reasonsRecycler = (RecyclerView) findViewById(R.id.rv_reasons);
        messageField = (EditText) findViewById(R.id.edt_message);
        TextView messageError = (TextView) findViewById(R.id.message_error);
        messageLayout = (RelativeLayout) findViewById(R.id.msgLayout);
        reasonsRecycler.addItemDecoration(new DividerItemDecoration(reasonsRecycler.getContext(), DividerItemDecoration.VERTICAL));
        ReasonAdapter adapter = new ReasonAdapter();
        // The adapter is set up through its fields; -1 starts it with no row selected.
        adapter.selectedPosition = -1;
        adapter.inflater = LayoutInflater.from(this);
        adapter.reasons = reasons;
        reasonsAdapter = adapter;

        getApplicationContext();
        reasonsRecycler.setLayoutManager(new LinearLayoutManager(this));
        reasonsRecycler.setAdapter(reasonsAdapter);
        // Row selections reach this activity through DeleteReasonListener; the same listener type
        // also observes formState below.
        reasonsAdapter.listener = new DeleteReasonListener(this);

        PreferenceUtils.sharedInstance().pushScreen(this.getApplicationContext(),
                "DeleteAccountScreen");
        // An empty stored user object or "-1" means no user is saved, which leaves userModel null.
        if (!TextUtils.isEmpty(PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.USER_OBJECT)) &&
                !PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.USER_OBJECT).equals("-1")) {
            String userObecjt = PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.USER_OBJECT);
            if (userObecjt != null) {
                // Gson maps the stored JSON text onto UserModel.
                userModel = new GsonBuilder().create().fromJson(userObecjt, UserModel.class);
            }
        }
        String message = messageField.getText().toString();
        boolean empty = TextUtils.isEmpty(message.trim());
        // Both branches publish a fresh DeleteFormState, so formState holds a value before its
        // observer is added.
        if (empty) {
            viewModel.formState.setValue(new DeleteFormState());
        } else {
            viewModel.formState.setValue(new DeleteFormState());
        }
        messageField.addTextChangedListener(new FormTextWatcher(this, 2));
        messageField.setOnClickListener(new MessageClickListener(this));
        // LiveData gives a newly active observer its latest value, so the form state set above
        // still reaches the observer registered on formState.
        viewModel.deleteResult.observe(this, new DeleteResultObserver(this));
        viewModel.formState.observe(this, new DeleteReasonListener(this));
    }

    static {
        INITIAL_INDEX = 0;
    }

    public static final int INITIAL_INDEX;
}
