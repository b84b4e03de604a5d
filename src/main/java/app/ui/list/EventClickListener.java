package app.ui.list;

/**
 * Marker for the similar-events click target; EventViewHolder casts it back to
 * EventDetailCallbackHolder to reach the activity.
 */
public interface EventClickListener {
}
