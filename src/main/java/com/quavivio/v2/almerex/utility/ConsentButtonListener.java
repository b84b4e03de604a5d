/*
 * Click handler bound to one ConsentDialog. Action 0 reports an allow click to the dialog's
 * listener, and any other action reports a deny click. Both paths then dismiss the dialog.
 */
package com.quavivio.v2.almerex.utility;

import android.view.View;

public final class ConsentButtonListener implements View.OnClickListener {
    public final int action;
    public final ConsentDialog dialog;


    public ConsentButtonListener(ConsentDialog consentDialog, int action) {
        this.action = action;
        this.dialog = consentDialog;
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        ConsentDialog dialog = this.dialog;
        switch (action) {
            case 0:
                // The listener is optional. With none set, the click still dismisses the dialog.
                if (dialog.listener != null) {
                    dialog.listener.onAllowClicked();
                }
                dialog.dismiss();
                return;
            default:
                if (dialog.listener != null) {
                    dialog.listener.onDenyClicked();
                }
                dialog.dismiss();
                return;
        }
    }
}
