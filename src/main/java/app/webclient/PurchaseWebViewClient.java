/*
 * Drives a WebView hosted by either BrowserTicketPurchaseActivity (kind 0) or
 * BrowserNotificationUrlActivity (kind 1), keeping the host as owner and casting it back by kind
 * in each callback. Page start and finish toggle the host's progress bar. Navigations to URLs
 * containing vd-call: carry a status from the page: success, cancel or error each set an activity
 * result and finish the host, and kind 0 also pushes a Tag Manager data layer event. Load errors
 * are ignored and SSL errors take the default handling.
 */
package app.webclient;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.ui.BrowserTicketPurchase.BrowserTicketPurchaseActivity;
import com.quavivio.v2.almerex.ui.notification.BrowserNotificationUrlActivity;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.google.android.gms.tagmanager.DataLayer;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public final class PurchaseWebViewClient extends WebViewClient {
    /**
     * With any value other than 0 or 1, the progress-bar callbacks do nothing, not even the
     * superclass call.
     */
    public int kind;
    public final Object owner;

    public PurchaseWebViewClient(BrowserTicketPurchaseActivity browserTicketPurchaseActivity) {
        this((AppCompatActivity) browserTicketPurchaseActivity, 0);
    }

    public PurchaseWebViewClient(BrowserNotificationUrlActivity browserNotificationUrlActivity) {
        this((AppCompatActivity) browserNotificationUrlActivity, 1);
    }

    /**
     * kind and owner must agree because callbacks cast owner by kind; the two typed constructors
     * above keep that pairing.
     */
    public PurchaseWebViewClient(AppCompatActivity appCompatActivity, int i10) {
        this.kind = i10;
        this.owner = appCompatActivity;
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView webView, String str) {
        Object obj = this.owner;
        switch (this.kind) {
            case 0:
                super.onPageFinished(webView, str);
                ((BrowserTicketPurchaseActivity) obj).progressBar.setVisibility(8);
                return;
            case 1:
                super.onPageFinished(webView, str);
                ((BrowserNotificationUrlActivity) obj).progressBar.setVisibility(8);
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        Object obj = this.owner;
        switch (this.kind) {
            case 0:
                super.onPageStarted(webView, str, bitmap);
                ((BrowserTicketPurchaseActivity) obj).progressBar.setVisibility(0);
                return;
            case 1:
                super.onPageStarted(webView, str, bitmap);
                ((BrowserNotificationUrlActivity) obj).progressBar.setVisibility(0);
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedError(WebView webView, int i10, String str, String str2) {
        // Load errors are swallowed for both kinds without calling the superclass.
        switch (this.kind) {
            case 0:
            case 1:
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Every kind takes the default WebViewClient handling, which cancels the load on an SSL
        // error.
        switch (this.kind) {
            default:
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        Object obj = this.owner;
        int i10 = this.kind;
        // Every path returns false, so the WebView always loads the URL itself; the status
        // handling runs only as a side effect.
        boolean z10 = true;
        switch (i10) {
            case 0:
                if (str.contains("vd-call:")) {
                    BrowserTicketPurchaseActivity browserTicketPurchaseActivity = (BrowserTicketPurchaseActivity) obj;
                    browserTicketPurchaseActivity.getClass();
                    // Reads one status character at index 8, just after the eight-character
                    // vd-call: marker, so this assumes the marker starts the URL; for example
                    // vd-call:4/abc gives 4. The URL needs at least nine characters here.
                    String substring = str.substring(8, 9);
                    if (substring.equals("4")) {
                        browserTicketPurchaseActivity.event.getTitle();
                        try {
                            // The payload from index 10, past the status and one separator, is
                            // decoded and discarded; an UnsupportedEncodingException skips the
                            // flag, result and finish below.
                            URLDecoder.decode(str.substring(10), "UTF-8");
                            try {
                                // Push failures are caught and printed, so analytics cannot stop
                                // the activity from finishing; the event name is Events - plus the
                                // event title.
                                PreferenceUtils.sharedInstance().getDataLayer().push(DataLayer.mapOf("event", "ticketPurchaseSuccess", "eventName", "Events - " + browserTicketPurchaseActivity.event.getTitle()));
                            } catch (Exception e10) {
                                e10.printStackTrace();
                            }
                            // Sets the static AppUtils.REQUESTPURCHASETICEKTS flag, which outlives
                            // this activity; result -1 is Activity.RESULT_OK.
                            AppUtils.REQUESTPURCHASETICEKTS = true;
                            browserTicketPurchaseActivity.setResult(-1);
                            browserTicketPurchaseActivity.finish();
                        } catch (UnsupportedEncodingException e11) {
                            e11.printStackTrace();
                        }
                        return false;
                    } else if (substring.equals("1")) {
                        try {
                            PreferenceUtils.sharedInstance().getDataLayer().push(DataLayer.mapOf("event", "ticketPurchaseCancel", "eventName", "Events - " + browserTicketPurchaseActivity.event.getTitle()));
                        } catch (Exception e12) {
                            e12.printStackTrace();
                        }
                        Toast.makeText(browserTicketPurchaseActivity.activity, browserTicketPurchaseActivity.getString(R.string.offer_canceled_txt), 1).show();
                        browserTicketPurchaseActivity.setResult(0);
                        browserTicketPurchaseActivity.finish();
                        return false;
                    } else if (substring.equals("0")) {
                        try {
                            PreferenceUtils.sharedInstance().getDataLayer().push(DataLayer.mapOf("event", "ticketPurchaseError", "eventName", "Events - " + browserTicketPurchaseActivity.event.getTitle()));
                        } catch (Exception e13) {
                            e13.printStackTrace();
                        }
                        Toast.makeText(browserTicketPurchaseActivity.activity, browserTicketPurchaseActivity.getString(R.string.token_expired_txt), 1).show();
                        browserTicketPurchaseActivity.setResult(0);
                        browserTicketPurchaseActivity.finish();
                        return false;
                    }
                }
                return false;
            case 1:
                // Same status protocol as kind 0 but without data layer events; on success the
                // method falls through to the final return false.
                if (str.contains("vd-call:")) {
                    BrowserNotificationUrlActivity browserNotificationUrlActivity = (BrowserNotificationUrlActivity) obj;
                    browserNotificationUrlActivity.getClass();
                    String substring2 = str.substring(8, 9);
                    if (substring2.equals("4")) {
                        try {
                            URLDecoder.decode(str.substring(10), "UTF-8");
                            AppUtils.REQUESTPURCHASETICEKTS = true;
                            browserNotificationUrlActivity.setResult(-1);
                            browserNotificationUrlActivity.finish();
                        } catch (UnsupportedEncodingException e14) {
                            e14.printStackTrace();
                            return false;
                        }
                    } else if (substring2.equals("1")) {
                        Toast.makeText(browserNotificationUrlActivity.activity, browserNotificationUrlActivity.getString(R.string.offer_canceled_txt), 1).show();
                        browserNotificationUrlActivity.setResult(0);
                        browserNotificationUrlActivity.finish();
                        return false;
                    } else if (substring2.equals("0")) {
                        Toast.makeText(browserNotificationUrlActivity.activity, browserNotificationUrlActivity.getString(R.string.token_expired_txt), 1).show();
                        browserNotificationUrlActivity.setResult(0);
                        browserNotificationUrlActivity.finish();
                        return false;
                    }
                }
                return false;
            default:
                return false;
        }
    }
}
