/*
 * Keeps a reference to the detail activity as an EventDetailListener; since it overrides nothing,
 * the interface can hold no abstract methods.
 */
package app.eventdetail.listeners;

import androidx.annotation.NonNull;

import com.quavivio.v2.almerex.ui.event_detail.EventDetailActivity;

import app.ui.list.EventDetailListener;

public final class EventDetailListenerHolder implements EventDetailListener {

    public final EventDetailActivity activity;

    public EventDetailListenerHolder(@NonNull EventDetailActivity activity) {
        this.activity = activity;
    }
}
