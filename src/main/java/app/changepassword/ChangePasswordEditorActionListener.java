/*
 * Returns false from every editor action, so the field's default handling of that action still
 * runs.
 */
package app.changepassword;

import android.view.KeyEvent;
import android.widget.TextView;

public final class ChangePasswordEditorActionListener implements TextView.OnEditorActionListener
{


    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        return false;
    }
}
