package de.torralix.mobile.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DeviceUtils {
    /**
     * The display's width, in dp when inDp is true, else in pixels.
     */
    public static int getDisplayWidth(Context context, boolean inDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return inDp ? Math.round(metrics.widthPixels / metrics.density) : metrics.widthPixels;
    }

    /**
     * The display's height, in dp when inDp is true, else in pixels.
     */
    public static int getDisplayHeight(Context context, boolean inDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return inDp ? Math.round(metrics.heightPixels / metrics.density) : metrics.heightPixels;
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
