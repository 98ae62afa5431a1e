/*
 * Opens a URL in a Custom Tab whose toolbar uses the app's primary color, and attaches request
 * headers carrying the current push token and an Android platform marker. Callers pass an Activity
 * because it is both the color context and the launcher of the tab.
 */
package de.torralix.mobile.helper;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.content.ContextCompat;

import com.google.firebase.iid.FirebaseInstanceId;

import de.torralix.mobile.R;

public class Web {
    public static void open(Activity activity, String url) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary));

        CustomTabsIntent customTabsIntent = builder.build();

        Bundle headers = new Bundle();
        // getToken returns null until a token has been issued, in which case the header value is
        // null.
        headers.putString("X-Push-Token", FirebaseInstanceId.getInstance().getToken());
        headers.putString("X-Mobile-App", "Android");
        // The bundle goes under the extra key that browsers read for additional request headers on
        // the loaded page.
        customTabsIntent.intent.putExtra("com.android.browser.headers", headers);

        customTabsIntent.launchUrl(activity, Uri.parse(url));
    }
}
