/*
 * Closes the given dialog when the view it is attached to is clicked. The type passed in only
 * selects a switch branch, and every branch dismisses the dialog.
 */
package app.dashboard.events;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {

    public final int type;
    public final Dialog dialog;

    public DialogDismissListener(Dialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0:
                dialog.dismiss();
                break;

            default:
                dialog.dismiss();
                break;
        }
    }
}
