/*
 * Dialog click handler for an event picked by position from the activity's static adapter data.
 * When online, it shows loading, switches the row's heart to the outline icon, pushes analytics
 * and asks the view model to remove that event's id. When offline, it shows the no-internet dialog
 * with the activity's retry listener.
 */
package app.eventdetail.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.ui.event_detail.EventDetailActivity;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.google.android.gms.tagmanager.DataLayer;

import network.NetworkUtils;

public final class FavouriteToggleClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int position;
    public final ImageView favouriteIcon;
    public final EventDetailActivity activity;

    public FavouriteToggleClickListener(@NonNull EventDetailActivity activity,
                                        Dialog dialog, int position, ImageView favouriteIcon) {
        this.activity = activity;
        this.dialog = dialog;
        this.position = position;
        this.favouriteIcon = favouriteIcon;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        EventDetailActivity.adapterData.get(position).getTitle();
        if (NetworkUtils.isNetworkAvailable(activity)) {
            activity.showLoading(true);
            // The icon and its tag are changed before the request is sent, without waiting for any
            // result, and the tag is set to false.
            favouriteIcon.setImageResource(R.drawable.small_red_heart_outline);
            favouriteIcon.setTag(false);
            activity.favouriteEventIds.clear();

            // A failed analytics push is printed and skipped; the id is still added and the
            // request still sent.
            try {
                PreferenceUtils.sharedInstance().getDataLayer().push(DataLayer.mapOf("event",
                        "eventAddFavorites",
                        "eventName", "Events - " + EventDetailActivity.adapterData.get(position).getTitle()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            activity.favouriteEventIds.add(EventDetailActivity.adapterData.get(position).getId());
            // Passes false where the detail-screen variant passes true, with the shared list
            // holding just this one id, since it was cleared above.
            activity.favouriteViewModel.removeFavourite(false, activity.favouriteEventIds);

        } else {
            AppUtils.noInternetDialog(activity, activity.retryListener);
        }
    }


}
