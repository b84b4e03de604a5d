/*
 * Auto-complete field that keeps floating-label state beside its text: a fraction from 0 to 1 for
 * how far the label is shown, a shown flag, and switches that the text watchers read. refreshState
 * snaps both values to the current text without animating. The shared animator drives
 * setLabelFraction, which redraws the view on each frame.
 */
package com.quavivio.v2.almerex.customui.CustomEditText;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * The app's AutoCompleteTextView, with the floating-label state that the ui.text watchers keep: labelShown and the
 * label animator follow whether there is text; without autoValidate an error is cleared on edit.
 */
public class MaterialAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    /** Style revision the watchers read; unused by the widget itself. */
    public static int staticValue;

    public boolean autoValidate;
    public boolean labelAnimationEnabled = true;
    public boolean labelShown;

    private ObjectAnimator labelAnimator;
    private float labelFraction;

    public MaterialAutoCompleteTextView(Context context) {
        super(context);
    }

    public MaterialAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Animates the label between hidden (0) and shown (1). */
    public static ObjectAnimator getLabelAnimator(MaterialAutoCompleteTextView view) {
        // The animator is created lazily and reused, so starting it again replays the same 0-to-1
        // run. Its property name must match getLabelFraction and setLabelFraction, which
        // ObjectAnimator finds by reflection.
        if (view.labelAnimator == null) {
            view.labelAnimator = ObjectAnimator.ofFloat(view, "labelFraction", 0f, 1f);
        }
        return view.labelAnimator;
    }

    public float getLabelFraction() {
        return labelFraction;
    }

    public void setLabelFraction(float fraction) {
        labelFraction = fraction;
        // invalidate schedules a redraw, so each animation step reaches the screen.
        invalidate();
    }

    /** Re-reads the state the label is drawn from: shown while there is text. */
    public void refreshState() {
        // Sets the fraction directly, with no animation. For the text "ab" the label is shown at
        // 1; for empty or null text it is hidden at 0.
        labelShown = getText() != null && getText().length() > 0;
        labelFraction = labelShown ? 1f : 0f;
    }
}
