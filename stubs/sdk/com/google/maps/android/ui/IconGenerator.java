// Stand-in for com.google.maps.android:android-maps-utils (IconGenerator), which needs play-services-maps.
// Draws the text on a coloured box into a bitmap.
package com.google.maps.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

public class IconGenerator {
    private final TextView textView;

    public IconGenerator(Context context) {
        textView = new TextView(context);
        textView.setPadding(12, 6, 12, 6);
    }

    public void setColor(int color) {
        // Fills a plain rectangle, where the real generator tints a speech-bubble background.
        textView.setBackgroundColor(color);
    }

    public void setTextAppearance(Context context, int resid) {
        textView.setTextAppearance(context, resid);
    }

    public Bitmap makeIcon(CharSequence text) {
        textView.setText(text);
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        textView.measure(spec, spec);
        int width = Math.max(1, textView.getMeasuredWidth());
        int height = Math.max(1, textView.getMeasuredHeight());
        textView.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        textView.draw(new Canvas(bitmap));
        return bitmap;
    }
}
