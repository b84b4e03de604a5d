/*
 * On each click, flips one FAQ row between open and closed, using the answer view's own visibility
 * as the state. Closing hides answerText and turns arrowIcon to 180 degrees. Opening shows the
 * answer and turns the arrow to 360 degrees; when the ISFIREBASEON preference is true, it also
 * logs a faq_question_clicks event carrying the question text.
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
public final class FaqAnswerToggleListener implements View.OnClickListener{

    public final FaqViewHolder holder;
    public final FaqsItemsModel item;

    public FaqAnswerToggleListener(FaqViewHolder holder, FaqsItemsModel item) {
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
            // Math.min keeps substring in range: a 40-character question is sent whole, and a
            // 250-character one is cut to its first 100.
            int endLimit = Math.min(questionSubString.length(), 100);
            questionSubString = questionSubString.substring(0, endLimit);
            Bundle bundle = AnalyticsLogger.createBundle("faq_question_id", questionSubString);
            if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
                AnalyticsLogger.logEvent(bundle, "faq_question_clicks");
            }
        }
    }
}
