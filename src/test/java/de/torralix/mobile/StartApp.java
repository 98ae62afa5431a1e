/*
 * Runs the app once under Robolectric. It starts StandInBackend on its fixed port, unless a
 * BindException shows one is already listening, and finds the launcher class from the package
 * manager's launch intent. With the location property set, it grants permissions, enables GPS and
 * feeds in one fix. After the first page arrives it lays the window out at 400x720, prints the
 * search hint, tabs, error or empty text and each visible row, then draws the window to a PNG. The
 * finally block stops the backend only if this run started it.
 */
package de.torralix.mobile;

import static de.torralix.mobile.Backend.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.StandInBackend;

/**
 * The start command (README), not a test: starts the stand-in backend unless one runs already, then
 * the launcher activity in Robolectric as the manifest launches it; once the first page of cars has
 * loaded it prints what the screen shows and writes target/start/search.png. With -Dlocation=lat,lng
 * location is granted and on, and that position is the user's fix.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h720dp-mdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInBackend backend = new StandInBackend(new File(StandInBackend.DATA_FILE));
        try {
            backend.start(StandInBackend.PORT);
        } catch (BindException alreadyRunning) {
            // Null marks a backend this run did not start, so the finally block leaves it running.
            backend = null;
        }
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            String location = System.getProperty("location");
            LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
            // Permissions and GPS must be set before the activity is built, because onCreate
            // decides there whether to request a fix or ask for permission.
            if (location != null) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION);
                shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            }
            // setup drives the activity through create, start, resume and becoming visible, so the
            // notification receiver and the fix request are both in place.
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            if (location != null) {
                Location fix = new Location(LocationManager.GPS_PROVIDER);
                // The property is split at the comma, so "50.94,6.96" gives latitude 50.94 and
                // longitude 6.96; a value without a comma throws ArrayIndexOutOfBoundsException.
                fix.setLatitude(Double.parseDouble(location.split(",")[0]));
                fix.setLongitude(Double.parseDouble(location.split(",")[1]));
                // Delivers the fix to the listeners registered with the shadow, among them the
                // single update that the activity requested.
                shadowOf(locationManager).simulateLocation(fix);
            }
            final RecyclerView list = activity.findViewById(R.id.recycler_view);
            final TextView empty = activity.findViewById(R.id.text_empty_error);
            final View error = activity.findViewById(R.id.layout_car_search_error);
            // the first page has loaded once its first row is a car, or the empty text or the error shows
            waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getAdapter().getItemViewType(0) == 0
                    || empty.getVisibility() == View.VISIBLE || error.getVisibility() == View.VISIBLE);
            // frames and time for the pictures and the first start's tap target
            for (int i = 0; i < 20; i++) {
                // Advances the looper's clock and also sleeps in real time, so work on background
                // threads can finish; 20 rounds give 2 seconds of each.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
            }

            View window = activity.getWindow().getDecorView();
            // The qualifiers are mdpi, where 1 dp is 1 px, so 400 by 720 pixels matches
            // w400dp-h720dp; without this pass the views have no size to draw.
            window.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
            window.layout(0, 0, 400, 720);

            System.out.println("== " + launcher.getSimpleName());
            System.out.println("search bar: " + ((TextView) activity.findViewById(R.id.search_bar)).getHint());
            TabLayout tabs = activity.findViewById(R.id.tab_layout);
            for (int i = 0; i < tabs.getTabCount(); i++) {
                System.out.println("tab: " + tabs.getTabAt(i).getText() + (tabs.getTabAt(i).isSelected() ? " (selected)" : ""));
            }
            if (error.getVisibility() == View.VISIBLE) {
                System.out.println("error: " + ((TextView) activity.findViewById(R.id.text_car_search_error)).getText());
            }
            if (empty.getVisibility() == View.VISIBLE) {
                System.out.println("empty: " + empty.getText());
            }
            // Only attached children are visited, so these are the rows the RecyclerView laid out,
            // not every item in the adapter.
            for (int i = 0; i < list.getChildCount(); i++) {
                System.out.println("row: " + texts(list.getChildAt(i)));
            }

            // Same pixel size as the layout above, so the whole window fits the bitmap.
            Bitmap bitmap = Bitmap.createBitmap(400, 720, Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            File png = new File("target/start/search.png");
            // Creates target/start, relative to the working directory, if it is missing, so the
            // stream can open.
            png.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen: " + png.getAbsolutePath());
        } finally {
            if (backend != null) {
                backend.stop();
            }
        }
    }

    /**
     * A TextView, including any subclass, gives its own text without descending. A ViewGroup joins
     * its children's non-empty texts depth-first with " | ", so a row holding "Opel Corsa" and "9
     * €" gives "Opel Corsa | 9 €". Any other view gives nothing.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = texts(((ViewGroup) view).getChildAt(i));
                if (!text.isEmpty()) {
                    texts.append(texts.length() > 0 ? " | " : "").append(text);
                }
            }
        }
        return texts.toString();
    }
}
