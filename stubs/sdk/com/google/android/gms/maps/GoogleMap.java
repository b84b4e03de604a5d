// Stand-in for com.google.android.gms:play-services-maps (GoogleMap), which the registry does not serve.
// Markers become icon views in the fragment's plain view; tapping one goes to the app's OnMarkerClickListener.
package com.google.android.gms.maps;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final ViewGroup container;
    private OnMarkerClickListener markerClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private View infoWindow;

    GoogleMap(ViewGroup container) {
        this.container = container;
    }

    public Marker addMarker(MarkerOptions options) {
        ImageView view = container == null ? null : new ImageView(container.getContext());
        Marker marker = new Marker(this, view, options.getPosition(), options.getTitle());
        if (view != null) {
            if (options.getIcon() != null) {
                options.getIcon().applyTo(view);
            }
            view.setContentDescription(options.getTitle());
            view.setTag(marker);
            view.setOnClickListener(v -> {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    marker.showInfoWindow();
                }
            });
            container.addView(view);
        }
        return marker;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    /**
     * Does nothing here, while the real map moves its camera to the update; animateCamera below is
     * the same.
     */
    public void moveCamera(CameraUpdate update) {
    }

    public void animateCamera(CameraUpdate update) {
    }

    /** Called by Marker.showInfoWindow (not part of the real class). */
    public void showInfoWindow(Marker marker) {
        if (container == null || infoWindowAdapter == null) {
            return;
        }
        if (infoWindow != null) {
            container.removeView(infoWindow);
        }
        // Only getInfoWindow is asked, and a null result shows nothing, where the real map then
        // tries getInfoContents and falls back to its default window.
        infoWindow = infoWindowAdapter.getInfoWindow(marker);
        if (infoWindow != null) {
            container.addView(infoWindow);
        }
    }
}
