/*
 * Binds a layout of a title text and two buttons to a SearchFilterViewModel, where a boolean
 * isFromLayout decides whether the views show the "from" or the "until" side of the filter.
 * Setters and observable-field callbacks only set bits in a shared dirty-flag word under a lock
 * and request a rebind. executeBindings later takes those bits, works out which branch each view
 * needs, reads only the matching observable strings, registers listeners on them and pushes text
 * into the views. Button clicks come back through _internalCallbackOnClick, which forwards them to
 * the view model together with the current isFromLayout value.
 */
package de.torralix.mobile.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.torralix.mobile.R;

/**
 * Each numbered listener created below calls back into this class as an OnClickListener.Listener,
 * so both buttons share one dispatch method.
 */
public class DateTimePickerLayoutBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * No included layouts and no extra id lookup table are needed; the four views are found by tag
     * through mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    // views
    public final android.widget.Button buttonDate;
    public final android.widget.Button buttonTime;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView textTitle;
    // variables
    private boolean mIsFromLayout;
    private de.torralix.mobile.viewmodel.SearchFilterViewModel mViewModel;
    // listeners
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback1;

    public DateTimePickerLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // The 4 reserves local observable slots 0 to 3, which match the cases of onFieldChange and
        // the ids passed to updateRegistration.
        super(bindingComponent, root, 4);
        // The array indexes here follow the layout: 0 is the root LinearLayout, 1 the title, 2 the
        // date button and 3 the time button.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
        this.buttonDate = (android.widget.Button) bindings[2];
        // Tags used for lookup are cleared so the views do not keep them after binding.
        this.buttonDate.setTag(null);
        this.buttonTime = (android.widget.Button) bindings[3];
        this.buttonTime.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textTitle = (android.widget.TextView) bindings[1];
        this.textTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        mCallback1 = new OnClickListener(this, 1);
        // Forces a first binding pass; with flag 0x40 set, every view gets its text and the
        // buttons get their listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, leaving only flag 6, which is enough because every
                // mask tested in executeBindings includes 0x40.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, whether a variable, an observable or a full invalidation, means
            // executeBindings has not yet consumed it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case 1 :
                setIsFromLayout((boolean) variable);
                break;
            case 3 :
                setViewModel((de.torralix.mobile.viewmodel.SearchFilterViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
            }
            return variableSet;
        }

        public void setIsFromLayout(boolean isFromLayout) {
            this.mIsFromLayout = isFromLayout;
            synchronized(this) {
                // Flag 4 feeds the title mask 0x50 and both text masks 0x7a and 0x75, so a change
                // of side refreshes all three views.
                mDirtyFlags |= 0x10L;
            }
            notifyPropertyChanged(1);
            super.requestRebind();
        }
        public boolean getIsFromLayout() {
            return mIsFromLayout;
        }
        public void setViewModel(de.torralix.mobile.viewmodel.SearchFilterViewModel viewModel) {
            this.mViewModel = viewModel;
            synchronized(this) {
                // Flag 5 is not in the title mask, so replacing the view model updates the button
                // texts but leaves the title as it is.
                mDirtyFlags |= 0x20L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        }
        public de.torralix.mobile.viewmodel.SearchFilterViewModel getViewModel() {
            return mViewModel;
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // localFieldId is the slot given to updateRegistration, so slot 0 is fromTimeString, 1
            // fromDateString, 2 untilTimeString and 3 untilDateString.
            switch (localFieldId) {
                case 0 :
                    return onChangeViewModelFromTimeString((android.databinding.ObservableField<java.lang.String>) object, fieldId);
                case 1 :
                    return onChangeViewModelFromDateString((android.databinding.ObservableField<java.lang.String>) object, fieldId);
                case 2 :
                    return onChangeViewModelUntilTimeString((android.databinding.ObservableField<java.lang.String>) object, fieldId);
                case 3 :
                    return onChangeViewModelUntilDateString((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            }
            return false;
        }
        private boolean onChangeViewModelFromTimeString(android.databinding.ObservableField<java.lang.String> ViewModelFromTimeString, int fieldId) {
            // Only fieldId 0, the whole-object change an ObservableField reports when set, marks
            // the binding dirty; returning true lets the base class schedule a rebind.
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
        private boolean onChangeViewModelFromDateString(android.databinding.ObservableField<java.lang.String> ViewModelFromDateString, int fieldId) {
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
        private boolean onChangeViewModelUntilTimeString(android.databinding.ObservableField<java.lang.String> ViewModelUntilTimeString, int fieldId) {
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
        private boolean onChangeViewModelUntilDateString(android.databinding.ObservableField<java.lang.String> ViewModelUntilDateString, int fieldId) {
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

        @Override
        protected void executeBindings() {
            long dirtyFlags = 0;
            // The bits are copied and cleared under the lock, so a change arriving while this pass
            // runs sets fresh bits and triggers another pass instead of being lost.
            synchronized(this) {
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
            }
            android.databinding.ObservableField<java.lang.String> viewModelFromTimeString = null;
            java.lang.String viewModelUntilTimeStringGet = null;
            java.lang.String viewModelFromDateStringGet = null;
            boolean isFromLayout = mIsFromLayout;
            android.databinding.ObservableField<java.lang.String> viewModelFromDateString = null;
            de.torralix.mobile.viewmodel.SearchFilterViewModel viewModel = mViewModel;
            java.lang.String viewModelUntilDateStringGet = null;
            android.databinding.ObservableField<java.lang.String> viewModelUntilTimeString = null;
            java.lang.String viewModelFromTimeStringGet = null;
            java.lang.String textTitleAndroidStringSearchFilterDateTimeUntilTitleTextTitleAndroidStringSearchFilterDateTimeFromTitle = null;
            android.databinding.ObservableField<java.lang.String> viewModelUntilDateString = null;
            java.lang.String isFromLayoutViewModelFromDateStringViewModelUntilDateString = null;
            java.lang.String isFromLayoutViewModelFromTimeStringViewModelUntilTimeString = null;

            // 0x7f covers the seven input flags 0 to 6; the branch flags 7 to 12 are only ever
            // added here to the local copy.
            if ((dirtyFlags & 0x7fL) != 0) {


                // 0x7a is flags 1, 3, 4, 5 and 6, everything that can change the date button text;
                // isFromLayout then picks flag 8 (read fromDateString) or flag 7 (read
                // untilDateString).
                if ((dirtyFlags & 0x7aL) != 0) {
                    if(isFromLayout) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // 0x50 is flags 4 and 6 only, so the title is recomputed when the side flips or on
                // full invalidation.
                if ((dirtyFlags & 0x50L) != 0) {
                    if(isFromLayout) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                // 0x75 is flags 0, 2, 4, 5 and 6, the inputs of the time button; true adds flag 12
                // for fromTimeString, false adds flag 11 for untilTimeString.
                if ((dirtyFlags & 0x75L) != 0) {
                    if(isFromLayout) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if ((dirtyFlags & 0x50L) != 0) {
                    if(isFromLayout) {
                        // A true isFromLayout shows the from-title resource and false the
                        // until-title resource, matching the flag mapping below.
                        textTitleAndroidStringSearchFilterDateTimeUntilTitleTextTitleAndroidStringSearchFilterDateTimeFromTitle = textTitle.getResources().getString(R.string.search_filter_date_time_from_title);
                    }
                    else {
                        textTitleAndroidStringSearchFilterDateTimeUntilTitleTextTitleAndroidStringSearchFilterDateTimeFromTitle = textTitle.getResources().getString(R.string.search_filter_date_time_until_title);
                    }
                }
                }
                // 0x1980 is flags 7, 8, 11 and 12, so the view model is read only when at least
                // one branch above asked for a string.
                if ((dirtyFlags & 0x1980L) != 0) {


                    if ((dirtyFlags & 0x1000L) != 0) {

                            // With a null view model the field stays null, the registration for
                            // slot 0 is cleared, and the button text ends up null.
                            if (viewModel != null) {
                                // read viewModel.fromTimeString
                                viewModelFromTimeString = viewModel.fromTimeString;
                            }
                            // Registering keeps this binding listening to the field so that a
                            // later set on it arrives in onFieldChange as slot 0.
                            updateRegistration(0, viewModelFromTimeString);

                            if (viewModelFromTimeString != null) {
                                // read viewModel.fromTimeString.get()
                                viewModelFromTimeStringGet = viewModelFromTimeString.get();
                            }
                    }
                    // For example, with isFromLayout true and dirty bits 0x20 after setViewModel,
                    // the checks above add 0x100 and 0x1000, so only the two from fields are read
                    // and registered here.
                    if ((dirtyFlags & 0x100L) != 0) {


                            if (viewModel != null) {
                                // read viewModel.fromDateString
                                viewModelFromDateString = viewModel.fromDateString;
                            }
                            updateRegistration(1, viewModelFromDateString);


                            if (viewModelFromDateString != null) {
                                // read viewModel.fromDateString.get()
                                viewModelFromDateStringGet = viewModelFromDateString.get();
                            }
                    }
                    if ((dirtyFlags & 0x800L) != 0) {


                            if (viewModel != null) {
                                // read viewModel.untilTimeString
                                viewModelUntilTimeString = viewModel.untilTimeString;
                            }
                            updateRegistration(2, viewModelUntilTimeString);


                            if (viewModelUntilTimeString != null) {
                                // read viewModel.untilTimeString.get()
                                viewModelUntilTimeStringGet = viewModelUntilTimeString.get();
                            }
                    }
                    // The until fields are read only when isFromLayout is false, so while the from
                    // side is shown their values stay null in this pass.
                    if ((dirtyFlags & 0x80L) != 0) {


                            if (viewModel != null) {
                                // read viewModel.untilDateString
                                viewModelUntilDateString = viewModel.untilDateString;
                            }
                            updateRegistration(3, viewModelUntilDateString);


                            if (viewModelUntilDateString != null) {
                                // read viewModel.untilDateString.get()
                                viewModelUntilDateStringGet = viewModelUntilDateString.get();
                            }
                    }
                }
        // Re-selects the string with the same condition that chose which field to read, so the
        // chosen value is always the one that was actually fetched.
        if ((dirtyFlags & 0x7aL) != 0) {
            if(isFromLayout) {
                isFromLayoutViewModelFromDateStringViewModelUntilDateString = viewModelFromDateStringGet;
            }
            else {
                isFromLayoutViewModelFromDateStringViewModelUntilDateString = viewModelUntilDateStringGet;
            }
        }
        if ((dirtyFlags & 0x75L) != 0) {
            if(isFromLayout) {
                isFromLayoutViewModelFromTimeStringViewModelUntilTimeString = viewModelFromTimeStringGet;
            }
            else {
                isFromLayoutViewModelFromTimeStringViewModelUntilTimeString = viewModelUntilTimeStringGet;
            }
        }
        // The same mask as the selection above, so the date button is only touched when its text
        // could have changed.
        if ((dirtyFlags & 0x7aL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.buttonDate, isFromLayoutViewModelFromDateStringViewModelUntilDateString);
        }
        // Only flag 6 attaches the listeners, because they are final and do not depend on any
        // variable.
        if ((dirtyFlags & 0x40L) != 0) {

            this.buttonDate.setOnClickListener(mCallback1);
            this.buttonTime.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x75L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.buttonTime, isFromLayoutViewModelFromTimeStringViewModelUntilTimeString);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            // For example, after setIsFromLayout(false) the dirty bits are 0x10, which hits 0x50,
            // so the title gets the until-title string.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textTitle, textTitleAndroidStringSearchFilterDateTimeUntilTitleTextTitleAndroidStringSearchFilterDateTimeFromTitle);
        }
        }
        @Override
        public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

            // sourceId is the number given to each OnClickListener in the constructor: 1 is the
            // date button and 2 the time button.
            switch(sourceId) {
                case 1: {
                    // localize variables for thread safety
                    boolean isFromLayout = mIsFromLayout;
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // viewModel
                    de.torralix.mobile.viewmodel.SearchFilterViewModel viewModel = mViewModel;



                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    // Without a view model the click is dropped and nothing else happens.
                    if (viewModelJavaLangObjectNull) {
                        viewModel.onClickDateButton(isFromLayout);
                    }
                    break;
                }
                case 2: {
                    // localize variables for thread safety
                    boolean isFromLayout = mIsFromLayout;
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // viewModel
                    de.torralix.mobile.viewmodel.SearchFilterViewModel viewModel = mViewModel;



                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {
                        // isFromLayout is passed along so the view model can tell whether the from
                        // or the until time was tapped.
                        viewModel.onClickTimeButton(isFromLayout);
                    }
                    break;
                }
            }
        }


        // dirty flag
        private  long mDirtyFlags = 0xffffffffffffffffL;
        /* flag mapping
            flag 0 (0x1L): viewModel.fromTimeString
            flag 1 (0x2L): viewModel.fromDateString
            flag 2 (0x4L): viewModel.untilTimeString
            flag 3 (0x8L): viewModel.untilDateString
            flag 4 (0x10L): isFromLayout
            flag 5 (0x20L): viewModel
            flag 6 (0x40L): invalidateAll, click listeners
            flag 7 (0x80L): !isFromLayout, viewModel.untilDateString
            flag 8 (0x100L): isFromLayout, viewModel.fromDateString
            flag 9 (0x200L): !isFromLayout, until title
            flag 10 (0x400L): isFromLayout, from title
            flag 11 (0x800L): !isFromLayout, viewModel.untilTimeString
            flag 12 (0x1000L): isFromLayout, viewModel.fromTimeString
        flag mapping end*/
    public static DateTimePickerLayoutBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; this overload and the next leave the parent handling
        // and the view creation to DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DateTimePickerLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (DateTimePickerLayoutBinding)DataBindingUtil.<DateTimePickerLayoutBinding>inflate(inflater, de.torralix.mobile.R.layout.date_time_picker_layout, root, attachToRoot, bindingComponent);
    }
    public static DateTimePickerLayoutBinding inflate(LayoutInflater inflater) {
        // These two overloads inflate with no parent and without attaching, then go through bind,
        // which checks the root tag.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static DateTimePickerLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(de.torralix.mobile.R.layout.date_time_picker_layout, null, false), bindingComponent);
    }
    public static DateTimePickerLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DateTimePickerLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root view carrying this layout's tag can be bound; any other view, including one
        // with a null tag, is rejected with a RuntimeException.
        if (!"layout/date_time_picker_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DateTimePickerLayoutBinding(bindingComponent, view);
    }
}
