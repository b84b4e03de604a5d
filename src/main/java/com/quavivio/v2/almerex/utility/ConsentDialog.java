/*
 * Shows a consent prompt as a DialogFragment. newInstance stores the title, two button labels and
 * an icon type in the arguments Bundle, and onViewCreated reads them back to fill the views. The
 * allow and deny texts get ConsentButtonListener handlers that report to the listener field and
 * then dismiss. The listener lives only in a field, not in the Bundle, so an instance the
 * framework restores through the no-argument constructor starts with no listener and its buttons
 * only dismiss.
 */
package com.quavivio.v2.almerex.utility;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.quavivio.v2.almerex.R;

public class ConsentDialog extends DialogFragment {

    public TextView allowView;
    public TextView denyView;
    public ImageView icon;
    public ConsentDialogListener listener;

    public TextView titleView;

    public ConsentDialog() {}

    /**
     * Behaves the same as the no-argument constructor; the int is ignored.
     */
    public ConsentDialog(int unused) {}

    /**
     * The type selects the icon: 1 to 4 map to four drawables, and any other value leaves the
     * layout's own image.
     */
    public static ConsentDialog newInstance(String title, int type, String cta1, String cta2, ConsentDialogListener listener) {

        ConsentDialog frag = new ConsentDialog(0);
        frag.listener = listener;
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("cta1", cta1);
        args.putString("cta2", cta2);
        args.putInt("type", type);

        frag.setArguments(args);
        return frag;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.consent_dialog, container);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        icon = (ImageView) view.findViewById(R.id.icon);
        titleView = (TextView) view.findViewById(R.id.titleTxt);
        allowView = (TextView) view.findViewById(R.id.allowTxt);
        denyView = (TextView) view.findViewById(R.id.denyTxt);

        // Relies on the arguments set by newInstance; a dialog built with a plain constructor has
        // null arguments, and this line throws.
        String title = getArguments().getString("title");
        String cta1 = getArguments().getString("cta1");
        String cta2 = getArguments().getString("cta2");
        int type = getArguments().getInt("type");

        titleView.setText(title);
        allowView.setText(cta1);
        denyView.setText(cta2);

        switch (type) {
            case 1:
                icon.setImageResource(R.drawable.ic_notifications);
                break;

            case 2:
                icon.setImageResource(R.drawable.ic_firebase);
                break;

            case 3:
                icon.setImageResource(R.drawable.ic_cookie_black_24dp);
                break;

            case 4:
                icon.setImageResource(R.drawable.ic_like);
                break;
            default:
                break;
        }


        // Action 0 marks the allow button; ConsentButtonListener treats any other value, here 1,
        // as deny.
        allowView.setOnClickListener(new ConsentButtonListener(this,0));
        denyView.setOnClickListener(new ConsentButtonListener(this,1));
    }
}
