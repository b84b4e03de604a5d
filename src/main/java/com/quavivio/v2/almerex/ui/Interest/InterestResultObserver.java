/*
 * Turns each InterestResult posted to the interest screen into list and preference updates on the
 * activity. A success list is applied only while the activity's tag list is empty: items get
 * alternating heights, one entry with a fixed id is dropped, and the list is shown and saved as
 * JSON. The view model is then asked for the user's selections: from the server when a user is
 * set, otherwise from the stored selection. An update result either marks matching tags as
 * selected or, when it comes from an update, saves the user and leaves the screen. The observer
 * reads and writes the activity's fields directly, so it must only receive results meant for that
 * activity.
 */
package com.quavivio.v2.almerex.ui.Interest;

import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.data.model.TagsModel;
import com.quavivio.v2.almerex.data.model.UserModel;
import com.quavivio.v2.almerex.ui.dashboard.DashboardActivity;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The observer does nothing on its own; every step goes through the IntrestActivity passed in.
 */
public final class InterestResultObserver implements Observer {

    public final IntrestActivity activity;

    public InterestResultObserver(final IntrestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Object o) {
        // The value is cast without a check, so anything other than an InterestResult or null
        // throws here; null passes the cast and is ignored below.
        final InterestResult interestResult = (InterestResult) o;

        if (interestResult == null) {
            return;
        }

        // Loading is hidden before any branch runs, so every non-null result, even an empty one,
        // ends the loading state.
        activity.showLoading(false);


        // An error is shown only when tags are already on screen and the screen isn't in update
        // mode; an error on the first load is dropped silently.
        if (interestResult.getError() != null && activity.tags.size() > 0 && !(AppUtils.ISUPDATEINTEREST)) {
            activity.showMessage(interestResult.getError());
        }

        // Requiring an empty tag list means a repeated success result can't add the same tags
        // twice.
        if (interestResult.getSuccess() != null && activity.tags.size() == 0) {

            if (interestResult.getSuccess().size() > 0) {
                // Heights alternate by index: with three items, index 0 gets height1, index 1 gets
                // height2 and index 2 gets height1 again.
                int height1 = activity.getResources().getDimensionPixelSize(R.dimen._185sdp);
                int height2 = activity.getResources().getDimensionPixelSize(R.dimen._249sdp);
                for (int i = 0; i < interestResult.getSuccess().size(); i++) {
                    if (i % 2 == 0)
                        interestResult.getSuccess().get(i).setHeight(height1);
                    else
                        interestResult.getSuccess().get(i).setHeight(height2);

                    // The entry with this fixed id is left out of both the shown list and the
                    // stored JSON.
                    if ((interestResult.getSuccess().get(i).getId()).equals("E4345609-F068-445F-B867-21C55C71D30C")) {
                        // Removing inside the indexed loop shifts the next item down into index i,
                        // so the index steps back to give that item its height and id check.
                        interestResult.getSuccess().remove(i);
                        i--;
                    }
                }
            }

            activity.tags.addAll(interestResult.getSuccess());
            activity.adapter.notifyDataSetChanged();
            activity.recyclerView.invalidateItemDecorations();

            // The list is serialised after the removal above, so TAGS_OBJECT holds exactly what
            // the adapter shows.
            final String json = new GsonBuilder().create().toJson(interestResult.getSuccess());

            PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.TAGS_OBJECT, json);

            // A signed-in user's selections come from the server; a guest's come from the ids
            // saved locally under INTERESTS_OBJECT.
            if (activity.user != null) {
                activity.viewModel.fetchInterests();
            } else {
                String jsonSelectedTags = PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.INTERESTS_OBJECT);
                // A stored value of "-1" is treated like an empty one, and either case falls
                // through to an empty selection.
                if (!TextUtils.isEmpty(jsonSelectedTags) && !PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.INTERESTS_OBJECT).equals("-1")) {
                    final ArrayList<String> selectedTags = new Gson().fromJson(PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.INTERESTS_OBJECT), new TypeToken<ArrayList<String>>() {
                    }.getType());
                    // appendUpdates is called on both branches, so the update step below runs even
                    // when nothing was saved before.
                    activity.viewModel.appendUpdates(selectedTags);
                } else {
                    activity.viewModel.appendUpdates(new ArrayList<>());
                }
            }
        }

        // Today's date is saved under InterestDate each time an update succeeds, whether or not it
        // came from an update.
        if (interestResult.getUpdateSuccess() != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(System.currentTimeMillis());
            String date = AppUtils.dateToString(cal.getTime());
            PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.InterestDate, date);


            // An update from the update action marks the stored user as no longer new and writes
            // it back before the screen closes.
            if (interestResult.isFromUpdate()) {
                final String userObject = PreferenceUtils.sharedInstance().getString(PreferenceUtils.PREFS.USER_OBJECT);

                if (userObject != null && !userObject.equals("-1") && !TextUtils.isEmpty(userObject)) {
                    activity.user = new GsonBuilder().create().fromJson(userObject, UserModel.class);
                    activity.user.setNewUser(false);

                    PreferenceUtils.sharedInstance().putString(PreferenceUtils.PREFS.USER_OBJECT, new GsonBuilder().create().toJson(activity.user));
                }

                // In update mode the screen returns to where it was opened from; otherwise it
                // opens the dashboard on the home tab.
                if (AppUtils.ISUPDATEINTEREST) {
                    activity.onBackPressed();
                    activity.finish();
                } else {
                    activity.startActivity(new Intent(activity, DashboardActivity.class).putExtra("key", activity.getString(R.string.home)));
                    activity.finish();
                }
            } else {
                // Each returned id selects the first tag with the same id; ids that match no tag
                // are ignored.
                for (final String id : interestResult.getUpdateSuccess()) {
                    for (final TagsModel tag : activity.tags) {
                        if (id.equals(tag.getId())) {
                            tag.setSelected(true);
                            break;
                        }
                    }
                }

                // The whole list is redrawn because any number of tags may have changed.
                activity.adapter.notifyDataSetChanged();
                activity.recyclerView.invalidateItemDecorations();

            }
        }

        // A language code in the result is saved as the app's selected language.
        if (interestResult.getLang() != null) {
            PreferenceUtils.sharedInstance().putString(AppUtils.SELECTLANGUAGECODETAG, interestResult.getLang());
        }
    }
}
