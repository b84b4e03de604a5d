package app.ui.list;

/**
 * Marker for FeaturedEventsAdapter's listener; FeaturedEventViewHolder casts it back to the home
 * fragment's HomeFragmentListener.
 */
public interface FeaturedClickListener {
}
