// Stand-in for com.google.android.gms:play-services-maps (Marker): an icon view in the map's plain view.
package com.google.android.gms.maps.model;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {
    private final GoogleMap map;
    private final View view;
    private final LatLng position;
    private final String title;

    /** Made by GoogleMap.addMarker. */
    public Marker(GoogleMap map, View view, LatLng position, String title) {
        this.map = map;
        this.view = view;
        this.position = position;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public LatLng getPosition() {
        return position;
    }

    public void showInfoWindow() {
        map.showInfoWindow(this);
    }

    /**
     * Only detaches the icon view from its parent; an already detached view is skipped.
     */
    public void remove() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
