/*
 * Holds only the activity reference, typed as Object, so whoever reads it must cast it back before
 * toggling a tag.
 */
package app.filter.listeners;

/**
 * The filter screen's category-tag adapter tag: TagViewHolder reads the FilterActivity from it to
 * toggle the tapped tag.
 */
public final class FilterTagListener {
    public final Object activity;

    public FilterTagListener(Object activity) {
        this.activity = activity;
    }
}
