/*
 * Models a user picture as a token and a URL, parsed from JSON by Jackson or recreated from a
 * parcel by reading one JSON string and passing it to fromJSON; the Builder fills a fresh instance
 * field by field.
 */
package de.torralix.mobilesdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.IOException;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserPicture extends BaseModel {

    @JsonProperty("token")
    public String token;

    @JsonProperty("url")
    public String url;

    /**
     * Two pictures are equal only with the same runtime class and null-safe matches on both token
     * and url, where two nulls count as a match.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !getClass().equals(o.getClass())) {
            return false;
        }
        final UserPicture object = (UserPicture) o;
        return ((token == null && object.token == null) || (token != null && token.equals(object.token)))
                && ((url == null && object.url == null) || (url != null && url.equals(object.url)));
    }


    /**
     * build returns the one instance made in the constructor, so with calls made afterwards alter
     * a picture already returned.
     */
    public static class Builder {

        private final UserPicture mInstance;

        public Builder() {
            mInstance = new UserPicture();
        }

        public Builder withToken(final String token) {
            mInstance.token = token;
            return this;
        }

        public Builder withUrl(final String url) {
            mInstance.url = url;
            return this;
        }

        public UserPicture build() {
            return mInstance;
        }

        @Override
        public String toString() {
            return "UserPicture builder";
        }
    }


    /**
     * Swallows an IOException and returns null instead, so malformed input gives null rather than
     * an exception.
     */
    public static UserPicture fromJSON(String json) {
        UserPicture result = null;
        try {
            result = getObjectMapper().readValue(json, UserPicture.class);
        } catch (IOException e) {

        }
        return result;
    }


    /**
     * A null string in the parcel yields null without calling fromJSON.
     */
    public static final Parcelable.Creator<UserPicture> CREATOR = new Parcelable.Creator<UserPicture>() {

        @Override
        public UserPicture createFromParcel(Parcel in) {
            final String jsonSource = in.readString();
            return jsonSource != null ? UserPicture.fromJSON(jsonSource) : null;
        }

        @Override
        public UserPicture[] newArray(int size) {
            return new UserPicture[size];
        }
    };

}
