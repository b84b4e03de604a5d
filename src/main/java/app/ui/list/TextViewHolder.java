package app.ui.list;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.c1_2;

/**
 * Holds two text views; the constructor does not look them up, so they stay null until assigned
 * from outside.
 */
public final class TextViewHolder extends c1_2 {
    public AppCompatTextView primaryText;
    public TextView secondaryText;

    public TextViewHolder(View view) {
        super(view);
    }
}
