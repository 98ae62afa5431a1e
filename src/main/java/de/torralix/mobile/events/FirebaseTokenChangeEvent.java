/*
 * Plain message object whose token field carries a refreshed push registration token to event bus
 * subscribers.
 */
package de.torralix.mobile.events;

public class FirebaseTokenChangeEvent {

    public String token;

    public FirebaseTokenChangeEvent() {
        super();
    }
}
