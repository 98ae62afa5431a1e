package android.databinding;

import android.view.View;

import de.torralix.mobile.R;
import de.torralix.mobile.databinding.ActivitySearchFilterBinding;
import de.torralix.mobile.databinding.DateTimePickerLayoutBinding;

/**
 * What the data-binding compiler generates for the app: the binding class of each data-bound
 * layout, used by DataBindingUtil.
 */
class DataBinderMapperImpl {

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.activity_search_filter) {
            return ActivitySearchFilterBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.date_time_picker_layout) {
            return DateTimePickerLayoutBinding.bind(view, bindingComponent);
        }
        return null;
    }
}
