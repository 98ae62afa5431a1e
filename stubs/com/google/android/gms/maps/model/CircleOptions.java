// Stand-in for Google Play services' maps: what a circle is made from. Circles are not drawn here, so
// only the radius is kept.
package com.google.android.gms.maps.model;

public final class CircleOptions {
    double radius;

    public CircleOptions center(LatLng center) {
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions strokeColor(int strokeColor) {
        return this;
    }
}
