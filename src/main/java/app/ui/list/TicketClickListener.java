/*
 * A single callback that a ticket list uses to report which row was tapped.
 */
package app.ui.list;

/**
 * Tap on a ticket row; position indexes the list the adapter shows.
 */
public interface TicketClickListener {
    void onTicketClick(int position);
}
