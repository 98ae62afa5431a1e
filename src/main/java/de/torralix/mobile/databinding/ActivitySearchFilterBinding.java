/*
 * Connects the search filter screen's views to a SearchFilterViewModel and to an isFromLayout
 * flag. The constructor locates every view and the two included date/time picker bindings once,
 * then schedules a full bind. Setting a variable, or a change in any observable this binding
 * reads, ORs a bit into a dirty mask and requests a rebind. executeBindings then takes the mask,
 * rereads and re-subscribes only the observables whose bits are set, and pushes their values into
 * labels, icons, visibilities, seek bar progress and click listeners. Six filter cards take their
 * icon and label from entries 0 to 5 of the model's filterItems list, and the included pickers are
 * invalidated, checked and executed along with this binding.
 */
package de.torralix.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.SeekBarBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.torralix.mobile.R;
import de.torralix.mobile.model.SearchFilterItem;
import de.torralix.mobile.view.LocationPickerTextView;
import de.torralix.mobile.viewmodel.SearchFilterViewModel;

import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Extends ViewDataBinding, which calls onFieldChange when a registered observable fires and, after
 * requestRebind, runs executeBindings on a later UI pass, so the two methods communicate only
 * through mDirtyFlags.
 */
public class ActivitySearchFilterBinding extends ViewDataBinding {
    /**
     * Describes which layouts are included inside which view and which binding slots receive their
     * bindings; filled once in the static block and passed to mapBindings by the constructor.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots for views that have an id but no binding expression, so
     * mapBindings finds them by id rather than by tag; their fields never get setTag(null).
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Public view fields are filled from fixed slots of the bindings array in the constructor;
     * this one comes from slot 36, one of the id-only slots listed in sViewsWithIds.
     */
    public final LocationPickerTextView autoCompleteTextLocationPicker;
    public final Button buttonClearManufacturerFilter;
    public final Button buttonFilterClearAll;
    public final ImageButton buttonFilterClose;
    public final Button buttonFilterSave;
    public final CardView cardViewAvailableCarsFilterItem;
    public final CardView cardViewCarTypeFilterItem;
    public final CardView cardViewDateTimeFilterItem;
    public final CardView cardViewManufacturerFilterItem;
    public final CardView cardViewPositionFilterItem;
    public final CardView cardViewSortFilterItem;
    public final CheckBox checkboxAvailableCarsFilter;
    public final ExpandableLayout expandableLayoutDateTime;
    public final ExpandableLayout expandableLayoutPosition;
    public final ImageView imageAvailableCarsFilterIcon;
    public final ImageView imageCarTypeFilterIcon;
    public final ImageView imageDateTimeFilterIcon;
    public final ImageView imageManufacturerFilterIcon;
    public final ImageView imagePositionFilterIcon;
    public final ImageView imageSortFilterIcon;
    public final RelativeLayout layoutActivitySearchFilter;
    /**
     * Child bindings for the two included pickers; this binding hands them the view model and
     * forwards invalidateAll, pending checks and execution to them.
     */
    public final DateTimePickerLayoutBinding layoutFromDateTimePicker;
    public final DateTimePickerLayoutBinding layoutUntilDateTimePicker;
    /**
     * Slot 14, the view that holds both included picker layouts according to the setIncludes call;
     * it is kept only so its tag can be cleared.
     */
    private final RelativeLayout mboundView14;
    /**
     * Set through setSearchFilterViewModel and read once per executeBindings; while it is null
     * every bound value stays at its default and all listeners are cleared.
     */
    private SearchFilterViewModel mSearchFilterViewModel;
    /**
     * Set through setIsFromLayout; executeBindings forwards it to layoutFromDateTimePicker only,
     * when bit 23 or bit 24 is dirty.
     */
    private boolean mIsFromLayout;
    /**
     * Listener objects are created the first time a non-null model is bound and reused afterwards;
     * each one holds the current model and forwards clicks to one of its methods.
     */
    private OnClickListenerImpl mClearManufacturerClickListener;
    private OnClickListenerImpl1 mAvailableCarsClickListener;
    private OnClickListenerImpl2 mManufacturerFilterClickListener;
    private OnClickListenerImpl3 mCloseButtonClickListener;
    private OnClickListenerImpl4 mSaveButtonClickListener;
    private OnClickListenerImpl5 mPositionFilterClickListener;
    private OnClickListenerImpl6 mDateTimeFilterClickListener;
    private OnClickListenerImpl7 mCarTypeFilterClickListener;
    private OnClickListenerImpl8 mSortClickListener;
    private OnClickListenerImpl9 mClearAllButtonClickListener;
    public final ProgressBar progressBarPlacePicker;
    public final ProgressBar progressManufacturerLoad;
    public final AppCompatSeekBar seekbarLocationFilterPlannedRoute;
    public final AppCompatSeekBar seekbarLocationFilterVicinity;
    public final TextView textAvailableCarsFilterName;
    public final TextView textCarTypeFilterName;
    public final TextView textDateTimeFilterName;
    public final TextView textManufacturerFilterName;
    public final TextView textPositionFilterName;
    public final TextView textSortFilterName;
    public final TextView textViewLocationFilterPlannedRoute;
    public final TextView textViewLocationFilterPlannedRouteNumber;
    public final TextView textViewLocationFilterVicinity;
    public final TextView textViewLocationFilterVicinityNumber;
    public final Toolbar toolbarFilter;
    public final TextView toolbarFilterTitle;

    /**
     * One bit per observable or variable, as the flag mapping at the end lists; it starts with
     * every bit set, but the constructor's invalidateAll replaces it with bit 24 alone before any
     * pass runs.
     */
    private long mDirtyFlags = -1;

    static {
        // Forty binding slots, indices 0 to 39, the same count the constructor passes to
        // mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(40);
        // The view in slot 14 includes date_time_picker_layout twice, and the two include bindings
        // are placed in slots 31 and 32, which become layoutFromDateTimePicker and
        // layoutUntilDateTimePicker.
        sIncludes.setIncludes(14, new String[]{"date_time_picker_layout", "date_time_picker_layout"}, new int[]{31, 32},
                new int[]{R.layout.date_time_picker_layout, R.layout.date_time_picker_layout});
        // Slots 33 to 39 belong to views that are reached only through their ids, such as the
        // toolbar and the two expandable layouts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_filter, 33);
        sViewsWithIds.put(R.id.toolbar_filter_title, 34);
        sViewsWithIds.put(R.id.expandable_layout_position, 35);
        sViewsWithIds.put(R.id.auto_complete_text_location_picker, 36);
        sViewsWithIds.put(R.id.text_view_location_filter_vicinity, 37);
        sViewsWithIds.put(R.id.text_view_location_filter_planned_route, 38);
        sViewsWithIds.put(R.id.expandable_layout_date_time, 39);
    }

