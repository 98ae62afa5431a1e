/*
 * Holds the result of an OAuth sign-in: an auth token, its expiry as a Calendar, the signed-in
 * User and a one-time token for changing data, each bound to a snake_case JSON key. fromJSON
 * parses the server JSON with Jackson and returns null on failure. The Parcelable CREATOR goes
 * through fromJSON to restore an instance from the JSON string in a parcel. equals compares all
 * four fields null-safely, leaving the object fields to User.equals and Calendar.equals, and the
 * Builder fills the same fields when no JSON is at hand.
 */
package de.torralix.mobilesdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.IOException;
import java.util.Calendar;

/**
 * Model to handle OAuth authentication response
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OAuthAuthenticationResponse extends BaseModel {

    /**
     * Needed to handle passing by Intent
     */
    public static final Parcelable.Creator<OAuthAuthenticationResponse> CREATOR = new Parcelable.Creator<OAuthAuthenticationResponse>() {
        @Override
        public OAuthAuthenticationResponse createFromParcel(Parcel in) {
            // A missing string or unparseable JSON gives null, so receivers must handle a null
            // instance.
            String json = in.readString();
            return json != null ? OAuthAuthenticationResponse.fromJSON(json) : null;
        }

        @Override
        public OAuthAuthenticationResponse[] newArray(int size) {
            return new OAuthAuthenticationResponse[size];
        }
    };

    @JsonProperty("auth_token")
    public String authToken;

    /**
     * How the expires_at text becomes a Calendar depends on the mapper from
     * BaseModel.getObjectMapper; this class does no date parsing itself.
     */
    @JsonProperty("expires_at")
    public Calendar expiresAt;

    @JsonProperty("user")
    public User user;

    @JsonProperty("one_time_change_data_token")
    public String oneTimeChangeDataToken;

    /**
     * Compares all member variables
     * @param obj another {@link OAuthAuthenticationResponse} to compare with
     * @return true if all member variables are equal, false otherwise
     */
    @Override
    public boolean equals(Object obj) {
        if(obj != null && getClass().equals(obj.getClass())){
            final OAuthAuthenticationResponse other = (OAuthAuthenticationResponse) obj;
            // Calendar.equals also compares calendar settings such as the time zone, so two
            // expiries at the same instant but in different zones are not equal.
            return (authToken == null && other.authToken == null || authToken != null && authToken.equals(other.authToken))
                    && (expiresAt == null && other.expiresAt == null || expiresAt != null && expiresAt.equals(other.expiresAt))
                    && (user == null && other.user == null || user != null && user.equals(other.user))
                    && (oneTimeChangeDataToken == null && other.oneTimeChangeDataToken == null || oneTimeChangeDataToken != null && oneTimeChangeDataToken.equals(other.oneTimeChangeDataToken));
        } else {
            return false;
        }
    }

    /**
     * Converts a JSON string into an OAuthAuthenticationResponse instance
     * @param json the JSON string to convert
     * @return a OAuthAuthenticationResponse instance
     */
    public static OAuthAuthenticationResponse fromJSON(String json){
        // Any IOException from Jackson is ignored, so the caller sees only null and not why
        // parsing failed.
        OAuthAuthenticationResponse entity = null;
        try {
            entity = BaseModel.getObjectMapper().readValue(json, OAuthAuthenticationResponse.class);
        } catch (IOException ignored) {}
        return entity;
    }

    public static class Builder {

        private final OAuthAuthenticationResponse mInstance;

        public Builder(){
            mInstance = new OAuthAuthenticationResponse();
        }

        public Builder withAuthToken(String authToken){
            mInstance.authToken = authToken;
            return this;
        }

        public Builder withExpiresAt(Calendar expiresAt){
            mInstance.expiresAt = expiresAt;
            return this;
        }

        /**
         * Stores the User by reference without copying it, so changes to that User show through
         * the response.
         */
        public Builder withUser(User user){
            mInstance.user = user;
            return this;
        }

        public Builder withOneTimeChangeDataToken(String oneTimeChangeDataToken){
            mInstance.oneTimeChangeDataToken = oneTimeChangeDataToken;
            return this;
        }

        /**
         * Hands back the one instance this builder owns, so later with-calls still change it.
         */
        public OAuthAuthenticationResponse build(){
            return mInstance;
        }

        @Override
        public String toString(){
            return "OAuthAuthenticationResponse builder";
        }
    }

}
