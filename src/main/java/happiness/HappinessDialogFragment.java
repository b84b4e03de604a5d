/*
 * Builds the prompt in onCreateDialog, so the DialogFragment owns the dialog's lifecycle.
 */
package happiness;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.quavivio.v2.almerex.R;

/**
 * The Home tab's happiness prompt: asks how the user feels about the app and closes on any answer.
 */
public class HappinessDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The answer index is ignored: picking any item from the string array only dismisses the
        // fragment.
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.happiness_title)
                .setItems(R.array.happiness_answers, (dialog, which) -> dismiss())
                .create();
    }
}
