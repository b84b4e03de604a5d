/*
 * Fills the featured section from a list of events and records their titles for later filtering.
 * At most six events are kept for the featured adapter, and the "see all" link is shown in every
 * case.
 */
package app.home.ui;

import android.view.View;

import androidx.lifecycle.Observer;

import com.almerex.data.model.EventsDB.EventModel;

import java.util.List;

public final class TopEventsObserver implements Observer {
    public final HomeFragment fragment;

    public TopEventsObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        List<EventModel> events = (List<EventModel>) obj;
        this.fragment.featuredEvents.clear();
        // Seven events keep the first six; six or fewer are all kept. Both branches make
        // seeAllText visible.
        if (events.size() > 6) {
            this.fragment.featuredEvents.add( events.get(0));
            this.fragment.featuredEvents.add( events.get(1));
            this.fragment.featuredEvents.add( events.get(2));
            this.fragment.featuredEvents.add( events.get(3));
            this.fragment.featuredEvents.add( events.get(4));
            this.fragment.featuredEvents.add( events.get(5));
            this.fragment.seeAllText.setVisibility(View.VISIBLE);
        } else {
            this.fragment.featuredEvents.addAll(events);
            this.fragment.seeAllText.setVisibility(View.VISIBLE);
        }

        // Titles go into the same filteredEvents list that RecommendedEventsObserver fills, and it
        // is never cleared here. The contains check stops a title from either section being added
        // twice.
        if (events.size() > 0) {
            for (int j = 0; j < events.size(); j++) {
                String title = events.get(j).getTitle();
                if (!this.fragment.filteredEvents.contains(title)) {
                    this.fragment.filteredEvents.add(events.get(j).getTitle());
                }
            }
        }
        this.fragment.featuredAdapter.notifyDataSetChanged();
    }
}
