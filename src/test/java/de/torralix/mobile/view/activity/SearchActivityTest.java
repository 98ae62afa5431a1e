/*
 * Exercises SearchActivity under Robolectric against the Backend class rule, which tests stop and
 * start to make loads fail. Helpers fetch the result RecyclerView and its CarsAdapter, and layOut
 * measures the window at 480 by 800 so the list creates rows that tests can read and click. Tests
 * wait through Backend.waitFor on a condition, usually the item count rising above 1, the lone
 * trailing row. The tests cover the one-time tap target, settings surviving recreate, row
 * contents, paging and pull-to-refresh, error and empty states, and waiting for a location fix.
 * They also cover opening a car in a custom tab with headers and the push-message broadcast.
 */
package de.torralix.mobile.view.activity;

import static de.torralix.mobile.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.firebase.iid.FirebaseInstanceId;

import de.torralix.mobile.Backend;
import de.torralix.mobile.R;
import de.torralix.mobile.adapter.CarsAdapter;
import de.torralix.mobile.model.FilterSettings;
import de.torralix.mobile.view.fragment.SearchFragment;
import de.torralix.mobilesdk.models.Car;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * One backend serves the whole class; tests that stop it restart it in finally so later tests
     * can still load.
     */
    @ClassRule
    public static final Backend backend = new Backend();

    private static SearchActivity start() {
        // setup() drives the activity through create, start, resume and visible, so its first
        // search starts at once.
        return Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    private static CarsAdapter adapter(Activity activity) {
        return (CarsAdapter) list(activity).getAdapter();
    }

    /**
     * Without an explicit measure and layout the RecyclerView creates no child rows, and
     * getChildAt(0) would return null.
     */
    private static void layOut(Activity activity) {
        View window = activity.getWindow().getDecorView();
        window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 480, 800);
    }

    /**
     * Only direct children of the decor view are scanned, which is where the tap target is
     * expected to be added.
     */
    private static boolean showsTapTarget(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof TapTargetView) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startShowsTheSearchBarTheTabsAndTheFirstPageWithATapTargetOnTheFirstStartOnly() {
        SearchActivity activity = start();
        // More than 1 item means at least one car has arrived besides the trailing row.
        waitFor(() -> adapter(activity).getItemCount() > 1);

        assertEquals("Auto in deiner Nähe suchen", ((TextView) activity.findViewById(R.id.search_bar)).getHint().toString());
        assertEquals(12, adapter(activity).getCarSearchResponse().results.size());
        // Twelve results plus the trailing row give 13, so the first page expects more pages.
        assertEquals(13, adapter(activity).getItemCount());

        // The tap target appears after a delay, so 600 ms of main-looper time is run off before
        // looking for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(showsTapTarget(activity));
        // The activity stores this flag in its own preferences after showing the target once.
        assertTrue(activity.getPreferences(Context.MODE_PRIVATE).getBoolean("TUTORIAL_STATE", false));

        // A second instance of the same activity class reads the same preferences file, finds the
        // flag set and shows no target.
        SearchActivity second = start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(showsTapTarget(second));
    }

    /** Opens the filter screen from the search bar and hands these settings back as saved there. */
    static void applyFilter(SearchActivity activity, FilterSettings settings) {
        // Tapping the search bar must start the filter screen for a result, whose intent is then
        // answered as if saved there.
        activity.findViewById(R.id.search_layout).performClick();
        Intent filterIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        Bundle extras = new Bundle();
        extras.putSerializable("key_filter_settings", settings);
        // The settings travel back serialized under the same key that SearchFilterActivity uses
        // for its result.
        shadowOf(activity).receiveResult(filterIntent, Activity.RESULT_OK, new Intent().putExtras(extras));
    }

    @Test
    public void aRecreatedScreenKeepsTheAppliedSettingsAndItsTabsStillAnswer() {
        // The controller is kept so the same activity can be recreated through its saved state.
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        // the current position, chosen while no fix is known, leaves the settings without coordinates
        FilterSettings settings = new FilterSettings();
        settings.position = "Aktuelle Position";
        settings.isCurrentLocationSelected = true;
        settings.vicinity = 50f;
        settings.plannedRoute = 100;
        applyFilter(controller.get(), settings);

        // After recreate, the hint and the distanceMax of 50 in the new reply show that the
        // applied settings were restored.
        controller.recreate();
        SearchActivity recreated = controller.get();
        // A layout is done before the hint check and again once results exist, because rows are
        // created only by a layout.
        layOut(recreated);
        assertEquals("Aktuelle Position - 50 Kilometer", ((TextView) recreated.findViewById(R.id.search_bar)).getHint().toString());
        waitFor(() -> adapter(recreated).getItemCount() > 1);
        assertEquals(Integer.valueOf(50), adapter(recreated).getCarSearchResponse().distanceMax);
        layOut(recreated);
        // Tapping the first row must still open that car's href, so row clicks are wired again
        // after recreate.
        list(recreated).getChildAt(0).performClick();
        assertEquals(adapter(recreated).getCarSearchResponse().results.get(0).href,
                shadowOf(recreated).getNextStartedActivity().getData().toString());

        // a place with coordinates, which the map takes before it is ready again
        settings.position = "Köln, Altstadt";
        settings.isCurrentLocationSelected = false;
        settings.latitude = 50.94;
        settings.longitude = 6.96;
        // These settings go to the recreated instance and are recreated once more right away,
        // while its map is not yet ready.
        applyFilter(recreated, settings);
        controller.recreate();
        // The hint uses the place up to its first comma, so the Altstadt part is dropped.
        assertEquals("Köln - 50 Kilometer", ((TextView) controller.get().findViewById(R.id.search_bar)).getHint().toString());
    }

    @Test
    public void theListShowsEachCarsRowPagesOnAtItsEndAndReloadsOnPullToRefresh() throws Exception {
        SearchActivity activity = start();
        waitFor(() -> adapter(activity).getItemCount() > 1);
        layOut(activity);
        // Each field of the first row is compared with the car it was bound from.
        Car first = adapter(activity).getCarSearchResponse().results.get(0);
        View row = list(activity).getChildAt(0);
        assertEquals(first.carModel.name, ((TextView) row.findViewById(R.id.carName)).getText().toString());
        // The price uses a decimal comma, two decimals and a plain or no-break space before the
        // euro sign.
        assertTrue(((TextView) row.findViewById(R.id.carPrice)).getText().toString().matches("\\d+,\\d\\d[ \\u00a0]€"));
        // The rating fraction times 100, rounded, plus a percent sign, as StringUtils.formatRate
        // writes it.
        assertEquals(Math.round(first.rating * 100) + "%", ((TextView) row.findViewById(R.id.carRating)).getText().toString());
        // without a position the backend knows no distance: the postcode stands there
        assertEquals(first.carLocation.postcode, ((TextView) row.findViewById(R.id.carDistance)).getText().toString());
        assertEquals(first.user.name, ((TextView) row.findViewById(R.id.userName)).getText().toString());
        // Only the label prefix is fixed; the rate after it varies with the data.
        assertTrue(((TextView) row.findViewById(R.id.userResponseRate)).getText().toString().startsWith("Antwortrate: "));

        // the loading row at the end asks for page 2
        list(activity).scrollToPosition(12);
        // Position 12 is the trailing row after the twelve entries; laying it out binds it, which
        // asks for the next page.
        layOut(activity);
        waitFor(() -> adapter(activity).getItemCount() > 13);
        assertEquals(Integer.valueOf(2), adapter(activity).getCarSearchResponse().page);
        // Twelve cars from page 1, twelve from page 2, and a trailing row make 25.
        assertEquals(25, adapter(activity).getItemCount());

        SwipeRefreshLayout refresh = activity.findViewById(R.id.swipe_refresh_layout_car_search);
        // The refresh listener sits in a private field of SwipeRefreshLayout, so it is read by
        // reflection and called directly instead of simulating a swipe.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // Pull-to-refresh is a non-silent reload: the entries go at once and only the trailing row
        // remains.
        assertEquals(1, adapter(activity).getItemCount());
        waitFor(() -> adapter(activity).getItemCount() > 1);
        assertEquals(Integer.valueOf(1), adapter(activity).getCarSearchResponse().page);
        // Once page 1 is back, the refresh indicator must have been switched off.
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void aFailedLoadShowsTheErrorLayoutWithRetryAndASearchWithoutMatchTheEmptyState() throws Exception {
        // The backend is stopped before the first search, so that search fails with the
        // no-connection text.
        backend.stop();
        SearchActivity activity;
        try {
            activity = start();
            View error = activity.findViewById(R.id.layout_car_search_error);
            waitFor(() -> error.getVisibility() == View.VISIBLE);
            assertEquals("Keine Internetverbindung", ((TextView) activity.findViewById(R.id.text_car_search_error)).getText().toString());
        } finally {
            // Restarting in finally keeps the backend up for the retry below and for later tests,
            // even if an assertion fails.
            backend.start();
        }
        activity.findViewById(R.id.button_car_search_error_retry).performClick();
        // Retry hides the error layout immediately, before the new reply arrives.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_car_search_error).getVisibility());
        waitFor(() -> adapter(activity).getItemCount() > 1);

        // the backend refuses an unknown order: the general error text
        adapter(activity).getParameters().setOrderBy("colour");
        // The parameters are changed in place on the adapter, so retry sends the unknown order and
        // gets the general error text.
        activity.findViewById(R.id.button_car_search_error_retry).performClick();
        waitFor(() -> activity.findViewById(R.id.layout_car_search_error).getVisibility() == View.VISIBLE);
        assertEquals("Es ist ein Fehler aufgetreten. Bitte versuche es erneut.",
                ((TextView) activity.findViewById(R.id.text_car_search_error)).getText().toString());

        // Both setters return the parameters object, so the order is cleared and a manufacturer
        // with no cars is set in one chain.
        adapter(activity).getParameters().setOrderBy(null).setCarManufacturerName("Trabant");
        activity.findViewById(R.id.button_car_search_error_retry).performClick();
        waitFor(() -> adapter(activity).getCarSearchResponse().totalCount == 0);
        // A reply with no cars ends paging without entries, which shows the empty text and hides
        // the list.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_empty_error).getVisibility());
        assertEquals(View.GONE, list(activity).getVisibility());
    }

    @Test
    public void withLocationTheListWaitsForTheFixThenSearchesAroundIt() {
        // Both permissions are granted and GPS is on, so the activity must wait for a fix instead
        // of searching without one.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        SearchActivity activity = start();
        // After 300 ms there is still no fix, so the adapter is waiting and no search reply exists
        // yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(adapter(activity).shouldWaitForUserLocation);
        assertNull(adapter(activity).getCarSearchResponse());
        assertNull(activity.getLastUserLocation());

        Location berlin = new Location(LocationManager.GPS_PROVIDER);
        berlin.setLatitude(52.52);
        berlin.setLongitude(13.405);
        // Delivering the fix starts the search around it, and the activity keeps it as the last
        // location.
        shadowOf(locationManager).simulateLocation(berlin);
        waitFor(() -> adapter(activity).getItemCount() > 1);

        assertEquals(berlin, activity.getLastUserLocation());
        Car nearest = adapter(activity).getCarSearchResponse().results.get(0);
        assertNotNull(nearest.distance);
        // 20 km and 100 km are the default vicinity and route, and the nearest car must lie inside
        // that radius.
        assertTrue(nearest.distance <= 20);
        assertEquals(Integer.valueOf(20), adapter(activity).getCarSearchResponse().distanceMax);
        assertEquals(Integer.valueOf(100), adapter(activity).getCarSearchResponse().kmMax);
        assertEquals("Aktuelle Position - 20 Kilometer", ((TextView) activity.findViewById(R.id.search_bar)).getHint().toString());
        layOut(activity);
        // With a position the row shows the distance with two decimals in German format instead of
        // the postcode.
        assertEquals(String.format(java.util.Locale.GERMANY, "%.2f km", nearest.distance),
                ((TextView) list(activity).getChildAt(0).findViewById(R.id.carDistance)).getText().toString());

        // the map has moved there
        SearchFragment search = (SearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_search);
        // The map lives as a child fragment of the CarsMapFragment inside the search fragment.
        SupportMapFragment map = (SupportMapFragment) search.getCarsMapFragment().getChildFragmentManager().findFragmentById(R.id.fragment_map);
        LatLngBounds[] bounds = new LatLngBounds[1];
        map.getMapAsync(googleMap -> bounds[0] = googleMap.getProjection().getVisibleRegion().latLngBounds);
        // The getMapAsync callback runs only once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bounds[0].southwest.latitude < 52.52 && bounds[0].northeast.latitude > 52.52);
        assertTrue(bounds[0].southwest.longitude < 13.405 && bounds[0].northeast.longitude > 13.405);
        // The visible region must contain the fix and span under two degrees of longitude, so the
        // camera has moved in close to it.
        assertTrue(bounds[0].northeast.longitude - bounds[0].southwest.longitude < 2);
    }

    @Test
    public void aTappedCarOpensItsPageInACustomTabWithTheHeaders() {
        SearchActivity activity = start();
        waitFor(() -> adapter(activity).getItemCount() > 1);
        layOut(activity);
        Car first = adapter(activity).getCarSearchResponse().results.get(0);
        list(activity).getChildAt(0).performClick();

        // The custom tab opens as an ACTION_VIEW intent on the car's href.
        Intent tab = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(first.href, tab.getData().toString());
        // Extra request headers ride in the browser-headers bundle: the current push token and the
        // app marker.
        Bundle headers = tab.getBundleExtra("com.android.browser.headers");
        assertEquals(FirebaseInstanceId.getInstance().getToken(), headers.getString("X-Push-Token"));
        assertEquals("Android", headers.getString("X-Mobile-App"));
    }

    @Test
    public void whileShownItOpensAPushMessagesUrlOrShowsItsBody() {
        SearchActivity activity = start();
        // A broadcast with a url opens it; idling delivers the broadcast to the activity's
        // receiver.
        activity.sendBroadcast(new Intent("de.torralix.mobile.services.notification").putExtra("url", "http://127.0.0.1:8640/cars/3"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1:8640/cars/3", shadowOf(activity).getNextStartedActivity().getData().toString());

        // A broadcast with only a body shows that body as a toast.
        activity.sendBroadcast(new Intent("de.torralix.mobile.services.notification").putExtra("body", "Deine Anfrage wurde angenommen"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Deine Anfrage wurde angenommen", ShadowToast.getTextOfLatestToast());
    }
}
