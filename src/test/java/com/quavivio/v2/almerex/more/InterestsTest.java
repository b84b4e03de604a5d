package com.quavivio.v2.almerex.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.quavivio.v2.almerex.data.model.TagsModel;
import com.quavivio.v2.almerex.ui.Interest.IntrestActivity;
import com.quavivio.v2.almerex.utility.AppUtils;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J19: the interest grid loads with the user's choice, Next needs three, and the choice is saved. */
public class InterestsTest extends MoreTestBase {

    @After
    public void leaveUpdateMode() {
        AppUtils.ISUPDATEINTEREST = false;
    }

    private static void tap(IntrestActivity activity, String tagId) {
        for (int i = 0; i < activity.tags.size(); i++) {
            if (activity.tags.get(i).getId().equals(tagId)) {
                activity.recyclerView.findViewHolderForAdapterPosition(i).itemView.performClick();
                return;
            }
        }
        throw new AssertionError(tagId);
    }

    @Test
    public void interestsLoadNeedThreeAndSave() throws Exception {
        english();
        signIn();
        AppUtils.ISUPDATEINTEREST = true;   // as More opens it
        IntrestActivity activity = Robolectric.buildActivity(IntrestActivity.class).setup().get();
        waitFor(() -> activity.tags.size() == 8 && activity.tags.stream().filter(TagsModel::isSelected).count() == 3);
        activity.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        activity.recyclerView.layout(0, 0, 1080, 20000);

        tap(activity, "tag-culture");
        assertFalse(activity.nextButton.isEnabled());
        tap(activity, "tag-family");
        assertTrue(activity.nextButton.isEnabled());
        tap(activity, "tag-comedy");
        activity.nextButton.performClick();

        waitFor(activity::isFinishing);
        assertEquals(new HashSet<>(Arrays.asList("tag-music", "tag-food", "tag-family", "tag-comedy")),
                new HashSet<>(backend.interests(EMAIL)));
    }
}
