/*
 * Backs a car-search filter screen through data binding: it loads a FilterSettings into editable
 * state, keeps a summary text for each filter row, and on save builds a new FilterSettings for the
 * listener. That state covers the location text and coordinates, two distance seekbars, a
 * from/until date-time range, a manufacturer, car types, an available-only checkbox and a sort
 * order. The constructor builds the rows, car type names, picker, seekbar listeners and calendars
 * before configureDefaultValues fills them, because that step writes into all of them. Dialogs are
 * opened from click handlers and report back through listeners that share fields such as
 * isFromLayout, the two calendars and temporarySelectedCarTypes. Manufacturers load asynchronously
 * through Api, and a picker requested before they arrive opens when the load succeeds.
 */
package de.torralix.mobile.viewmodel;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.SeekBar;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;

import de.torralix.mobile.R;
import de.torralix.mobile.adapter.LocationPickerAdapter;
import de.torralix.mobile.databinding.ActivitySearchFilterBinding;
import de.torralix.mobile.model.FilterSettings;
import de.torralix.mobile.model.SearchFilterItem;
import de.torralix.mobile.util.DateUtils;
import de.torralix.mobile.util.DeviceUtils;
import de.torralix.mobile.util.DialogFactory;
import de.torralix.mobile.view.LocationPickerTextView;
import de.torralix.mobilesdk.Api;
import de.torralix.mobilesdk.Callback;
import de.torralix.mobilesdk.models.CarManufacturer;
import de.torralix.mobilesdk.models.CarSearch;
import de.torralix.mobilesdk.models.EnumCarType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * setListener is separate from the constructor, so until it is called the place-picker choice,
 * close and save handlers do nothing beyond what they do without a listener.
 */
public class SearchFilterViewModel {

    /**
     * The view model never resolves a picked place itself; a chosen place only reaches it through
     * setSelectedLocationLatLng and setLocationPickerText.
     */
    public interface SearchFilterViewModelListener {
        void onCloseButtonClicked();
        void onSaveButtonClicked(FilterSettings filterSettings);
        void onSetLocationClicked();
    }

    private Context context;
    private SearchFilterViewModelListener listener;
    
    private ActivitySearchFilterBinding binding;
    private FilterSettings filterSettings;
    /**
     * May be null; it is read only by the clear-all handler, which seeds fresh defaults from it
     * when present.
     */
    private CarSearch carSearchInitialResponse;

    private LocationPickerTextView locationPickerTextView;
    /**
     * True while the start of the range is being edited and false for the end. It is set by the
     * date and time button handlers and read later by the dialog listeners and both validity
     * checks, so a dialog result always applies to the end whose button was clicked last.
     */
    private boolean isFromLayout;
    /**
     * Blocks a second manufacturer request while one is running; both callbacks clear it again.
     */
    private boolean isCarManufacturerLoading;
    /**
     * Once set, a finished manufacturer load either opens the picker or shows an error toast.
     */
    private boolean shouldOpenManufacturerDialog;
    
    /**
     * Row order is fixed by fillFilterItems; the header methods address rows by index 0 to 5, and
     * row 3, the available-cars row, is never rewritten.
     */
    private List<SearchFilterItem> filterItems;
    private Calendar fromCalendar;
    private Calendar untilCalendar;
    private List<CarManufacturer> carManufacturers = new ArrayList<>();
    /**
     * Stays null until the first successful load, and openCarManufacturerDialog uses that null to
     * decide whether to start a load instead of showing the picker.
     */
    private CharSequence[] carManufacturerNames;
    /**
     * Entry i names the enum constant with ordinal i + 1, because the first constant is skipped.
     */
    private CharSequence[] carTypeNames;
    /**
     * -1 means no manufacturer is preselected in the picker.
     */
    private int selectedManufacturerIndex = -1;
    private String selectedCarManufacturerName;
    /**
     * Positions into carTypeNames, not enum values; conversion to and from EnumCarType happens
     * only when loading and saving settings.
     */
    private ArrayList<Integer> selectedCarTypes = new ArrayList<>();
    /**
     * Holds the edits made while the multi-choice dialog is open, so that only OK commits them.
     */
    private ArrayList<Integer> temporarySelectedCarTypes = new ArrayList<>();
    
    /**
     * Parallel to sortParameters: the same index gives the label shown here and the value saved
     * there. selectedSortIndex indexes both, and -1 means neither.
     */
    private CharSequence[] sortOptions = {
            "Relevanz", "Preis", "Distanz"
    };
    private CharSequence[] sortParameters = {
            "relevance", "price", "distance"
    };
    private int selectedSortIndex = 0;

    /**
     * Fallback coordinates, kept when the loaded settings carry none; save writes whatever this
     * field holds.
     */
    private LatLng selectedLocationLatLng = new LatLng(51.165691, 10.451526);

    // binding
    public ObservableInt availableCarsCheckboxVisibility = new ObservableInt(View.VISIBLE);
    public ObservableInt manufacturerClearButtonVisibility = new ObservableInt(View.GONE);
    public ObservableInt placePickerProgressBarVisibility = new ObservableInt(View.GONE);
    public ObservableInt manufacturerLoadProgressBarVisibility = new ObservableInt(View.GONE);
    /**
     * Mirrors of the two seekbar positions, written by configureDefaultValues.
     */
    public ObservableInt vicinityProgressValue = new ObservableInt();
    public ObservableInt plannedRouteProgressValue = new ObservableInt();
    public ObservableField<String> fromDateString = new ObservableField<>();
    public ObservableField<String> fromTimeString = new ObservableField<>();
    public ObservableField<String> untilDateString = new ObservableField<>();
    public ObservableField<String> untilTimeString = new ObservableField<>();
    /**
     * Written by the seekbar listener as a number followed by "km" and parsed back in
     * onClickSaveButton by cutting at the first "k", so the format must keep the number first.
     */
    public ObservableField<String> vicinityValueString = new ObservableField<>();
    public ObservableField<String> plannedRouteValueString = new ObservableField<>();
    

