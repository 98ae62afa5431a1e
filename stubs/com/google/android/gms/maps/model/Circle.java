// Stand-in for Google Play services' maps: a circle on the map (the stand-in draws none).
package com.google.android.gms.maps.model;

public final class Circle {
    private final CircleOptions options;
    private boolean visible = true;

    public Circle(CircleOptions options) {
        this.options = options;
    }

    public double getRadius() {
        return options.radius;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
