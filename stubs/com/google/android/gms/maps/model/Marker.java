// Stand-in for Google Play services' maps: a pin on the map, shown as a tappable image at its place,
// with its title above it as the info window.
package com.google.android.gms.maps.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class Marker {
    private final LatLng position;
    private final ImageView iconView;
    private final TextView infoWindowView;

    public Marker(MarkerOptions options, ImageView iconView, TextView infoWindowView) {
        this.position = options.position;
        this.iconView = iconView;
        this.infoWindowView = infoWindowView;
        infoWindowView.setText(options.title);
        infoWindowView.setVisibility(View.GONE);
        setIcon(options.icon);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setIcon(BitmapDescriptor icon) {
        if (icon != null) {
            iconView.setImageResource(icon.resourceId);
        }
    }

    public void showInfoWindow() {
        infoWindowView.setVisibility(View.VISIBLE);
    }

    public void hideInfoWindow() {
        infoWindowView.setVisibility(View.GONE);
    }
}
