/*
 * Drives SearchFilterActivity, the screen that edits FilterSettings and returns them under
 * "key_filter_settings". open builds it through SearchFilterActivity.newIntent with settings and
 * an initial CarSearch, then idles the main looper so posted view updates have run. savedSettings
 * presses save and reads the result back after asserting that the screen finishes with RESULT_OK.
 * Tests cover the round trip from the search screen back to both of its tabs, creation from a
 * saved state, and the vicinity slider bands. They also cover date and time checks, car type, sort
 * and availability choices, manufacturer loading against a stopped Backend, section toggling,
 * clear-all, close, and the search bar hint format.
 */
package de.torralix.mobile.view.activity;

import static de.torralix.mobile.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.location.places.ui.PlacePicker;

import de.torralix.mobile.Backend;
import de.torralix.mobile.R;
import de.torralix.mobile.adapter.CarsAdapter;
import de.torralix.mobile.model.FilterSettings;
import de.torralix.mobile.view.LocationPickerTextView;
import de.torralix.mobile.view.fragment.CarsMapFragment;
import de.torralix.mobile.view.fragment.SearchFragment;
import de.torralix.mobile.viewmodel.SearchFilterViewModel;
import de.torralix.mobilesdk.models.CarSearch;
import de.torralix.mobilesdk.models.EnumCarType;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchFilterActivityTest {

    @ClassRule
    public static final Backend backend = new Backend();

    private static SearchFilterActivity open(FilterSettings settings, CarSearch initial) {
        // Passing the initial search gives the screen the values that clear-all later returns to.
        Intent intent = SearchFilterActivity.newIntent(RuntimeEnvironment.getApplication(), settings, initial);
        SearchFilterActivity activity = Robolectric.buildActivity(SearchFilterActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Twenty km vicinity, 100 km route, no car types, and from and until both now; clear-all is
     * expected to bring the screen back to these.
     */
    private static CarSearch initialSearch() {
        return new CarSearch.Builder().withDistanceMax(20).withKmMax(100).withCarTypes()
                .withFrom(Calendar.getInstance()).withUntil(Calendar.getInstance()).build();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static SeekBar seekBar(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * The button's handler may post work, so the looper is idled before the test reads the result.
     */
    private static void click(Dialog dialog, int which) {
        ((AlertDialog) dialog).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void chooseInList(int position) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // No row view is passed; the item's position doubles as its id.
        dialog.getListView().performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static FilterSettings savedSettings(Activity activity) {
        // Save finishes the activity, so this helper can be used only once per activity.
        activity.findViewById(R.id.button_filter_save).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return (FilterSettings) shadowOf(activity).getResultIntent().getSerializableExtra("key_filter_settings");
    }

    @Test
    public void theFilterOpensFromTheSearchBarAndItsSettingsReloadBothTabs() throws Exception {
        // The search screen is started first so its filter intent carries the current settings and
        // search.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView list = search.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > 1);

        search.findViewById(R.id.search_layout).performClick();
        Intent filterIntent = shadowOf(search).getNextStartedActivityForResult().intent;
        // The filter screen is built from the very intent the search screen started, not from
        // open.
        SearchFilterActivity filter = Robolectric.buildActivity(SearchFilterActivity.class, filterIntent).setup().get();
        waitFor(() -> text(filter, R.id.text_manufacturer_filter_name).length() > 0);
        // With no changes, the screen shows the search's defaults of 20 km, 100 km and all
        // categories.
        assertEquals("20km", text(filter, R.id.text_view_location_filter_vicinity_number));
        assertEquals("100km", text(filter, R.id.text_view_location_filter_planned_route_number));
        assertEquals("Alle Kategorien", text(filter, R.id.text_car_type_filter_name));

        // a place from the place picker
        LocationPickerTextView location = filter.findViewById(R.id.auto_complete_text_location_picker);
        // Choosing suggestion position 1 must start the place picker for a result.
        location.getOnItemClickListener().onItemClick(null, null, 1, 1);
        Intent picker = shadowOf(filter).getNextStartedActivityForResult().intent;
        assertEquals(PlacePicker.ACTION_PICK_PLACE, picker.getAction());
        shadowOf(filter).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra(PlacePicker.EXTRA_ADDRESS, "Alexanderplatz 1, 10178 Berlin, Deutschland")
                .putExtra(PlacePicker.EXTRA_LATITUDE, 52.5219).putExtra(PlacePicker.EXTRA_LONGITUDE, 13.4132));
        // The picked address is shown without its last comma-separated part, the country.
        assertEquals("Alexanderplatz 1, 10178 Berlin", location.getText().toString());

        // Progress 121 lies in the band that starts at 120, which stands for 50 km.
        seekBar(filter, R.id.seekbar_location_filter_vicinity).setProgress(121);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("50km", text(filter, R.id.text_view_location_filter_vicinity_number));

        filter.findViewById(R.id.card_view_manufacturer_filter_item).performClick();
        // Choosing the first manufacturer writes it into the header after the label.
        chooseInList(0);
        assertEquals("Hersteller: Audi", text(filter, R.id.text_manufacturer_filter_name));

        FilterSettings saved = savedSettings(filter);
        // The filter's own result intent is handed to the search screen, as the system would
        // deliver it.
        shadowOf(search).receiveResult(filterIntent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        // The search has reloaded once its reply carries the new vicinity of 50.
        waitFor(() -> ((CarsAdapter) list.getAdapter()).getCarSearchResponse().distanceMax == 50);

        CarSearch reply = ((CarsAdapter) list.getAdapter()).getCarSearchResponse();
        // The search bar hint takes the picked place up to its first comma, then the vicinity.
        assertEquals("Alexanderplatz 1 - 50 Kilometer", ((TextView) search.findViewById(R.id.search_bar)).getHint().toString());
        assertTrue(reply.totalCount > 0);
        // All matching cars fit on one page, so the count and the result size agree.
        assertEquals(reply.totalCount.intValue(), reply.results.size());
        assertTrue(reply.results.get(0).carModel.name.startsWith("Audi"));
        assertTrue(reply.results.get(0).distance <= 50);
        // The latitude from the picker is stored in the saved settings.
        assertEquals(Double.valueOf(52.5219), saved.latitude, 1e-6);

        // the map tab has reloaded with the new settings too
        CarsMapFragment map = ((SearchFragment) search.getSupportFragmentManager().findFragmentById(R.id.fragment_search)).getCarsMapFragment();
        // The map fragment keeps its last reply in a private field, read here by reflection.
        Field mapReply = CarsMapFragment.class.getDeclaredField("carSearchResponse");
        mapReply.setAccessible(true);
        // The map reloads separately, so the wait lasts until its reply holds cars of the chosen
        // manufacturer.
        waitFor(() -> {
            CarSearch onMap = (CarSearch) mapReply.get(map);
            return onMap != null && !onMap.results.isEmpty() && onMap.results.get(0).carModel.name.startsWith("Audi");
        });
        for (de.torralix.mobilesdk.models.Car car : ((CarSearch) mapReply.get(map)).results) {
            assertTrue(car.carModel.name.startsWith("Audi"));
        }
    }

    @Test
    public void restoredFromSavedStateItRestartsTheSearchInANewClearedTask() {
        Intent intent = SearchFilterActivity.newIntent(RuntimeEnvironment.getApplication(), new FilterSettings(), null);
        // Creating with a non-null Bundle stands for a restore from saved state, in which case the
        // screen restarts the search instead of showing the filter.
        SearchFilterActivity activity = Robolectric.buildActivity(SearchFilterActivity.class, intent).create(new Bundle()).get();
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), restart.getComponent().getClassName());
        // Only these two flags are masked out, so other flags on the restart intent do not matter.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                restart.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // the place picker that the earlier instance opened answers this one
        activity.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra(PlacePicker.EXTRA_ADDRESS, "Köln"));
    }

    @Test
    public void theSlidersShowTheirStepsForTheStoredValuesAndForEachBand() {
        FilterSettings settings = new FilterSettings();
        // 0.5 km maps to progress 1 and its own label; a route of 130 shows 100 km.
        settings.vicinity = 0.5f;
        settings.plannedRoute = 130;
        SearchFilterActivity activity = open(settings, initialSearch());
        assertEquals(1, seekBar(activity, R.id.seekbar_location_filter_vicinity).getProgress());
        assertEquals("0.5km", text(activity, R.id.text_view_location_filter_vicinity_number));
        assertEquals("100km", text(activity, R.id.text_view_location_filter_planned_route_number));

        settings.vicinity = 15f; // no step: the last band
        settings.plannedRoute = 30;
        activity = open(settings, initialSearch());
        // A vicinity of 15 km maps to progress 161 and shows 200 km; a route of 30 shows 50 km.
        assertEquals(161, seekBar(activity, R.id.seekbar_location_filter_vicinity).getProgress());
        assertEquals("200km", text(activity, R.id.text_view_location_filter_vicinity_number));
        assertEquals("50km", text(activity, R.id.text_view_location_filter_planned_route_number));

        // Each band is 20 steps wide; within a band every progress value must show that band's
        // step.
        int[] bandStarts = {0, 20, 40, 60, 80, 100, 120, 140, 160};
        String[] steps = {"0.5km", "1km", "2km", "5km", "10km", "20km", "50km", "100km", "200km"};
        SeekBar vicinity = seekBar(activity, R.id.seekbar_location_filter_vicinity);
        for (int i = 0; i < steps.length; i++) {
            // Probes the last value of each band, clamped so the last band's probe stays within
            // the bar's maximum.
            vicinity.setProgress(bandStarts[i] + 19 > vicinity.getMax() ? vicinity.getMax() : bandStarts[i] + 19);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(steps[i], text(activity, R.id.text_view_location_filter_vicinity_number));
            // The band's first value must show the same step as its last.
            vicinity.setProgress(bandStarts[i]);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(steps[i], text(activity, R.id.text_view_location_filter_vicinity_number));
        }
        // The loop ends in the last band, so the saved vicinity is that band's step of 200 km.
        assertEquals(Float.valueOf(200f), savedSettings(activity).vicinity);
    }

    @Test
    public void theDateAndTimePickersKeepTheUntilAfterTheFromAndRefuseAFromThatHasPassed() {
        FilterSettings settings = new FilterSettings();
        // From is tomorrow at 10:00 and until the same day at 14:00, so the two share a date.
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DATE, 1);
        from.set(Calendar.HOUR_OF_DAY, 10);
        from.set(Calendar.MINUTE, 0);
        Calendar until = (Calendar) from.clone();
        until.set(Calendar.HOUR_OF_DAY, 14);
        settings.fromCalendar = from;
        settings.untilCalendar = until;
        SearchFilterActivity activity = open(settings, initialSearch());
        TextView untilTime = activity.findViewById(R.id.layout_until_date_time_picker).findViewById(R.id.button_time);
        assertEquals("14:00", untilTime.getText().toString());

        untilTime.performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // An until equal to the from is refused with a toast and the old time stays.
        dialog.updateTime(10, 0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Ungültige Zeit"));
        assertEquals("14:00", untilTime.getText().toString());

        untilTime.performClick();
        dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // One minute after the from is enough, so the until must lie strictly after it.
        dialog.updateTime(10, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("10:01", untilTime.getText().toString());

        // an until date before the from date moves to the from day, four hours after the from hour
        View untilPicker = activity.findViewById(R.id.layout_until_date_time_picker);
        untilPicker.findViewById(R.id.button_date).performClick();
        DatePickerDialog dateDialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar today = Calendar.getInstance();
        // Today lies before the from day, which is tomorrow.
        dateDialog.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        dateDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(text(activity.findViewById(R.id.layout_from_date_time_picker), R.id.button_date),
                text(untilPicker, R.id.button_date));
        // The minutes of 01 are kept while the hour becomes the from hour plus four, so 14:01.
        assertEquals("14:01", untilTime.getText().toString());
        FilterSettings saved = savedSettings(activity);
        // The saved gap is 4 hours 1 minute, that is 241 minutes times 60000, or 14460000 ms.
        assertEquals((4 * 60 + 1) * 60000L, saved.untilCalendar.getTimeInMillis() - saved.fromCalendar.getTimeInMillis());

        // a start today must lie more than ten minutes ahead
        ShadowToast.reset();
        // Clearing toasts first keeps the earlier toast from passing the check below.
        settings.fromCalendar = Calendar.getInstance();
        settings.untilCalendar = null;
        activity = open(settings, initialSearch());
        TextView fromTime = activity.findViewById(R.id.layout_from_date_time_picker).findViewById(R.id.button_time);
        String before = fromTime.getText().toString();
        fromTime.performClick();
        dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Midnight today has already passed, so the from time is refused and left as it was.
        dialog.updateTime(0, 0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Ungültige Zeit"));
        assertEquals(before, fromTime.getText().toString());
    }

    @Test
    public void carTypesSortAndAvailabilityUpdateTheirHeadersAndAreSaved() {
        FilterSettings settings = new FilterSettings();
        // The stored values must fill the headers when the screen opens.
        settings.carTypes = Arrays.asList(EnumCarType.SUV);
        settings.sortOption = "price";
        SearchFilterActivity activity = open(settings, initialSearch());
        assertEquals("SUV", text(activity, R.id.text_car_type_filter_name));
        assertEquals("Sortierung: nach Preis", text(activity, R.id.text_sort_filter_name));

        activity.findViewById(R.id.card_view_car_type_filter_item).performClick();
        // The earlier choice stays first and new ones are appended in click order, giving SUV,
        // then Limousine, then Transporter.
        chooseInList(0);
        chooseInList(3); // position 3 stands for TRANSPORTER
        click(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("SUV, Limousine, Transporter", text(activity, R.id.text_car_type_filter_name));

        activity.findViewById(R.id.card_view_sort_filter_item).performClick();
        // Sort option 2 sets the header and is saved as "distance".
        chooseInList(2);
        assertEquals("Sortierung: nach Distanz", text(activity, R.id.text_sort_filter_name));

        // A tap on the availability card turns on the only-available flag.
        activity.findViewById(R.id.card_view_available_cars_filter_item).performClick();
        FilterSettings saved = savedSettings(activity);
        assertEquals(Arrays.asList(EnumCarType.SUV, EnumCarType.LIMOUSINE, EnumCarType.TRANSPORTER), saved.carTypes);
        assertEquals("distance", saved.sortOption);
        assertTrue(saved.isOnlyAvailableCars);

        // an order that matches no option, as a save without one writes it
        settings.sortOption = "";
        // An empty order matches no option, so the header falls back to the bare label.
        assertEquals("Sortierung", text(open(settings, initialSearch()), R.id.text_sort_filter_name));
    }

    @Test
    public void theManufacturerPickerWaitsForTheBackendShowsAnErrorWhenLoadingFailsAndClears() throws Exception {
        // The backend is down before the screen opens, so the manufacturer load it starts fails.
        backend.stop();
        SearchFilterActivity activity;
        try {
            activity = open(new FilterSettings(), initialSearch());
            // the load that the screen starts fails silently
            Thread.sleep(300);
            // The pause is in real time before idling, giving the failed load time to report; that
            // failure must show no toast.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(ShadowToast.getTextOfLatestToast());

            activity.findViewById(R.id.card_view_manufacturer_filter_item).performClick();
            // The progress visibility is held in the view model's private field, read here by
            // reflection.
            Field viewModel = SearchFilterActivity.class.getDeclaredField("searchFilterViewModel");
            viewModel.setAccessible(true);
            assertEquals(android.view.View.VISIBLE, ((SearchFilterViewModel) viewModel.get(activity)).manufacturerLoadProgressBarVisibility.get());
            // Only a load started by tapping the card reports its failure as a toast and hides the
            // progress again.
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Die Hersteller konnten nicht geladen werden.", ShadowToast.getTextOfLatestToast());
            assertEquals(android.view.View.GONE, activity.findViewById(R.id.progress_manufacturer_load).getVisibility());
        } finally {
            backend.start();
        }
        // With the backend back, the tap loads the manufacturers and opens the choice dialog once
        // they arrive.
        activity.findViewById(R.id.card_view_manufacturer_filter_item).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        chooseInList(0);
        assertEquals("Hersteller: Audi", text(activity, R.id.text_manufacturer_filter_name));
        // A chosen manufacturer shows the clear button.
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.button_clear_manufacturer_filter).getVisibility());

        activity.findViewById(R.id.button_clear_manufacturer_filter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hersteller", text(activity, R.id.text_manufacturer_filter_name));
        // Clearing stores an empty name, not null.
        assertEquals("", savedSettings(activity).manufacturerName);
    }

    @Test
    public void theSectionsExpandAndCollapseClearAllRestoresTheFirstSearchAndCloseChangesNothing() {
        FilterSettings settings = new FilterSettings();
        settings.position = "Köln, Altstadt";
        settings.vicinity = 50f;
        settings.manufacturerName = "BMW";
        settings.carTypes = new ArrayList<>(Arrays.asList(EnumCarType.SUV));
        settings.sortOption = "price";
        SearchFilterActivity activity = open(settings, initialSearch());
        // The header shows the place up to its comma and the vicinity in short form.
        assertEquals("Köln - 50km", text(activity, R.id.text_position_filter_name));

        activity.findViewById(R.id.card_view_position_filter_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.expandable_layout_position).isShown());
        // An expanded position section swaps the header to the plain label.
        assertEquals("Ort", text(activity, R.id.text_position_filter_name));
        activity.findViewById(R.id.card_view_date_time_filter_item).performClick();
        assertTrue(activity.findViewById(R.id.expandable_layout_date_time).isShown());
        // Opening the date section left the position section open, so a second tap on the position
        // card closes it.
        activity.findViewById(R.id.card_view_position_filter_item).performClick();
        assertFalse(activity.findViewById(R.id.expandable_layout_position).isShown());

        // Clear-all collapses the sections and restores the values of the initial search, with
        // relevance as the sort.
        activity.findViewById(R.id.button_filter_clear_all).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.findViewById(R.id.expandable_layout_date_time).isShown());
        assertEquals("20km", text(activity, R.id.text_view_location_filter_vicinity_number));
        assertEquals("Ort", text(activity, R.id.text_position_filter_name));
        assertEquals("Hersteller", text(activity, R.id.text_manufacturer_filter_name));
        assertEquals("Alle Kategorien", text(activity, R.id.text_car_type_filter_name));
        assertEquals("Sortierung: nach Relevanz", text(activity, R.id.text_sort_filter_name));

        // Close finishes with RESULT_CANCELED and no result intent, so the search screen keeps its
        // settings.
        activity.findViewById(R.id.button_filter_close).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
    }

    @Test
    public void theSearchBarShowsThePlaceUpToItsCommaAndHalfAKilometerWithADecimalComma() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        FilterSettings settings = new FilterSettings();
        settings.position = "Köln, Altstadt";
        settings.vicinity = 0.5f;
        SearchActivityTest.applyFilter(search, settings);
        // The hint writes half a kilometre with a decimal comma, while the filter screen shows the
        // same value with a dot.
        assertEquals("Köln - 0,5 Kilometer", ((TextView) search.findViewById(R.id.search_bar)).getHint().toString());
    }
}
