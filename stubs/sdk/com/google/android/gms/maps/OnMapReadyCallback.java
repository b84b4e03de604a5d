// Stand-in for com.google.android.gms:play-services-maps (OnMapReadyCallback), which the registry does not serve.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
