package de.torralix.mobilesdk;

import org.json.JSONObject;

/**
 * Receives the outcome of an Api call on the main thread: either success with the parsed reply, or
 * failure with the kind of error and the reply's JSON body, when it has one.
 */
public interface Callback<T> {

    enum Error {
        /** No connection, a refused connection or a time-out; no reply came. */
        NO_CONNECTION,
        /** The backend answered with an HTTP error status. */
        HTTP_ERROR,
        /** The backend answered with success, but the reply could not be read. */
        INVALID_RESPONSE
    }

    void success(T result);

    void failure(Error error, JSONObject body);
}
