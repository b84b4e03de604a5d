/*
 * Receives the user's choice from ConsentDialog, one call per button click.
 */
package com.quavivio.v2.almerex.utility;

public interface ConsentDialogListener {

    public void onAllowClicked();
    public void onDenyClicked();
}
