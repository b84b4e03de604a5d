/*
 * Checks the FAQ screen under Robolectric: the list loads four entries from the stub, and a row
 * expands from its question and collapses from its arrow. It also points RetrofitClient's base-URL
 * property at a closed local port to check that a failed load shows the no-data message and closes
 * the progress dialog, then restores the property so the other tests reach the stub again.
 */
package com.quavivio.v2.almerex.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.ui.faq.FaqsActivity;

import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import api.RetrofitClient;
import app.ui.list.FaqViewHolder;

/** The FAQs load from the stub and a question expands and collapses its answer; a failed load says so. */
public class FaqTest extends MoreTestBase {

    @Test
    public void faqsLoadAndExpand() {
        english();
        FaqsActivity activity = Robolectric.buildActivity(FaqsActivity.class).setup().get();
        // The adapter is null until the load finishes, so it is tested for null before its count.
        waitFor(() -> activity.faqAdapter != null && activity.faqAdapter.getItemCount() == 4);

        RecyclerView list = activity.findViewById(R.id.rv_faqs);
        // Robolectric does not lay the list out by itself, and findViewHolderForAdapterPosition
        // returns null until layout, so the list is measured and laid out by hand.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        FaqViewHolder row = (FaqViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals(View.GONE, row.answerText.getVisibility());
        // A tap on the question expands the answer; the arrow collapses it again.
        row.questionText.performClick();
        assertEquals(View.VISIBLE, row.answerText.getVisibility());
        row.arrowIcon.performClick();
        assertEquals(View.GONE, row.answerText.getVisibility());
    }

    @Test
    public void anUnreachableBackendShowsNoDataFound() throws Exception {
        english();
        String live = System.getProperty(RetrofitClient.BASE_URL_PROPERTY);
        int closedPort;
        // Binding to port 0 gets a free port; closing the socket leaves nothing listening there,
        // so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // The client is expected to read this property when the activity builds its call, so the
        // FAQ request goes to the closed port.
        System.setProperty(RetrofitClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + closedPort + "/");
        try {
            FaqsActivity activity = Robolectric.buildActivity(FaqsActivity.class).setup().get();
            String noData = RuntimeEnvironment.getApplication().getString(R.string.no_data_found);
            waitFor(() -> noData.equals(ShadowToast.getTextOfLatestToast()));
            // On failure the progress dialog is closed as well as the toast being shown.
            assertFalse(activity.progressDialog.isShowing());
        } finally {
            // Restored in finally so that later tests talk to the stub even if this one fails.
            System.setProperty(RetrofitClient.BASE_URL_PROPERTY, live);
        }
    }
}
