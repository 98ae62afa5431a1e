package de.torralix.mobile.view.fragment;

import static de.torralix.mobile.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import de.torralix.mobile.Backend;
import de.torralix.mobile.R;
import de.torralix.mobile.util.MapUtils;
import de.torralix.mobile.view.activity.SearchActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.StandInBackend;

@RunWith(RobolectricTestRunner.class)
public class CarsMapFragmentTest {

    /**
     * One backend serves every test here, so a test that stops it restarts it in a finally block
     * and the tests after it still find it running.
     */
    @ClassRule
    public static final Backend backend = new Backend();

    /**
     * The controller is kept so a test can recreate the activity. These three fields stay null
     * until startWithMap runs, so every helper below needs it to have been called first.
     */
    private ActivityController<SearchActivity> controller;
    private SearchActivity activity;
    private CarsMapFragment mapTab;

    /** The search screen, laid out, with the map tab's first pins. */
    private void startWithMap() {
        // setup() takes the activity through create, start and resume to visible in one call.
        controller = Robolectric.buildActivity(SearchActivity.class).setup();
        activity = controller.get();
        SearchFragment search = (SearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_search);
        mapTab = search.getCarsMapFragment();
        // The window is laid out before the wait. The touch points used in drag and the corner tap
        // at 5,795 are chosen to lie inside this 480 by 800 frame.
        layOut();
        // Returns only once the first load has put at least one pin on the map view.
        waitFor(() -> !pins().isEmpty());
    }

