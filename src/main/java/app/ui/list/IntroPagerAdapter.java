/*
 * Supplies ViewPager pages for intro slides. Each page is inflated from raw_intro_pager, filled
 * from the IntroductionModel at its position, added to the container and returned as its own key,
 * and destroyItem later removes that same view. items, inflater and context are public fields that
 * must be set before the pager asks for pages.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.data.model.IntroductionModel;

import java.util.ArrayList;

/**
 * Pager of intro slides; each page view is also the key object that isViewFromObject compares against.
 */
public final class IntroPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    public ArrayList items;
    public LayoutInflater inflater;
    public Context context;

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final View instantiateItem(ViewGroup container, int position) {
        View view = this.inflater.inflate(R.layout.raw_intro_pager, container, false);
        TextView info = (TextView) view.findViewById(R.id.tv_info);
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        ImageView background = (ImageView) view.findViewById(R.id.iv_bg);
        View overlay = view.findViewById(R.id.view_overlay_intro);


        info.setText(((IntroductionModel) this.items.get(position)).getInfo());
        title.setText(((IntroductionModel) this.items.get(position)).getTitle());
        background.setImageResource(((IntroductionModel) this.items.get(position)).getImage());

        // Only the slide whose image is R.drawable.camels gets the overlay_without_corner
        // background; other slides keep the overlay from the layout.
        if (((IntroductionModel) this.items.get(position)).getImage() == R.drawable.camels) {
            overlay.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(this.context.getResources(), R.drawable.overlay_without_corner, this.context.getTheme()));
        }

        // PagerAdapter expects instantiateItem to add the page to the container itself;
        // destroyItem undoes this.
        container.addView(view, 0);

        return view;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    /**
     * No work is needed around page updates, so both hooks are empty.
     */
    @Override
    public final void startUpdate(ViewGroup container) {}

    @Override
    public final void finishUpdate(ViewGroup container) {}
}
