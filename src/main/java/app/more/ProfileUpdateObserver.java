/*
 * Observer that branches on the runtime type of each posted value. A Bitmap updates userImage, an
 * Integer becomes a short toast, and anything else, including null, is ignored.
 */
package app.more;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

/**
 * Shows the profile picture posted by UpdateProfileViewModel and hides the add icon; a posted
 * message (string resource id) is shown as a toast.
 */
public final class ProfileUpdateObserver implements Observer<Object> {

    public final MoreFragment fragment;

    public ProfileUpdateObserver(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        if (o instanceof Bitmap) {
            fragment.userImage.setImageBitmap((Bitmap) o);
            fragment.addIcon.setVisibility(View.GONE);
        } else if (o instanceof Integer && fragment.getContext() != null) {
            Toast.makeText(fragment.getContext(), (Integer) o, Toast.LENGTH_SHORT).show();
        }
    }
}
