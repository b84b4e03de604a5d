/*
 * Click handler that dismisses the dialog it was built with.
 */
package app.eventdetail.listeners;

import android.app.Dialog;
import android.view.View;

import androidx.annotation.NonNull;

public final class DialogDismissClickListener implements View.OnClickListener {

    public final int mode;
    public final Dialog dialog;

    public DialogDismissClickListener(@NonNull Dialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Every value of mode, including ones other than 0 and 1, ends in the same dismiss call,
        // so mode never changes what a click does.
        switch (mode) {
            case 0:
                dialog.dismiss();
                return;
            case 1:
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
        }
    }
}
