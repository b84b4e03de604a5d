/*
 * Handles a click on a FAQ row by opening or closing its answer, with answerText's visibility as
 * the only state; its body matches FaqAnswerToggleListener line for line. Opening shows the answer
 * and sets the arrow to 360 degrees, the same look as 0; only if the ISFIREBASEON preference is
 * true does it log the question under faq_question_clicks. Closing hides the answer and sets the
 * arrow to 180.
 */
package app.ui.list;

import android.os.Bundle;
import android.view.View;

import com.quavivio.v2.almerex.data.model.FaqsItemsModel;
import com.quavivio.v2.almerex.utility.PreferenceUtils;

import analytics.AnalyticsLogger;

/**
 * Click listener to toggle the display status of faq answer.
 */
public final class FaqQuestionToggleListener implements View.OnClickListener{

    public final FaqViewHolder holder;
    public final FaqsItemsModel item;

    public FaqQuestionToggleListener(FaqViewHolder holder, FaqsItemsModel item) {
        this.holder = holder;
        this.item = item;
    }


    @Override
    public final void onClick(View view) {
        if(holder.answerText.getVisibility()==View.VISIBLE){
            holder.answerText.setVisibility(View.GONE);
            holder.arrowIcon.setRotation(180.0f);
        } else {
            holder.answerText.setVisibility(View.VISIBLE);
            holder.arrowIcon.setRotation(360.0f);

            // Log the opened question, cut to 100 characters, to analytics
            String questionSubString = item.getQuestion();
            // A question shorter than 100 characters is logged in full and a longer one is cut to
            // its first 100, so substring never goes past the end.
            int endLimit = Math.min(questionSubString.length(), 100);
            questionSubString = questionSubString.substring(0, endLimit);
            Bundle bundle = AnalyticsLogger.createBundle("faq_question_id", questionSubString);
            if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
                AnalyticsLogger.logEvent(bundle, "faq_question_clicks");
            }
        }
    }
}
