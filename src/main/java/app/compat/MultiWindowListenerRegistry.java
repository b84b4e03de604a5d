package app.compat;

/**
 * Registers and unregisters listeners notified of multi-window mode changes.
 */
public interface MultiWindowListenerRegistry {
    void addOnMultiWindowModeChangedListener(app.listeners.MultiWindowModeListener onMultiWindowModeChangedListener);

    void removeOnMultiWindowModeChangedListener(app.listeners.MultiWindowModeListener onMultiWindowModeChangedListener);
}
