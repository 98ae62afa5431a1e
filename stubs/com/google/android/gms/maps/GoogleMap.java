// Stand-in for Google Play services' GoogleMap (a map renderer; not served for support-library
// Fragments). It draws no tiles: it keeps the camera (centre and zoom, Web Mercator with 256 dp tiles),
// computes the visible region from it and the map view's size, shows markers as tappable images at
// their projected places, and calls the listeners: a drag on the map view moves the camera
// (REASON_GESTURE), a tap on a marker calls the marker listener, a tap elsewhere the map-click listener.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.LinkedHashMap;
import java.util.Map;

public final class GoogleMap {

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private static final double TILE_SIZE = 256;

    private final MapView view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Marker, View[]> markers = new LinkedHashMap<>();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2;
    private OnCameraMoveStartedListener onCameraMoveStartedListener;
    private OnCameraIdleListener onCameraIdleListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMapClickListener onMapClickListener;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public Circle addCircle(CircleOptions options) {
        return new Circle(options);
    }

    public Marker addMarker(MarkerOptions options) {
        ImageView icon = new ImageView(view.getContext());
        TextView infoWindow = new TextView(view.getContext());
        infoWindow.setBackgroundColor(0xFFFFFFFF);
        infoWindow.setTextColor(0xFF212121);
        final Marker marker = new Marker(options, icon, infoWindow);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMarkerTapped(marker);
            }
        });
        // below the map's controls, which the view keeps last
        view.addView(icon, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        view.addView(infoWindow, 1, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        markers.put(marker, new View[]{icon, infoWindow});
        placeMarkers();
        return marker;
    }

    public void clear() {
        for (View[] views : markers.values()) {
            view.removeView(views[0]);
            view.removeView(views[1]);
        }
        markers.clear();
    }

    public void moveCamera(CameraUpdate update) {
        move(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
    }

    public void animateCamera(CameraUpdate update) {
        move(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public void setMyLocationEnabled(boolean enabled) {
        view.findViewById(MapView.MY_LOCATION_BUTTON_ID).setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        onCameraMoveStartedListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    private void move(CameraUpdate update, int reason) {
        if (onCameraMoveStartedListener != null) {
            onCameraMoveStartedListener.onCameraMoveStarted(reason);
        }
        target = update.target;
        zoom = update.zoom;
        placeMarkers();
        // the camera has arrived: idle comes after the caller's own work
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                cameraIdle();
            }
        });
    }

    private void onMarkerTapped(Marker marker) {
        if (onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker)) {
            return;
        }
        // the default: centre on the marker and show its info window
        move(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), zoom), OnCameraMoveStartedListener.REASON_API_ANIMATION);
        marker.showInfoWindow();
    }

    void gestureStarted() {
        if (onCameraMoveStartedListener != null) {
            onCameraMoveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_GESTURE);
        }
    }

    /** Moves the camera by a drag of dx, dy pixels. */
    void panBy(float dxPixels, float dyPixels) {
        float density = view.getResources().getDisplayMetrics().density;
        target = fromOffset(dxPixels / density, dyPixels / density);
        placeMarkers();
    }

    void cameraIdle() {
        if (onCameraIdleListener != null) {
            onCameraIdleListener.onCameraIdle();
        }
    }

    void tapped(float xPixels, float yPixels) {
        if (onMapClickListener != null) {
            float density = view.getResources().getDisplayMetrics().density;
            float[] size = viewSizeDp();
            onMapClickListener.onMapClick(fromOffset(xPixels / density - size[0] / 2, yPixels / density - size[1] / 2));
        }
    }

    /** The map view's size in dp; before its first layout, the display's. */
    float[] viewSizeDp() {
        float density = view.getResources().getDisplayMetrics().density;
        int width = view.getWidth();
        int height = view.getHeight();
        if (width == 0 || height == 0) {
            width = view.getResources().getDisplayMetrics().widthPixels;
            height = view.getResources().getDisplayMetrics().heightPixels;
        }
        return new float[]{width / density, height / density};
    }

    private double worldSize() {
        return TILE_SIZE * Math.pow(2, zoom);
    }

    private double[] toWorld(LatLng latLng) {
        double sinLat = Math.sin(Math.toRadians(latLng.latitude));
        double x = (latLng.longitude + 180) / 360 * worldSize();
        double y = (0.5 - Math.log((1 + sinLat) / (1 - sinLat)) / (4 * Math.PI)) * worldSize();
        return new double[]{x, y};
    }

    /** The place dx, dy dp from the camera's centre. */
    LatLng fromOffset(double dxDp, double dyDp) {
        double[] centre = toWorld(target);
        double x = (centre[0] + dxDp) / worldSize();
        double y = (centre[1] + dyDp) / worldSize();
        double longitude = x * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(latitude, longitude);
    }

    /** Puts each marker's image with its bottom centre on its place, its info window above it. */
    void placeMarkers() {
        float density = view.getResources().getDisplayMetrics().density;
        float[] size = viewSizeDp();
        double[] centre = toWorld(target);
        for (Map.Entry<Marker, View[]> entry : markers.entrySet()) {
            double[] point = toWorld(entry.getKey().getPosition());
            float x = (float) ((point[0] - centre[0] + size[0] / 2) * density);
            float y = (float) ((point[1] - centre[1] + size[1] / 2) * density);
            View icon = entry.getValue()[0];
            View infoWindow = entry.getValue()[1];
            icon.setTranslationX(x - icon.getMeasuredWidth() / 2f);
            icon.setTranslationY(y - icon.getMeasuredHeight());
            infoWindow.setTranslationX(x - infoWindow.getMeasuredWidth() / 2f);
            infoWindow.setTranslationY(y - icon.getMeasuredHeight() - infoWindow.getMeasuredHeight());
        }
    }
}
