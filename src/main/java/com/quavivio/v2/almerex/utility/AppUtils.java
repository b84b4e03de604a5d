/*
 * Keeps no state of its own apart from two static flags; each helper reads what it needs from its
 * arguments, PreferenceUtils or AppDubai.appContext. The date helpers all funnel into toDate and
 * format. toDate accepts Unix seconds or one of several server patterns, and format renders the
 * value with a pattern or falls back to the raw text when it can't be read. Social links try the
 * native app first and drop to the web address. The ticket purchase browser is started with extras
 * built from the event.
 */
package com.quavivio.v2.almerex.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.almerex.data.model.EventsDB.EventModel;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.ui.BrowserTicketPurchase.BrowserTicketPurchaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * App-wide constants and helpers: dialogs, field errors, dates (Unix values are seconds, kept as
 * decimal strings), distance, links and the ticket browser.
 */
public final class AppUtils {

    // Preference keys
    public static final String SELECTLANGUAGECODE = "selectLanguageCode";
    public static final String SELECTLANGUAGE = "selectLanguage";
    public static final String SELECTLANGUAGECODETAG = "selectLanguageCodeTag";

    // Display patterns
    public static final String EVENTLISTFORMATDATE = "dd MMM yyyy";
    public static final String EVENTLISTFORMATTIME = "hh:mm a";
    public static final String TICKETLISTFORMATDATE = "dd MMM yyyy";
    public static final String TICKETDETAIL = "dd MMM yyyy, hh:mm a";

    // Bundle and intent keys
    public static final String EVENTMODEL = "eventModel";
    public static final String EXTRA_INIT_URL = "extra_init_url";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_TOKEN = "extra_token";
    public static final String EXTRA_FIRST_MENU = "extra_first_menu";
    public static final String EXTRA_E_TICKETING = "extra_e_ticketing";
    public static final String EXTRA_EVENT_MODEL = "extra_event_model";
    public static final String EXTRA_USERNAME = "extra_username";
    public static final String EXTRA_VERIFICATION_TOKEN = "extra_verification_token";

    // Sign-in sources, as stored under PREFS.SOURCE
    public static final String SOURCE_FACEBOOK = "facebook";
    public static final String SOURCE_GOOGLE = "google";
    public static final String SOURCE_TWITTER = "twitter";

    // Legal pages
    public static final String termsLink = "https://events.example.com/en/terms-and-conditions";
    public static final String termsLinkAr = "https://events.example.com/ar/terms-and-conditions";
    public static final String privacyLink = "https://events.example.com/en/privacy-policy";
    public static final String privacyLinkAr = "https://events.example.com/ar/privacy-policy";
    public static final String cookieLink = "https://events.example.com/en/cookie-policy";
    public static final String cookieLinkAr = "https://events.example.com/ar/cookie-policy";

    private static final String FACEBOOK_PAGE = "events_app";

    /** Set when the interests screen is opened to update the saved interests. */
    public static boolean ISUPDATEINTEREST = false;
    /** Set by the purchase browser after a purchase; the next resumed screen shows the result. */
    public static boolean REQUESTPURCHASETICEKTS = false;

    /**
     * toDate tries these in order, zoned and millisecond forms first, and the first pattern that
     * parses wins. With leniency off, an out-of-range field such as month 13 makes a pattern fail
     * instead of rolling over.
     */
    private static final String[] SERVER_DATE_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm", "yyyy-MM-dd"};
    /**
     * Shared by dateToString and stringToDateForInterests, so what one writes the other reads back
     * to the second.
     */
    private static final String INTEREST_DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private AppUtils() {
    }

    public static class JSON_CONST {
        public static final String EMAIL = "email";
        public static final String PASSWORD = "password";
        public static final String DEVICEID = "deviceId";
        public static final String VERIFICATIONTOKEN = "verificationToken";
    }

    /** Retry action of the no-internet dialog. */
    public interface recheckInternet {
        void referesh();
    }

