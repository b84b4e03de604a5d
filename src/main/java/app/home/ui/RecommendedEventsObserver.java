/*
 * Fills the recommended section from a list of events and records their titles for later
 * filtering. At most four events are shown, and a "more" link appears only when there are extra
 * events.
 */
package app.home.ui;

import android.view.View;

import androidx.lifecycle.Observer;

import com.almerex.data.model.EventsDB.EventModel;

import java.util.List;

public final class RecommendedEventsObserver implements Observer {
    public final HomeFragment fragment;

    public RecommendedEventsObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        List<EventModel> events = (List<EventModel>) obj;
        this.fragment.recommendedEvents.clear();
        // Five events give four shown and the link visible; exactly four give all four shown and
        // the link hidden.
        if (events.size() > 4) {
            this.fragment.recommendedEvents.add( events.get(0));
            this.fragment.recommendedEvents.add( events.get(1));
            this.fragment.recommendedEvents.add( events.get(2));
            this.fragment.recommendedEvents.add( events.get(3));
            this.fragment.moreRecommendedText.setVisibility(View.VISIBLE);
        } else {
            this.fragment.recommendedEvents.addAll(events);
            this.fragment.moreRecommendedText.setVisibility(View.GONE);
        }
        // filteredEvents is never cleared here, so titles build up across updates, and it is
        // shared with TopEventsObserver. The contains check keeps each title once, even when two
        // events share a title.
        if (events.size() > 0) {
            for (int j = 0; j < events.size(); j++) {
                String title = events.get(j).getTitle();
                if (!this.fragment.filteredEvents.contains(title)) {
                    this.fragment.filteredEvents.add(events.get(j).getTitle());
                }
            }
        }
        // Only the recommended adapter is notified, although filteredEvents was changed as well.
        this.fragment.recommendedAdapter.notifyDataSetChanged();
    }
}
