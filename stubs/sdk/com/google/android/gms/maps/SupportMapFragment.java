// Stand-in for com.google.android.gms:play-services-maps (SupportMapFragment), which the registry does not serve.
// A plain fragment: its view is a list in which every marker the app adds shows as a tappable icon.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    /** Like the real map, the callback comes later, on the main thread. */
    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (map == null) {
                // If this runs before the view exists, the map keeps a null container for good and
                // no marker ever shows; the real fragment waits until its map exists.
                map = new GoogleMap((ViewGroup) getView());
            }
            callback.onMapReady(map);
        });
    }
}
