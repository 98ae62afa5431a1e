package de.torralix.mobilesdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.IOException;

/**
 * A picture of a car.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CarPicture extends BaseModel {

    /** To save a CarPicture into a Parcel. Serializes to JSON and restores it again. */
    public static final Parcelable.Creator<CarPicture> CREATOR = new Parcelable.Creator<CarPicture>() {
        /**
         * Re-instantiates a CarPicture previously written to a Parcel.
         * @param source Parcel to read this object from.
         * @return A new instance of the CarPicture class being created.
         */
        @Override
        public CarPicture createFromParcel(Parcel source) {
            // Reads the JSON string that BaseModel.writeToParcel wrote. A null string gives null,
            // and unparsable text also gives null through fromJSON.
            final String json = source.readString();
            return json != null ? fromJSON(json) : null;
        }

        /**
         * Create a new array of the CarPicture class.
         * @param size Size of the array.
         * @return new CarPicture[size].
         */
        @Override
        public CarPicture[] newArray(final int size) {
            return new CarPicture[size];
        }
    };

    /**
     * A unique token.
     */
    @JsonProperty("token")
    public String token;

    /**
     * The URL to the car picture.
     */
    @JsonProperty("url")
    public String url;


    /**
     * Requires exactly the same class. Both token and url must match: both null, or both non-null
     * and equal. URLs compare as exact strings, so a trailing slash makes them differ.
     */
    @Override
    public boolean equals(final Object otherObject) {
        boolean equal = false;
        if (otherObject != null && this.getClass().equals(otherObject.getClass())) {
            final CarPicture other = (CarPicture) otherObject;
            equal = ((this.token == null && other.token == null) || (this.token != null && this.token.equals(other.token))) && ((this.url == null && other.url == null) || (this.url != null && this.url.equals(other.url)));
        }
        return equal;
    }

    /**
     * Create a CarPicture instance from JSON
     * @param json The JSON string to parse to a CarPicture instance
     * @return CarPicture instance or null, if parsing fails
     */
    static public CarPicture fromJSON(final String json) {
        CarPicture instance = null;
        try {
            // Unknown JSON keys are ignored because of the class annotation. Malformed text or a
            // wrong value type gives null.
            instance = BaseModel.getObjectMapper().readValue(json, CarPicture.class);
        } catch (IOException ignored) {
            // Parsing failed
        }
        return instance;
    }

    /**
     * Facilitates the creation of a CarPicture.
     */
    static public class Builder {
        /**
         * build() returns this same instance every time, so a later with-call also changes objects
         * already built.
         */
        private final CarPicture mInstance = new CarPicture();

        /**
         * A unique token.
         * @param token Value for token
         */
        public Builder withToken(String token) {
            mInstance.token = token;
            return this;
        }

        /**
         * The URL to the car picture.
         * @param url Value for url
         */
        public Builder withUrl(String url) {
            mInstance.url = url;
            return this;
        }

        /**
         * To get a new CarPicture instance. This will build the CarPicture and return it.
         * @return a CarPicture
         */
        public CarPicture build() {
            return mInstance;
        }

        /** For debugging purposes. */
        @Override
        public String toString() {
            return "CarPicture builder";
        }
    }
}
