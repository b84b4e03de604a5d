package app.webclient;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.ui.BrowserTicketPurchase.BrowserTicketPurchaseActivity;
import com.quavivio.v2.almerex.ui.notification.BrowserNotificationUrlActivity;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.facebook.FacebookRequestError;
import com.google.android.gms.tagmanager.DataLayer;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Pattern;

import webdialog.LoginResultCallback;
import webdialog.TextUtils2;
import webdialog.WebLoginDialog;

import util.StringUtils;

import provider.AppContextProvider;
import sdk.LoginError;
import sdk.WebViewError;

import checks.NullChecks;

public final class PurchaseWebViewClient extends WebViewClient {
    public int kind;
    public final Object owner;

    public PurchaseWebViewClient(BrowserTicketPurchaseActivity browserTicketPurchaseActivity) {
        this((AppCompatActivity) browserTicketPurchaseActivity, 0);
    }

    public PurchaseWebViewClient(BrowserNotificationUrlActivity browserNotificationUrlActivity) {
        this((AppCompatActivity) browserNotificationUrlActivity, 1);
    }

    public PurchaseWebViewClient(WebLoginDialog webLoginDialog) {
        this.kind = 2;
        NullChecks.checkNotNull(webLoginDialog, "this$0");
        this.owner = webLoginDialog;
    }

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
            default:
                NullChecks.checkNotNull(webView, "view");
                NullChecks.checkNotNull(str, "url");
                super.onPageFinished(webView, str);
                WebLoginDialog webLoginDialog = (WebLoginDialog) obj;
                if (!webLoginDialog.isInline) {
                    Dialog dialog = webLoginDialog.progressDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                View view = webLoginDialog.background;
                if (view != null) {
                    view.setBackgroundColor(0);
                }
                View view2 = webLoginDialog.contentView;
                if (view2 != null) {
                    view2.setVisibility(0);
                }
                ImageView imageView = webLoginDialog.crossImageView;
                if (imageView != null) {
                    imageView.setVisibility(0);
                }
                webLoginDialog.pageLoaded = true;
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
            default:
                NullChecks.checkNotNull(webView, "view");
                NullChecks.checkNotNull(str, "url");
                NullChecks.logDebug(str, "Webview loading URL: ");
                AppContextProvider sdkInstance = AppContextProvider.INSTANCE;
                super.onPageStarted(webView, str, bitmap);
                WebLoginDialog webLoginDialog = (WebLoginDialog) obj;
                if (!webLoginDialog.isInline) {
                    Dialog dialog = webLoginDialog.progressDialog;
                    if (dialog != null) {
                        dialog.show();
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedError(WebView webView, int i10, String str, String str2) {
        switch (this.kind) {
            case 0:
            case 1:
                return;
            default:
                NullChecks.checkNotNull(webView, "view");
                NullChecks.checkNotNull(str, "description");
                NullChecks.checkNotNull(str2, "failingUrl");
                super.onReceivedError(webView, i10, str, str2);
                ((WebLoginDialog) this.owner).onError(new WebViewError(str, i10, str2));
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        switch (this.kind) {
            case 2:
                NullChecks.checkNotNull(webView, "view");
                NullChecks.checkNotNull(sslErrorHandler, "handler");
                NullChecks.checkNotNull(sslError, "error");
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                sslErrorHandler.cancel();
                ((WebLoginDialog) this.owner).onError(new WebViewError(null, -11, null));
                return;
            default:
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                return;
        }
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        Object obj = this.owner;
        int i10 = this.kind;
        boolean z10 = true;
        switch (i10) {
            case 0:
                if (str.contains("vd-call:")) {
                    BrowserTicketPurchaseActivity browserTicketPurchaseActivity = (BrowserTicketPurchaseActivity) obj;
                    int i12 = BrowserTicketPurchaseActivity.DEFAULT_CODE;
                    browserTicketPurchaseActivity.getClass();
                    String substring = str.substring(8, 9);
                    if (substring.equals("4")) {
                        browserTicketPurchaseActivity.event.getTitle();
                        try {
                            URLDecoder.decode(str.substring(10), "UTF-8");
                            try {
                                PreferenceUtils.sharedInstance().getDataLayer().push(DataLayer.mapOf("event", "ticketPurchaseSuccess", "eventName", "Events - " + browserTicketPurchaseActivity.event.getTitle()));
                            } catch (Exception e10) {
                                e10.printStackTrace();
                            }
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
                if (str.contains("vd-call:")) {
                    BrowserNotificationUrlActivity browserNotificationUrlActivity = (BrowserNotificationUrlActivity) obj;
                    int i13 = BrowserNotificationUrlActivity.DEFAULT_INT;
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
                NullChecks.checkNotNull(webView, "view");
                NullChecks.checkNotNull(str, "url");
                NullChecks.logDebug(str, "Redirect URL: ");
                AppContextProvider sdkInstance = AppContextProvider.INSTANCE;
                Uri parse = Uri.parse(str);
                boolean z11 = false;
                if (parse.getPath() != null && Pattern.matches("^/(v\\d+\\.\\d+/)??dialog/.*", parse.getPath())) {
                    z11 = true;
                }
                WebLoginDialog webLoginDialog = (WebLoginDialog) obj;
                if (StringUtils.startsWith(str, webLoginDialog.expectedRedirectUrl, false)) {
                    Bundle parseResponseUrl = webLoginDialog.parseResponseUrl(str);
                    String string = parseResponseUrl.getString("error");
                    if (string == null) {
                        string = parseResponseUrl.getString("error_type");
                    }
                    String string2 = parseResponseUrl.getString("error_msg");
                    if (string2 == null) {
                        string2 = parseResponseUrl.getString("error_message");
                    }
                    if (string2 == null) {
                        string2 = parseResponseUrl.getString("error_description");
                    }
                    String string3 = parseResponseUrl.getString("error_code");
                    int i14 = -1;
                    if (string3 != null && !TextUtils2.isEmpty(string3)) {
                        try {
                            i14 = Integer.parseInt(string3);
                        } catch (NumberFormatException unused) {
                        }
                    }
                    if (TextUtils2.isEmpty(string) && TextUtils2.isEmpty(string2) && i14 == -1) {
                        LoginResultCallback loginResultCallback = webLoginDialog.listener;
                        if (!(loginResultCallback == null || webLoginDialog.callbackSent)) {
                            webLoginDialog.callbackSent = true;
                            loginResultCallback.onCompleted(parseResponseUrl, null);
                            webLoginDialog.dismiss();
                        }
                    } else if (string != null && (NullChecks.areEqual(string, "access_denied") || NullChecks.areEqual(string, "OAuthAccessDeniedException"))) {
                        webLoginDialog.cancel();
                    } else if (i14 == 4201) {
                        webLoginDialog.cancel();
                    } else {
                        FacebookRequestError facebookRequestError = new FacebookRequestError(i14, string, string2);
                        webLoginDialog.onError(new LoginError(facebookRequestError, string2));
                    }
                } else if (StringUtils.startsWith(str, "fbconnect://cancel", false)) {
                    webLoginDialog.cancel();
                } else {
                    // Non-dialog links without "touch" are handed to an external app.
                    if (!z11 && !StringUtils.contains(str, "touch")) {
                        try {
                            webLoginDialog.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
                            return z10;
                        } catch (ActivityNotFoundException unused2) {
                        }
                    }
                    z10 = false;
                }
                return z10;
        }
    }
}
