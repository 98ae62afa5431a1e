/*
 * Hooks the push token refresh callback and republishes the new token as a
 * FirebaseTokenChangeEvent on the default EventBus. Subscribers get the token without querying
 * Firebase themselves.
 */
package de.torralix.mobile.services;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import de.torralix.mobile.events.FirebaseTokenChangeEvent;

import org.greenrobot.eventbus.EventBus;

public class FirebaseInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        FirebaseTokenChangeEvent firebaseTokenChangeEvent = new FirebaseTokenChangeEvent();
        // The token is read fresh from the instance rather than cached, and may be null.
        firebaseTokenChangeEvent.token = FirebaseInstanceId.getInstance().getToken();

        EventBus.getDefault().post(firebaseTokenChangeEvent);
    }
}