    private void layOut() {
        View window = activity.getWindow().getDecorView();
        // EXACTLY specs force the decor view to 480 by 800 pixels, whatever its layout params ask
        // for.
        window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 480, 800);
    }

    private SupportMapFragment mapFragment() {
        return (SupportMapFragment) mapTab.getChildFragmentManager().findFragmentById(R.id.fragment_map);
    }

    private GoogleMap googleMap() {
        // A one-element array lets the lambda store the map, since a lambda can only capture
        // effectively final locals.
        final GoogleMap[] map = new GoogleMap[1];
        mapFragment().getMapAsync(googleMap -> map[0] = googleMap);
        // Idling the main looper runs the posted callback before the return. If the callback never
        // ran, this would return null.
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    /**
     * Builds a new list on each call from the map view's direct ImageView children, in child
     * order, so a call made after a reload sees the current pins. "pins().get(0)" is the first
     * such child.
     */
    private List<ImageView> pins() {
        List<ImageView> pins = new ArrayList<>();
        ViewGroup mapView = (ViewGroup) mapFragment().getView();
        for (int i = 0; i < mapView.getChildCount(); i++) {
            if (mapView.getChildAt(i) instanceof ImageView) {
                pins.add((ImageView) mapView.getChildAt(i));
            }
        }
        return pins;
    }

    private static int icon(ImageView pin) {
        // The shadow records which resource the drawable was loaded from, so the result can be
        // compared with R.drawable ids.
        return shadowOf(pin.getDrawable()).getCreatedFromResId();
    }

    private View card() {
        return mapTab.getView().findViewById(R.id.card_view_map_message);
    }

    /**
     * Sends a down at 240,300, two moves and an up, 10 ms apart, then idles so camera callbacks
     * run. For example, drag(-60, 0) moves through x 210 to x 180 while y stays 300.
     */
    private void drag(float dx, float dy) {
        View mapView = mapFragment().getView();
        long now = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 240, 300, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 240 + dx / 2, 300 + dy / 2, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 240 + dx, 300 + dy, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, 240 + dx, 300 + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first bottom sheet among the parent's child fragments, or null if no sheet is
     * shown.
     */
    private static CarDetailsBottomSheet sheet(Fragment parent) {
        for (Fragment fragment : parent.getChildFragmentManager().getFragments()) {
            if (fragment instanceof CarDetailsBottomSheet) {
                return (CarDetailsBottomSheet) fragment;
            }
        }
        return null;
    }

    /** The cars of the stand-in's data inside the bounds. */
    private static int carsInside(LatLngBounds bounds) throws Exception {
        int count = 0;
        // The data file is read as a JSON array whose entries carry lat and lng. All four edges of
        // the bounds count as inside.
        for (JsonNode car : new ObjectMapper().readTree(new File(StandInBackend.DATA_FILE))) {
            double lat = car.get("lat").asDouble();
            double lng = car.get("lng").asDouble();
            if (lat >= bounds.southwest.latitude && lat <= bounds.northeast.latitude
                    && lng >= bounds.southwest.longitude && lng <= bounds.northeast.longitude) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void theMapShowsTheCarsOfItsRegionReloadsAfterAMoveAndOpensATappedPin() throws Exception {
        startWithMap();
        // The pin count must equal the number of data cars inside the region the camera shows
        // right after the first load.
        assertEquals(carsInside(googleMap().getProjection().getVisibleRegion().latLngBounds), pins().size());
        assertEquals(R.drawable.ic_pin_normal_s, icon(pins().get(0)));
        assertEquals(View.GONE, card().getVisibility());

        // a drag moves the camera: the reload card shows, and a tap on it loads the new region
        drag(-60, 0);
        assertEquals(View.VISIBLE, card().getVisibility());
        card().performClick();
        // Clicking the card starts a load. The card hides again once that load is done, and only
        // then are the pins counted.
        waitFor(() -> card().getVisibility() == View.GONE);
        assertEquals(carsInside(googleMap().getProjection().getVisibleRegion().latLngBounds), pins().size());

        ImageView pin = pins().get(0);
        pin.performClick();
        // Idling lets the click's posted work run, so the icon change and the sheet can be seen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.ic_pin_active_s, icon(pin));
        CarDetailsBottomSheet sheet = sheet(mapTab);
        assertNotNull(sheet);
        // The sheet lives in its own dialog, so its views are looked up there and not in the tab's
        // view.
        View content = sheet.getDialog().findViewById(R.id.text_map_car_detail_title);
        assertFalse(((TextView) content).getText().toString().isEmpty());
        // centring on the tapped pin shows no reload card
        assertEquals(View.GONE, card().getVisibility());

        sheet.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // Dismissing the sheet puts the pin back to its normal icon.
        assertEquals(R.drawable.ic_pin_normal_s, icon(pin));

        // a tap on the sheet opens the car
        pin.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        sheet = sheet(mapTab);
        ((View) sheet.getDialog().findViewById(R.id.text_map_car_detail_title).getParent().getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent tab = shadowOf(activity).getNextStartedActivity();
        assertTrue(tab.getData().toString().startsWith("http://127.0.0.1:8640/cars/"));
        assertEquals(R.drawable.ic_pin_normal_s, icon(pin));
    }

    @Test
    public void aShownSheetKeepsItsCarWhenTheScreenIsRecreated() {
        startWithMap();
        pins().get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String title = ((TextView) sheet(mapTab).getDialog().findViewById(R.id.text_map_car_detail_title)).getText().toString();

        // Recreation builds a new activity, so the tab and its sheet are looked up again through
        // controller.get() and not through the stale activity and mapTab fields.
        controller.recreate();
        SearchFragment search = (SearchFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_search);
        CarDetailsBottomSheet sheet = sheet(search.getCarsMapFragment());
        assertEquals(title, ((TextView) sheet.getDialog().findViewById(R.id.text_map_car_detail_title)).getText().toString());
    }

    @Test
    public void aFailedLoadShowsTheReloadCard() throws Exception {
        startWithMap();
        // With the backend stopped, the load started by the card fails. The finally block restarts
        // the backend for the remaining tests.
        backend.stop();
        try {
            card().performClick();
            // A failed load counts as handled once the card is visible again and the loading
            // progress bar is gone.
            waitFor(() -> card().getVisibility() == View.VISIBLE
                    && mapTab.getView().findViewById(R.id.progress_bar_map_loading).getVisibility() == View.GONE);
        } finally {
            backend.start();
        }
    }

    @Test
    public void pinsAreSelectedOneAtATimeAndAMapTapResetsTheSelection() {
        startWithMap();
        ImageView first = pins().get(0);
        ImageView second = pins().get(1);
        // Both clicks happen before the looper is idled. The second pin ends active and the first
        // returns to normal.
        first.performClick();
        second.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.ic_pin_normal_s, icon(first));
        assertEquals(R.drawable.ic_pin_active_s, icon(second));

        View mapView = mapFragment().getView();
        long now = SystemClock.uptimeMillis();
        // A down and up at the same point near the bottom-left corner of the 480 by 800 frame make
        // a tap on the map itself.
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 795, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 5, 795, 0));
        assertEquals(R.drawable.ic_pin_normal_s, icon(second));
    }

    @Test
    public void newSettingsMoveTheCameraAndReloadOnceWithTheirBoundingBox() throws Exception {
        startWithMap();
        // Settings for Hamburg with a vicinity of 20. Applying them must move the camera there and
        // finish with the card hidden.
        de.torralix.mobile.model.FilterSettings settings = new de.torralix.mobile.model.FilterSettings();
        settings.position = "Hamburg";
        settings.latitude = 53.5511;
        settings.longitude = 9.9937;
        settings.vicinity = 20f;
        mapTab.setSearchParameters(settings);
        waitFor(() -> card().getVisibility() == View.GONE);

        LatLngBounds bounds = googleMap().getProjection().getVisibleRegion().latLngBounds;
        assertTrue(bounds.southwest.latitude < 53.5511 && bounds.northeast.latitude > 53.5511);
        assertTrue(bounds.southwest.longitude < 9.9937 && bounds.northeast.longitude > 9.9937);
        assertEquals(carsInside(bounds), pins().size());
        // Besides matching carsInside, the reload must show at least one pin and fewer than 30.
        assertTrue(pins().size() > 0 && pins().size() < 30);

        // a later idle without a change of settings reloads nothing by itself: it offers the card
        drag(0, 50);
        assertEquals(View.VISIBLE, card().getVisibility());
    }

    @Test
    public void theZoomLevelFollowsTheRadiusAndAWideDisplayZoomsInOneStep() {
        startWithMap();
        GoogleMap map = googleMap();
        LatLng berlin = new LatLng(52.52, 13.405);
        // Worked values for Berlin: radius 250 gives zoom 17, 500 gives 16, 1000 gives 15, 1500
        // gives 14 and 20000 gives 10. From 250 to 1000 each doubling costs one step.
        assertEquals(17, MapUtils.getZoomLevel(activity, map, berlin, 250));
        assertEquals(16, MapUtils.getZoomLevel(activity, map, berlin, 500));
        assertEquals(15, MapUtils.getZoomLevel(activity, map, berlin, 1000));
        assertEquals(14, MapUtils.getZoomLevel(activity, map, berlin, 1500));
        assertEquals(10, MapUtils.getZoomLevel(activity, map, berlin, 20000f));

        // With a screen 600dp wide, radius 1000 gives 16 instead of 15 and 20000 gives 11 instead
        // of 10, while 500 stays at 16.
        RuntimeEnvironment.setQualifiers("w600dp");
        assertEquals(16, MapUtils.getZoomLevel(activity, map, berlin, 500));
        assertEquals(16, MapUtils.getZoomLevel(activity, map, berlin, 1000));
        assertEquals(11, MapUtils.getZoomLevel(activity, map, berlin, 20000f));
    }
}
