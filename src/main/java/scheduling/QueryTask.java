/*
 * Runs one read against the event store for a transport inside a store transaction, choosing the
 * query by kind: kind 0 yields a Boolean and any other kind an Iterable, both produced by
 * EventStoreAction.
 */
package scheduling;

import store.EventStore;
import store.EventStoreAction;
import sync.Task2;
import transport.TransportContext;

public final class QueryTask implements Task2 {
    public final int kind;
    public final Dependencies owner;
    public final TransportContext transport;

    public QueryTask(Dependencies owner, TransportContext transport, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.transport = transport;
    }

    @Override
    public final Object execute() {
        switch (kind) {

            case 0: {
                TransportContext context = transport;
                EventStore eventStore = (EventStore) owner.databaseHelper;
                // Both branches use the same store and context, and differ only in the action code
                // passed to EventStoreAction (0 or 1).
                return ((Boolean) eventStore.inTransaction(new EventStoreAction(eventStore, context, 0)))
                        .booleanValue();
            }
            default: {
                TransportContext context = transport;
                EventStore eventStore = (EventStore) owner.databaseHelper;
                return (Iterable) eventStore.inTransaction(new EventStoreAction(eventStore, context, 1));
            }
        }
    }
}
