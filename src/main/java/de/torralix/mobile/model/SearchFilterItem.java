/*
 * Data-binding model for one filter row, whose icon and text refresh bound views whenever they are
 * set.
 */
package de.torralix.mobile.model;

import android.databinding.ObservableField;
import android.graphics.drawable.Drawable;

public class SearchFilterItem {
    public ObservableField<Drawable> filterItemIcon = new ObservableField<>();
    /**
     * Text starts as an empty string, while the icon starts null.
     */
    public ObservableField<String> filterItemText = new ObservableField<>("");

    public SearchFilterItem() {
        super();
    }
}
