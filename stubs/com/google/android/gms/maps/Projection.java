// Stand-in for Google Play services' maps: between places on the map and points of its view.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final GoogleMap map;

    Projection(GoogleMap map) {
        this.map = map;
    }

    public VisibleRegion getVisibleRegion() {
        float[] size = map.viewSizeDp();
        return new VisibleRegion(new LatLngBounds(
                map.fromOffset(-size[0] / 2, size[1] / 2), map.fromOffset(size[0] / 2, -size[1] / 2)));
    }
}
