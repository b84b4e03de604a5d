/*
 * Shows a web page, whose URL and title arrive as intent extras, inside an in-app WebView with a
 * title bar, a back button and a progress bar. onCreate reads both extras, then attaches the page
 * client and the chrome client. It loads the URL only when the network check passes. Otherwise it
 * opens the no-internet dialog with a retry listener bound to this activity.
 */
package com.quavivio.v2.almerex.ui.notification;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.utility.AppDubai;
import com.quavivio.v2.almerex.utility.AppUtils;

import app.webclient.ChromeClient;
import app.webclient.PurchaseWebViewClient;

import network.NetworkUtils;

import retry.RetryListener;

public class BrowserNotificationUrlActivity extends AppCompatActivity {
    public String url;
    public String title = "";
    public static final int DEFAULT_INT = 0;
    public WebView webView;
    public ProgressBar progressBar;
    /**
     * The listener is built at construction time with this activity and is handed to the
     * no-internet dialog when onCreate finds no network.
     */
    public final RetryListener retryListener = new RetryListener(this);
    /**
     * Holds a reference to this same activity, set in onCreate.
     */
    public BrowserNotificationUrlActivity activity;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ((AppDubai) getApplication()).setAppLocale(this);
        setContentView(R.layout.activity_browser_ticket_purchase);
        ((AppDubai) getApplication()).setAppLocale(this);
        activity = this;
        webView = findViewById(R.id.webView);
        url = getIntent().getStringExtra(AppUtils.EXTRA_INIT_URL);
        // getStringExtra returns null when the extra is absent, so the "" default is replaced even
        // then.
        title = getIntent().getStringExtra(AppUtils.EXTRA_TITLE);
        TextView txtTopTitle = findViewById(R.id.txtTopTitle);
        txtTopTitle.setText(title);
        progressBar = findViewById(R.id.progressBar);
        // Calls the superclass back handling directly rather than an override of onBackPressed.
        findViewById(R.id.back).setOnClickListener(view -> super.onBackPressed());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PurchaseWebViewClient(this));
        webView.setWebChromeClient(new ChromeClient(DEFAULT_INT));

        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            AppUtils.noInternetDialog(BrowserNotificationUrlActivity.this, retryListener);
        } else {
            webView.loadUrl(url);
        }

    }


}