    /**
     * The setup order matters: configureDefaultValues writes into the filter rows, carTypeNames,
     * the picker view and the calendars, and its setProgress calls reach the seekbar listeners, so
     * all of these are prepared first.
     */
    public SearchFilterViewModel(Context context, ActivitySearchFilterBinding binding, FilterSettings filterSettings, CarSearch carSearchInitialResponse) {
        this.context = context;
        this.binding = binding;
        this.filterSettings = filterSettings;
        this.carSearchInitialResponse = carSearchInitialResponse;
        
        this.fillFilterItems();
        this.fillCarTypes();
        this.configureLocationPickerTextView();
        this.configureSeekbars();
        this.fillCarManufacturers();
        this.configureCalendarInstances();
        this.configureDefaultValues();
    }

    /**
     * Builds the six summary rows with icon and default label; their order here defines the
     * indices used by every header method.
     */
    private void fillFilterItems() {
        filterItems = new ArrayList<>();

        SearchFilterItem locationFilterItem = new SearchFilterItem();
        locationFilterItem.filterItemIcon.set(ContextCompat.getDrawable(context, R.drawable.ic_language_black_24dp));
        locationFilterItem.filterItemText.set(context.getString(R.string.pref_location));

        SearchFilterItem dateTimeFilterItem = new SearchFilterItem();
        dateTimeFilterItem.filterItemIcon.set(ContextCompat.getDrawable(context, R.drawable.ic_date_range_black_24dp));
        dateTimeFilterItem.filterItemText.set(context.getString(R.string.pref_time_range));

        SearchFilterItem manufacturersFilterItem = new SearchFilterItem();
        manufacturersFilterItem.filterItemIcon.set(ContextCompat.getDrawable(context, R.drawable.ic_directions_car_black_24dp));
        manufacturersFilterItem.filterItemText.set(context.getString(R.string.pref_car_manufacturer));

        SearchFilterItem availableCarsOnlyFilterItem = new SearchFilterItem();
        availableCarsOnlyFilterItem.filterItemIcon.set(ContextCompat.getDrawable(context, R.drawable.ic_directions_car_black_24dp));
        availableCarsOnlyFilterItem.filterItemText.set(context.getString(R.string.pref_only_available));

        SearchFilterItem carTypesFilterItem = new SearchFilterItem();
        carTypesFilterItem.filterItemIcon.set(ContextCompat.getDrawable(context, R.drawable.ic_directions_car_black_24dp));
        carTypesFilterItem.filterItemText.set(context.getString(R.string.pref_car_type_all));

        SearchFilterItem sortFilterItem = new SearchFilterItem();
        sortFilterItem.filterItemIcon.set(ContextCompat.getDrawable(context, R.drawable.ic_sort_black_24dp));
        sortFilterItem.filterItemText.set(context.getString(R.string.pref_sort));

        filterItems.add(locationFilterItem);
        filterItems.add(dateTimeFilterItem);
        filterItems.add(manufacturersFilterItem);
        filterItems.add(availableCarsOnlyFilterItem);
        filterItems.add(carTypesFilterItem);
        filterItems.add(sortFilterItem);
    }

    /**
     * EnumSet.allOf iterates in declaration order, so index 0 is the first constant and is left
     * out. With ten constants, for example, carTypeNames gets nine entries, and entry 0 names the
     * constant with ordinal 1.
     */
    private void fillCarTypes() {
        List<EnumCarType> carTypeList = new ArrayList<>(EnumSet.allOf(EnumCarType.class));
        carTypeNames = new String[carTypeList.size() - 1];
        List<String> carTypeNamesList = new ArrayList<>();
        // leave out "ALL" type
        for (int i=1; i<carTypeList.size(); i++) {
            carTypeNamesList.add(convertCarTypeEnumToTypeName(carTypeList.get(i)));
        }
        carTypeNames = carTypeNamesList.toArray(carTypeNames);
    }

    /**
     * Both ends start tomorrow at the current hour, with minutes set to zero and seconds kept. For
     * example, at 14:37 the range becomes tomorrow 14:00 until tomorrow 18:00.
     */
    private void configureCalendarInstances() {
        fromCalendar = Calendar.getInstance();
        untilCalendar = Calendar.getInstance();
        // Tomorrow
        fromCalendar.add(Calendar.DATE, 1);
        fromCalendar.set(Calendar.MINUTE, 0);
        // Tomorrow
        untilCalendar.add(Calendar.DATE, 1);
        untilCalendar.add(Calendar.HOUR_OF_DAY, 4);
        untilCalendar.set(Calendar.MINUTE, 0);
    }

    private void configureLocationPickerTextView() {
        locationPickerTextView = binding.autoCompleteTextLocationPicker;
        LocationPickerAdapter locationPickerAdapter = new LocationPickerAdapter(context);
        locationPickerTextView.setAdapter(locationPickerAdapter);
        locationPickerTextView.setOnItemClickListener(getOnLocationPickerItemClickListener());
    }

