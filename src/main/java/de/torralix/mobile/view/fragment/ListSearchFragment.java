/*
 * Shows car search results in a grid with pull-to-refresh and an error panel with a retry button,
 * all driven by one CarsAdapter that holds the query parameters and loads the data. onCreateView
 * connects the views to that adapter and, on a fresh start, either loads at once or marks the
 * adapter to wait for a user location. A host pushes new filters through setSearchParameters,
 * which copies them into the adapter's parameters and reloads. Pull-to-refresh and retry both go
 * through refreshList, adapter errors come back through onError, and taps on cars are forwarded to
 * the registered listener.
 */
package de.torralix.mobile.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.torralix.mobile.R;
import de.torralix.mobile.adapter.CarsAdapter;
import de.torralix.mobile.adapter.PaginatedAdapter;
import de.torralix.mobile.model.FilterSettings;
import de.torralix.mobile.util.LocationUtils;
import de.torralix.mobilesdk.Callback;
import de.torralix.mobilesdk.models.Car;

public class ListSearchFragment extends Fragment implements CarsAdapter.CarsAdapterErrorListener {

    /**
     * Created with the fragment instance rather than its view, and onCreateView attaches this same
     * adapter to each newly inflated RecyclerView.
     */
    private CarsAdapter adapter = new CarsAdapter();

    private WebFragment webFragment = null;

    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Read from a resource, so it can differ by configuration; the span lookup returns it so that
     * full-row items cover exactly the grid width.
     */
    private int columnsNumber;
    private RelativeLayout errorLayout;
    private TextView errorTitleTextView;

    /**
     * May stay null, in which case onCarClicked drops taps.
     */
    private ListSearchFragmentListener listener;

    public void setListener(ListSearchFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_recycler_view_and_empty_state, container, false);

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout_car_search);
        swipeRefreshLayout.setOnRefreshListener(getOnRefreshListener());

        errorLayout = view.findViewById(R.id.layout_car_search_error);
        errorTitleTextView = view.findViewById(R.id.text_car_search_error);
        Button errorRetryButton = view.findViewById(R.id.button_car_search_error_retry);
        errorRetryButton.setOnClickListener(getOnErrorRetryButtonClickedListener());

        final RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setAdapter(adapter);

        columnsNumber = getResources().getInteger(R.integer.number_of_columns);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), columnsNumber);

        adapter.setOnItemClickListener(new PaginatedAdapter.OnItemClickListener<Car>() {
            @Override
            public void onItemClick(View view, Car car) {
                onCarClicked(car);
            }
        });
        adapter.setErrorListener(this);
        adapter.applyEmptyState(recyclerView, view.findViewById(R.id.text_empty_error));

        // Wait for the user location if location access is granted and enabled, otherwise load right away
        if (savedInstanceState == null) {
            // Skipped when state is being restored, so a recreation does not start this initial
            // load. Waiting requires fine and coarse permission both granted and location enabled
            // on the device.
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && LocationUtils.isLocationEnabled((LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE))) {
                // No load is started here; a later setSearchParameters call, such as the one
                // SearchFragment makes when a current location is supplied, reloads the adapter.
                adapter.shouldWaitForUserLocation = true;
            } else {
                adapter.shouldWaitForUserLocation = false;
                adapter.load(getContext());
            }
        }

        adapter.applyScrollListener(recyclerView, gridLayoutManager);

        if(webFragment == null) {
            webFragment = new WebFragment();
        }

        // Without this lookup every item would take a single span; getSpanSize maps the adapter's
        // view types to widths.
        gridLayoutManager.setSpanSizeLookup(getSpanSizeLookup());

        return view;
    }

    public CarsAdapter getAdapter() {
        return adapter;
    }

    private SwipeRefreshLayout.OnRefreshListener getOnRefreshListener() {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList();
                // The spinner is hidden right after the reload is requested, not when the reload
                // finishes.
                swipeRefreshLayout.setRefreshing(false);
            }
        };
    }

    /**
     * Hides any shown error panel first, so that a new failure reported through onError makes it
     * visible again.
     */
    public void refreshList() {
        errorLayout.setVisibility(View.GONE);
        adapter.reload(getContext(), false);
    }

    private View.OnClickListener getOnErrorRetryButtonClickedListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshList();
            }
        };
    }

    private GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View type 0 takes one column, view type 1 spans the whole row
                switch (adapter.getItemViewType(position)){

                    // With 2 columns, type-0 items sit two per row, while a type-1 item returns 2
                    // and fills its own row.
                    case 0:
                        return 1;
                    case 1:
                        return columnsNumber;
                    default:
                        return -1;
                }
            }
        };
    }

    private void onCarClicked(Car car) {
        if (listener != null) {
            listener.onCarTapped(car);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Does nothing when filterSettings is null or the fragment is not attached. Distance and route
     * limits are always copied; the remaining filters only when shouldLoadCurrentUserLocation is
     * false, so the location-driven first load leaves the adapter's other parameters as they are.
     * Always ends with a reload.
     */
    public void setSearchParameters(FilterSettings filterSettings, boolean shouldLoadCurrentUserLocation) {
        if (filterSettings == null || !isAdded())
            return;

        Float latitude = null;
        Float longitude = null;

        String searchHint = getLocalizedString(R.string.search_filter_location_text_hint);
        // Coordinates are sent only when the position is not the location hint text and both
        // values exist; a position equal to the hint with latitude 52.5 still sends null for both.
        // When detached the hint is an empty string.
        if (!searchHint.equals(filterSettings.position) && filterSettings.latitude != null && filterSettings.longitude != null) {
            latitude = filterSettings.latitude.floatValue();
            longitude = filterSettings.longitude.floatValue();
        }

        adapter.getParameters().setMyLat(latitude);
        adapter.getParameters().setMyLng(longitude);
        adapter.getParameters().setDistanceMax(filterSettings.vicinity);
        adapter.getParameters().setKmMax(filterSettings.plannedRoute);

        if(!shouldLoadCurrentUserLocation) {
            adapter.getParameters().setFrom(filterSettings.fromCalendar);
            adapter.getParameters().setUntil(filterSettings.untilCalendar);
            adapter.getParameters().setCarManufacturerName(filterSettings.manufacturerName);
            adapter.getParameters().setAvailableOnly(filterSettings.isOnlyAvailableCars);
            adapter.getParameters().setCarTypes(filterSettings.carTypes);
            adapter.getParameters().setOrderBy(filterSettings.sortOption);
        }

        adapter.reload(getContext(), false);
    }

    /**
     * Returns an empty string instead of calling getString when no activity is attached or the
     * fragment is not added.
     */
    private String getLocalizedString(int resourceId) {
        String localizedString = "";

        Activity activity = getActivity();
        if (activity != null && isAdded()) {
            localizedString = getString(resourceId);
        }

        return localizedString;
    }

    @Override
    public void onError(Callback.Error error) {
        errorLayout.setVisibility(View.VISIBLE);
        if (error.toString().equals("NO_CONNECTION")) {
            errorTitleTextView.setText(getLocalizedString(R.string.error_no_internet_connection));
        } else {
            errorTitleTextView.setText(getLocalizedString(R.string.error_general));
        }
    }

    public interface ListSearchFragmentListener {
        void onCarTapped(Car car);
    }
}
