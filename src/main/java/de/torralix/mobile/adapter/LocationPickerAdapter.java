/*
 * Serves a fixed two-row list for a location picker. Row 0 offers the current position with a GPS
 * icon, and row 1 offers picking a place on a map. Row views are recycled through a holder stored
 * as a view tag. The filter returns no results and publishes nothing, so text typed into an
 * attached autocomplete field never changes the rows.
 */
package de.torralix.mobile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import de.torralix.mobile.R;

public class LocationPickerAdapter extends BaseAdapter implements Filterable {

  private Context context;

  public LocationPickerAdapter(Context context) {
    super();
    this.context = context;
  }

  @Override
  public int getCount() {
    // Always two rows, matching the two choices bound in `bindViewHolder`.
    return 2;
  }

  @Override
  public Object getItem(int position) {
    // The item is the row index itself, so callers tell the choices apart by position.
    return position;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public Filter getFilter() {
    return new Filter() {
      @Override
      protected FilterResults performFiltering(CharSequence constraint) {
        // No filter results are produced, and `publishResults` ignores them anyway.
        return null;
      }

      @Override
      protected void publishResults(CharSequence constraint, FilterResults results) {

      }
    };
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    LayoutInflater inflater = LayoutInflater.from(context);

    View rootView;

    if (convertView == null) {
      rootView = inflater.inflate(R.layout.list_entry_location_picker, parent, false);
      // The holder is stored under an id key so a recycled view can retrieve it without new
      // lookups.
      rootView.setTag(R.id.auto_complete_text_location_picker, new LocationPickerItemViewHolder(rootView));
    } else {
      rootView = convertView;
    }

    LocationPickerItemViewHolder holder = (LocationPickerItemViewHolder) rootView.getTag(R.id.auto_complete_text_location_picker);

    bindViewHolder(holder, position);

    // `holder.root` is the same view as `rootView`, whether it was just inflated or recycled.
    return holder.root;
  }

  private void bindViewHolder(LocationPickerItemViewHolder holder, int position) {
    // The text colour is set on every bind so recycled views look the same.
    holder.itemTitleTextView.setTextColor(Color.BLACK);

    // Only positions 0 and 1 exist because `getCount` returns 2.
    if (position == 0) {
      bindMyLocationViewHolder(holder);
    } else if (position == 1) {
      bindSelectFromMapViewHolder(holder);
    }
  }

  private void bindMyLocationViewHolder(LocationPickerItemViewHolder holder) {
    holder.itemTitleTextView.setText(R.string.search_filter_location_text_current_position_hint);
    holder.itemIconImageView.setImageResource(R.drawable.ic_gps_fixed_black_24dp);
  }

  private void bindSelectFromMapViewHolder(LocationPickerItemViewHolder holder) {
    holder.itemTitleTextView.setText(R.string.search_filter_location_text_from_map_hint);
    holder.itemIconImageView.setImageResource(R.drawable.ic_location_on_black_24dp);
  }

  /**
   * Caches the title and icon views of one row so rebinding skips `findViewById`.
   */
  private static class LocationPickerItemViewHolder {

    final View root;
    final TextView itemTitleTextView;
    final ImageView itemIconImageView;

    LocationPickerItemViewHolder(View root) {
      this.root = root;
      itemTitleTextView = root.findViewById(R.id.text_view_location_picker_title);
      itemIconImageView = root.findViewById(R.id.image_view_location_picker_icon);
    }
  }

}