    /**
     * Finds every view once, adopts the two included bindings as children and schedules the first
     * full bind; the root must already carry this layout's tag, which bind checks before calling
     * this.
     */
    public ActivitySearchFilterBinding(DataBindingComponent bindingComponent, View root) {
        // 22 is the number of observable registration slots, the local field ids 0 to 21 that
        // onFieldChange dispatches on.
        super(bindingComponent, root, 22);
        // mapBindings walks the inflated tree and returns an array in which each bound view,
        // include or id-only view sits at its fixed slot, so the casts below depend on the layout
        // matching these indices.
        final Object[] bindings = mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds);
        this.autoCompleteTextLocationPicker = (de.torralix.mobile.view.LocationPickerTextView) bindings[36];
        this.buttonClearManufacturerFilter = (android.widget.Button) bindings[18];
        // Views with binding expressions were found through their tag, so the tag is cleared once
        // the view is stored; id-only views such as slot 36 above are left as they are.
        this.buttonClearManufacturerFilter.setTag(null);
        this.buttonFilterClearAll = (android.widget.Button) bindings[2];
        this.buttonFilterClearAll.setTag(null);
        this.buttonFilterClose = (android.widget.ImageButton) bindings[1];
        this.buttonFilterClose.setTag(null);
        this.buttonFilterSave = (android.widget.Button) bindings[30];
        this.buttonFilterSave.setTag(null);
        this.cardViewAvailableCarsFilterItem = (android.support.v7.widget.CardView) bindings[20];
        this.cardViewAvailableCarsFilterItem.setTag(null);
        this.cardViewCarTypeFilterItem = (android.support.v7.widget.CardView) bindings[24];
        this.cardViewCarTypeFilterItem.setTag(null);
        this.cardViewDateTimeFilterItem = (android.support.v7.widget.CardView) bindings[11];
        this.cardViewDateTimeFilterItem.setTag(null);
        this.cardViewManufacturerFilterItem = (android.support.v7.widget.CardView) bindings[15];
        this.cardViewManufacturerFilterItem.setTag(null);
        this.cardViewPositionFilterItem = (android.support.v7.widget.CardView) bindings[3];
        this.cardViewPositionFilterItem.setTag(null);
        this.cardViewSortFilterItem = (android.support.v7.widget.CardView) bindings[27];
        this.cardViewSortFilterItem.setTag(null);
        this.checkboxAvailableCarsFilter = (android.widget.CheckBox) bindings[23];
        this.checkboxAvailableCarsFilter.setTag(null);
        // Slots 39 and 35 are id-only, so no tag is cleared here.
        this.expandableLayoutDateTime = (net.cachapa.expandablelayout.ExpandableLayout) bindings[39];
        this.expandableLayoutPosition = (net.cachapa.expandablelayout.ExpandableLayout) bindings[35];
        this.imageAvailableCarsFilterIcon = (android.widget.ImageView) bindings[21];
        this.imageAvailableCarsFilterIcon.setTag(null);
        this.imageCarTypeFilterIcon = (android.widget.ImageView) bindings[25];
        this.imageCarTypeFilterIcon.setTag(null);
        this.imageDateTimeFilterIcon = (android.widget.ImageView) bindings[12];
        this.imageDateTimeFilterIcon.setTag(null);
        this.imageManufacturerFilterIcon = (android.widget.ImageView) bindings[16];
        this.imageManufacturerFilterIcon.setTag(null);
        this.imagePositionFilterIcon = (android.widget.ImageView) bindings[4];
        this.imagePositionFilterIcon.setTag(null);
        this.imageSortFilterIcon = (android.widget.ImageView) bindings[28];
        this.imageSortFilterIcon.setTag(null);
        this.layoutActivitySearchFilter = (android.widget.RelativeLayout) bindings[0];
        this.layoutActivitySearchFilter.setTag(null);
        this.layoutFromDateTimePicker = (DateTimePickerLayoutBinding) bindings[31];
        // Registering the include as a contained binding routes its rebind requests through this
        // binding, so both are executed in the same pass.
        setContainedBinding(this.layoutFromDateTimePicker);
        this.layoutUntilDateTimePicker = (DateTimePickerLayoutBinding) bindings[32];
        setContainedBinding(this.layoutUntilDateTimePicker);
        // The slot 14 container has no field of its own in the public API; it is stored only to
        // clear its tag.
        this.mboundView14 = (android.widget.RelativeLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.progressBarPlacePicker = (android.widget.ProgressBar) bindings[10];
        this.progressBarPlacePicker.setTag(null);
        this.progressManufacturerLoad = (android.widget.ProgressBar) bindings[19];
        this.progressManufacturerLoad.setTag(null);
        this.seekbarLocationFilterPlannedRoute = (android.support.v7.widget.AppCompatSeekBar) bindings[9];
        this.seekbarLocationFilterPlannedRoute.setTag(null);
        this.seekbarLocationFilterVicinity = (android.support.v7.widget.AppCompatSeekBar) bindings[7];
        this.seekbarLocationFilterVicinity.setTag(null);
        this.textAvailableCarsFilterName = (android.widget.TextView) bindings[22];
        this.textAvailableCarsFilterName.setTag(null);
        this.textCarTypeFilterName = (android.widget.TextView) bindings[26];
        this.textCarTypeFilterName.setTag(null);
        this.textDateTimeFilterName = (android.widget.TextView) bindings[13];
        this.textDateTimeFilterName.setTag(null);
        this.textManufacturerFilterName = (android.widget.TextView) bindings[17];
        this.textManufacturerFilterName.setTag(null);
        this.textPositionFilterName = (android.widget.TextView) bindings[5];
        this.textPositionFilterName.setTag(null);
        this.textSortFilterName = (android.widget.TextView) bindings[29];
        this.textSortFilterName.setTag(null);
        this.textViewLocationFilterPlannedRoute = (android.widget.TextView) bindings[38];
        this.textViewLocationFilterPlannedRouteNumber = (android.widget.TextView) bindings[8];
        this.textViewLocationFilterPlannedRouteNumber.setTag(null);
        this.textViewLocationFilterVicinity = (android.widget.TextView) bindings[37];
        this.textViewLocationFilterVicinityNumber = (android.widget.TextView) bindings[6];
        this.textViewLocationFilterVicinityNumber.setTag(null);
        this.toolbarFilter = (android.support.v7.widget.Toolbar) bindings[33];
        this.toolbarFilterTitle = (android.widget.TextView) bindings[34];
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Marks everything dirty and requests the first pass; no value reaches the views until
        // that pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1000000L;
        }
        // The included pickers keep their own dirty state, which this binding's mask does not
        // cover, so they are invalidated separately.
        layoutFromDateTimePicker.invalidateAll();
        layoutUntilDateTimePicker.invalidateAll();
        // Schedules the pass; the writes above only mark work, they do not touch any view.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked only after this binding's own mask is clean, so an included picker with pending
        // work still keeps the whole screen pending.
        if (layoutFromDateTimePicker.hasPendingBindings()) {
            return true;
        }
        if (layoutUntilDateTimePicker.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            switch (variableId) {
                case 1 :
                    // The cast to Boolean is unboxed for the setter, so for id 1 a value of
                    // another type throws ClassCastException and a null value throws on unboxing.
                    setIsFromLayout((Boolean) variable);
                    break;
                case 2 :
                    // For id 2 any SearchFilterViewModel or null is accepted; null detaches the
                    // model on the next pass.
                    setSearchFilterViewModel((de.torralix.mobile.viewmodel.SearchFilterViewModel) variable);
                    break;
                default :
                    variableSet = false;
                    break;
            }
        return variableSet;
    }

