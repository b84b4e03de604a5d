/*
 * Truncates a text view after layout and appends a read-more or read-less suffix. Depending on
 * maxLines, it cuts the text at the end of the first line or of line maxLines, or keeps all of it.
 * It then rebuilds the text through the activity's buildReadMoreText as spannable text with
 * clickable links. A matching analytics event is logged when the Firebase preference is on, and
 * the activity's isRunning flag keeps the first collapse from being logged.
 */
package app.eventdetail.listeners;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavivio.v2.almerex.ui.event_detail.EventDetailActivity;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.AnalyticsLogger;

public final class ReadMoreLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final TextView textView;

    public final String suffix;

    public final EventDetailActivity activity;

    public final boolean expandable;

    public final int maxLines;

    public ReadMoreLayoutListener(@NonNull EventDetailActivity activity,
                                  TextView textView,
                                  int maxLines, String suffix, boolean expandable) {
        this.activity = activity;
        this.textView = textView;
        this.maxLines = maxLines;
        this.suffix = suffix;
        this.expandable = expandable;
    }

    @Override
    public final void onGlobalLayout() {
        // Removing itself first keeps the setText calls below, which cause a new layout, from
        // running this listener again.
        textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        if (maxLines == 0) {
            int lineEndIndex = textView.getLayout().getLineEnd(0);

            // Keeps text up to the first line's end minus the suffix length plus one; a line
            // ending at 120 with an 11-character suffix keeps 110 characters, then a newline and
            // the suffix. The line must be at least one character shorter than the suffix or
            // longer.
            String text = textView.getText().subSequence(0, lineEndIndex - suffix.length() + 1) + "\n" + suffix;

            textView.setText(text);
            // LinkMovementMethod is needed for clicks to reach the ClickableSpan built next.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(
                    EventDetailActivity.buildReadMoreText(activity, Html.fromHtml(textView.getText().toString()), textView, suffix, expandable), TextView.BufferType.SPANNABLE);

        } else if (maxLines > 0 && textView.getLineCount() >= maxLines) {

            // Reached only when the text has at least maxLines lines; a positive maxLines with
            // fewer lines falls through to the full-text branch.
            int lineEndIndex = textView.getLayout().getLineEnd(maxLines - 1);

            String text = textView.getText().subSequence(0, lineEndIndex - suffix.length() + 1) + "\n" + suffix;

            textView.setText(text);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(
                    EventDetailActivity.buildReadMoreText(activity, Html.fromHtml(textView.getText().toString()), textView, suffix, expandable), TextView.BufferType.SPANNABLE);

            // On the first collapse isRunning is false, so it is only set true with nothing
            // logged; later collapses log read_less_clicks.
            if (activity.isRunning) {

                Bundle bundle = AnalyticsLogger.createBundle
                        (FirebaseAnalytics.Param.CONTENT_TYPE,
                                "Event");
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, activity.event.getId());

                if (PreferenceUtils.sharedInstance()
                        .getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
                    FirebaseAnalytics.getInstance(activity.getApplicationContext())
                            .logEvent("read_less_clicks", bundle);
                }
            } else {
                activity.isRunning = true;
            }

        } else if (textView.getLayout() != null) {

            // Reached for negative maxLines, as ReadMoreSpan passes -1 to expand, or when the text
            // is shorter than maxLines. The full text is kept with the suffix on a new line, and
            // read_more_clicks is logged without checking isRunning.
            int lineEndIndex = textView.getLayout().getLineEnd(textView.getLayout().getLineCount() -1);

            String text = textView.getText().subSequence(0, lineEndIndex)
                    + "\n" + suffix;

            textView.setText(text);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(
                    EventDetailActivity.buildReadMoreText(activity, Html.fromHtml(textView.getText().toString()), textView, suffix, expandable), TextView.BufferType.SPANNABLE);

            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Event");
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, activity.event.getId());
            if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
                FirebaseAnalytics.getInstance(activity.getApplicationContext()).logEvent("read_more_clicks", bundle);
            }
        }
    }



}
