package app.ui.list;

/**
 * Marker for EventAdapter's listener; EventViewHolder2 casts it back to the home fragment's
 * EventFragmentCallbacks.
 */
public interface EventActionListener {
}
