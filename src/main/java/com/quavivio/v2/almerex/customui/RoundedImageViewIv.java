/*
 * Image view whose outline is an oval filling its bounds, with clipping to that outline switched
 * on so the drawn image is cut to it.
 */
package com.quavivio.v2.almerex.customui;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view clipped to a circle (the profile picture).
 */
public class RoundedImageViewIv extends AppCompatImageView {

    public RoundedImageViewIv(Context context) {
        super(context);
        init();
    }

    public RoundedImageViewIv(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundedImageViewIv(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is read from the view's current size, so the oval follows its width
                // and height. It is a circle only when width equals height; otherwise it is an
                // ellipse.
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        setClipToOutline(true);
    }
}
