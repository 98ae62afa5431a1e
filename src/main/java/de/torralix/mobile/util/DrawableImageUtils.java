/*
 * Loads a drawable resource found by name at runtime and scales it to exact pixel dimensions.
 */
package de.torralix.mobile.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class DrawableImageUtils {
    public static Bitmap resizeIcon(Context context, String iconName, int width, int height) {
        // getIdentifier returns 0 when no drawable has that name, so iconName must name an
        // existing drawable resource.
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), context.getResources().getIdentifier(iconName,"drawable", context.getPackageName()));
        // Scaling to both sizes ignores the aspect ratio, and false turns off bitmap filtering.
        return Bitmap.createScaledBitmap(icon, width, height, false);
    }
}
