package app.compat;

/**
 * Picture-in-picture listeners take the same Consumer type as the multi-window ones.
 */
public interface PictureInPictureListenerRegistry {
    void addOnPictureInPictureModeChangedListener(androidx.core.util.Consumer onPictureInPictureModeChangedListener);

    void removeOnPictureInPictureModeChangedListener(androidx.core.util.Consumer onPictureInPictureModeChangedListener);
}
