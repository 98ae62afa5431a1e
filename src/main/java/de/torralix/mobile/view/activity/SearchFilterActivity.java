/*
 * Hosts the search filter screen. It reads the current filter settings and an initial car search
 * from the starting intent and hands them to a SearchFilterViewModel bound to the layout. It then
 * answers the view model's close, save and set-location events. Saving returns the edited settings
 * to the caller under the same key that newIntent uses, and closing returns a cancelled result.
 * Picking a location builds a Places client and launches the place picker, whose result is pushed
 * back into the view model. When the system recreates the screen from saved state, it skips all
 * setup and restarts at SearchActivity in a fresh task.
 */
package de.torralix.mobile.view.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.location.places.ui.PlacePicker;

import de.torralix.mobile.R;
import de.torralix.mobile.databinding.ActivitySearchFilterBinding;
import de.torralix.mobile.model.FilterSettings;
import de.torralix.mobile.viewmodel.SearchFilterViewModel;
import de.torralix.mobilesdk.models.CarSearch;

public class SearchFilterActivity extends AppCompatActivity implements SearchFilterViewModel.SearchFilterViewModelListener {

    /**
     * Request code for the place picker. onActivityResult copies a place into the view model only
     * for this code, but it hides the picker progress bar for any result.
     */
    private final static int PLACE_PICKER_REQUEST = 0;
    private SearchFilterViewModel searchFilterViewModel;
    /**
     * Built on each location pick and null until the first one. onStart and onStop connect and
     * disconnect it only once it exists.
     */
    private GoogleApiClient mGoogleApiClient;
    private ActivitySearchFilterBinding binding;

    /**
     * Builds the launch intent. The filter settings go in as a Serializable inside a Bundle, and
     * the initial search goes in as a Parcelable extra, both under keys from string resources that
     * onCreate reads back.
     */
    public static Intent newIntent(Context context, FilterSettings filterSettings, CarSearch initialCarSearchResponse) {
        Intent intent = new Intent(context, SearchFilterActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable(context.getString(R.string.key_filter_settings), filterSettings);
        intent.putExtras(extras);
        intent.putExtra(context.getString(R.string.key_initial_search_state), initialCarSearchResponse);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With saved state, the binding and view model are never created, so searchFilterViewModel
        // stays null; onDestroy and onActivityResult check for that. The two flags clear the
        // existing task so SearchActivity starts alone.
        if (savedInstanceState != null) {
            // restart
            Intent intent = new Intent(this, SearchActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        else {
            binding = DataBindingUtil.setContentView(this, R.layout.activity_search_filter);
            binding.setIsFromLayout(true);
            configureActionBar();
            FilterSettings filterSettings = new FilterSettings();
            CarSearch initialCarSearchResponse = new CarSearch();

            // The FilterSettings default survives only when the intent has no extras bundle, while
            // the CarSearch default is replaced whenever an intent exists.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                filterSettings = (FilterSettings) extras.getSerializable(getString(R.string.key_filter_settings));
            }
            Intent intent = getIntent();
            if (intent != null) {
                initialCarSearchResponse = intent.getParcelableExtra(getString(R.string.key_initial_search_state));
            }

            // The listener must be set so the view model's close, save and location events reach
            // the callbacks below.
            searchFilterViewModel = new SearchFilterViewModel(this, binding, filterSettings, initialCarSearchResponse);
            searchFilterViewModel.setListener(this);
            binding.setSearchFilterViewModel(searchFilterViewModel);
        }
    }

    /**
     * Sets up the toolbar as action bar and hides its title
     */
    private void configureActionBar() {
        setSupportActionBar(binding.toolbarFilter);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (searchFilterViewModel != null) {
            searchFilterViewModel.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    //region SearchFilterViewModel Listener
    @Override
    public void onCloseButtonClicked() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onSaveButtonClicked(FilterSettings filterSettings) {
        Intent data = new Intent();
        Bundle extras = new Bundle();
        extras.putSerializable(getString(R.string.key_filter_settings), filterSettings);
        data.putExtras(extras);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onSetLocationClicked() {
        pickLocation();
    }

    /**
     * Used to pick a location with Google's Places API.
     */
    private void pickLocation() {
        // A new client is built on every pick, after the previous one is disconnected. Only the
        // latest one is connected and disconnected by onStart and onStop.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        mGoogleApiClient = new GoogleApiClient
                .Builder(this)
                .addApi(Places.GEO_DATA_API)
                .build();

        PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
        try {
            Intent intent = builder.build(this);
            startActivityForResult(intent, PLACE_PICKER_REQUEST);

        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
            searchFilterViewModel.placePickerProgressBarVisibility.set(View.GONE);
        } catch (GooglePlayServicesNotAvailableException e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
            searchFilterViewModel.placePickerProgressBarVisibility.set(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Null only when onCreate took the restart branch, in which case there is nothing to
        // update.
        if (searchFilterViewModel == null) {
            return;
        }
        if (requestCode == PLACE_PICKER_REQUEST && resultCode == RESULT_OK) {
            Place selectedPlace = PlacePicker.getPlace(this, data);
            if (selectedPlace != null) {
                if (selectedPlace.getAddress() != null) {
                    String address = selectedPlace.getAddress().toString();
                    // The $ anchors strip only a trailing country suffix. For example,
                    // "Hauptstraße 1, 10115 Berlin, Germany" becomes "Hauptstraße 1, 10115
                    // Berlin", while the same words in the middle of the address are left alone.
                    address = address.replaceAll(", Deutschland$", "");
                    address = address.replaceAll(", Germany$", "");
                    searchFilterViewModel.setLocationPickerText(address);
                }
                if (selectedPlace.getLatLng() != null) {
                    searchFilterViewModel.setSelectedLocationLatLng(selectedPlace.getLatLng());
                }
            }
        }
        // Runs for every result, including a cancelled pick, so the progress bar does not stay
        // visible after the picker returns.
        searchFilterViewModel.placePickerProgressBarVisibility.set(View.GONE);
    }
    //endregion
}
