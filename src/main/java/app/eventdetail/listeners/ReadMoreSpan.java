/*
 * Clickable read-more or read-less link inside the text, drawn without underline in a fixed
 * colour. A click restores the full text kept in the view's tag and asks the activity to
 * re-truncate it. When expanded is true it passes -1 with the read-less label, so
 * ReadMoreLayoutListener keeps all the text; otherwise it passes 3 lines with the read-more label
 * and true.
 */
package app.eventdetail.listeners;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavivio.v2.almerex.ui.event_detail.EventDetailActivity;

public final class ReadMoreSpan extends ClickableSpan {


    public final boolean expanded;
    public final TextView textView;
    public final EventDetailActivity activity;
    /**
     * Always false, so the link is never underlined.
     */
    public final boolean underline;

    public ReadMoreSpan(@NonNull EventDetailActivity activity, boolean expanded, TextView textView) {
        this.activity = activity;
        this.expanded = expanded;
        this.textView = textView;
        this.underline = false;
    }

    public final void applyLinkStyle(TextPaint textPaint) {
        textPaint.setUnderlineText(underline);
        textPaint.setColor(Color.parseColor("#B11023"));
    }

    @Override
    public final void onClick(View view) {
        if (expanded) {

            // Re-setting the same layout params requests a fresh layout pass before the text is
            // rebuilt.
            textView.setLayoutParams(textView.getLayoutParams());
            // The view's tag must be non-null and hold the full text, since its string form
            // replaces whatever is shown now.
            textView.setText(textView.getTag().toString(), TextView.BufferType.SPANNABLE);
            textView.invalidate();

            activity.makeTextViewResizable(textView, -1, "" + activity.readLessText, false);

        } else {

            textView.setLayoutParams(textView.getLayoutParams());
            textView.setText(textView.getTag().toString(), TextView.BufferType.SPANNABLE);
            textView.invalidate();

            activity.makeTextViewResizable(textView, 3, ".." + activity.readMoreText, true);
        }
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) { applyLinkStyle(textPaint); }
}
