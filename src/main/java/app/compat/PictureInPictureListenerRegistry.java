package app.compat;

/**
 * Picture-in-picture listeners reuse the MultiWindowModeListener type.
 */
public interface PictureInPictureListenerRegistry {
    void addOnPictureInPictureModeChangedListener(app.listeners.MultiWindowModeListener onPictureInPictureModeChangedListener);

    void removeOnPictureInPictureModeChangedListener(app.listeners.MultiWindowModeListener onPictureInPictureModeChangedListener);
}
