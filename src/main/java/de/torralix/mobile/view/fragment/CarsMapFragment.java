/*
 * Shows cars from the API as markers on a Google map and lets the user open details for a car.
 * onCreateView requests the map asynchronously, and onMapReady then creates the marker icons,
 * moves the camera to the selected location, loads cars for the visible area and registers the
 * camera, marker and map click listeners. Each load sends the visible bounding box together with
 * the filter values stored in apiParams, then replaces every marker. setSearchParameters and
 * setSelectedLocation move the camera and set isFilterSettingsChanged, so cars are loaded again
 * the next time the camera comes to rest. Tapping a marker opens a CarDetailsBottomSheet, whose
 * tap and dismiss events come back here.
 */
package de.torralix.mobile.view.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import de.torralix.mobile.R;
import de.torralix.mobile.model.FilterSettings;
import de.torralix.mobile.util.DeviceUtils;
import de.torralix.mobile.util.MapUtils;
import de.torralix.mobilesdk.Api;
import de.torralix.mobilesdk.Callback;
import de.torralix.mobilesdk.models.Car;
import de.torralix.mobilesdk.models.CarSearch;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class CarsMapFragment extends Fragment implements OnMapReadyCallback, CarDetailsBottomSheet.CarDetailsBottomSheetListener {

    private FilterSettings filterSettings;
    /**
     * Set by setSearchParameters and setSelectedLocation, and cleared by the camera idle listener,
     * which then reloads cars once.
     */
    private boolean isFilterSettingsChanged;
    private LatLngBounds latLngBounds;
    private CarDetailsBottomSheet bottomSheetDialogFragment;
    private ProgressBar progressBar;
    private CardView mapMessageCardView;
    private TextView mapMessageTextView;
    /**
     * Reused for every request. The filter fields are written by setSearchParameters, and the
     * bounding box is overwritten on each load.
     */
    private Api.ParamsForGetCarsBuilder apiParams = new Api.ParamsForGetCarsBuilder();
    private CarSearch carSearchResponse;
    private SupportMapFragment mapFragment;
    private GoogleMap map;

    private LatLng selectedLocation = new LatLng(51.165691, 10.451526);  // Deutschland
    /**
     * Links each marker on the map to its car so that a marker tap can open the right details. It
     * is cleared together with the map markers on every successful load.
     */
    private HashMap<Marker, Car> markerToCarMap = new HashMap<>();
    private CarsMapFragmentListener listener;
    /**
     * Zoom level for the next camera move. It is reset to 5 whenever new settings arrive and is
     * otherwise derived from the filter's vicinity.
     */
    private int mapZoomLevelBasedOnVicinity = 11;
    // icons for markers
    private BitmapDescriptor carNormalIcon, carSelectedIcon;
    private Marker selectedMarker;
    /**
     * True after a marker tap and false again once the user moves the camera by gesture. While it
     * is true, the camera idle listener does not show the map message card.
     */
    private boolean isTappedOnMarker;

    public interface CarsMapFragmentListener {
        void onCarDetailsTapped(Car car);
    }

    /**
     * Add a listener for overriding onCarDetailsTapped().
     *
     * @param listener The listener to be added
     */
    public void setListener(CarsMapFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cars_map, container, false);

        // Placeholder empty bounds until the first load reads the map's visible region.
        latLngBounds = new LatLngBounds(new LatLng(0,0), new LatLng(0,0));
        progressBar = view.findViewById(R.id.progress_bar_map_loading);
        mapMessageCardView = view.findViewById(R.id.card_view_map_message);
        mapMessageTextView = view.findViewById(R.id.text_map_message);

        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.fragment_map);
        // Get notified when map is ready to be used
        mapFragment.getMapAsync(this);

        // tap on map message card view, loads cars
        mapMessageCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card is also shown after a failed load, so tapping it retries with the
                // currently visible area.
                loadCars();
            }
        });
        return view;
    }

    /**
     * Loads cars to the map, if fragment is added to activity.
     */
    private void loadCars() {
        // The request needs a context, so it is skipped while the fragment is detached. The
        // bounding box is read from the map's projection, so the map must already be ready.
        if (isAdded()) {
            setProgressBarVisible(true);
            latLngBounds = getMapBounds();
            apiParams.setMapMode(true);
            apiParams.setBoundingBoxNeLat((float) latLngBounds.northeast.latitude);
            apiParams.setBoundingBoxNeLng((float) latLngBounds.northeast.longitude);
            apiParams.setBoundingBoxSwLat((float) latLngBounds.southwest.latitude);
            apiParams.setBoundingBoxSwLng((float) latLngBounds.southwest.longitude);
            // Update the results
            Api.getInstance().getCars(getContext(), apiParams, new Callback<CarSearch>() {
                @Override
                public void success(CarSearch carSearch) {
                    // On success, every marker is replaced and the card and progress bar are
                    // hidden. On failure, the card is shown so the user can tap it to retry.
                    carSearchResponse = carSearch;
                    addCarsToMap(carSearchResponse.results);
                    setMapMessageCardViewVisible(false);
                }

                @Override
                public void failure(Error error, JSONObject json) {
                    setMapMessageCardViewVisible(true);
                }
            });
        }
    }

    /**
     * Shows or hides Progress bar based on param.
     * At the same time map message text view will be hidden or visible.
     *
     * @param visible true: Progress bar will be visible
     */
    private void setProgressBarVisible(boolean visible) {
        if (visible) {
            progressBar.setVisibility(View.VISIBLE);
            // The card's own visibility is left unchanged here; only its text is hidden while
            // loading.
            mapMessageTextView.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides Card view.
     * The progress bar is hidden in both cases.
     *
     * @param visible true: Card view will be visible
     */
    private void setMapMessageCardViewVisible(boolean visible) {
        if (visible) {
            mapMessageCardView.setVisibility(View.VISIBLE);
            mapMessageTextView.setVisibility(View.VISIBLE);
        } else {
            mapMessageCardView.setVisibility(View.GONE);
        }
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Receives FilterSettings which are needed to load cars from API and send them to apiParams.
     *
     * @param filterSettings Object which save current search parameters
     */
    public void setSearchParameters(FilterSettings filterSettings) {
        // Null settings are ignored entirely, leaving parameters, camera and flag untouched.
        if (filterSettings != null) {
            this.filterSettings = filterSettings;
            isFilterSettingsChanged = true;
            mapZoomLevelBasedOnVicinity = 5;
            // When the position still equals the hint text or coordinates are missing, the camera
            // goes to the previous selected location at zoom 5.
            if (!filterSettings.position.equals(getContext().getString(R.string.search_filter_location_text_hint))) {
                if (filterSettings.latitude != null && filterSettings.longitude != null) {
                    // The vicinity is scaled by 1000 before computing the zoom, e.g. 10 becomes
                    // 10000. Before the map is ready, onMapReady computes it instead.
                    if (map != null) {
                        mapZoomLevelBasedOnVicinity = MapUtils.getZoomLevel(getContext(), map, new LatLng(filterSettings.latitude, filterSettings.longitude), filterSettings.vicinity * 1000);
                    }
                    // The coordinates pass through float, so the selected location keeps only
                    // float precision.
                    Float latitude = filterSettings.latitude.floatValue();
                    Float longitude = filterSettings.longitude.floatValue();
                    selectedLocation = new LatLng(latitude, longitude);
                }
            }
            // These values are only stored here and reach the API with the next loadCars call.
            apiParams.setCarManufacturerName(filterSettings.manufacturerName);
            apiParams.setKmMax(filterSettings.plannedRoute);
            apiParams.setFrom(filterSettings.fromCalendar);
            apiParams.setUntil(filterSettings.untilCalendar);
            apiParams.setAvailableOnly(filterSettings.isOnlyAvailableCars);
            apiParams.setCarTypes(filterSettings.carTypes);

            try {
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(selectedLocation, mapZoomLevelBasedOnVicinity);
                map.animateCamera(cameraUpdate);
            }
            catch (Exception ex) {
                // map may not be ready yet
            }
        }
    }

    /**
     * Returns the bounds of the current map.
     *
     * @return LatLngBounds of the current map
     */
    private LatLngBounds getMapBounds() {
        return map.getProjection().getVisibleRegion().latLngBounds;
    }

    /**
     * Iterates every car fetched from API and add a new pin for this car.
     *
     * @param cars Cars which will displayed on the map
     */
    private void addCarsToMap(List<Car> cars) {
        // The old markers and their map entries are removed before drawing the new result.
        // selectedMarker is dropped because map.clear removes its marker.
        selectedMarker = null;
        markerToCarMap.clear();
        map.clear();
        for (Car car : cars) {
            // Add location pin for each car position.
            LatLng carLatLng = new LatLng(car.carLocation.lat.floatValue(), car.carLocation.lng.floatValue());
            MarkerOptions carMarkerOptions = new MarkerOptions()
                    .position(carLatLng)
                    .title(car.carModel.name)
                    .icon(carNormalIcon);
            Marker addedMarker = map.addMarker(carMarkerOptions);
            markerToCarMap.put(addedMarker, car);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The icons are created before the first load because every marker is drawn with
        // carNormalIcon.
        carNormalIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_normal_s);
        carSelectedIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_active_s);
        map = googleMap;
        enableMyLocation();
        if (selectedLocation != null) {
            mapZoomLevelBasedOnVicinity = 5; // Default value
            // Without coordinates in the settings, the default zoom of 5 is kept.
            if (filterSettings != null && filterSettings.latitude != null && filterSettings.longitude != null) {
                mapZoomLevelBasedOnVicinity = MapUtils.getZoomLevel(getContext(), map, new LatLng(filterSettings.latitude, filterSettings.longitude), filterSettings.vicinity * 1000);
            }
            // moveCamera jumps without animation, and then cars are loaded for the new visible
            // area.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(selectedLocation, mapZoomLevelBasedOnVicinity));
            loadCars();
        }
        // The listeners are registered only after the first load has been started.
        map.setOnCameraMoveStartedListener(getOnCameraMoveStartedListener());
        map.setOnCameraIdleListener(getOnCameraIdleListener());
        map.setOnMarkerClickListener(getOnMarkerClickListener());
        map.setOnMapClickListener(getOnMapClickListener());
    }

    private void enableMyLocation() {
        // Needs either fine or coarse location permission. Without either, the method does nothing
        // and requests neither.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Select user icon on map
            if (map != null) {
                map.setMyLocationEnabled(true);
                if (mapFragment.getView() != null) {
                    // Move position of my location button of google maps
                    View locationButton = ((View) mapFragment.getView().findViewById(Integer.parseInt("1")).
                            getParent()).findViewById(Integer.parseInt("2"));
                    RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();
                    // position on bottom
                    rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                    rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    // setMargins takes left, top, right and bottom, so the view sits 8 dp from the
                    // right and 90 dp from the bottom, and it is resized to 50 by 50 dp.
                    rlp.setMargins(0, 0, DeviceUtils.dpToPx(getContext(), 8), DeviceUtils.dpToPx(getContext(), 90));
                    rlp.width = DeviceUtils.dpToPx(getContext(), 50);
                    rlp.height = DeviceUtils.dpToPx(getContext(), 50);
                }
            }
        }
    }

    private GoogleMap.OnCameraMoveStartedListener getOnCameraMoveStartedListener() {
        return new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int reason) {
                // Only user gestures clear the flag, so camera moves made by the map itself, such
                // as centering on a tapped marker, keep it set.
                if (reason == REASON_GESTURE) {
                    isTappedOnMarker = false;
                }
            }
        };
    }

    private GoogleMap.OnCameraIdleListener getOnCameraIdleListener() {
        return new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                // Camera stops moving: show map message, and reload cars if filter settings changed
                if (!isTappedOnMarker) {
                    // Showing the card after the user pans or zooms lets them reload cars for the
                    // new area by tapping it.
                    setMapMessageCardViewVisible(true);
                }
                if (isFilterSettingsChanged) {
                    // The flag is cleared before loading, so one change causes one reload.
                    // loadCars then shows the progress bar, and the card stays up until the load
                    // succeeds.
                    isFilterSettingsChanged = false;
                    setMapMessageCardViewVisible(true);
                    loadCars();
                }
            }
        };
    }

    private GoogleMap.OnMarkerClickListener getOnMarkerClickListener() {
        return new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // prevent map message from loading again, when tapped on a marker
                isTappedOnMarker = true;
                // Only one marker is highlighted at a time, so the previous one gets its normal
                // icon back.
                if (selectedMarker != null) {
                    selectedMarker.setIcon(carNormalIcon);
                }
                selectedMarker = marker;
                selectedMarker.setIcon(carSelectedIcon);
                // A new sheet is created for every tap, holding the car mapped to the tapped
                // marker.
                bottomSheetDialogFragment = new CarDetailsBottomSheet();
                Car selectedCar = markerToCarMap.get(marker);
                bottomSheetDialogFragment.setCar(selectedCar);
                bottomSheetDialogFragment.setListener(CarsMapFragment.this);
                bottomSheetDialogFragment.show(getChildFragmentManager(), bottomSheetDialogFragment.getTag());
                // Returning false keeps the map's default marker behavior, which centers the
                // camera on the marker and opens its info window.
                return false;
            }
        };
    }

    private GoogleMap.OnMapClickListener getOnMapClickListener() {
        return new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Only the icon is reset. selectedMarker keeps its reference, so the next marker
                // tap or sheet dismissal resets the same marker again.
                if (selectedMarker != null) {
                    selectedMarker.setIcon(carNormalIcon);
                }
            }
        };
    }

    @Override
    public void onSheetTapped(Car car) {
        if (listener != null) {
            // Dismissing the sheet also calls onSheetDismissed, which resets the marker. With no
            // listener, the tap is ignored and the sheet stays open.
            bottomSheetDialogFragment.dismiss();
            listener.onCarDetailsTapped(car);
        }
    }

    @Override
    public void onSheetDismissed(Car car) {
        if (selectedMarker != null) {
            selectedMarker.hideInfoWindow();
            selectedMarker.setIcon(carNormalIcon);
        }
    }

    /**
     * Ignored while the fragment is detached, and the map must already be ready. Location display
     * is enabled again so it takes effect if permission was granted after the map became ready.
     * The zoom is computed for a fixed 20000, the same value a filter vicinity of 20 gives in
     * setSearchParameters. The flag makes the camera's next rest reload cars.
     */
    public void setSelectedLocation(LatLng selectedLocation) {
        if (this.isAdded() && getContext() != null) {
            enableMyLocation();
            this.selectedLocation = selectedLocation;
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(this.selectedLocation, MapUtils.getZoomLevel(getContext(), map, new LatLng(this.selectedLocation.latitude, this.selectedLocation.longitude), 20000)));
            isFilterSettingsChanged = true;
        }
    }
}
