/*
 * Handles clicks in the home screen's recommended events list and picks the action by the clicked
 * view's id. Each branch looks the event up by its position in the fragment's recommendedEvents
 * list. The card opens the detail screen and the buy-ticket button opens the event through the
 * browser screen. The heart icon either asks to remove a favourite, adds one through the
 * fragment's favourite view model, or shows the save-favourite dialog when there is no current
 * user. Firebase events are logged only when the ISFIREBASEON preference is true.
 */
package app.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.quavivio.v2.almerex.R;
import com.almerex.data.model.EventsDB.EventModel;
import com.quavivio.v2.almerex.ui.event_detail.EventDetailActivity;
import com.quavivio.v2.almerex.utility.AppUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.firebase.analytics.FirebaseAnalytics;

import network.NetworkUtils;

import app.ui.list.OnItemClickListener;

import analytics.AnalyticsLogger;

public final class RecommendedItemListener implements OnItemClickListener {
    public final HomeFragment fragment;

    public RecommendedItemListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(View view, int pos) {
        HomeFragment homeFragment = this.fragment;
        EventModel model;
        // The card opens the event detail screen, passing the model as a parcelable plus its title
        // and image as extras; the buy-ticket button has its own branch below.
        if (view.getId() == R.id.cv_main) {
            model = homeFragment.recommendedEvents.get(pos);
            Bundle eventBundle = new Bundle();
            eventBundle.putParcelable(AppUtils.EVENTMODEL, model);
            // The data layer push is wrapped so that any failure there is only printed and the
            // detail screen still opens.
            try {
                PreferenceUtils.sharedInstance().getDataLayer().push(
                        DataLayer.mapOf("event", "bannerClick", "eventName", "Events - " + model.getTitle()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, model.getId());
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Event");
            if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
                AnalyticsLogger.logEvent(bundle, FirebaseAnalytics.Event.SELECT_CONTENT);
            }
            homeFragment.startActivity(
                    new Intent(homeFragment.getActivity(), EventDetailActivity.class).putExtra("name", model.getTitle())
                            .putExtra("image", model.getImageURL()).putExtras(eventBundle));
        } else if (view.getId() == R.id.tv_buy_ticket) {
            model = homeFragment.recommendedEvents.get(pos);
            // E-ticketing is compared as the exact text "true". The analytics event fires only for
            // those events, but the browser screen opens either way.
            if (model.geteTicketing().equals("true")) {
                Bundle bundle2 = AnalyticsLogger.createBundle(FirebaseAnalytics.Param.CONTENT_TYPE, "Event");
                bundle2.putString(FirebaseAnalytics.Param.ITEM_ID, model.getId());
                bundle2.putString("screen", "home");
                bundle2.putString("section", "featured");
                if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
                    AnalyticsLogger.logEvent(bundle2, "buy_tickets_clicks");
                }
            }
            AppUtils.goToBrowserFragment(model, homeFragment.getActivity());
        } else if (view.getId() == R.id.iv_selection) {
            // A null current user means the user cannot save favourites yet, so the last branch
            // shows the save dialog instead.
            if (homeFragment.currentUser != null) {
                // The icon's tag holds its favourite state as text that parses as a boolean, so a
                // heart tagged "true" asks for removal and any other tag starts an add.
                if (Boolean.parseBoolean(view.getTag().toString())) {
                    homeFragment.showRemoveFavouriteDialog(homeFragment.getString(R.string.recommended_for_you), pos,
                            (ImageView) view);
                } else if (NetworkUtils.isNetworkAvailable(homeFragment.getActivity())) {
                    homeFragment.showProgress(true);
                    ((ImageView) view).setImageResource(R.drawable.fav_red);
                    view.setTag(true);
                    try {
                        PreferenceUtils.sharedInstance().getDataLayer()
                                .push(DataLayer.mapOf("event", "eventAddFavorites", "eventName", "Events - "
                                        + homeFragment.recommendedEvents.get(pos).getTitle()));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    Bundle bundle3 = AnalyticsLogger.createBundle(FirebaseAnalytics.Param.CONTENT_TYPE, "Event");
                    bundle3.putString(FirebaseAnalytics.Param.ITEM_ID,
                            homeFragment.recommendedEvents.get(pos).getId());
                    bundle3.putString("screen", "home");
                    if (PreferenceUtils.sharedInstance().getBoolean(PreferenceUtils.PREFS.ISFIREBASEON)) {
                        AnalyticsLogger.logEvent(bundle3, "add_to_favourites_clicks");
                    }
                    // Clearing first means addFavourites3 receives only this one event id, not the
                    // earlier selections.
                    homeFragment.savedEvents.clear();
                    homeFragment.savedEvents.add(homeFragment.recommendedEvents.get(pos).getId());
                    homeFragment.favouriteViewModel.addFavourites3(homeFragment.savedEvents);
                } else {
                    // Without a network nothing changes on the icon, and a dialog offers the
                    // fragment's retry listener.
                    AppUtils.noInternetDialog(homeFragment.getActivity(), homeFragment.retryListener);
                }
            } else {
                homeFragment.showSaveFavouriteDialog();
            }
        }
    }

}
