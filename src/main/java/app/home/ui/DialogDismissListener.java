/*
 * Closes the dialog it was built with on any click; every mode value, 0 or otherwise, ends in the
 * same single dismiss() call.
 */
package app.home.ui;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final int mode;
    public final Dialog dialog;

    public DialogDismissListener(Dialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0: {
                break;
            }
            default: {
                this.dialog.dismiss();
                return;
            }
        }
        this.dialog.dismiss();
    }
}