    /**
     * The dialog can't be cancelled, so Retry is the only way out. Listeners that reopen it while
     * still offline make it return until the network comes back; a null listener just closes it.
     */
    public static void noInternetDialog(Context context, final recheckInternet listener) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.no_internet_title)
                .setMessage(R.string.no_internet_message)
                .setCancelable(false)
                .setPositiveButton(R.string.retry, (dialog, which) -> {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.referesh();
                    }
                })
                .show();
    }

    public static void showError(TextView error, View field, String message) {
        // Red is the default error tint; hideError's default is dark gray.
        showError(error, field, message, Color.RED);
    }

    public static void showError(TextView error, View field, String message, int color) {
        error.setText(message);
        error.setVisibility(View.VISIBLE);
        // With a null field only the message changes and no tint is touched.
        if (field != null) {
            ViewCompat.setBackgroundTintList(field, ColorStateList.valueOf(color));
        }
    }

    public static void hideError(TextView error, View field) {
        hideError(error, field, Color.DKGRAY);
    }

    public static void hideError(TextView error, View field, int color) {
        // GONE rather than INVISIBLE, so the hidden message takes no space in the layout.
        error.setVisibility(View.GONE);
        if (field != null) {
            ViewCompat.setBackgroundTintList(field, ColorStateList.valueOf(color));
        }
    }

    public static void hideKeyboard(Activity activity) {
        // With nothing focused, the decor view still supplies a window token, so the keyboard can
        // be hidden anyway.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isPasswordValid(String password) {
        // Needs at least six characters with a digit, a lower-case and an upper-case letter. For
        // example, abc1D2 passes, abcdef1 fails for lack of an upper-case letter, and null is
        // rejected before matching.
        return password != null && password.matches("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z]).{6,}$");
    }

    public static String getAccessToken() {
        return PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.ACCESS_TOKEN);
    }

    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // An empty string comes back when versionName is missing or the package lookup throws,
            // so callers never receive null.
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getLat() {
        // Each call builds its own GPSTracker, so getLat and getLong read the last fix separately;
        // without permission or a fix the text is 0.0.
        return String.valueOf(new GPSTracker(AppDubai.appContext).getLatitude());
    }

    public static String getLong() {
        return String.valueOf(new GPSTracker(AppDubai.appContext).getLongitude());
    }

    /** Great-circle distance in kilometres. */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        // Haversine formula: a is the squared half-chord between the points, and the factor 6371.0
        // turns the central angle into kilometres. Identical points give an a of 0 and a distance
        // of 0.
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    public static Bitmap generateBarCode(String data) {
        try {
            // Requests CODE_128 at 600 by 200, and the bitmap takes the matrix's own size. Any
            // encoding exception returns null, so callers must check before showing it.
            BitMatrix matrix = new MultiFormatWriter().encode(data, BarcodeFormat.CODE_128, 600, 200);
            Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    // Set cells are painted black and the rest white, one pixel per matrix cell.
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // ---- links and browsers

    public static void openSocialURLLink(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a non-activity context such as the application start the viewer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openInstagramSocialURLLink(Context context, String webUrl, String appUri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUri));
        // Pinned to the Instagram app; when it isn't installed, startActivity throws
        // ActivityNotFoundException and the web address opens instead.
        intent.setPackage("com.instagram.android");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            openSocialURLLink(context, webUrl);
        }
    }

    public static void openFacebookSocialViaPageID(Context context) {
        String webUrl = "https://www.facebook.com/" + FACEBOOK_PAGE;
        // The page address is wrapped in the Facebook app's facewebmodal link, with the plain web
        // address as the fallback when the app is missing.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://facewebmodal/f?href=" + webUrl));
        intent.setPackage("com.facebook.katana");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            openSocialURLLink(context, webUrl);
        }
    }

    /** Opens the event's own ticket link (or its web site) in the purchase browser. */
    public static void goToBrowserFragment(EventModel event, Activity activity) {
        String url = event.getOnlineTicket();
        // A null or empty ticket link falls back to the event's web site.
        if (url == null || url.isEmpty()) {
            url = event.getWebsite();
        }
        openTicketBrowser(event, url, activity);
    }

    /** Opens one ticket seller's buy link for the event in the purchase browser. */
    public static void goToTicketSellerBrowserFragment(EventModel event, String sellerLink, Activity activity) {
        openTicketBrowser(event, sellerLink, activity);
    }

    private static void openTicketBrowser(EventModel event, String url, Activity activity) {
        // Only the text true, in any letter case, counts as e-ticketing; anything else, including
        // null, is false.
        boolean eTicketing = "true".equalsIgnoreCase(event.geteTicketing());
        String token = PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.ACCESS_TOKEN);
        Intent intent = new Intent(activity, BrowserTicketPurchaseActivity.class);
        intent.putExtra(EXTRA_INIT_URL, url);
        intent.putExtra(EXTRA_TITLE, event.getTitle());
        // The access token reaches the browser only for e-ticketing events whose saved token
        // differs from DEFULT_STRING; otherwise an empty string is sent.
        intent.putExtra(EXTRA_TOKEN, eTicketing && !PreferenceUtils.DEFULT_STRING.equals(token) ? token : "");
        intent.putExtra(EXTRA_FIRST_MENU, true);
        intent.putExtra(EXTRA_E_TICKETING, eTicketing);
        intent.putExtra(EXTRA_EVENT_MODEL, event);
        activity.startActivity(intent);
    }

    // ---- dates

    /** A server date ("yyyy-MM-dd'T'HH:mm:ss", with or without zone; or a date alone) or Unix seconds. */
    private static Date toDate(String value) throws ParseException {
        if (value == null) {
            throw new ParseException("null date", 0);
        }
        String text = value.trim();
        // Whole numbers with an optional minus sign are Unix seconds, so 90 becomes 90000 ms after
        // the epoch.
        if (text.matches("-?\\d+")) {
            return new Date(Long.parseLong(text) * 1000L);
        }
        for (String pattern : SERVER_DATE_PATTERNS) {
            // A new SimpleDateFormat is made for each pattern, since instances keep parse state
            // and are not thread-safe.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
            format.setLenient(false);
            try {
                // For patterns without a zone, a trailing Z is cut off first and the rest is read
                // in the device's default zone.
                return format.parse(text.endsWith("Z") && !pattern.endsWith("X") ? text.substring(0, text.length() - 1) : text);
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        throw new ParseException("Unparseable date: " + value, 0);
    }

    private static String format(String value, String pattern) {
        try {
            // Output uses Locale.getDefault, which setAppLocale sets, so the formatted text
            // follows the app language.
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(toDate(value));
        } catch (ParseException e) {
            // Unreadable input comes back unchanged and null becomes an empty string, so callers
            // always get text to display.
            return value == null ? "" : value;
        }
    }

    /**
     * The four getFomatted methods all delegate to format and accept either Unix seconds or a
     * server date.
     */
    public static String getFomattedDate(String unix, String pattern) {
        return format(unix, pattern);
    }

    public static String getFomattedDateUnix(String unix, String pattern) {
        return format(unix, pattern);
    }

    public static String getFomattedDateStringForPast(String date, String pattern) {
        return format(date, pattern);
    }

    public static String getFomattedDateString(String date, String pattern) {
        return format(date, pattern);
    }

    /** A server date as Unix seconds. */
    public static long stringToDate(String date) throws ParseException {
        // Unlike the overload below, this throws ParseException for text toDate can't read.
        return toDate(date).getTime() / 1000L;
    }

    /** A server date shown with the given pattern. */
    public static String stringToDate(String date, String pattern) {
        return format(date, pattern);
    }

    public static Date converUnixToDate(String unix) {
        // Reads whole seconds only: other text throws NumberFormatException, and null throws
        // NullPointerException at trim.
        return new Date(Long.parseLong(unix.trim()) * 1000L);
    }

    public static Date converUnixToDateWithTime(String unix) {
        try {
            // Accepts the same forms as toDate and returns null instead of throwing.
            return toDate(unix);
        } catch (ParseException e) {
            return null;
        }
    }

    /** A server date and time as Unix seconds; 0 when it can't be read. */
    public static long convertDateToUnix(String serverDate) {
        try {
            return toDate(serverDate).getTime() / 1000L;
        } catch (ParseException e) {
            return 0L;
        }
    }

    /** The midnight that starts the server date's day, as Unix seconds; 0 when it can't be read. */
    public static long convertDateToUnixWithoutTime(String serverDate) {
        try {
            // Calendar.getInstance uses the device zone, so a time of 14:30 is cut back to 00:00
            // of that same local day.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(toDate(serverDate));
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            return calendar.getTimeInMillis() / 1000L;
        } catch (ParseException e) {
            return 0L;
        }
    }

    /** The date in the given pattern, in the app's language when inAppLanguage, else in English. */
    public static String convertDateToString(Context context, Date date, String pattern, boolean inAppLanguage) {
        Locale locale = Locale.ENGLISH;
        // Only the saved code ar switches to Arabic; any other or missing code formats in English.
        if (inAppLanguage && "ar".equals(PreferenceUtils.sharedInstance().getString(SELECTLANGUAGECODE))) {
            locale = new Locale("ar");
        }
        return new SimpleDateFormat(pattern, locale).format(date);
    }

    public static String dateToString(Date date) {
        return new SimpleDateFormat(INTEREST_DATE_PATTERN, Locale.ENGLISH).format(date);
    }

    /** The date saved by dateToString; null for "-1" or any text it can't read. */
    public static Date stringToDateForInterests(String date) {
        try {
            // A null input also ends in the catch and gives null.
            return new SimpleDateFormat(INTEREST_DATE_PATTERN, Locale.ENGLISH).parse(date);
        } catch (Exception e) {
            return null;
        }
    }
}
