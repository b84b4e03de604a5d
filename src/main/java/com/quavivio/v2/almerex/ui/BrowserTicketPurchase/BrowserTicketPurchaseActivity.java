/*
 * Hosts a web purchase page in a WebView and relays analytics events from that page to Firebase
 * Analytics. onCreate reads the start URL, optional token, title and flags from the launching
 * Intent. It then sets up the WebView with JavaScript, the purchase and chrome clients, and the
 * AnalyticsWebInterface bridge, all before the page loads. For e-ticketing launches it tags the
 * user agent and resets cookies first. Page scripts then call logEvent with an event name and a
 * JSON string, which is mapped into a Bundle for that event type and logged only when the Firebase
 * preference flag is on.
 */
package com.quavivio.v2.almerex.ui.BrowserTicketPurchase;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quavivio.v2.almerex.R;
import com.almerex.data.model.EventsDB.EventModel;
import com.quavivio.v2.almerex.utility.AppDubai;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.webclient.NoInternetDialogListener;
import app.webclient.CookieRemovalCallback;
import app.webclient.ChromeClient;
import app.webclient.PurchaseWebViewClient;

import java.util.ArrayList;

import network.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrowserTicketPurchaseActivity extends AppCompatActivity {

    public BrowserTicketPurchaseActivity activity;
    public ProgressBar progressBar;
    public WebView webView;
    public String initUrl;
    public String token = "";
    public String title = "";
    public boolean eTicketing;
    public EventModel event;
    /**
     * Built at construction with this activity and handed to the no-internet dialog shown from
     * onCreate.
     */
    public final NoInternetDialogListener retryListener = new NoInternetDialogListener(this);

    /**
     * JavaScript, both clients and the script bridge are set before loadUrl so the first page load
     * already runs with them. Missing string extras leave initUrl, token and title null, and
     * missing boolean extras default to false.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppDubai appDubai = (AppDubai) getApplication();
        appDubai.setAppLocale(this);
        setContentView(R.layout.activity_browser_ticket_purchase);

        AppDubai app = (AppDubai) getApplication();
        app.setAppLocale(this);

        activity = this;

        webView = (WebView) findViewById(R.id.webView);

        initUrl = getIntent().getStringExtra(AppUtils.EXTRA_INIT_URL);
        token = getIntent().getStringExtra(AppUtils.EXTRA_TOKEN);
        title = getIntent().getStringExtra(AppUtils.EXTRA_TITLE);
        boolean fullMenu = getIntent().getBooleanExtra(AppUtils.EXTRA_FIRST_MENU, false);
        eTicketing = getIntent().getBooleanExtra(AppUtils.EXTRA_E_TICKETING, false);
        event = getIntent().getParcelableExtra(AppUtils.EXTRA_EVENT_MODEL);

        TextView txtTopTitle = (TextView) findViewById(R.id.txtTopTitle);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        ((TextView) findViewById(R.id.txtTopTitle)).setText(title);

        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new PurchaseWebViewClient(this));
        webView.setWebChromeClient(new ChromeClient());
        // Registers the bridge under the name AnalyticsWebInterface, so page script calls it as
        // window.AnalyticsWebInterface.logEvent(name, json); only methods marked
        // @JavascriptInterface are reachable from script.
        webView.addJavascriptInterface(new AnalyticsWebInterface(this), "AnalyticsWebInterface");

        // For e-ticketing, a fixed suffix is appended straight onto the user agent with no
        // separator. All existing cookies are cleared so the page starts from an empty cookie
        // store; the removal runs asynchronously and reports to CookieRemovalCallback, and flush
        // writes the cookie state to storage.
        if(eTicketing){
            String uaString = webSettings.getUserAgentString();
            webSettings.setUserAgentString(uaString+"Visit Dubai App");
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookies(new CookieRemovalCallback());
            cookieManager.setAcceptCookie(true);
            cookieManager.flush();
        }

        // Without a network connection nothing is loaded; only the dialog with retryListener is
        // shown.
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            AppUtils.noInternetDialog(this, retryListener);
        }else{
            String url = initUrl;

            // A null or empty token loads initUrl unchanged. Otherwise the token is joined with
            // '&', which expects initUrl to already carry a query string: /buy?id=5 with token abc
            // becomes /buy?id=5&dtcm_access_token=abc.
            if(token!=null && token.length()>0){
                url = initUrl + "&dtcm_access_token="+token;
            }

            webView.loadUrl(url);
        }

    }

    /**
     * Bridge object called from page JavaScript; WebView runs its methods on a background thread
     * rather than the main thread, and every argument arrives as a string.
     */
    public class AnalyticsWebInterface {

        /**
         * Obtained once in the constructor; only setUserProperty uses it, while logEvent fetches
         * the instance again on each call.
         */
        public final FirebaseAnalytics mFirebaseAnalytics;

        public AnalyticsWebInterface(Context context) {
            this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }

        @JavascriptInterface
        public void setUserProperty(String userPropertyKey, String userPropertyValue){
            mFirebaseAnalytics.setUserProperty(userPropertyKey, userPropertyValue);
        }

        /**
         * Parses eventObjectString and builds a Bundle for one of four event names; any other name
         * is ignored. Malformed JSON is printed and the call returns without logging. A missing
         * required string key makes getString throw JSONException out of the method, so nothing is
         * logged for that call. Every branch logs only when ISFIREBASEON is true in preferences.
         */
        @JavascriptInterface
        public void logEvent(String eventName, String eventObjectString) throws JSONException {
            JSONObject logEventObj = null;
            try {
                logEventObj = new JSONObject(eventObjectString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(logEventObj == null){return;}
            if(eventName.equals("view_item")){

                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, logEventObj.getString(FirebaseAnalytics.Param.ITEM_ID));
                // The page's item_location_id key is stored under the Firebase location id
                // parameter.
                bundle.putString(FirebaseAnalytics.Param.LOCATION_ID, logEventObj.getString("item_location_id"));

                if(PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)){
                    FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("view_item", bundle);
                }

            }else if(eventName.equals("begin_checkout")){

                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.COUPON, logEventObj.getString(FirebaseAnalytics.Param.COUPON));
                bundle.putString(FirebaseAnalytics.Param.CURRENCY, logEventObj.getString(FirebaseAnalytics.Param.CURRENCY));

                // value arrives as a string and is parsed, e.g. "12.50" becomes 12.5; if it is
                // missing or not a number, the error is printed and the event is still logged
                // without a value.
                double value;
                try {
                    value = Double.parseDouble(logEventObj.getString(FirebaseAnalytics.Param.VALUE));
                    bundle.putDouble(FirebaseAnalytics.Param.VALUE, value);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if(PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)){
                    FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("begin_checkout", bundle);
                }

            }else if(eventName.equals("ecommerce_purchase")){

                // ecommerce_purchase from the page is logged under the Firebase event name
                // purchase, with the same coupon, currency and value handling as begin_checkout
                // plus tax, shipping and transaction id.
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.COUPON, logEventObj.getString(FirebaseAnalytics.Param.COUPON));
                bundle.putString(FirebaseAnalytics.Param.CURRENCY, logEventObj.getString(FirebaseAnalytics.Param.CURRENCY));

                double value;
                try {
                    value = Double.parseDouble(logEventObj.getString(FirebaseAnalytics.Param.VALUE));
                    bundle.putDouble(FirebaseAnalytics.Param.VALUE, value);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                bundle.putString(FirebaseAnalytics.Param.TAX, logEventObj.getString(FirebaseAnalytics.Param.TAX));
                bundle.putString(FirebaseAnalytics.Param.SHIPPING, logEventObj.getString(FirebaseAnalytics.Param.SHIPPING));
                bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, logEventObj.getString(FirebaseAnalytics.Param.TRANSACTION_ID));

                if(PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)){
                    FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("purchase", bundle);
                }

            }else if(eventName.equals("purchase")){

                Bundle bundle = new Bundle();
                // The page's lowercase affiliation key is stored under the capitalised Bundle key
                // Affiliation.
                bundle.putString("Affiliation", logEventObj.getString("affiliation"));
                bundle.putString(FirebaseAnalytics.Param.CURRENCY, logEventObj.getString(FirebaseAnalytics.Param.CURRENCY));

                double value;
                try {
                    value = Double.parseDouble(logEventObj.getString(FirebaseAnalytics.Param.VALUE));
                    bundle.putDouble(FirebaseAnalytics.Param.VALUE, value);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                bundle.putString(FirebaseAnalytics.Param.SHIPPING, logEventObj.getString(FirebaseAnalytics.Param.SHIPPING));
                bundle.putString(FirebaseAnalytics.Param.TAX, logEventObj.getString(FirebaseAnalytics.Param.TAX));
                bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, logEventObj.getString(FirebaseAnalytics.Param.TRANSACTION_ID));

                // items is required; a missing array throws and nothing is logged.
                JSONArray itemsJsonArr = logEventObj.getJSONArray("items");

                ArrayList<Bundle> items = new ArrayList<>();

                // Each present field of an item becomes its own single-key Bundle, in the order
                // Event, Category, Section, PriceTypeCode, Price. An item with Event and Price
                // adds two entries, and an item with none of these fields adds nothing.
                for (int i = 0; i < itemsJsonArr.length(); i++) {

                    JSONObject object = (JSONObject)itemsJsonArr.get(i);

                    if(object.has("Event")){

                        Bundle eventBundle = new Bundle();

                        eventBundle.putString("Event", object.getString("Event"));
                        items.add(eventBundle);

                    }

                    if(object.has("Category")){

                        Bundle catBundle = new Bundle();
                        catBundle.putString("Category", object.getString("Category"));
                        items.add(catBundle);

                    }

                    if(object.has("Section")){

                        Bundle secBundle = new Bundle();
                        secBundle.putString("Section", object.getString("Section"));
                        items.add(secBundle);

                    }

                    if(object.has("PriceTypeCode")){

                        String priceCodes;
                        // Price type codes are flattened into one comma-separated string, e.g.
                        // ["A","B"] gives "A,B", and an empty array gives an empty string.
                        JSONArray codeJsonArray = object.getJSONArray("PriceTypeCode");
                        ArrayList<String> codes = new ArrayList<>();
                        for (int j = 0; j < codeJsonArray.length(); j++) {
                            String smallCode = codeJsonArray.getString(j);
                            codes.add(smallCode);
                        }
                        priceCodes = TextUtils.join(",", codes);
                        Bundle codeBundle = new Bundle();
                        codeBundle.putString("PriceTypeCode", priceCodes);
                        items.add(codeBundle);

                    }

                    if(object.has("Price")){

                        Bundle priceBundle = new Bundle();
                        priceBundle.putString("Price", object.getString("Price"));
                        items.add(priceBundle);

                    }


                }

                // putParcelableArray takes an array, so the list is copied into one of the same
                // size and order.
                Bundle[] bundleItems = new Bundle[items.size()];
                for (int i = 0; i < items.size(); i++) {
                    bundleItems[i] = items.get(i);
                }

                bundle.putParcelableArray(FirebaseAnalytics.Param.ITEMS, bundleItems);

                if(PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)){
                    FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("purchase", bundle);
                }

            }
        }

    }

}
