/*
 * Shows a list of Country2 objects as single text rows, each displaying the country name in the
 * tv_search view of raw_country_text. The public countries and activity fields must be set after
 * construction. getCount, getItem and getView read countries, and getView inflates rows with the
 * activity's inflater, while the list passed to the constructor goes only to the superclass.
 */
package app.ui.list;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.data.model.Country2;

import java.util.List;

public final class CountryAdapter extends ArrayAdapter {

    public Activity activity;

    public List countries;

    public CountryAdapter(Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public final int getCount() {
        int count = countries.size();
        return count;
    }


    @Override
    public final Object getItem(int pos) {
        Object item = this.countries.get(pos);
        return (Country2) item;
    }


    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        try {
            if (convertView == null) {
                convertView = this.activity.getLayoutInflater().
                        inflate(R.layout.raw_country_text, parent, false);
            }
            Country2 country = (Country2) this.countries.get(position);
            TextView view = (TextView) (convertView.findViewById(R.id.tv_search));
            view.setText(country.getName());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
