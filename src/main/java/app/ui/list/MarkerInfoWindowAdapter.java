/*
 * Replaces the whole map info window with the raw_infowindow layout showing the marker's title.
 * Because getInfoWindow returns a view, the Maps API uses it and does not fall back to
 * getInfoContents. inflater must be set before any window is shown.
 */
package app.ui.list;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quavivio.v2.almerex.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public final class MarkerInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    public LayoutInflater  inflater = null;

    @Override
    public final View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public final View getInfoWindow(Marker marker) {
        View v = this.inflater.inflate(R.layout.raw_infowindow, null);
        if (marker != null) {
            TextView title = (TextView)v.findViewById(R.id.tv_title);
            title.setText(marker.getTitle());
        }

        return v;
    }


}
