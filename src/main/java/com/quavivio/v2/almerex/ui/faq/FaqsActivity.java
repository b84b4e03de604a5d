/*
 * Shows the FAQ list and two help actions. On create it asks FaqsViewModel for FAQs in the saved
 * language, but only when a network is available; otherwise it shows a no-internet dialog whose
 * listener can recheck. The response arrives through faqResult and is handled by a FilterHolder
 * observer, while one reusable progress dialog covers the load. Back closes the screen. The call
 * and mail icons log an analytics event when the Firebase flag is on, then open the dialer or a
 * mail chooser.
 */
package com.quavivio.v2.almerex.ui.faq;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.list.MultiViewAdapter;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.utility.AppDubai;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import network.NetworkUtils;

import app.dispatch.FilterHolder;

import analytics.AnalyticsLogger;

public class FaqsActivity extends AppCompatActivity implements View.OnClickListener {

    public final FaqRecheckListener recheckListener = new FaqRecheckListener(this);
    public RecyclerView faqList;
    public ImageView backButton, callButton,messageButton;
    public FaqsViewModel viewModel;
    public MultiViewAdapter faqAdapter;
    public ArrayList faqItems = new ArrayList();
    public ProgressDialog progressDialog;


    @Override
    public final void onCreate(Bundle savedInstanceBundle){
        super.onCreate(savedInstanceBundle);
        AppDubai.setAppLocale(this);
        setContentView(R.layout.activity_faqs);
        PreferenceUtils.sharedInstance().pushScreen(getApplicationContext(),"FAQScreen");
        faqList= (RecyclerView) findViewById(R.id.rv_faqs);
        backButton= (ImageView) findViewById(R.id.back);
        callButton= (ImageView) findViewById(R.id.imgCall);
        messageButton= (ImageView) findViewById(R.id.imgMessage);

        backButton.setOnClickListener(this);
        callButton.setOnClickListener(this);
        messageButton.setOnClickListener(this);

        Context context = getApplicationContext();
        // A grid with one span lays the items out as a single vertical column.
        faqList.setLayoutManager(new GridLayoutManager(context,1));


        viewModel = new ViewModelProvider(this).get(FaqsViewModel.class);

       // The request is made only when online, and the progress dialog is shown first so it covers
       // the whole load.
       if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            showProgress(true);
           String languageCode = PreferenceUtils.sharedInstance().getString(AppUtils.SELECTLANGUAGECODE);
            viewModel.getFaqs(languageCode);
        } else {
            AppUtils.noInternetDialog(FaqsActivity.this, recheckListener);
        }


        // The observer is registered after the request starts. LiveData still hands it the latest
        // value once the activity becomes active, so a fast response is not lost.
        viewModel.faqResult.observe(this, new FilterHolder(this,5));
    }

    /**
     * The dialog is created once and then reused. Passing false before any dialog exists does
     * nothing, and setCancelable(false) stops the user from dismissing it mid-load.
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
                finish();
                return;
            case R.id.imgCall:
                // The bundle is built even when analytics are off; only the logging depends on the
                // stored flag.
                Bundle bundle_call = AnalyticsLogger.createBundle("screen", "more");
                if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
                    FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("help_call_clicks", bundle_call);
                }
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent intentCall = new Intent("android.intent.action.DIAL");
                intentCall.setData(Uri.parse("tel:" + getString(R.string.call_number)));
                startActivity(intentCall);
                return;
            case R.id.imgMessage:
                Bundle bundle_message= AnalyticsLogger.createBundle("screen", "more");
                if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
                    FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("help_email_clicks", bundle_message);
                }
                // ACTION_SENDTO with a mailto URI limits the chooser to e-mail apps, and the
                // subject is prefilled.
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:" + getString(R.string.message_mail)));
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.message_subject));
                startActivity( Intent.createChooser( intent, "Send Mail" ) );
                return;
            default:
                return;
        }
    }

    public final void onResume() {
        super.onResume();
    }
}