    /**
     * Position 0 fills in the current-position text, position 1 clears the text and hands picking
     * a place to the listener, and other positions change no text.
     */
    private AdapterView.OnItemClickListener getOnLocationPickerItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // current location
                if (position == 0) {
                    locationPickerTextView.setText(context.getString(R.string.search_filter_location_text_current_position_hint));
                }
                // lets the listener pick a place
                else if (position == 1) {
                    locationPickerTextView.setText("");
                    // Without a listener, position 1 only clears the text.
                    if (listener != null) {
                        placePickerProgressBarVisibility.set(View.VISIBLE);
                        listener.onSetLocationClicked();
                    }
                }
                // Runs for every position, so the icon matches the new text and the drop-down
                // closes.
                locationPickerTextView.setActionIcon();
                locationPickerTextView.dismissDropDown();
                locationPickerTextView.isDropDownShowing = false;
            }
        };
    }

    /**
     * One listener logic serves both bars and tells them apart by view id.
     */
    private void configureSeekbars() {
        binding.seekbarLocationFilterVicinity.setOnSeekBarChangeListener(getOnSeekBarChangeListener());
        binding.seekbarLocationFilterPlannedRoute.setOnSeekBarChangeListener(getOnSeekBarChangeListener());
    }
    
    /**
     * Also rerun by the clear-all handler. Each branch assigns its field in both cases, so a rerun
     * replaces all earlier state rather than merging with it.
     */
    private void configureDefaultValues() {
        // location values
        if (!filterSettings.position.isEmpty() && !filterSettings.position.equals(context.getString(R.string.search_filter_location_text_hint))) {
            setLocationPickerText(filterSettings.position);
        } else {
            setLocationPickerText("");
        }
        if (filterSettings.latitude != null && filterSettings.longitude != null) {
            selectedLocationLatLng = new LatLng(filterSettings.latitude, filterSettings.longitude);
        }
        // seekbar values
        int vicinity = 20;
        if (filterSettings.vicinity != null) {
            // intValue truncates, so a saved 0.5 becomes 0, maps to "0km" and progress 1, and the
            // bar then shows "0.5km" again.
            vicinity = filterSettings.vicinity.intValue();
        }
        // For example, 20 gives "20km", progress 101, and the bar label "20km". A value missing
        // from the table, such as 30, falls to progress 161 and shows "200km".
        int vicinityValue = convertVicinityValueStringToVicinitySeekbarProgress(vicinity + "km");
        vicinityProgressValue.set(vicinityValue);
        binding.seekbarLocationFilterVicinity.setProgress(vicinityValue);
        if (filterSettings.plannedRoute != null) {
            plannedRouteProgressValue.set(filterSettings.plannedRoute);
        } else {
            // 100 is progress 100, which the planned-route conversion shows as "100km".
            plannedRouteProgressValue.set(100);
        }
        binding.seekbarLocationFilterPlannedRoute.setProgress(plannedRouteProgressValue.get());
        // calendar values
        if (filterSettings.fromCalendar != null) {
            // Saved calendars come back in UTC from onClickSaveButton. Switching to the device
            // zone keeps the same instant but makes field reads and the date strings local; the
            // clones keep later edits out of the settings object.
            filterSettings.fromCalendar.setTimeZone(TimeZone.getDefault());
            fromCalendar = (Calendar) filterSettings.fromCalendar.clone();
        }
        if (filterSettings.untilCalendar != null) {
            filterSettings.untilCalendar.setTimeZone(TimeZone.getDefault());
            untilCalendar = (Calendar) filterSettings.untilCalendar.clone();
        }
        fromDateString.set(DateUtils.getSimpleDateString(fromCalendar));
        fromTimeString.set(DateUtils.getSimpleTimeString(fromCalendar));
        untilDateString.set(DateUtils.getSimpleDateString(untilCalendar));
        untilTimeString.set(DateUtils.getSimpleTimeString(untilCalendar));
        // manufacturer name
        if (filterSettings.manufacturerName != null) {
            if (!filterSettings.manufacturerName.isEmpty()) {
                manufacturerClearButtonVisibility.set(View.VISIBLE);
            } else {
                manufacturerClearButtonVisibility.set(View.GONE);
            }
            // After this block selectedCarManufacturerName is never null, which the header and
            // picker code rely on when they call isEmpty and equals on it.
            selectedCarManufacturerName = filterSettings.manufacturerName;
        } else {
            manufacturerClearButtonVisibility.set(View.GONE);
            selectedManufacturerIndex = -1;
            selectedCarManufacturerName = "";
        }
        // available cars only
        if (filterSettings.isOnlyAvailableCars != null) {
            binding.checkboxAvailableCarsFilter.setChecked(filterSettings.isOnlyAvailableCars);
        } else {
            binding.checkboxAvailableCarsFilter.setChecked(false);
        }
        // car types
        if (filterSettings.carTypes != null) {
            // Each constant is parsed from its toString into an index matching carTypeNames.
            selectedCarTypes = convertEnumCarTypesListToInteger(filterSettings.carTypes);
        } else {
            selectedCarTypes.clear();
        }
        // sort
        if (filterSettings.sortOption != null) {
            selectedSortIndex = getSortIndex(filterSettings.sortOption);
        } else {
            selectedSortIndex = 0;
        }
        // Checked last so that it overrides whatever position text was set above.
        if (filterSettings.isCurrentLocationSelected) {
            setLocationPickerText(context.getString(R.string.search_filter_location_text_current_position_hint));
        }
        // Runs only after every field is set, because each header reads from that state.
        buildSummaryStrings();
    }

    /**
     * Refreshes every row text except row 3, which has no summary.
     */
    private void buildSummaryStrings() {
        setLocationHeader();
        setDateTimeHeader();
        setManufacturerNameHeader();
        setCarTypesHeader();
        setSortHeader();
    }

    /**
     * Shows the text before the first comma plus the vicinity. For example, "Berlin, Germany" with
     * "20km" becomes "Berlin - 20km". The hint or the current-position text produce no place name
     * here.
     */
    private void setLocationHeader() {
        String location = "";
        if (getLocationPickerText().equals(context.getString(R.string.search_filter_location_text_hint)) ||
                getLocationPickerText().equals(context.getString(R.string.search_filter_location_text_current_position_hint))) {
        } else {
            String position = getLocationPickerText();
            int commaIndex = position.indexOf(",");
            if (commaIndex != -1) {
                position = position.substring(0, commaIndex);
            }
            location = position;
        }
        // The current-position text is shown as it is; any other case first resets the row to its
        // plain label, which stays when no place name was found.
        if (getLocationPickerText().equals(context.getString(R.string.search_filter_location_text_current_position_hint))) {
            location = context.getString(R.string.search_filter_location_text_current_position_hint);
        } else {
            filterItems.get(0).filterItemText.set(context.getString(R.string.pref_location));
        }
        if (!location.isEmpty()) {
            filterItems.get(0).filterItemText.set(location + " - " + vicinityValueString.get());
        }
    }

    /**
     * Row 1 shows both ends with month names, joined by " - ".
     */
    private void setDateTimeHeader() {
        String fromHeaderDateString = DateUtils.getDateTimeWithMonthNameString(fromCalendar);
        String untilHeaderDateString = DateUtils.getDateTimeWithMonthNameString(untilCalendar);
        filterItems.get(1).filterItemText.set(fromHeaderDateString + " - " + untilHeaderDateString);
    }

    /**
     * Requires a non-null name. A non-empty name also shows the clear button, so a manufacturer
     * chosen in the picker becomes clearable.
     */
    private void setManufacturerNameHeader() {
        if (!selectedCarManufacturerName.isEmpty()) {
            filterItems.get(2).filterItemText.set(context.getString(R.string.pref_car_manufacturer) + ": " + selectedCarManufacturerName);
            manufacturerClearButtonVisibility.set(View.VISIBLE);
        } else {
            filterItems.get(2).filterItemText.set(context.getString(R.string.pref_car_manufacturer));
        }
    }
    
    /**
     * Joins the names of the selected positions in selection order. For example, positions [1, 3]
     * give carTypeNames[1] + ", " + carTypeNames[3]. An empty selection shows the all-types label.
     */
    private void setCarTypesHeader() {
        String carTypesNamesString = "";
        for (int i=0; i<selectedCarTypes.size(); i++) {
            carTypesNamesString += carTypeNames[selectedCarTypes.get(i)];
            if (i != selectedCarTypes.size() - 1) {
                carTypesNamesString += ", ";
            }
        }
        if (carTypesNamesString.isEmpty()) {
            carTypesNamesString = context.getString(R.string.pref_car_type_all);
        }
        filterItems.get(4).filterItemText.set(carTypesNamesString);
    }
    
    private void setSortHeader() {
        // -1, a stored option that matches no entry, shows the plain label.
        String sortFormattedString = context.getString(R.string.pref_sort);
        if (selectedSortIndex != -1) {
            sortFormattedString += ": nach " + sortOptions[selectedSortIndex].toString();
        }
        filterItems.get(5).filterItemText.set(sortFormattedString);
    }
    
    /**
     * The names array is built in the same order as carManufacturers, so a picker index maps
     * straight back to a manufacturer.
     */
    private void fillCarManufacturers() {
        if (!isCarManufacturerLoading) {
            isCarManufacturerLoading = true;
            Api.getInstance().getCarManufacturers(context, new Callback<List<CarManufacturer>>() {
                @Override
                public void success(List<CarManufacturer> _carManufacturers) {
                    manufacturerLoadProgressBarVisibility.set(View.GONE);

                    carManufacturers = _carManufacturers;
                    carManufacturerNames = new String[carManufacturers.size()];
                    List<String> carManufacturerNamesList = new ArrayList<>();
                    for (int i = 0; i < carManufacturers.size(); i++) {
                        String carManufacturerName = carManufacturers.get(i).name;
                        carManufacturerNamesList.add(carManufacturerName);
                        // There is no break, so with duplicate names the last match wins here;
                        // openCarManufacturerDialog searches again from the start before showing.
                        if (carManufacturerName.equals(selectedCarManufacturerName)) {
                            selectedManufacturerIndex = i;
                        }
                    }
                    carManufacturerNames = carManufacturerNamesList.toArray(carManufacturerNames);
                    // Opens the picker the user asked for while the data was still loading.
                    if (shouldOpenManufacturerDialog) {
                        openCarManufacturerDialog();
                    }
                    isCarManufacturerLoading = false;
                }

                @Override
                public void failure(Callback.Error error, JSONObject json) {
                    manufacturerLoadProgressBarVisibility.set(View.GONE);
                    isCarManufacturerLoading = false;
                    // The error toast appears only for a user-started load, not for the silent
                    // load started by the constructor.
                    if (shouldOpenManufacturerDialog) {
                        Toast.makeText(context, context.getString(R.string.error_loading_manufacturer_data), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
    
    /**
     * The earliest date allowed is now minus one second, so today stays selectable while earlier
     * days are blocked.
     */
    public void onClickDateButton(boolean isFromLayout) {
        this.isFromLayout = isFromLayout;
        if (this.isFromLayout) {
            DialogFactory.createDateDialogWithCalendar(context, fromCalendar, Calendar.getInstance().getTimeInMillis() - 1000, getOnDateSetListener()).show();
        } else {
            DialogFactory.createDateDialogWithCalendar(context, untilCalendar, Calendar.getInstance().getTimeInMillis() - 1000, getOnDateSetListener()).show();
        }
    }

    private DatePickerDialog.OnDateSetListener getOnDateSetListener() {
        return new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                // The date change keeps the hour and minute of the calendar being edited.
                if (isFromLayout) {
                    fromCalendar.set(selectedYear, selectedMonth, selectedDay);
                    fromDateString.set(DateUtils.getSimpleDateString(fromCalendar));
                    // A start moved past the end pushes the end to one day and four hours after
                    // the start. For example, a start of the 10th at 14:00 with an end on the 5th
                    // gives an end on the 11th at 18:00.
                    if (fromCalendar.getTimeInMillis() > untilCalendar.getTimeInMillis()) {
                        untilCalendar.setTime(fromCalendar.getTime());
                        untilCalendar.add(Calendar.DATE, 1);
                        untilCalendar.add(Calendar.HOUR_OF_DAY, 4);
                        untilDateString.set(DateUtils.getSimpleDateString(untilCalendar));
                        untilTimeString.set(DateUtils.getSimpleTimeString(untilCalendar));
                    }
                    // fromDateString was just updated, so this catches a start today that is
                    // within ten minutes of now. For example, at 14:37 a start of 14:00 today is
                    // reset to 15:00.
                    if (!checkPassedTimeValidity(fromCalendar.get(Calendar.HOUR_OF_DAY), fromCalendar.get(Calendar.MINUTE))) {
                        fromCalendar = Calendar.getInstance();
                        fromCalendar.add(Calendar.HOUR_OF_DAY, 1);
                        fromCalendar.set(Calendar.MINUTE, 0);
                        fromTimeString.set(DateUtils.getSimpleTimeString(fromCalendar));
                    }
                } else {
                    untilCalendar.set(selectedYear, selectedMonth, selectedDay);
                    untilDateString.set(DateUtils.getSimpleDateString(untilCalendar));
                    // An end before the start moves to the start's day, four hours after the start's
                    // hour. Calendar is lenient, so an hour past 23 rolls into the next day; e.g. a
                    // start at 22:00 makes the end hour 26, which is 02:00 the day after.
                    if (untilCalendar.getTimeInMillis() < fromCalendar.getTimeInMillis()) {
                        untilCalendar.set(fromCalendar.get(Calendar.YEAR), fromCalendar.get(Calendar.MONTH), fromCalendar.get(Calendar.DAY_OF_MONTH));
                        untilCalendar.set(Calendar.HOUR_OF_DAY, fromCalendar.get(Calendar.HOUR_OF_DAY) + 4);
                        untilDateString.set(DateUtils.getSimpleDateString(untilCalendar));
                    }
                    untilTimeString.set(DateUtils.getSimpleTimeString(untilCalendar));
                }
            }
        };
    }

    /**
     * Stores which end is being edited before the dialog opens, because the time listener reads
     * that field only when the user confirms.
     */
    public void onClickTimeButton(boolean isFromLayout) {
        this.isFromLayout = isFromLayout;
        if (this.isFromLayout) {
            DialogFactory.createTimeDialogWithCalendar(context, fromCalendar, getOnTimeSetListener()).show();            
        } else {
            DialogFactory.createTimeDialogWithCalendar(context, untilCalendar, getOnTimeSetListener()).show();
        }
    }

    private TimePickerDialog.OnTimeSetListener getOnTimeSetListener() {
        return new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                // Both checks must pass before anything changes; either failure shows the same
                // toast and leaves the calendars untouched.
                if(checkTimeRangeValidity(selectedHour, selectedMinute) && checkPassedTimeValidity(selectedHour, selectedMinute)) {
                    if (isFromLayout) {
                        fromCalendar.set(Calendar.HOUR_OF_DAY, selectedHour);
                        fromCalendar.set(Calendar.MINUTE, selectedMinute);
                        fromTimeString.set(DateUtils.getSimpleTimeString(fromCalendar));
                    } else {
                        untilCalendar.set(Calendar.HOUR_OF_DAY, selectedHour);
                        untilCalendar.set(Calendar.MINUTE, selectedMinute);
                        untilTimeString.set(DateUtils.getSimpleTimeString(untilCalendar));
                    }
                } else {
                    Toast.makeText(context, context.getString(R.string.error_untiltime_before_aftertime), Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Compares minutes since midnight, and only when both ends show the same date string. For
     * example, with a start of 10:00, an end of 10:00 (600 >= 600) is rejected and 10:01 is
     * accepted. When the start is edited, the end must be strictly later.
     */
    private boolean checkTimeRangeValidity(int selectedHour, int selectedMinute) {
        boolean isValid = true;
        if (fromDateString.get().equals(untilDateString.get())) {
            if (isFromLayout) {
                int currentUntilHour = untilCalendar.get(Calendar.HOUR_OF_DAY);
                int currentUntilMinute = untilCalendar.get(Calendar.MINUTE);
                int currentUntilTime = currentUntilHour * 60 + currentUntilMinute;
                isValid = currentUntilTime > selectedHour * 60 + selectedMinute;
            } else {
                int currentFromHour = fromCalendar.get(Calendar.HOUR_OF_DAY);
                int currentFromMinute = fromCalendar.get(Calendar.MINUTE);
                int currentFromTime = currentFromHour * 60 + currentFromMinute;
                isValid = !(currentFromTime >= selectedHour * 60 + selectedMinute);
            }
        }
        return isValid;
    }
    
    /**
     * Applies only when the start is being edited and its date is today; the chosen time must be
     * more than ten minutes after now. For example, at 14:37 the limit is 887 minutes, so 14:47
     * (887) is rejected and 14:48 is accepted.
     */
    private boolean checkPassedTimeValidity(int selectedHour, int selectedMinute) {
        boolean isValid = true;
        Calendar currentTimeCalendar = Calendar.getInstance();
        if (DateUtils.getSimpleDateString(currentTimeCalendar).equals(fromDateString.get()) && isFromLayout) {
            int currentHour = currentTimeCalendar.get(Calendar.HOUR_OF_DAY);
            int currentMinute = currentTimeCalendar.get(Calendar.MINUTE);
            int currentTime = (currentHour * 60) + currentMinute + 10;
            isValid = !(currentTime >= (selectedHour * 60) + selectedMinute);
        }
        return isValid;
    }

    /**
     * Collapsing rebuilds the summary header, while expanding resets it to the plain label because
     * the open section shows the details; the title is bold while the section is open.
     */
    public void onPositionFilterClicked(View view) {
        if (binding != null) {
            if (binding.expandableLayoutPosition.isExpanded()) {
                setLocationHeader();
                binding.expandableLayoutPosition.collapse();
                binding.textPositionFilterName.setTypeface(null, Typeface.NORMAL);
            } else {
                restoreLocationHeaderString();
                binding.expandableLayoutPosition.expand();
                binding.textPositionFilterName.setTypeface(null, Typeface.BOLD);
            }
        }
    }

    private void restoreLocationHeaderString() {
        filterItems.get(0).filterItemText.set(context.getString(R.string.pref_location));
    }

    /**
     * Same toggle as the position row, for the date-time row and its header.
     */
    public void onDateTimeFilterClicked(View view) {
        if (binding != null) {
            if (binding.expandableLayoutDateTime.isExpanded()) {
                setDateTimeHeader();
                binding.expandableLayoutDateTime.collapse();
                binding.textDateTimeFilterName.setTypeface(null, Typeface.NORMAL);
            } else {
                restoreDateTimeHeaderString();
                binding.expandableLayoutDateTime.expand();
                binding.textDateTimeFilterName.setTypeface(null, Typeface.BOLD);
            }
        }
    }

    private void restoreDateTimeHeaderString() {
        filterItems.get(1).filterItemText.set(context.getString(R.string.pref_time_range));
    }

    public void onManufacturerFilterClicked(View view) {
        openCarManufacturerDialog();
    }
    
    /**
     * When names are loaded, the picker preselects the first entry equal to the current name. If
     * none matches, the index keeps its earlier value, so after clearing (-1) nothing is
     * preselected.
     */
    private void openCarManufacturerDialog() {
        if (carManufacturerNames != null) {
            for (int i = 0; i < carManufacturerNames.length; i++) {
                if (selectedCarManufacturerName.equals(carManufacturerNames[i])) {
                    selectedManufacturerIndex = i;
                    break;
                }
            }
            AlertDialog carManufacturerPickerDialog = DialogFactory.createSingleChoicePickerDialog(context, carManufacturerNames, selectedManufacturerIndex, getDialogOnClickListener()).show();
            // Only when DeviceUtils reports a width of at least 600 is the dialog limited to half
            // the display height.
            if (DeviceUtils.getDisplayWidth(context, true) >= 600) {
                setDialogHeight(carManufacturerPickerDialog, DeviceUtils.getDisplayHeight(context, false) / 2);
            }
        } else {
            // Without names yet, the progress bar shows and the flag makes the load's success
            // callback open the picker. If a load is already running, fillCarManufacturers does
            // nothing, and that running load opens the picker instead.
            manufacturerLoadProgressBarVisibility.set(View.VISIBLE);
            shouldOpenManufacturerDialog = true;
            fillCarManufacturers();
        }
    }

    /**
     * Copies the window's current attributes and changes only the height; a dialog without a
     * window is left as it is.
     */
    private void setDialogHeight(AlertDialog dialog, int height) {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        if (dialog.getWindow() != null) {
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.height = height;
            dialog.getWindow().setAttributes(layoutParams);
        }
    }
    
    private DialogInterface.OnClickListener getDialogOnClickListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which indexes carManufacturerNames, built in the same order as carManufacturers,
                // so it selects the same entry.
                selectedManufacturerIndex = which;
                selectedCarManufacturerName = carManufacturers.get(selectedManufacturerIndex).name;
                setManufacturerNameHeader();
                dialog.dismiss();
            }
        };
    }

    public CompoundButton.OnCheckedChangeListener getOnCheckedChangeListener() {
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                
            }
        };
    }
    
    public void onAvailableCarsFilterClicked(View view) {
        changeAvailableCarsOnlyCheckBoxState();
    }
    
    /**
     * The checkbox is the only store of this setting; save reads it through isAvailableCarsOnly.
     */
    private void changeAvailableCarsOnlyCheckBoxState() {
        if (binding.checkboxAvailableCarsFilter.isChecked()) {
            binding.checkboxAvailableCarsFilter.setChecked(false);
        } else {
            binding.checkboxAvailableCarsFilter.setChecked(true);
        }
    }
    
    private boolean isAvailableCarsOnly() {
        return binding.checkboxAvailableCarsFilter.isChecked();
    }

    /**
     * Pre-checks the boxes for the committed selection; each entry in selectedCarTypes is a
     * position in carTypeNames.
     */
    public void onCarTypeFilterClicked(View view) {
        boolean[] defaultList = new boolean[carTypeNames.length];
        for (int i=0; i<selectedCarTypes.size(); i++) {
            defaultList[selectedCarTypes.get(i)] = true;
        }
        // work on a copy so that cancelling the dialog keeps the previous selection
        temporarySelectedCarTypes = new ArrayList<>(selectedCarTypes);

        DialogFactory.createMultiChoicePickerDialog(context, carTypeNames, defaultList, getOnMultiChoiceListener())
                .setPositiveButton(context.getString(android.R.string.ok), getDialogPositiveOnClickListener())
                .setNegativeButton(context.getString(android.R.string.cancel), getDialogNegativeOnClickListener())
                .show();
    }

    private void restoreManufacturerHeaderString() {
        filterItems.get(2).filterItemText.set(context.getString(R.string.pref_car_manufacturer));
    }

    public void onClearManufacturerClicked(View view) {
        manufacturerClearButtonVisibility.set(View.GONE);
        selectedManufacturerIndex = -1;
        selectedCarManufacturerName = "";
        restoreManufacturerHeaderString();
    }

    private DialogInterface.OnMultiChoiceClickListener getOnMultiChoiceListener() {
        return new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                // Add the item's position to the list if checked
                if (isChecked) {
                    temporarySelectedCarTypes.add(which);
                }
                // Else, if the item is already in the array, remove it
                else if (temporarySelectedCarTypes.contains(which)) {
                    temporarySelectedCarTypes.remove(Integer.valueOf(which));
                }
            }
        };
    }

    private DialogInterface.OnClickListener getDialogPositiveOnClickListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // After OK both fields refer to the same list; the copy made on the next open
                // keeps them apart again.
                selectedCarTypes = temporarySelectedCarTypes;
                setCarTypesHeader();
            }
        };
    }

    private DialogInterface.OnClickListener getDialogNegativeOnClickListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel points the working list back to the committed one, so unconfirmed checks
                // are dropped.
                temporarySelectedCarTypes = selectedCarTypes;
            }
        };
    }

    public void onSortClicked(View view) {
        showSortSettings();
    }
    
    private void showSortSettings() {
        // An index of -1 shows the dialog with nothing checked.
        DialogFactory.createSingleChoicePickerDialog(context, sortOptions, selectedSortIndex, getSortDialogOnClickListener()).show();
    }
    
    private DialogInterface.OnClickListener getSortDialogOnClickListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectedSortIndex = which;
                dialog.dismiss();
                setSortHeader();
            }
        };
    }
    
    /**
     * No selection saves an empty string, not a default parameter.
     */
    private String getOrderByValue() {
        String orderByValue = "";
        if (selectedSortIndex != -1) {
            orderByValue = sortParameters[selectedSortIndex].toString();
        }
        return orderByValue;
    }
    
    /**
     * For example, "price" gives 1; an unknown value gives -1, which leaves the sort picker and
     * header without a selection.
     */
    private int getSortIndex(String sortOption) {
        for (int i=0; i<sortParameters.length; i++) {
            if (sortParameters[i].toString().equals(sortOption)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Only the value strings are updated here; they become the saved values in onClickSaveButton.
     */
    private SeekBar.OnSeekBarChangeListener getOnSeekBarChangeListener() {
        return new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (seekBar.getId() == binding.seekbarLocationFilterVicinity.getId()) {
                    vicinityValueString.set(convertVicinitySeekbarProgressToSteps(progress) + "km");
                } else if (seekBar.getId() == binding.seekbarLocationFilterPlannedRoute.getId()) {
                    plannedRouteValueString.set(convertPlannedRouteSeekbarProgressToSteps(progress) + "km");
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        };
    }

    /**
     * Progress is read in bands of 20. For example, 101 falls in 100 to 119 and gives "20", and
     * anything below 20 gives "0.5" through Double.toString.
     */
    private String convertVicinitySeekbarProgressToSteps(int progress) {
        String stepValue;
        if (progress < 20) {
            stepValue = Double.toString(0.5);
        } else if (progress >= 20 && progress < 40) {
            stepValue = Integer.toString(1);
        } else if (progress >= 40 && progress < 60) {
            stepValue = Integer.toString(2);
        } else if (progress >= 60 && progress < 80) {
            stepValue = Integer.toString(5);
        } else if (progress >= 80 && progress < 100) {
            stepValue = Integer.toString(10);
        } else if (progress >= 100 && progress < 120) {
            stepValue = Integer.toString(20);
        } else if (progress >= 120 && progress < 140) {
            stepValue = Integer.toString(50);
        } else if (progress >= 140 && progress < 160) {
            stepValue = Integer.toString(100);
        } else if (progress >= 160) {
            stepValue = Integer.toString(200);
        } else {
            stepValue = Integer.toString(200);
        }
        return stepValue;
    }

    /**
     * Maps each label to the first progress of its band plus one, the reverse of the step
     * conversion. For example, "5km" gives 61, which the conversion shows as "5" again.
     */
    private int convertVicinityValueStringToVicinitySeekbarProgress(String valueString) {
        int progress = 1;
        switch(valueString) {
            case "0km":
                progress = 1;
                break;
            case "0.5km":
                progress = 1;
                break;
            case "1km":
                progress = 21;
                break;
            case "2km":
                progress = 41;
                break;
            case "5km":
                progress = 61;
                break;
            case "10km":
                progress = 81;
                break;
            case "20km":
                progress = 101;
                break;
            case "50km":
                progress = 121;
                break;
            case "100km":
                progress = 141;
                break;
            default:
                progress = 161;
                break;
        }
        return progress;
    }

    /**
     * Rounds down to a multiple of 50 with a minimum of 50. For example, 149 gives 100, and 30
     * gives 0, which is shown as "50".
     */
    private String convertPlannedRouteSeekbarProgressToSteps(int progress) {
        String stepValue = "50";
        int result = progress / 50 * 50;
        if (result != 0) {
            stepValue = Integer.toString(result);
        }
        return stepValue;
    }

    public void onClickCloseButton(View view) {
        if (listener != null) {
            listener.onCloseButtonClicked();
        }
    }

    /**
     * Closes both sections and starts from empty settings. With an initial search response these
     * are seeded with its maximum distance and route, fresh default calendars, its car types and
     * its coordinates, and then the normal default loading runs.
     */
    public void onClickClearAllButton(View view) {
        binding.expandableLayoutPosition.collapse();
        binding.expandableLayoutDateTime.collapse();
        binding.textPositionFilterName.setTypeface(null, Typeface.NORMAL);
        binding.textDateTimeFilterName.setTypeface(null, Typeface.NORMAL);
        filterSettings = new FilterSettings();
        if (carSearchInitialResponse != null) {
            filterSettings.vicinity = carSearchInitialResponse.distanceMax.floatValue();
            filterSettings.plannedRoute = carSearchInitialResponse.kmMax;
            configureCalendarInstances();
            fromCalendar.setTimeZone(TimeZone.getDefault());
            filterSettings.fromCalendar = (Calendar) fromCalendar.clone();
            untilCalendar.setTimeZone(TimeZone.getDefault());
            filterSettings.untilCalendar = (Calendar) untilCalendar.clone();
            filterSettings.carTypes = carSearchInitialResponse.carTypes;
            // Coordinates are copied only when both are present; otherwise configureDefaultValues
            // keeps the previously selected coordinates.
            if (carSearchInitialResponse.lat != null && carSearchInitialResponse.lng != null) {
                filterSettings.latitude = carSearchInitialResponse.lat.doubleValue();
                filterSettings.longitude = carSearchInitialResponse.lng.doubleValue();
            }
        }
        configureDefaultValues();
    }

    /**
     * Nothing is built without a listener. The settings come from the current view state, not from
     * the filterSettings field.
     */
    public void onClickSaveButton(View view) {
        if (listener != null) {
            FilterSettings filterSettings = new FilterSettings();
            filterSettings.position = getLocationPickerText();
            String vicinity = vicinityValueString.get();
            // For example, "0.5km" has its "k" at index 3, so "0.5" is parsed to 0.5f; "100km"
            // yields 100 for the planned route.
            int kmIndex = vicinity.indexOf("k");
            filterSettings.vicinity = Float.parseFloat(vicinity.substring(0, kmIndex));
            String plannedRoute = plannedRouteValueString.get();
            kmIndex = plannedRoute.indexOf("k");
            filterSettings.plannedRoute = Integer.parseInt(plannedRoute.substring(0, kmIndex));
            if (selectedLocationLatLng != null) {
                filterSettings.latitude = selectedLocationLatLng.latitude;
                filterSettings.longitude = selectedLocationLatLng.longitude;
            }
            // The current-location choice is saved as a flag, which configureDefaultValues uses to
            // restore the text.
            filterSettings.isCurrentLocationSelected = getLocationPickerText().equals(context.getString(R.string.search_filter_location_text_current_position_hint));
            // The instant is unchanged and only field reads switch to UTC; the clones carry UTC,
            // and configureDefaultValues switches loaded copies back to the device zone.
            fromCalendar.setTimeZone(TimeZone.getTimeZone("UTC"));
            filterSettings.fromCalendar = (Calendar) fromCalendar.clone();
            untilCalendar.setTimeZone(TimeZone.getTimeZone("UTC"));
            filterSettings.untilCalendar = (Calendar) untilCalendar.clone();
            filterSettings.manufacturerName = selectedCarManufacturerName;
            filterSettings.isOnlyAvailableCars = isAvailableCarsOnly();
            filterSettings.carTypes = convertIntegerCarTypesListToEnum(selectedCarTypes);
            filterSettings.sortOption = getOrderByValue();
            listener.onSaveButtonClicked(filterSettings);
        }
    }
    
    /**
     * Adds one to each position to skip the first constant. For example, position 0 becomes
     * EnumCarType.values()[1]; a null list gives an empty list.
     */
    private List<EnumCarType> convertIntegerCarTypesListToEnum(List<Integer> intCarTypesList) {
        List<EnumCarType> enumCarTypeList = new ArrayList<>();
        if (intCarTypesList != null) {
            for (Integer carType : intCarTypesList) {
                enumCarTypeList.add(EnumCarType.values()[carType+1]);
            }
        }
        return enumCarTypeList;
    }

    /**
     * Parses each constant's toString as an integer, so this relies on each constant printing as a
     * number.
     */
    private ArrayList<Integer> convertEnumCarTypesListToInteger(List<EnumCarType> enumCarTypeList) {
        ArrayList<Integer> intCarTypeList = new ArrayList<>();
        if (enumCarTypeList != null) {
            for (EnumCarType enumCarType : enumCarTypeList) {
                intCarTypeList.add(Integer.parseInt(enumCarType.toString()));
            }
        }
        return intCarTypeList;
    }

    /**
     * Maps the parsed value of the constant to its German label; any value outside -1 to 8 gives
     * an empty string.
     */
    private String convertCarTypeEnumToTypeName(EnumCarType enumCarType) {
        Integer value = Integer.parseInt(enumCarType.toString());
        return value == -1 ? "Alle Kategorien" :
                value == 0 ? "Limousine" :
                value == 1 ? "Kleinwagen" :
                value == 2 ? "Kombi" :
                value == 3 ? "Transporter" :
                value == 4 ? "SUV" :
                value == 5 ? "Cabrio" :
                value == 6 ? "Sportwagen" :
                value == 7 ? "Pick-Up" :
                value == 8 ? "Andere" :
                "";
    }

    /**
     * Save writes these coordinates; null makes save leave latitude and longitude unset.
     */
    public void setSelectedLocationLatLng(LatLng selectedLocationLatLng) {
        this.selectedLocationLatLng = selectedLocationLatLng;
    }

    /**
     * The icon is refreshed after the text so that it reflects whether the field is empty.
     */
    public void setLocationPickerText(String locationPickerText) {
        locationPickerTextView.setText(locationPickerText);
        locationPickerTextView.setActionIcon();
    }

    /**
     * Empty text is reported as the hint string, which is how callers and the saved position tell
     * that no location was entered.
     */
    private String getLocationPickerText() {
        return locationPickerTextView.getText().toString().isEmpty() ? context.getString(R.string.search_filter_location_text_hint) : locationPickerTextView.getText().toString();
    }
    
    public List<SearchFilterItem> getFilterItems() {
        return filterItems;
    }

    public void setListener(SearchFilterViewModelListener searchFilterViewModelListener) {
        this.listener = searchFilterViewModelListener;
    }

    /**
     * Releases the context; every method that reads strings or shows dialogs uses it, so call this
     * only when the screen is done with the view model.
     */
    public void destroy() {
        context = null;
    }
}
