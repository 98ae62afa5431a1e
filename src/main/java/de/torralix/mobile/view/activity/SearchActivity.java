/*
 * Hosts SearchFragment, registers itself as its listener, then either requests one position fix or
 * first asks for location permission. Only the first fix is pushed into the fragment: the list
 * adapter stops waiting, a FilterSettings holding the fix's coordinates becomes the
 * current-location filter, and the map selects that point. Later fixes only replace
 * lastUserLocation. Between onResume and onPause a receiver takes
 * FirebaseMessagingService.NOTIFICATION broadcasts and opens their url, or else toasts their body.
 * A tapped car opens its href through Web.open.
 */
package de.torralix.mobile.view.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;

import de.torralix.mobile.R;
import de.torralix.mobile.adapter.CarsAdapter;
import de.torralix.mobile.helper.Web;
import de.torralix.mobile.model.FilterSettings;
import de.torralix.mobile.services.FirebaseMessagingService;
import de.torralix.mobile.util.LocationUtils;
import de.torralix.mobile.view.fragment.SearchFragment;
import de.torralix.mobilesdk.models.Car;

/**
 * The launcher: shows SearchFragment, finds the user's position for it, opens tapped cars and,
 * while shown, the push messages that FirebaseMessagingService broadcasts.
 */
public class SearchActivity extends AppCompatActivity implements SearchFragment.SearchFragmentListener, LocationListener {

    /**
     * Request code that onRequestPermissionsResult checks to recognise the answer to this
     * activity's own location request.
     */
    private static final int LOCATION_PERMISSION_REQUEST = 1;

    private SearchFragment searchFragment;
    private LocationManager locationManager;
    /**
     * Stays null until onLocationChanged first runs, and onLocationChanged uses that null to
     * recognise the first fix.
     */
    private Location lastUserLocation;

    /**
     * A url extra takes precedence over body, so a broadcast carrying both only opens the page;
     * one carrying neither does nothing.
     */
    private final BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String url = intent.getStringExtra("url");
            String body = intent.getStringExtra("body");
            if (url != null) {
                Web.open(SearchActivity.this, url);
            } else if (body != null) {
                Toast.makeText(SearchActivity.this, body, Toast.LENGTH_LONG).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // The fragment comes from the layout, so setContentView must run first or this lookup
        // finds nothing.
        searchFragment = (SearchFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_search);
        searchFragment.setListener(this);

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // When both permissions are already held the fix is requested at once; otherwise the
        // answer to the dialog arrives in onRequestPermissionsResult.
        if (hasLocationPermission()) {
            requestUserLocation();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_PERMISSION_REQUEST);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so the pair stays balanced and broadcasts
        // only arrive while the activity is in the foreground.
        registerReceiver(notificationReceiver, new IntentFilter(FirebaseMessagingService.NOTIFICATION));
    }

    @Override
    protected void onPause() {
        unregisterReceiver(notificationReceiver);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the permissions actually held rather than grantResults, so granting only one of
        // the two requests no fix.
        if (requestCode == LOCATION_PERMISSION_REQUEST && hasLocationPermission()) {
            requestUserLocation();
        }
    }

    private boolean hasLocationPermission() {
        // True only if both fine and coarse location are granted; missing either one gives false.
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for one fix of the user's position, when location is allowed and on.
     */
    @SuppressWarnings("MissingPermission")
    public void requestUserLocation() {
        // Does nothing when a permission is missing or LocationUtils reports location as off.
        if (hasLocationPermission() && LocationUtils.isLocationEnabled(locationManager)) {
            // Uses GPS when it is enabled, otherwise falls back to the network provider.
            String provider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
            // Asks for exactly one update, delivered to this activity's onLocationChanged; a null
            // looper makes the callback run on the calling thread's looper.
            locationManager.requestSingleUpdate(provider, this, null);
        }
    }

    /**
     * The latest fix of the user's position, or null before the first.
     */
    public Location getLastUserLocation() {
        return lastUserLocation;
    }

    /**
     * The first fix releases the list that waits for it and searches around it, in the list and on
     * the map.
     */
    @Override
    public void onLocationChanged(Location location) {
        // Must be read before the assignment below, which makes the field non-null.
        boolean isFirstFix = lastUserLocation == null;
        lastUserLocation = location;
        if (isFirstFix) {
            CarsAdapter adapter = searchFragment.getListSearchFragment().getAdapter();
            // Releases the list, which otherwise keeps waiting for a position.
            adapter.shouldWaitForUserLocation = false;

            FilterSettings currentLocationFilterSettings = new FilterSettings();
            currentLocationFilterSettings.latitude = location.getLatitude();
            currentLocationFilterSettings.longitude = location.getLongitude();
            searchFragment.setCurrentLocationFilterSettings(currentLocationFilterSettings);
            // The map gets the same coordinates as the filter, as a LatLng.
            searchFragment.getCarsMapFragment().setSelectedLocation(new LatLng(location.getLatitude(), location.getLongitude()));
        }
    }

    /**
     * This and the next two callbacks are required by LocationListener; provider changes need no
     * handling here.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onCarTapped(Car car) {
        // The car's href is opened in the browser page that Web.open shows.
        Web.open(this, car.href);
    }
}
