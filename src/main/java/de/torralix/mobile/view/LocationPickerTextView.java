/*
 * Autocomplete location field with a trailing clear icon. Touches on the icon's strip empty the
 * text and restore the hint, and taps toggle the suggestion dropdown, whose state is tracked in
 * isDropDownShowing. setActionIcon swaps the end drawable between the clear icon and a transparent
 * placeholder depending on whether text is present, so the icon only matches the text after it is
 * called.
 */
package de.torralix.mobile.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import de.torralix.mobile.R;

public class LocationPickerTextView extends AutoCompleteTextView implements View.OnTouchListener, View.OnClickListener {

    /**
     * closeImage serves both as the drawn end icon and as the width used for hit-testing touches.
     */
    private Drawable closeImage = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_clear_black_24dp, null);

    private Context context;

    public boolean isDropDownShowing = false;

    public LocationPickerTextView(Context context) {
        super(context);
        initializeTextView(context);
    }

    public LocationPickerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeTextView(context);
    }

    private void initializeTextView(Context context) {
        this.context = context;

        this.setOnTouchListener(this);
        this.setOnClickListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean consume = false;

        // The touch counts as a clear only with text present and x inside the end strip. For
        // example, width 400, right padding 16 and a 24-pixel icon need x > 360.
        boolean isClear = !getText().toString().isEmpty() && event.getX() > getWidth() - getPaddingRight() - closeImage.getIntrinsicWidth();

        if (isClear) {
            setText("");
            setHint(context.getString(R.string.search_filter_location_text_hint));
            setActionIcon();
            // The click that follows this touch sees true and dismisses the dropdown, so clearing
            // ends with the list closed and the flag false.
            isDropDownShowing = true;

            // Returning false lets the view handle the touch normally, which is what still lets
            // onClick run.
            consume = false;
        }

        return consume;
    }

    @Override
    public void onClick(View v) {
        // The flag is the only record of dropdown state, so it flips with each tap in step with
        // dismissDropDown and showDropDown.
        if (isDropDownShowing) {
            this.dismissDropDown();
            isDropDownShowing = false;
        }
        else {
            this.showDropDown();
            isDropDownShowing = true;
        }
    }

    public void setActionIcon() {
        if(getText().toString().isEmpty()){
            // An empty field gets a transparent drawable, which hides the clear icon without
            // removing the end slot.
            closeImage = new ColorDrawable(Color.TRANSPARENT);
        } else {
            closeImage = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_clear_black_24dp, null);
        }
        setCompoundDrawablesWithIntrinsicBounds(null, null, closeImage, null);
    }
}
