/*
 * Carries the untyped ticket list that TicketsListener.onChanged casts to TicketsModel.
 */
package app.tickets;

import java.util.ArrayList;

public final class TicketsResult {
    public final ArrayList tickets;

    public TicketsResult(ArrayList tickets) {
        this.tickets = tickets;
    }
}
