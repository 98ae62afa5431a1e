// Stand-in for the data-binding runtime's SeekBarBindingAdapter.
package android.databinding.adapters;

import android.widget.SeekBar;

public class SeekBarBindingAdapter {

    /** Sets the progress only when it differs, so that the change listener hears no echo. */
    public static void setProgress(SeekBar view, int progress) {
        if (view.getProgress() != progress) {
            view.setProgress(progress);
        }
    }
}
