/*
 * EditText that only records a masked flag. Setting the transformation that actually hides the
 * characters is left to the calling screen.
 */
package com.quavivio.v2.almerex.customui.PasswordView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Password field that remembers whether its text is masked (shown as dots); the screens set the
 * transformation method and record the state with setMasked.
 */
public class OtpEditText extends AppCompatEditText {

    /** True while the text is masked; password fields start masked. */
    public boolean masked = true;

    public OtpEditText(Context context) {
        super(context);
    }

    public OtpEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OtpEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Acts on the view argument, not on this, so passing another field updates that other field.
     * invalidate then asks the given view to redraw.
     */
    public void setMasked(boolean masked, OtpEditText view) {
        view.masked = masked;
        view.invalidate();
    }
}
