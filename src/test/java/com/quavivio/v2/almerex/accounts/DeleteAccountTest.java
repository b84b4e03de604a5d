/*
 * Deletes a newly registered, signed-in account through the delete screen. The test picks the last
 * of four reasons and types a message into the field that reason reveals, then proceeds. It checks
 * that the dashboard opens, the stored access token becomes "-1", and the backend no longer has
 * the user.
 */
package com.quavivio.v2.almerex.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.ui.dashboard.DashboardActivity;
import com.quavivio.v2.almerex.ui.delete.DeleteAccountActivity;
import com.quavivio.v2.almerex.utility.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Delete account with the server's reasons (loaded at the app's start) and a typed "other" one; the account is gone afterwards. */
public class DeleteAccountTest extends AccountsTestBase {

    @Test
    public void otherReasonWithMessageDeletesTheAccount() throws Exception {
        String email = newAccount();
        signIn(email, PASSWORD);
        startFromLauncher();
        DeleteAccountActivity activity = Robolectric.buildActivity(DeleteAccountActivity.class).setup().get();

        RecyclerView reasons = activity.findViewById(R.id.rv_reasons);
        // Measuring and laying out the list by hand creates view holders, so
        // findViewHolderForAdapterPosition can return one.
        reasons.measure(0, 0);
        reasons.layout(0, 0, 1000, 1000);
        assertEquals(4, reasons.getAdapter().getItemCount());
        // Position 3 is the last of the four reasons, the one that must select "Other".
        reasons.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals("Other", activity.selectedReason);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.msgLayout).getVisibility());
        type(activity, R.id.edt_message, "Moving abroad");

        click(activity, R.id.tv_proceed);
        Intent next = waitForStarted(activity);
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("-1", PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.ACCESS_TOKEN));
        assertNull(backend.user(email));
    }
}
