// Stand-in for Google Play services' maps: a circle on the map (the stand-in draws none).
package com.google.android.gms.maps.model;

public final class Circle {
    private final CircleOptions options;

    public Circle(CircleOptions options) {
        this.options = options;
    }

    public double getRadius() {
        return options.radius;
    }

    /** Circles are not drawn here. */
    public void setVisible(boolean visible) {
    }

    /** Circles are not kept here, so there is nothing to take off the map. */
    public void remove() {
    }
}
