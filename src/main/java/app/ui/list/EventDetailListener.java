package app.ui.list;

/**
 * Marker for the ticket-seller click target; BuyTicketsViewHolder casts it back to
 * EventDetailListenerHolder to reach the activity.
 */
public interface EventDetailListener {
}