    /**
     * Stores the model and sets bit 22; bit 22 is part of every mask that reads the model (e.g.
     * 0x1400008 for the clear button), so the next pass rereads every field of the new model and
     * moves each subscription over to it.
     */
    public void setSearchFilterViewModel(SearchFilterViewModel searchFilterViewModel) {
        this.mSearchFilterViewModel = searchFilterViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400000L;
        }
        // Informs property listeners on this binding that variable 2 changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public SearchFilterViewModel getSearchFilterViewModel() {
        return mSearchFilterViewModel;
    }

    /**
     * Sets bit 23, which appears only in mask 0x1800000, so a pass started only by this setter
     * skips all model reads and updates nothing but the From picker's flag.
     */
    public void setIsFromLayout(boolean isFromLayout) {
        this.mIsFromLayout = isFromLayout;
        synchronized(this) {
            mDirtyFlags |= 0x800000L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public boolean getIsFromLayout() {
        return mIsFromLayout;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFilterItem2Icon((ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 1 :
                return onChangeFilterItem4Text((ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeUntilDateTimePicker((DateTimePickerLayoutBinding) object, fieldId);
            case 3 :
                return onChangeManufacturerClearButtonVisibility((ObservableInt) object, fieldId);
            case 4 :
                return onChangeFilterItem0Icon((ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 5 :
                return onChangeFromDateTimePicker((DateTimePickerLayoutBinding) object, fieldId);
            case 6 :
                return onChangeFilterItem2Text((ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeFilterItem3Icon((ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 8 :
                return onChangeVicinityValueString((ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeFilterItem5Icon((ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 10 :
                return onChangeFilterItem1Icon((ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 11 :
                return onChangeVicinityProgressValue((ObservableInt) object, fieldId);
            case 12 :
                return onChangeFilterItem0Text((ObservableField<java.lang.String>) object, fieldId);
            case 13 :
                return onChangeManufacturerLoadProgressBarVisibility((ObservableInt) object, fieldId);
            case 14 :
                return onChangeFilterItem5Text((ObservableField<java.lang.String>) object, fieldId);
            case 15 :
                return onChangeAvailableCarsCheckboxVisibility((ObservableInt) object, fieldId);
            case 16 :
                return onChangeFilterItem4Icon((ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 17 :
                return onChangePlacePickerProgressBarVisibility((ObservableInt) object, fieldId);
            case 18 :
                return onChangeFilterItem3Text((ObservableField<java.lang.String>) object, fieldId);
            case 19 :
                return onChangePlannedRouteValueString((ObservableField<java.lang.String>) object, fieldId);
            case 20 :
                return onChangePlannedRouteProgressValue((ObservableInt) object, fieldId);
            case 21 :
                return onChangeFilterItem1Text((ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only to fieldId 0, the whole-object change an ObservableField or
     * ObservableInt reports when set; it ORs its bit under the lock and returns true so a rebind
     * is scheduled, while any other fieldId returns false. Bit 0x1 leads to filter item 2's icon
     * being reread and set on the manufacturer card icon.
     */
    private boolean onChangeFilterItem2Icon(ObservableField<Drawable> FilterItem2Icon, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x2 makes the next pass reread filter item 4's text and set it on the car type label.
     */
    private boolean onChangeFilterItem4Text(ObservableField<String> FilterItem4Text, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeUntilDateTimePicker(DateTimePickerLayoutBinding UntilDateTimePicker, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x8 makes the next pass reread this int and apply it as the clear-manufacturer button's
     * visibility.
     */
    private boolean onChangeManufacturerClearButtonVisibility(ObservableInt ManufacturerClearButtonVisibility, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x10 refreshes filter item 0's icon on the position card.
     */
    private boolean onChangeFilterItem0Icon(ObservableField<Drawable> FilterItem0Icon, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeFromDateTimePicker(DateTimePickerLayoutBinding FromDateTimePicker, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x40 refreshes filter item 2's text on the manufacturer label.
     */
    private boolean onChangeFilterItem2Text(ObservableField<String> FilterItem2Text, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x80 refreshes filter item 3's icon on the available-cars card.
     */
    private boolean onChangeFilterItem3Icon(ObservableField<Drawable> FilterItem3Icon, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x100 refreshes the vicinity number label from this string.
     */
    private boolean onChangeVicinityValueString(ObservableField<String> VicinityValueString, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x200 refreshes filter item 5's icon on the sort card.
     */
    private boolean onChangeFilterItem5Icon(ObservableField<Drawable> FilterItem5Icon, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x400 refreshes filter item 1's icon on the date/time card.
     */
    private boolean onChangeFilterItem1Icon(ObservableField<Drawable> FilterItem1Icon, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x800 refreshes the vicinity seek bar's progress from this int.
     */
    private boolean onChangeVicinityProgressValue(ObservableInt VicinityProgressValue, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x800L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x1000 refreshes filter item 0's text on the position label.
     */
    private boolean onChangeFilterItem0Text(ObservableField<String> FilterItem0Text, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x2000 refreshes the manufacturer load progress bar's visibility.
     */
    private boolean onChangeManufacturerLoadProgressBarVisibility(ObservableInt ManufacturerLoadProgressBarVisibility, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x4000 refreshes filter item 5's text on the sort label.
     */
    private boolean onChangeFilterItem5Text(ObservableField<String> FilterItem5Text, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x8000 refreshes the available-cars checkbox's visibility.
     */
    private boolean onChangeAvailableCarsCheckboxVisibility(ObservableInt AvailableCarsCheckboxVisibility, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x10000 refreshes filter item 4's icon on the car type card.
     */
    private boolean onChangeFilterItem4Icon(ObservableField<Drawable> FilterItem4Icon, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x20000 refreshes the place picker progress bar's visibility.
     */
    private boolean onChangePlacePickerProgressBarVisibility(ObservableInt PlacePickerProgressBarVisibility, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x20000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x40000 refreshes filter item 3's text on the available-cars label.
     */
    private boolean onChangeFilterItem3Text(ObservableField<String> FilterItem3Text, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x40000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x80000 refreshes the planned route number label from this string.
     */
    private boolean onChangePlannedRouteValueString(ObservableField<String> PlannedRouteValueString, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x80000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x100000 refreshes the planned route seek bar's progress from this int.
     */
    private boolean onChangePlannedRouteProgressValue(ObservableInt PlannedRouteProgressValue, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x100000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x200000 refreshes filter item 1's text on the date/time label.
     */
    private boolean onChangeFilterItem1Text(ObservableField<String> FilterItem1Text, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x200000L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock: a change that arrives during the pass sets a fresh
        // bit and starts another pass instead of being lost by this reset.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both variables are read into locals once, so the whole pass works with one model and one
        // flag even if a setter runs meanwhile.
        SearchFilterViewModel searchFilterViewModel = mSearchFilterViewModel;
        boolean isFromLayout = mIsFromLayout;
        // Listener locals stay null unless a model is bound, and the write step then clears the
        // views' listeners.
        View.OnClickListener mClearManufacturerClickListenerAndSearchFilterViewModelOnClearManufacturerClickedAndroidViewViewNullCheck = null;
        View.OnClickListener mAvailableCarsClickListenerAndSearchFilterViewModelOnAvailableCarsFilterClickedAndroidViewViewNullCheck = null;
        View.OnClickListener mManufacturerFilterClickListenerAndSearchFilterViewModelOnManufacturerFilterClickedAndroidViewViewNullCheck = null;
        View.OnClickListener mCloseButtonClickListenerAndSearchFilterViewModelOnClickCloseButtonAndroidViewViewNullCheck = null;
        View.OnClickListener mSaveButtonClickListenerAndSearchFilterViewModelOnClickSaveButtonAndroidViewViewNullCheck = null;
        View.OnClickListener mPositionFilterClickListenerAndSearchFilterViewModelOnPositionFilterClickedAndroidViewViewNullCheck = null;
        View.OnClickListener mDateTimeFilterClickListenerAndSearchFilterViewModelOnDateTimeFilterClickedAndroidViewViewNullCheck = null;
        View.OnClickListener mCarTypeFilterClickListenerAndSearchFilterViewModelOnCarTypeFilterClickedAndroidViewViewNullCheck = null;
        View.OnClickListener mSortClickListenerAndSearchFilterViewModelOnSortClickedAndroidViewViewNullCheck = null;
        View.OnClickListener mClearAllButtonClickListenerAndSearchFilterViewModelOnClickClearAllButtonAndroidViewViewNullCheck = null;
        CompoundButton.OnCheckedChangeListener searchFilterViewModelGetOnCheckedChangeListener = null;
        // The primitive defaults matter: with no model, each visibility stays 0, which is
        // View.VISIBLE, and both seek bar progress values stay 0.
        ObservableInt manufacturerClearButtonVisibility = null;
        int manufacturerClearButtonVisibilityGetValue = 0;
        ObservableField<String> vicinityValueString = null;
        String vicinityValueStringGetValue = null;
        ObservableInt vicinityProgressValue = null;
        int vicinityProgressValueGetValue = 0;
        ObservableInt manufacturerLoadProgressBarVisibility = null;
        int manufacturerLoadProgressBarVisibilityGetValue = 0;
        ObservableInt availableCarsCheckboxVisibility = null;
        int availableCarsCheckboxVisibilityGetValue = 0;
        ObservableInt placePickerProgressBarVisibility = null;
        int placePickerProgressBarVisibilityGetValue = 0;
        ObservableField<String> plannedRouteValueString = null;
        String plannedRouteValueStringGetValue = null;
        ObservableInt plannedRouteProgressValue = null;
        int plannedRouteProgressValueGetValue = 0;
        // Entries 0 to 5 of this list feed the six filter cards: 0 position, 1 date/time, 2
        // manufacturer, 3 available cars, 4 car type, 5 sort.
        List<SearchFilterItem> filterItems = null;
        SearchFilterItem FilterItem0Get = null;
        SearchFilterItem FilterItem1Get = null;
        SearchFilterItem FilterItem2Get = null;
        SearchFilterItem FilterItem3Get = null;
        SearchFilterItem FilterItem4Get = null;
        SearchFilterItem FilterItem5Get = null;
        ObservableField<Drawable> filterItem0Icon = null;
        ObservableField<Drawable> filterItem1Icon = null;
        ObservableField<Drawable> filterItem2Icon = null;
        ObservableField<Drawable> filterItem3Icon = null;
        ObservableField<Drawable> filterItem4Icon = null;
        ObservableField<Drawable> filterItem5Icon = null;
        Drawable filterItem0IconGetValue = null;
        Drawable filterItem1IconGetValue = null;
        Drawable filterItem2IconGetValue = null;
        Drawable filterItem3IconGetValue = null;
        Drawable filterItem4IconGetValue = null;
        Drawable filterItem5IconGetValue = null;
        ObservableField<String> filterItem0Text = null;
        ObservableField<String> filterItem1Text = null;
        ObservableField<String> filterItem2Text = null;
        ObservableField<String> filterItem3Text = null;
        ObservableField<String> filterItem4Text = null;
        ObservableField<String> filterItem5Text = null;
        String filterItem0TextString = null;
        String filterItem1TextString = null;
        String filterItem2TextString = null;
        String filterItem3TextString = null;
        String filterItem4TextString = null;
        String filterItem5TextString = null;

        // 0x17fffdb contains bit 22, bit 24 and the observable bits, but not bit 23, so a pass
        // started only by setIsFromLayout skips every model read below.
        if ((dirtyFlags & 0x17fffdbL) != 0) {
            // Listeners are only created when a view model is bound
            if (((dirtyFlags & 0x1400000L) != 0) && (searchFilterViewModel != null)) {
                // Mask 0x1400000 is bits 22 and 24, so listeners are rebuilt only when the model
                // is replaced or everything is invalidated; each cached object is reused and just
                // pointed at the current model.
                if (this.mClearManufacturerClickListener == null) {
                    this.mClearManufacturerClickListener = new OnClickListenerImpl();
                }
                // setValue returns the listener itself here, because the model is non-null inside
                // this branch.
                mClearManufacturerClickListenerAndSearchFilterViewModelOnClearManufacturerClickedAndroidViewViewNullCheck = this.mClearManufacturerClickListener.setValue(searchFilterViewModel);
                if (this.mAvailableCarsClickListener == null) {
                    this.mAvailableCarsClickListener = new OnClickListenerImpl1();
                }
                mAvailableCarsClickListenerAndSearchFilterViewModelOnAvailableCarsFilterClickedAndroidViewViewNullCheck = this.mAvailableCarsClickListener.setValue(searchFilterViewModel);
                if (this.mManufacturerFilterClickListener == null) {
                    this.mManufacturerFilterClickListener = new OnClickListenerImpl2();
                }
                mManufacturerFilterClickListenerAndSearchFilterViewModelOnManufacturerFilterClickedAndroidViewViewNullCheck = this.mManufacturerFilterClickListener.setValue(searchFilterViewModel);
                if (this.mCloseButtonClickListener == null) {
                    this.mCloseButtonClickListener = new OnClickListenerImpl3();
                }
                mCloseButtonClickListenerAndSearchFilterViewModelOnClickCloseButtonAndroidViewViewNullCheck = this.mCloseButtonClickListener.setValue(searchFilterViewModel);
                // The checkbox listener is taken from the model rather than from a cached wrapper,
                // so whatever object the model returns is installed as it is.
                searchFilterViewModelGetOnCheckedChangeListener = searchFilterViewModel.getOnCheckedChangeListener();
                if (this.mSaveButtonClickListener == null) {
                    this.mSaveButtonClickListener = new OnClickListenerImpl4();
                }
                mSaveButtonClickListenerAndSearchFilterViewModelOnClickSaveButtonAndroidViewViewNullCheck = this.mSaveButtonClickListener.setValue(searchFilterViewModel);
                if (this.mPositionFilterClickListener == null) {
                    this.mPositionFilterClickListener = new OnClickListenerImpl5();
                }
                mPositionFilterClickListenerAndSearchFilterViewModelOnPositionFilterClickedAndroidViewViewNullCheck = this.mPositionFilterClickListener.setValue(searchFilterViewModel);
                if (this.mDateTimeFilterClickListener == null) {
                    this.mDateTimeFilterClickListener = new OnClickListenerImpl6();
                }
                mDateTimeFilterClickListenerAndSearchFilterViewModelOnDateTimeFilterClickedAndroidViewViewNullCheck = this.mDateTimeFilterClickListener.setValue(searchFilterViewModel);
                if (this.mCarTypeFilterClickListener == null) {
                    this.mCarTypeFilterClickListener = new OnClickListenerImpl7();
                }
                mCarTypeFilterClickListenerAndSearchFilterViewModelOnCarTypeFilterClickedAndroidViewViewNullCheck = this.mCarTypeFilterClickListener.setValue(searchFilterViewModel);
                if (this.mSortClickListener == null) {
                    this.mSortClickListener = new OnClickListenerImpl8();
                }
                mSortClickListenerAndSearchFilterViewModelOnSortClickedAndroidViewViewNullCheck = this.mSortClickListener.setValue(searchFilterViewModel);
                if (this.mClearAllButtonClickListener == null) {
                    this.mClearAllButtonClickListener = new OnClickListenerImpl9();
                }
                mClearAllButtonClickListenerAndSearchFilterViewModelOnClickClearAllButtonAndroidViewViewNullCheck = this.mClearAllButtonClickListener.setValue(searchFilterViewModel);
            }

            // Each block below has the same shape: when bit 22, bit 24 or its own bit is set,
            // fetch the observable from the model, re-register it under its local id, then read
            // its current value. Example: the int at id 3 fires, bit 0x8 is set, 0x8 & 0x1400008
            // is non-zero, and only this block and the clear button's visibility are redone.
            if ((dirtyFlags & 0x1400008L) != 0) {
                if (searchFilterViewModel != null) {
                    // read searchFilterViewModel.manufacturerClearButtonVisibility
                    manufacturerClearButtonVisibility = searchFilterViewModel.manufacturerClearButtonVisibility;
                }
                // Registering under the same id replaces the earlier subscription, so a new
                // model's field takes over from the old one, and a null field leaves nothing
                // subscribed under id 3.
                updateRegistration(3, manufacturerClearButtonVisibility);
                if (manufacturerClearButtonVisibility != null) {
                    manufacturerClearButtonVisibilityGetValue = manufacturerClearButtonVisibility.get();
                }
            }
            // Bit 0x100 or a model change; id 8 ties later changes of this string to
            // onChangeVicinityValueString.
            if ((dirtyFlags & 0x1400100L) != 0) {
                if (searchFilterViewModel != null) {
                    // read searchFilterViewModel.vicinityValueString
                    vicinityValueString = searchFilterViewModel.vicinityValueString;
                }
                updateRegistration(8, vicinityValueString);
                if (vicinityValueString != null) {
                    vicinityValueStringGetValue = vicinityValueString.get();
                }
            }
            // The progress int is written to the seek bar unchanged, with no conversion step in
            // this class.
            if ((dirtyFlags & 0x1400800L) != 0) {
                if (searchFilterViewModel != null) {
                    // read searchFilterViewModel.vicinityProgressValue
                    vicinityProgressValue = searchFilterViewModel.vicinityProgressValue;
                }
                updateRegistration(11, vicinityProgressValue);
                if (vicinityProgressValue != null) {
                    vicinityProgressValueGetValue = vicinityProgressValue.get();
                }
            }
            // Read when bit 0x2000, 22 or 24 is set; the value must be a View visibility constant
            // because it goes straight into setVisibility.
            if ((dirtyFlags & 0x1402000L) != 0) {
                if (searchFilterViewModel != null) {
                    // read searchFilterViewModel.manufacturerLoadProgressBarVisibility
                    manufacturerLoadProgressBarVisibility = searchFilterViewModel.manufacturerLoadProgressBarVisibility;
                }
                updateRegistration(13, manufacturerLoadProgressBarVisibility);
                if (manufacturerLoadProgressBarVisibility != null) {
                    manufacturerLoadProgressBarVisibilityGetValue = manufacturerLoadProgressBarVisibility.get();
                }
            }
            // Read when bit 0x8000, 22 or 24 is set and applied as the checkbox's visibility.
            if ((dirtyFlags & 0x1408000L) != 0) {
                if (searchFilterViewModel != null) {
                    // read searchFilterViewModel.availableCarsCheckboxVisibility
                    availableCarsCheckboxVisibility = searchFilterViewModel.availableCarsCheckboxVisibility;
                }
                updateRegistration(15, availableCarsCheckboxVisibility);
                if (availableCarsCheckboxVisibility != null) {
                    availableCarsCheckboxVisibilityGetValue = availableCarsCheckboxVisibility.get();
                }
            }
            // Read when bit 0x20000, 22 or 24 is set and applied as the place picker progress
            // bar's visibility.
            if ((dirtyFlags & 0x1420000L) != 0) {
                if (searchFilterViewModel != null) {
                    // read searchFilterViewModel.placePickerProgressBarVisibility
                    placePickerProgressBarVisibility = searchFilterViewModel.placePickerProgressBarVisibility;
                }
                updateRegistration(17, placePickerProgressBarVisibility);
                if (placePickerProgressBarVisibility != null) {
                    placePickerProgressBarVisibilityGetValue = placePickerProgressBarVisibility.get();
                }
            }
            // Read when bit 0x80000, 22 or 24 is set and shown unchanged in the planned route
            // number label.
            if ((dirtyFlags & 0x1480000L) != 0) {
                if (searchFilterViewModel != null) {
                    // read searchFilterViewModel.plannedRouteValueString
                    plannedRouteValueString = searchFilterViewModel.plannedRouteValueString;
                }
                updateRegistration(19, plannedRouteValueString);
                if (plannedRouteValueString != null) {
                    plannedRouteValueStringGetValue = plannedRouteValueString.get();
                }
            }
            // Read when bit 0x100000, 22 or 24 is set and applied as the planned route seek bar's
            // progress.
            if ((dirtyFlags & 0x1500000L) != 0) {
                if (searchFilterViewModel != null) {
                    // read searchFilterViewModel.plannedRouteProgressValue
                    plannedRouteProgressValue = searchFilterViewModel.plannedRouteProgressValue;
                }
                updateRegistration(20, plannedRouteProgressValue);
                if (plannedRouteProgressValue != null) {
                    plannedRouteProgressValueGetValue = plannedRouteProgressValue.get();
                }
            }

            // 0x16556d3 is bits 22 and 24 plus the twelve icon and text bits of filter items 0 to
            // 5, so the list is fetched again whenever any single item observable fires; entries 0
            // to 5 must exist when these blocks run, because List.get throws for a missing index.
            if ((dirtyFlags & 0x16556d3L) != 0) {
                if (searchFilterViewModel != null) {
                    // read searchFilterViewModel.filterItems
                    filterItems = searchFilterViewModel.getFilterItems();
                }

                // Item 3 (available cars) uses icon bit 7 and text bit 18; the inner masks split
                // them, so a text change (0x40000) rereads only the text and the icon is neither
                // reread nor written.
                if ((dirtyFlags & 0x1440080L) != 0) {
                    if (filterItems != null) {
                        // A null list leaves the item reference null, so its icon and text stay
                        // null and the views are cleared.
                        FilterItem3Get = filterItems.get(3);
                    }
                    if ((dirtyFlags & 0x1400080L) != 0) {
                        if (FilterItem3Get != null) {
                            filterItem3Icon = FilterItem3Get.filterItemIcon;
                        }
                        // Id 7 links later changes of this drawable to onChangeFilterItem3Icon.
                        updateRegistration(7, filterItem3Icon);
                        if (filterItem3Icon != null) {
                            filterItem3IconGetValue = filterItem3Icon.get();
                        }
                    }
                    if ((dirtyFlags & 0x1440000L) != 0) {
                        if (FilterItem3Get != null) {
                            filterItem3Text = FilterItem3Get.filterItemText;
                        }
                        updateRegistration(18, filterItem3Text);
                        if (filterItem3Text != null) {
                            filterItem3TextString = filterItem3Text.get();
                        }
                    }
                }
                // Item 0 (position) uses icon bit 4 (0x10) and text bit 12 (0x1000).
                if ((dirtyFlags & 0x1401010L) != 0) {
                    if (filterItems != null) {
                        FilterItem0Get = filterItems.get(0);
                    }
                    if ((dirtyFlags & 0x1400010L) != 0) {
                        if (FilterItem0Get != null) {
                            filterItem0Icon = FilterItem0Get.filterItemIcon;
                        }
                        updateRegistration(4, filterItem0Icon);
                        if (filterItem0Icon != null) {
                            filterItem0IconGetValue = filterItem0Icon.get();
                        }
                    }
                    if ((dirtyFlags & 0x1401000L) != 0) {
                        if (FilterItem0Get != null) {
                            filterItem0Text = FilterItem0Get.filterItemText;
                        }
                        updateRegistration(12, filterItem0Text);
                        if (filterItem0Text != null) {
                            filterItem0TextString = filterItem0Text.get();
                        }
                    }
                }
                // Item 4 (car type) uses text bit 1 (0x2) and icon bit 16 (0x10000).
                if ((dirtyFlags & 0x1410002L) != 0) {
                    if (filterItems != null) {
                        FilterItem4Get = filterItems.get(4);
                    }
                    if ((dirtyFlags & 0x1400002L) != 0) {
                        if (FilterItem4Get != null) {
                            filterItem4Text = FilterItem4Get.filterItemText;
                        }
                        updateRegistration(1, filterItem4Text);
                        if (filterItem4Text != null) {
                            filterItem4TextString = filterItem4Text.get();
                        }
                    }
                    if ((dirtyFlags & 0x1410000L) != 0) {
                        if (FilterItem4Get != null) {
                            filterItem4Icon = FilterItem4Get.filterItemIcon;
                        }
                        updateRegistration(16, filterItem4Icon);
                        if (filterItem4Icon != null) {
                            filterItem4IconGetValue = filterItem4Icon.get();
                        }
                    }
                }
                // Item 1 (date/time) uses icon bit 10 (0x400) and text bit 21 (0x200000).
                if ((dirtyFlags & 0x1600400L) != 0) {
                    if (filterItems != null) {
                        FilterItem1Get = filterItems.get(1);
                    }
                    if ((dirtyFlags & 0x1400400L) != 0) {
                        if (FilterItem1Get != null) {
                            filterItem1Icon = FilterItem1Get.filterItemIcon;
                        }
                        updateRegistration(10, filterItem1Icon);
                        if (filterItem1Icon != null) {
                            filterItem1IconGetValue = filterItem1Icon.get();
                        }
                    }
                    if ((dirtyFlags & 0x1600000L) != 0) {
                        if (FilterItem1Get != null) {
                            filterItem1Text = FilterItem1Get.filterItemText;
                        }
                        updateRegistration(21, filterItem1Text);
                        if (filterItem1Text != null) {
                            filterItem1TextString = filterItem1Text.get();
                        }
                    }
                }
                // Item 5 (sort) uses icon bit 9 (0x200) and text bit 14 (0x4000).
                if ((dirtyFlags & 0x1404200L) != 0) {
                    if (filterItems != null) {
                        FilterItem5Get = filterItems.get(5);
                    }
                    if ((dirtyFlags & 0x1400200L) != 0) {
                        if (FilterItem5Get != null) {
                            filterItem5Icon = FilterItem5Get.filterItemIcon;
                        }
                        updateRegistration(9, filterItem5Icon);
                        if (filterItem5Icon != null) {
                            filterItem5IconGetValue = filterItem5Icon.get();
                        }
                    }
                    if ((dirtyFlags & 0x1404000L) != 0) {
                        if (FilterItem5Get != null) {
                            filterItem5Text = FilterItem5Get.filterItemText;
                        }
                        updateRegistration(14, filterItem5Text);
                        if (filterItem5Text != null) {
                            filterItem5TextString = filterItem5Text.get();
                        }
                    }
                }
                // Item 2 (manufacturer) uses icon bit 0 (0x1) and text bit 6 (0x40).
                if ((dirtyFlags & 0x1400041L) != 0) {
                    if (filterItems != null) {
                        FilterItem2Get = filterItems.get(2);
                    }
                    if ((dirtyFlags & 0x1400001L) != 0) {
                        if (FilterItem2Get != null) {
                            filterItem2Icon = FilterItem2Get.filterItemIcon;
                        }
                        updateRegistration(0, filterItem2Icon);
                        if (filterItem2Icon != null) {
                            filterItem2IconGetValue = filterItem2Icon.get();
                        }
                    }
                    if ((dirtyFlags & 0x1400040L) != 0) {
                        if (FilterItem2Get != null) {
                            filterItem2Text = FilterItem2Get.filterItemText;
                        }
                        updateRegistration(6, filterItem2Text);
                        if (filterItem2Text != null) {
                            filterItem2TextString = filterItem2Text.get();
                        }
                    }
                }
            }
        }

        // Write step: each setter is guarded by the same mask as the read that produced its value,
        // so only values recomputed in this pass are written.
        if ((dirtyFlags & 0x1400008L) != 0) {
            this.buttonClearManufacturerFilter.setVisibility(manufacturerClearButtonVisibilityGetValue);
        }
        // Runs when the model is replaced or everything is invalidated; with a null model every
        // listener below becomes null and both includes receive a null model, so the old model no
        // longer gets clicks.
        if ((dirtyFlags & 0x1400000L) != 0) {
            this.buttonClearManufacturerFilter.setOnClickListener(mClearManufacturerClickListenerAndSearchFilterViewModelOnClearManufacturerClickedAndroidViewViewNullCheck);
            this.buttonFilterClearAll.setOnClickListener(mClearAllButtonClickListenerAndSearchFilterViewModelOnClickClearAllButtonAndroidViewViewNullCheck);
            this.buttonFilterClose.setOnClickListener(mCloseButtonClickListenerAndSearchFilterViewModelOnClickCloseButtonAndroidViewViewNullCheck);
            this.buttonFilterSave.setOnClickListener(mSaveButtonClickListenerAndSearchFilterViewModelOnClickSaveButtonAndroidViewViewNullCheck);
            this.cardViewAvailableCarsFilterItem.setOnClickListener(mAvailableCarsClickListenerAndSearchFilterViewModelOnAvailableCarsFilterClickedAndroidViewViewNullCheck);
            this.cardViewCarTypeFilterItem.setOnClickListener(mCarTypeFilterClickListenerAndSearchFilterViewModelOnCarTypeFilterClickedAndroidViewViewNullCheck);
            this.cardViewDateTimeFilterItem.setOnClickListener(mDateTimeFilterClickListenerAndSearchFilterViewModelOnDateTimeFilterClickedAndroidViewViewNullCheck);
            this.cardViewManufacturerFilterItem.setOnClickListener(mManufacturerFilterClickListenerAndSearchFilterViewModelOnManufacturerFilterClickedAndroidViewViewNullCheck);
            this.cardViewPositionFilterItem.setOnClickListener(mPositionFilterClickListenerAndSearchFilterViewModelOnPositionFilterClickedAndroidViewViewNullCheck);
            this.cardViewSortFilterItem.setOnClickListener(mSortClickListenerAndSearchFilterViewModelOnSortClickedAndroidViewViewNullCheck);
            // The checkbox gets the model's own listener, while the cards and buttons get the
            // cached forwarding listeners.
            this.checkboxAvailableCarsFilter.setOnCheckedChangeListener(searchFilterViewModelGetOnCheckedChangeListener);
            // Both included pickers receive this same view model.
            this.layoutFromDateTimePicker.setViewModel(searchFilterViewModel);
            this.layoutUntilDateTimePicker.setViewModel(searchFilterViewModel);
        }
        if ((dirtyFlags & 0x1408000L) != 0) {
            this.checkboxAvailableCarsFilter.setVisibility(availableCarsCheckboxVisibilityGetValue);
        }
        // Icons are written through ImageViewBindingAdapter: item 3 to available cars, 4 to car
        // type, 1 to date/time, 2 to manufacturer, 0 to position and 5 to sort.
        if ((dirtyFlags & 0x1400080L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.imageAvailableCarsFilterIcon, filterItem3IconGetValue);
        }
        if ((dirtyFlags & 0x1410000L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.imageCarTypeFilterIcon, filterItem4IconGetValue);
        }
        if ((dirtyFlags & 0x1400400L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.imageDateTimeFilterIcon, filterItem1IconGetValue);
        }
        if ((dirtyFlags & 0x1400001L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.imageManufacturerFilterIcon, filterItem2IconGetValue);
        }
        if ((dirtyFlags & 0x1400010L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.imagePositionFilterIcon, filterItem0IconGetValue);
        }
        if ((dirtyFlags & 0x1400200L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.imageSortFilterIcon, filterItem5IconGetValue);
        }
        // Bit 23 or 24: the flag is passed on to layoutFromDateTimePicker only.
        if ((dirtyFlags & 0x1800000L) != 0) {
            this.layoutFromDateTimePicker.setIsFromLayout(isFromLayout);
        }
        // Visibility ints from the model go to the two progress bars unchanged.
        if ((dirtyFlags & 0x1420000L) != 0) {
            this.progressBarPlacePicker.setVisibility(placePickerProgressBarVisibilityGetValue);
        }
        if ((dirtyFlags & 0x1402000L) != 0) {
            this.progressManufacturerLoad.setVisibility(manufacturerLoadProgressBarVisibilityGetValue);
        }
        // Progress is written through SeekBarBindingAdapter.setProgress for the planned route bar
        // and then the vicinity bar.
        if ((dirtyFlags & 0x1500000L) != 0) {
            SeekBarBindingAdapter.setProgress(this.seekbarLocationFilterPlannedRoute, plannedRouteProgressValueGetValue);
        }
        if ((dirtyFlags & 0x1400800L) != 0) {
            SeekBarBindingAdapter.setProgress(this.seekbarLocationFilterVicinity, vicinityProgressValueGetValue);
        }
        // Labels follow the same item mapping as the icons: 3 available cars, 4 car type, 1
        // date/time, 2 manufacturer, 0 position, 5 sort.
        if ((dirtyFlags & 0x1440000L) != 0) {
            TextViewBindingAdapter.setText(this.textAvailableCarsFilterName, filterItem3TextString);
        }
        if ((dirtyFlags & 0x1400002L) != 0) {
            TextViewBindingAdapter.setText(this.textCarTypeFilterName, filterItem4TextString);
        }
        if ((dirtyFlags & 0x1600000L) != 0) {
            TextViewBindingAdapter.setText(this.textDateTimeFilterName, filterItem1TextString);
        }
        if ((dirtyFlags & 0x1400040L) != 0) {
            TextViewBindingAdapter.setText(this.textManufacturerFilterName, filterItem2TextString);
        }
        if ((dirtyFlags & 0x1401000L) != 0) {
            TextViewBindingAdapter.setText(this.textPositionFilterName, filterItem0TextString);
        }
        if ((dirtyFlags & 0x1404000L) != 0) {
            TextViewBindingAdapter.setText(this.textSortFilterName, filterItem5TextString);
        }
        // The two number labels show the model's value strings unchanged.
        if ((dirtyFlags & 0x1480000L) != 0) {
            TextViewBindingAdapter.setText(this.textViewLocationFilterPlannedRouteNumber, plannedRouteValueStringGetValue);
        }
        if ((dirtyFlags & 0x1400100L) != 0) {
            TextViewBindingAdapter.setText(this.textViewLocationFilterVicinityNumber, vicinityValueStringGetValue);
        }
        // The included bindings run last, after their view model and flag were set above, so they
        // see this pass's values.
        executeBindingsOn(layoutFromDateTimePicker);
        executeBindingsOn(layoutUntilDateTimePicker);
    }

    /**
     * Uses the default DataBindingComponent.
     */
    public static ActivitySearchFilterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates the layout and creates this binding for it; attachToRoot decides
     * whether the inflated tree is added to root.
     */
    public static ActivitySearchFilterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (ActivitySearchFilterBinding) DataBindingUtil.inflate(inflater, R.layout.activity_search_filter, root,
                attachToRoot, bindingComponent);
    }

    /**
     * Inflates without a parent, using the default DataBindingComponent.
     */
    public static ActivitySearchFilterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with a null parent and binds the detached root, so layout parameters that would
     * come from a parent are not applied.
     */
    public static ActivitySearchFilterBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_search_filter, null, false), bindingComponent);
    }

    /**
     * Binds an existing view with the default DataBindingComponent.
     */
    public static ActivitySearchFilterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Checks the root tag first, so a view from another layout, or one with no tag, throws
     * RuntimeException before any view lookup.
     */
    public static ActivitySearchFilterBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_search_filter_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySearchFilterBinding(bindingComponent, view);
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model clicks are forwarded to; it is replaced on each model rebind because the same
         * object is reused.
         */
        private SearchFilterViewModel value;
        /**
         * Returns null for a null model so the caller installs no listener, which means onClick
         * only runs while a model is present.
         */
        public OnClickListenerImpl setValue(SearchFilterViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Forwards clicks on the clear-manufacturer button to the model together with the clicked
         * view.
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClearManufacturerClicked(arg0);
        }
    }
    /**
     * Forwards clicks on the available-cars card to onAvailableCarsFilterClicked; setValue returns
     * null for a null model, like the first listener.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private SearchFilterViewModel value;
        public OnClickListenerImpl1 setValue(SearchFilterViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onAvailableCarsFilterClicked(arg0);
        }
    }
    /**
     * Forwards clicks on the manufacturer card to onManufacturerFilterClicked, with the same null
     * rule in setValue.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private SearchFilterViewModel value;
        public OnClickListenerImpl2 setValue(SearchFilterViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onManufacturerFilterClicked(arg0);
        }
    }
    /**
     * Forwards clicks on the close button to onClickCloseButton, with the same null rule in
     * setValue.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private SearchFilterViewModel value;
        public OnClickListenerImpl3 setValue(SearchFilterViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickCloseButton(arg0);
        }
    }
    /**
     * Forwards clicks on the save button to onClickSaveButton, with the same null rule in
     * setValue.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private SearchFilterViewModel value;
        public OnClickListenerImpl4 setValue(SearchFilterViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickSaveButton(arg0);
        }
    }
    /**
     * Forwards clicks on the position card to onPositionFilterClicked, with the same null rule in
     * setValue.
     */
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private SearchFilterViewModel value;
        public OnClickListenerImpl5 setValue(SearchFilterViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onPositionFilterClicked(arg0);
        }
    }
    /**
     * Forwards clicks on the date/time card to onDateTimeFilterClicked, with the same null rule in
     * setValue.
     */
    public static class OnClickListenerImpl6 implements android.view.View.OnClickListener{
        private SearchFilterViewModel value;
        public OnClickListenerImpl6 setValue(SearchFilterViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onDateTimeFilterClicked(arg0);
        }
    }
    /**
     * Forwards clicks on the car type card to onCarTypeFilterClicked, with the same null rule in
     * setValue.
     */
    public static class OnClickListenerImpl7 implements android.view.View.OnClickListener{
        private SearchFilterViewModel value;
        public OnClickListenerImpl7 setValue(SearchFilterViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onCarTypeFilterClicked(arg0);
        }
    }
    /**
     * Forwards clicks on the sort card to onSortClicked, with the same null rule in setValue.
     */
    public static class OnClickListenerImpl8 implements android.view.View.OnClickListener{
        private SearchFilterViewModel value;
        public OnClickListenerImpl8 setValue(SearchFilterViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSortClicked(arg0);
        }
    }
    /**
     * Forwards clicks on the clear-all button to onClickClearAllButton, with the same null rule in
     * setValue.
     */
    public static class OnClickListenerImpl9 implements android.view.View.OnClickListener{
        private SearchFilterViewModel value;
        public OnClickListenerImpl9 setValue(SearchFilterViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickClearAllButton(arg0);
        }
    }
    /* flag mapping
        flag 0 (0x1L): FilterItem2.filterItemIcon
        flag 1 (0x2L): FilterItem4.filterItemText
        flag 2 (0x4L): UntilDateTimePicker
        flag 3 (0x8L): searchFilterViewModel.manufacturerClearButtonVisibility
        flag 4 (0x10L): FilterItem0.filterItemIcon
        flag 5 (0x20L): FromDateTimePicker
        flag 6 (0x40L): FilterItem2.filterItemText
        flag 7 (0x80L): FilterItem3.filterItemIcon
        flag 8 (0x100L): VicinityValueString
        flag 9 (0x200L): FilterItem5.filterItemIcon
        flag 10 (0x400L): FilterItem1.filterItemIcon
        flag 11 (0x800L): searchFilterViewModel.vicinityProgressValue
        flag 12 (0x1000L): FilterItem0.filterItemText
        flag 13 (0x2000L): searchFilterViewModel.manufacturerLoadProgressBarVisibility
        flag 14 (0x4000L): FilterItem5.filterItemText
        flag 15 (0x8000L): searchFilterViewModel.availableCarsCheckboxVisibility
        flag 16 (0x10000L): FilterItem4.filterItemIcon
        flag 17 (0x20000L): searchFilterViewModel.placePickerProgressBarVisibility
        flag 18 (0x40000L): FilterItem3.filterItemText
        flag 19 (0x80000L): PlannedRouteValueString
        flag 20 (0x100000L): searchFilterViewModel.plannedRouteProgressValue
        flag 21 (0x200000L): FilterItem1.filterItemText
        flag 22 (0x400000L): searchFilterViewModel
        flag 23 (0x800000L): isFromLayout
        flag 24 (0x1000000L): null
    flag mapping end*/
}
