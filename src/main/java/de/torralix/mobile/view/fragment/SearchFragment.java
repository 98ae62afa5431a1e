/*
 * Hosts the car search screen: a search bar that opens the filter screen, and two pager tabs that
 * show the same search as a list and as a map. The current FilterSettings is kept here, saved
 * across recreation, and pushed to both child fragments by setSearchSettings after the filter
 * screen returns, after a restore with a position, or when the host supplies a current location.
 * Opening the filters first copies values from the list adapter's latest response into the
 * settings. Car taps from either child go to the host's listener, and a one-time tutorial
 * highlight is tracked in the activity's preferences.
 */
package de.torralix.mobile.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;

import de.torralix.mobile.R;
import de.torralix.mobile.model.FilterSettings;
import de.torralix.mobile.view.activity.SearchActivity;
import de.torralix.mobile.view.activity.SearchFilterActivity;
import de.torralix.mobilesdk.models.Car;
import de.torralix.mobilesdk.models.CarSearch;

import java.util.Calendar;

public class SearchFragment extends Fragment implements ListSearchFragment.ListSearchFragmentListener,
        CarsMapFragment.CarsMapFragmentListener {

    private ViewPager viewPager;

    /**
     * Kept for the fragment's lifetime; onCreateView either takes over the instances the child
     * fragment manager restored or creates new ones.
     */
    private ListSearchFragment listSearchFragment;
    private CarsMapFragment carsMapFragment;

    /**
     * Matched in onActivityResult to recognise the filter screen's result.
     */
    private static final int FILTER_ACTIVITY_REQUEST_CODE = 1;

    /**
     * Keys for the saved bundle and the preferences; renaming them makes values stored under the
     * old names unreadable.
     */
    private static final String TUTORIAL_STATE = "TUTORIAL_STATE";
    private static final String FILTER_SETTINGS = "FILTER SETTINGS";
    private static final String VIEW_PAGER_SELECTED_ITEM = "VIEW PAGER SELECTED ITEM";

    private SearchFragmentListener listener;

    /**
     * Replaced as a whole by the restored bundle and by the filter screen's result, and otherwise
     * edited in place by showSearchFilters, setSearchSettings and
     * setCurrentLocationFilterSettings.
     */
    private FilterSettings filterSettings = new FilterSettings();
    /**
     * Set only when the attaching context is a SearchActivity; setSearchSettings uses it whenever
     * the current location is selected.
     */
    private SearchActivity searchActivity;
    private TextView searchBar;

    // The first car search response, passed on to the search filter
    private CarSearch initialCarSearchResponse;

    public void setListener(SearchFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);

        view.findViewById(R.id.search_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchFilters();
            }
        });

        // Filter settings saved by onSaveInstanceState come back with a recreated fragment.
        if (savedInstanceState != null) {
            filterSettings = (FilterSettings) savedInstanceState.getSerializable(FILTER_SETTINGS);
        }

        // The child fragments are created once and reused when the view is rebuilt. After a
        // recreation the child fragment manager has restored them, and the pager shows those, so
        // they are taken over. Their listeners are set again each time.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof ListSearchFragment) {
                listSearchFragment = (ListSearchFragment) fragment;
            } else if (fragment instanceof CarsMapFragment) {
                carsMapFragment = (CarsMapFragment) fragment;
            }
        }
        if (listSearchFragment == null) {
            listSearchFragment = new ListSearchFragment();
        }
        if (carsMapFragment == null) {
            carsMapFragment = new CarsMapFragment();
        }
        listSearchFragment.setListener(this);
        carsMapFragment.setListener(this);

        viewPager = view.findViewById(R.id.viewPager);
        // getItem hands out the held instances, so the pager and this fragment refer to the same
        // children that setSearchSettings updates.
        viewPager.setAdapter(getFragmentPagerAdapter());

        searchBar = view.findViewById(R.id.search_bar);

        // Sets the searchBar hint to the stored filter settings
        if(filterSettings.position.isEmpty()){
            clearSearchBarHint();
        } else {
            setSearchBarHint(filterSettings);
        }

        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);

        // After a restore with a non-empty position, the children receive the full settings again
        // (flag false), which reloads the list.
        if (savedInstanceState != null && !filterSettings.position.isEmpty()) {
            setSearchSettings(false);
        }

        if (shouldShowTutorial()) {
            playTutorial(view);
        }

        return view;
    }

    private FragmentPagerAdapter getFragmentPagerAdapter() {
        return new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the list tab and 1 the map tab; getCount keeps positions to these
                // two.
                if (position == 0) {
                    return listSearchFragment;
                } else if (position == 1) {
                    return carsMapFragment;
                } else {
                    return null;
                }
            }

            @Override
            public CharSequence getPageTitle(int position) {
                if (position == 0) {
                    return getContext().getString(R.string.title_activity_cars_list);
                } else if (position == 1) {
                    return getContext().getString(R.string.title_activity_maps);
                } else {
                    return "";
                }
            }

            @Override
            public int getCount() {
                return 2;
            }
        };
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(FILTER_SETTINGS, filterSettings);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof SearchActivity) {
            searchActivity = (SearchActivity) context;
        }
    }

    private void showSearchFilters() {
        // Latest response held by the list adapter; it may be null when nothing has loaded yet.
        CarSearch carSearchResponse = listSearchFragment.getAdapter().getCarSearchResponse();

        // Initialize the 'initialCarSearchResponse' with the current (initial) car search response
        if(initialCarSearchResponse == null) {
            initialCarSearchResponse = carSearchResponse;
        }

        // Response values overwrite the stored ones, so the filter screen opens with the values
        // the search actually ran with. The dates are cloned so that edits to the settings cannot
        // change the response's calendars. Coordinates are taken only when both are present;
        // otherwise the previous ones stay.
        if (carSearchResponse != null) {
            filterSettings.vicinity = carSearchResponse.distanceMax.floatValue();
            filterSettings.plannedRoute = carSearchResponse.kmMax;
            filterSettings.fromCalendar = (Calendar) carSearchResponse.from.clone();
            filterSettings.untilCalendar = (Calendar) carSearchResponse.until.clone();
            filterSettings.carTypes = carSearchResponse.carTypes;
            if (carSearchResponse.lat != null && carSearchResponse.lng != null) {
                filterSettings.latitude = carSearchResponse.lat.doubleValue();
                filterSettings.longitude = carSearchResponse.lng.doubleValue();
            }
        }

        // initialCarSearchResponse keeps the first non-null response seen here, because a null
        // value is replaced on the next call.
        Intent intentSearchFilterActivity = SearchFilterActivity.newIntent(getActivity(), filterSettings, initialCarSearchResponse);
        startActivityForResult(intentSearchFilterActivity, FILTER_ACTIVITY_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or different result leaves the settings unchanged.
        if(requestCode == FILTER_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK){
            Bundle bundle = data.getExtras();

            filterSettings = (FilterSettings) bundle.getSerializable(getContext().getString(R.string.key_filter_settings));

            // Sets the changed filter settings to the car search and map fragment
            setSearchSettings(false);
        }
    }

    /**
     * With current location selected, the coordinates come from the activity's last known
     * location, read right after the location request, or are cleared when none is known. The bar
     * hint is then refreshed and both children get the settings. The flag reaches only the list,
     * where true skips copying the date, make, availability, type and sort filters.
     */
    private void setSearchSettings(boolean shouldLoadInitialUserLocation) {
        if (filterSettings.isCurrentLocationSelected) {
            searchActivity.requestUserLocation();
            Location userLocation = searchActivity.getLastUserLocation();

            if (userLocation != null) {
                filterSettings.latitude = userLocation.getLatitude();
                filterSettings.longitude = userLocation.getLongitude();
            } else {
                //Reset latitude and longitude
                filterSettings.latitude = null;
                filterSettings.longitude = null;
            }
        }

        setSearchBarHint(filterSettings);

        listSearchFragment.setSearchParameters(filterSettings, shouldLoadInitialUserLocation);
        carsMapFragment.setSearchParameters(filterSettings);
    }

    /**
     * A position equal to the location hint shows the default title. Otherwise a position of
     * "Berlin, Germany" with vicinity 20 shows "Berlin - 20 Kilometer", and an empty position
     * shows just "20 Kilometer". Vicinity must be non-null because it is unboxed.
     */
    private void setSearchBarHint(FilterSettings filterSettings){
        String position = filterSettings.position;

        if(filterSettings.position.equals(getContext().getString(R.string.search_filter_location_text_hint))){
            clearSearchBarHint();
        }else {
            if (!position.isEmpty()) {

                // Finds the comma index and cuts out the value before the comma, if the position hint contains a comma.
                int commaIndex = position.indexOf(",");
                if (commaIndex != -1) {
                    position = position.substring(0, commaIndex);
                }
                searchBar.setHint(position + " - " + getVicinityStringValue(filterSettings.vicinity) + " Kilometer");
            } else {
                searchBar.setHint(getVicinityStringValue(filterSettings.vicinity) + " Kilometer");
            }
        }
    }

    private void clearSearchBarHint(){
        searchBar.setHint(getContext().getString(R.string.search_filter_title));
    }

    /**
     * 0.5 is the only fraction shown, written with a decimal comma; other values are truncated, so
     * 7.8 gives "7". The whole-number branch reads the field, which matches the argument because
     * every caller passes filterSettings.vicinity.
     */
    private String getVicinityStringValue(Float vicinity){
        if(vicinity == 0.5f){
            return "0,5";
        }else{
            return Integer.toString(filterSettings.vicinity.intValue());
        }
    }

    private void playTutorial(final View searchView) {
        // The sequence starts 500 ms later. If the fragment has lost its activity by then, nothing
        // is shown and nothing is saved, so the tutorial plays on the next view creation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Activity activity = getActivity();
                if (activity != null) {
                    new TapTargetSequence(activity)
                            .targets(
                                    TapTarget.forView(searchView.findViewById(R.id.search_layout), "Sucheinstellungen", "Klicke hier um Deine Suche anzupassen")
                                            .tintTarget(false)
                            )
                            .start();
                    saveTutorialShownState(true);
                }
            }
        }, 500);
    }

    /**
     * True until saveTutorialShownState(true) has stored the flag; getPreferences scopes it to the
     * hosting activity.
     */
    private boolean shouldShowTutorial() {
        return !getTutorialShownState();
    }

    private void saveTutorialShownState(boolean state) {
        // Needs an attached activity; apply writes the change asynchronously.
        SharedPreferences sharedPref = getActivity().getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(TUTORIAL_STATE, state);
        editor.apply();
    }

    private boolean getTutorialShownState() {
        SharedPreferences sharedPref = getActivity().getPreferences(Context.MODE_PRIVATE);
        return sharedPref.getBoolean(TUTORIAL_STATE, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onCarTapped(Car car) {
        if (listener != null) {
            listener.onCarTapped(car);
        }
    }

    @Override
    public void onCarDetailsTapped(Car car) {
        listener.onCarTapped(car);
    }

    public CarsMapFragment getCarsMapFragment() {
        return carsMapFragment;
    }

    public ListSearchFragment getListSearchFragment() {
        return listSearchFragment;
    }

    /**
     * Called with an already resolved location. Defaults of 20 for the vicinity and 100 for the
     * route are filled only when no values are stored. The position is set to the current-position
     * text and the coordinates are copied, then the settings are pushed with true, so the list
     * keeps its other filters.
     */
    public void setCurrentLocationFilterSettings(FilterSettings currentLocationFilterSettings) {

        // In case there aren't any previously stored filter settings
        if(filterSettings.vicinity == null) {
            filterSettings.vicinity = 20.0f;
        }
        if(filterSettings.plannedRoute == null) {
            filterSettings.plannedRoute = 100;
        }

        filterSettings.position = getContext().getString(R.string.search_filter_location_text_current_position_hint);
        filterSettings.latitude = currentLocationFilterSettings.latitude;
        filterSettings.longitude = currentLocationFilterSettings.longitude;

        setSearchSettings(true);
    }

    public interface SearchFragmentListener {
        void onCarTapped(Car car);
    }
}
