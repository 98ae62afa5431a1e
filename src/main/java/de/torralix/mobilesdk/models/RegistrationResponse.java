/*
 * Holds the result of a registration: an auth token, its expiry as a Calendar, and the registered
 * User, mapped from JSON. Instances come from the Builder, from fromJSON, or from CREATOR, which
 * reads a JSON string from a parcel and parses it with fromJSON. equals compares the three fields
 * null-safely.
 */
package de.torralix.mobilesdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.IOException;
import java.util.Calendar;

/**
 * The {@link RegistrationResponse} object contains the auth token, its expiry and the user
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RegistrationResponse extends BaseModel {

    @JsonProperty("auth_token")
    public String authToken;

    /**
     * Compared with Calendar.equals, so the same expiry instant in a different time zone does not
     * count as equal.
     */
    @JsonProperty("expires_at")
    public Calendar expiresAt;

    @JsonProperty("user")
    public User user;

    @Override
    public boolean equals(Object o) {
        boolean isEqual = false;

        if (o != null && this.getClass().equals(o.getClass())) {
            RegistrationResponse cmp = (RegistrationResponse) o;

            // The token is compared by exact String content, the expiry by Calendar.equals, and
            // the user by User.equals. Null on one side matches only null on the other.
            isEqual = (this.authToken == null && cmp.authToken == null || this.authToken != null && this.authToken.equals(cmp.authToken))
                    && (this.expiresAt == null && cmp.expiresAt == null || this.expiresAt != null && this.expiresAt.equals(cmp.expiresAt))
                    && (this.user == null && cmp.user == null || this.user != null && this.user.equals(cmp.user));
        }

        return isEqual;
    }

    /**
     * The builder mutates one shared instance, and build returns it without copying.
     */
    public static class Builder {
        private final RegistrationResponse mInstance;

        public Builder() {
            mInstance = new RegistrationResponse();
        }

        public Builder withAuthToken(String theToken) {
            mInstance.authToken = theToken;
            return this;
        }

        public Builder withExpiresAt(Calendar expiresAt) {
            mInstance.expiresAt = expiresAt;
            return this;
        }

        public Builder withUser(User user) {
            mInstance.user = user;
            return this;
        }

        public RegistrationResponse build() {
            return mInstance;
        }

        @Override
        public String toString() {
            return "RegistrationResponse builder";
        }

    }

    /**
     * Returns null on any IOException from parsing, so a caller cannot tell a malformed payload
     * from other read failures.
     */
    public static RegistrationResponse fromJSON(String data) {
        RegistrationResponse instance = null;

        try {
            instance = getObjectMapper().readValue(data, RegistrationResponse.class);
        } catch (IOException o_O) {
            // Do nothing
        }

        return instance;
    }

    public static final Parcelable.Creator<RegistrationResponse> CREATOR = new Parcelable.Creator<RegistrationResponse>() {
        public RegistrationResponse createFromParcel(Parcel in) {
            // The parcel's next value must be a JSON string. A null string yields null without
            // calling the parser.
            String data = in.readString();
            return data != null ? fromJSON(data) : null;
        }

        public RegistrationResponse[] newArray(int size) {
            return new RegistrationResponse[size];
        }
    };
}
