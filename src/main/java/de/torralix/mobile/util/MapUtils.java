/*
 * Derives an integer map zoom level meant to show a circle of the given radius. The level is
 * raised by one on wide displays.
 */
package de.torralix.mobile.util;

import android.content.Context;
import android.graphics.Color;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;

public class MapUtils {
    public static int getZoomLevel(Context context, GoogleMap googleMap, LatLng latLng, float radius) {
        // A temporary circle is added only to read its radius back.
        Circle circle = googleMap.addCircle(new CircleOptions().center(latLng).radius(radius).strokeColor(Color.RED));
        circle.setVisible(true);
        // Each doubling of the radius lowers the zoom by one. 500 gives 16 - log2(1) = 16, 2000
        // gives 14, and 700 gives 15.51, which the cast truncates to 15.
        int zoomLevel = (int) (16 -  Math.log(circle.getRadius()/500)/Math.log(2));
        // The circle only serves this computation, so it is hidden and taken off the map again.
        circle.setVisible(false);
        circle.remove();

        int displayWidth = DeviceUtils.getDisplayWidth(context, true);
        // The < 16 guard stops the wide-display bump from producing a level above 16.
        if (displayWidth >= 600 && zoomLevel < 16) {
            zoomLevel += 1;
        }

        return zoomLevel;
    }
}
