/*
 * Lets callers register and unregister Consumer listeners for multi-window mode changes.
 */
package app.compat;

public interface MultiWindowListenerRegistry {
    void addOnMultiWindowModeChangedListener(androidx.core.util.Consumer onMultiWindowModeChangedListener);

    void removeOnMultiWindowModeChangedListener(androidx.core.util.Consumer onMultiWindowModeChangedListener);
}
