/*
 * Keeps a reference to the detail activity as an EventClickListener; since it overrides nothing,
 * the interface can hold no abstract methods.
 */
package app.eventdetail.listeners;

import androidx.annotation.NonNull;

import com.quavivio.v2.almerex.ui.event_detail.EventDetailActivity;

import app.ui.list.EventClickListener;

public final class EventDetailCallbackHolder implements EventClickListener {

    public final EventDetailActivity activity;

    public EventDetailCallbackHolder(@NonNull EventDetailActivity activity) {
        this.activity = activity;
    }
}
