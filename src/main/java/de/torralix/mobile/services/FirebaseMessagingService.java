/*
 * Turns each incoming push message into a broadcast with the NOTIFICATION action. The broadcast
 * copies the data payload's url entry and the notification body as extras for any receiver
 * registered for that action.
 */
package de.torralix.mobile.services;

import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

    public static final String NOTIFICATION = "de.torralix.mobile.services.notification";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Intent intent = new Intent(NOTIFICATION);

        // url is only copied when the data map has entries. If that map lacks a url key, the extra
        // is still added, with a null value.
        if (remoteMessage.getData().size() > 0) {
            intent.putExtra("url", remoteMessage.getData().get("url"));
        }
        // Data-only messages carry no notification part, so body is absent from the intent.
        if (remoteMessage.getNotification() != null) {
            intent.putExtra("body", remoteMessage.getNotification().getBody());
        }

        sendBroadcast(intent);
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }
}
