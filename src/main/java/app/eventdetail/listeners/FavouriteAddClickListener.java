/*
 * Dialog click handler on the detail screen. When online, it shows loading, pushes an analytics
 * event and asks the favourite view model to remove the current event's id. When offline, it shows
 * the no-internet dialog with the activity's retry listener instead.
 */
package app.eventdetail.listeners;

import android.app.Dialog;
import android.view.View;

import androidx.annotation.NonNull;

import com.quavivio.v2.almerex.ui.event_detail.EventDetailActivity;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.google.android.gms.tagmanager.DataLayer;

import network.NetworkUtils;

public final class FavouriteAddClickListener implements View.OnClickListener {

    public final Dialog dialog;
    public final EventDetailActivity activity;

    public FavouriteAddClickListener(@NonNull EventDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        activity.event.getTitle();
        if (NetworkUtils.isNetworkAvailable(activity)) {
            activity.showLoading(true);

            // The analytics push is wrapped so that any exception there is only printed and the
            // favourite request below still goes out.
            try {
                PreferenceUtils.sharedInstance().getDataLayer().push(DataLayer.mapOf("event",
                        "eventAddFavorites",
                        "eventName", "Events - " + activity.event.getTitle()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The shared id list is cleared first so the request carries this event's id alone.
            activity.favouriteEventIds.clear();
            activity.favouriteEventIds.add(activity.event.getId());
            activity.favouriteViewModel.removeFavourite(true, activity.favouriteEventIds);

        } else {
            AppUtils.noInternetDialog(activity, activity.retryListener);
        }
    }


}
