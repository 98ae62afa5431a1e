/*
 * Reports whether the device can supply a location. It counts as enabled when either the GPS or
 * the network provider is switched on.
 */
package de.torralix.mobile.util;

import android.location.LocationManager;

public class LocationUtils {
    public static boolean isLocationEnabled(LocationManager locationManager) {
        // The || short-circuits, so the network provider is only queried when GPS is off.
        return isGPSLocationEnabled(locationManager) || isNetworkLocationEnabled(locationManager);
    }

    private static boolean isGPSLocationEnabled(LocationManager locationManager) {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private static boolean isNetworkLocationEnabled(LocationManager locationManager) {
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
