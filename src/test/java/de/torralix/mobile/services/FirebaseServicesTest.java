/*
 * Checks the two Firebase service subclasses under Robolectric. The messaging service turns each
 * incoming RemoteMessage into an app broadcast carrying url and body extras. The instance-ID
 * service posts the refreshed token as a FirebaseTokenChangeEvent on the default EventBus.
 * Broadcasts are read back from the shadow application's recorded list, and lastBroadcast returns
 * the newest of them.
 */
package de.torralix.mobile.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import de.torralix.mobile.events.FirebaseTokenChangeEvent;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirebaseServicesTest {

    /**
     * Takes the newest broadcast the shadow application has recorded; with none recorded, the get
     * at index -1 throws.
     */
    private static Intent lastBroadcast() {
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return broadcasts.get(broadcasts.size() - 1);
    }

    @Test
    public void aPushMessageIsBroadcastWithItsUrlAndBody() {
        FirebaseMessagingService service = Robolectric.buildService(FirebaseMessagingService.class).create().get();
        // The data map supplies the url and the second argument the notification body; both must
        // reappear as string extras.
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("url", "http://127.0.0.1:8640/cars/7"), "Neue Anfrage"));

        Intent broadcast = lastBroadcast();
        // This action is the one SearchActivity listens for, as SearchActivityTest sends it to
        // trigger a url or a toast.
        assertEquals("de.torralix.mobile.services.notification", broadcast.getAction());
        assertEquals("http://127.0.0.1:8640/cars/7", broadcast.getStringExtra("url"));
        assertEquals("Neue Anfrage", broadcast.getStringExtra("body"));
    }

    @Test
    public void aMessageWithoutDataOrNotificationIsBroadcastWithoutExtras() {
        FirebaseMessagingService service = Robolectric.buildService(FirebaseMessagingService.class).create().get();
        // With an empty data map and no body, neither extra may be added at all.
        service.onMessageReceived(new RemoteMessage(Collections.<String, String>emptyMap(), null));
        Intent broadcast = lastBroadcast();
        assertFalse(broadcast.hasExtra("url"));
        assertFalse(broadcast.hasExtra("body"));

        // data without a url: the extra is there, and null
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("kind", "offer"), null));
        broadcast = lastBroadcast();
        // Whether the url extra exists follows from data being present, not from the map holding a
        // url key.
        assertEquals(true, broadcast.hasExtra("url"));
        assertEquals(null, broadcast.getStringExtra("url"));
    }

    public static class TokenSubscriber {
        String token;

        @Subscribe
        public void onTokenChanged(FirebaseTokenChangeEvent event) {
            token = event.token;
        }
    }

    @Test
    public void aRefreshedTokenIsPostedOnTheEventBus() {
        TokenSubscriber subscriber = new TokenSubscriber();
        EventBus.getDefault().register(subscriber);
        // Unregistering in finally keeps this subscriber off the shared default bus for later
        // tests, even if the service call throws.
        try {
            Robolectric.buildService(FirebaseInstanceIDService.class).create().get().onTokenRefresh();
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
        assertNotNull(subscriber.token);
        // The event must carry the same token the FirebaseInstanceId instance reports.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), subscriber.token);
    }
}
