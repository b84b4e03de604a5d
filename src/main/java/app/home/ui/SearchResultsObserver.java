/*
 * Shows search results as a list of titles under the home search box and logs result views to
 * Firebase Analytics. A null result is ignored. Otherwise the fragment's title list is rebuilt
 * from the event models, and both the titles and the models are handed to the nearby adapter.
 * Either the result list or the two "no results" messages are then shown, depending on whether any
 * titles came back.
 */
package app.home.ui;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import analytics.AnalyticsLogger;

import com.almerex.data.model.EventsDB.EventModel;
import com.quavivio.v2.almerex.utility.PreferenceUtils;
import com.quavivio.v2.almerex.utility.PreferenceUtils.PREFS;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Iterator;
import java.util.List;

public final class SearchResultsObserver implements Observer {
    public final HomeFragment fragment;

    public SearchResultsObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        List<EventModel> nearByResults = (List<EventModel>) obj;
        if (nearByResults != null) {
            // The list is cleared in place, not replaced, so the other listeners that hold
            // fragment.nearByResults see the new titles.
            this.fragment.nearByResults.clear();
            Iterator<EventModel> iterator = nearByResults.iterator();
            while (iterator.hasNext()) {
                EventModel event = iterator.next();
                this.fragment.nearByResults.add(event.getTitle());
            }
            // texts becomes the very list the other listeners clear. Clearing suggestions there
            // therefore empties the adapter's texts while list keeps the models.
            this.fragment.nearByAdapter.texts = this.fragment.nearByResults;
            this.fragment.nearByAdapter.list = nearByResults;
            this.fragment.nearByAdapter.notifyDataSetChanged();
            // The check uses titles, which map one to one onto the models, so it equals checking
            // the model list size.
            if (this.fragment.nearByResults.size() > 0) {
                this.fragment.searchRecycler.setVisibility(View.VISIBLE);
                this.fragment.noSearchText.setVisibility(View.GONE);
                this.fragment.noSearchResultText.setVisibility(View.GONE);
                Bundle bundle = new Bundle();
                // The logged search term is the query text at the time the results arrive, which
                // may differ from the text that started the search.
                bundle.putString(FirebaseAnalytics.Param.SEARCH_TERM, this.fragment.searchView.getQuery().toString());
                // Logging happens only when the ISFIREBASEON preference is true.
                if (PreferenceUtils.sharedInstance().getBoolean(PREFS.ISFIREBASEON)) {
                    AnalyticsLogger.logEvent(bundle, FirebaseAnalytics.Event.VIEW_SEARCH_RESULTS);
                }
            } else {
                this.fragment.searchRecycler.setVisibility(View.GONE);
                this.fragment.noSearchText.setVisibility(View.VISIBLE);
                this.fragment.noSearchResultText.setVisibility(View.VISIBLE);
            }
        }
    }
}
