/*
 * Exposes the opacity of a ViewGroup's children as an animatable Float property. Setting it writes
 * the value to a view tag and applies it to every current child, and reading it returns that tag.
 */
package animation;

import android.util.Property;
import android.view.ViewGroup;

import com.quavivio.v2.almerex.R;

public final class ChildrenAlphaProperty extends Property {

    public static final ChildrenAlphaProperty childrenAlpha = new ChildrenAlphaProperty(Float.class, "childrenAlpha");

    public ChildrenAlphaProperty(Class type, String name) {
        super(type, name);
    }

    @Override
    public final Object get(Object obj) {
        Float tag = (Float) ((ViewGroup) obj).getTag(R.id.mtrl_internal_children_alpha_tag);
        // A group never set through this property reads as fully opaque, 1.0.
        return tag == null ? Float.valueOf(1.0f) : tag;
    }

    @Override
    public final void set(Object obj, Object obj2) {
        ViewGroup viewGroup = (ViewGroup) obj;
        float floatValue = (Float) obj2;
        // The tag is stored so get returns the last value set. Children added later keep their own
        // alpha.
        viewGroup.setTag(R.id.mtrl_internal_children_alpha_tag, Float.valueOf(floatValue));
        int i = 0;
        int childCount = viewGroup.getChildCount();
        while (i < childCount) {
            viewGroup.getChildAt(i).setAlpha(floatValue);
            i++;
        }
    }
}
