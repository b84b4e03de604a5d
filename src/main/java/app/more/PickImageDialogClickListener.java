/*
 * One instance per dialog row, told apart by source; every tap first dismisses the dialog, then
 * acts. Any source other than 1 takes the gallery path.
 */
package app.more;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * The two rows of dialog_pick_image: 0 picks from the gallery (asking for storage access first,
 * code 3), 1 takes a photo with the camera.
 */
public final class PickImageDialogClickListener implements View.OnClickListener {

    public final MoreFragment fragment;
    public final Dialog dialog;
    public final int source;

    public PickImageDialogClickListener(MoreFragment fragment, Dialog dialog, int source) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.source = source;
    }

    @Override
    public void onClick(View view) {
        // Dismissed before branching, so the dialog closes whether the tap opens the camera, the
        // gallery or a permission prompt.
        dialog.dismiss();
        if (source == 1) {
            fragment.openCamera();
        } else if (ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // Code 1 is the gallery branch of MoreFragment.onActivityResult.
            fragment.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
        } else {
            // Requested through the fragment with code 3, so the answer arrives in the fragment's
            // own onRequestPermissionsResult. The gallery is not opened from here.
            fragment.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
        }
    }
}
