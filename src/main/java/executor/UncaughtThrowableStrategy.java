/*
 * Callback type that is given a Throwable to handle, with one shared DEFAULT instance.
 */
package executor;

import androidx.datastore.preferences.protobuf.h_2;

public interface UncaughtThrowableStrategy {
    h_2 DEFAULT = new h_2(12);

    void handle(Throwable t);
}
