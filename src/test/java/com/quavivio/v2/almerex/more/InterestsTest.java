/*
 * Opens IntrestActivity under Robolectric, waits for the 8 tags from the stub, lays the grid out
 * and taps tags by id. The static AppUtils.ISUPDATEINTEREST flag picks the mode: when set, as when
 * opened from More, Next saves the choice to the backend and finishes; when unset, a guest's
 * choice goes to the INTERESTS_OBJECT preference and Home opens. Because the flag is static and
 * shared with the other tests, it is reset after each test.
 */
package com.quavivio.v2.almerex.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.quavivio.v2.almerex.data.model.TagsModel;
import com.quavivio.v2.almerex.ui.dashboard.DashboardActivity;
import com.quavivio.v2.almerex.ui.Interest.IntrestActivity;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils.PREFS;

import java.util.Arrays;
import java.util.HashSet;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The interest grid loads with the user's choice, Next needs three, and the choice is saved (also when the
 * token has run out); a guest's choice stays on the device.
 */
public class InterestsTest extends MoreTestBase {

    @After
    public void leaveUpdateMode() {
        AppUtils.ISUPDATEINTEREST = false;
    }

    /**
     * Finds the position of the tag with the given id and clicks that row's view. layOut must run
     * first, or the view holder is null; an unknown id fails with an AssertionError naming the id.
     */
    private static void tap(IntrestActivity activity, String tagId) {
        for (int i = 0; i < activity.tags.size(); i++) {
            if (activity.tags.get(i).getId().equals(tagId)) {
                activity.recyclerView.findViewHolderForAdapterPosition(i).itemView.performClick();
                return;
            }
        }
        throw new AssertionError(tagId);
    }

    private static void layOut(IntrestActivity activity) {
        // A 20000-pixel height makes every row of the grid get laid out and bound, which tap
        // needs, since RecyclerView binds only rows that fit.
        activity.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        activity.recyclerView.layout(0, 0, 1080, 20000);
    }

    @Test
    public void interestsLoadNeedThreeAndSave() throws Exception {
        english();
        signIn();
        AppUtils.ISUPDATEINTEREST = true;   // as More opens it
        IntrestActivity activity = Robolectric.buildActivity(IntrestActivity.class).setup().get();
        // The user's three saved interests come back already selected.
        waitFor(() -> activity.tags.size() == 8 && activity.tags.stream().filter(TagsModel::isSelected).count() == 3);
        layOut(activity);

        // tag-culture is one of the three preselected tags, so this tap deselects it and leaves
        // two, which is too few for Next.
        tap(activity, "tag-culture");
        assertFalse(activity.nextButton.isEnabled());
        tap(activity, "tag-family");
        assertTrue(activity.nextButton.isEnabled());
        // The fourth tag is allowed; the final set is the two kept preselected tags plus the two
        // added.
        tap(activity, "tag-comedy");
        activity.nextButton.performClick();

        waitFor(activity::isFinishing);
        // Compared as sets, so the order in which the backend stores the interests does not
        // matter.
        assertEquals(new HashSet<>(Arrays.asList("tag-music", "tag-food", "tag-family", "tag-comedy")),
                new HashSet<>(backend.interests(EMAIL)));
    }

    @Test
    public void expiredTokenIsRefreshedToLoadAndToSaveTheChoice() throws Exception {
        english();
        signIn();
        AppUtils.ISUPDATEINTEREST = true;
        HashSet<String> saved = new HashSet<>(backend.interests(EMAIL));   // the stub is shared by the tests
        backend.expireAccessToken(EMAIL);
        IntrestActivity activity = Robolectric.buildActivity(IntrestActivity.class).setup().get();
        // Matching the saved selection proves that the load got through after the token was
        // refreshed.
        waitFor(() -> activity.tags.stream().filter(TagsModel::isSelected).map(TagsModel::getId).collect(Collectors.toSet()).equals(saved));
        assertTrue(activity.nextButton.isEnabled());   // the saved three or more are enough to go on
        // The token is expired again, so the save needs a refresh of its own.
        backend.expireAccessToken(EMAIL);
        activity.nextButton.performClick();
        waitFor(activity::isFinishing);   // only after the save went through with the new token
        assertEquals(saved, new HashSet<>(backend.interests(EMAIL)));
    }

    @Test
    public void aGuestsChoiceStaysOnTheDeviceAndOpensHome() {
        english();
        IntrestActivity activity = Robolectric.buildActivity(IntrestActivity.class).setup().get();
        waitFor(() -> activity.tags.size() == 8);
        layOut(activity);
        tap(activity, "tag-art");
        tap(activity, "tag-comedy");
        tap(activity, "tag-outdoor");
        activity.nextButton.performClick();
        // In guest mode Next opens the dashboard with key "home" instead of finishing.
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("home", home.getStringExtra("key"));
        // The guest's choice is stored as a JSON array of ids in tap order, and nothing is sent to
        // the backend.
        assertEquals("[\"tag-art\",\"tag-comedy\",\"tag-outdoor\"]", PreferenceUtils.sharedInstance().getString(PREFS.INTERESTS_OBJECT));
    }
}
