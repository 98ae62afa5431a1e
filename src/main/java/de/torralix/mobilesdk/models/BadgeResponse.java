package de.torralix.mobilesdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.IOException;

/**
 * Contains the response data for a badge request
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BadgeResponse extends BaseModel {

    /** To save a BadgeResponse into a Parcel. Serializes to JSON and restores it again. */
    public static final Parcelable.Creator<BadgeResponse> CREATOR = new Parcelable.Creator<BadgeResponse>() {
        /**
         * Re-instantiates a BadgeResponse previously written to a Parcel.
         * @param source Parcel to read this object from.
         * @return A new instance of the BadgeResponse class being created.
         */
        @Override
        public BadgeResponse createFromParcel(Parcel source) {
            // Reads the JSON string that BaseModel.writeToParcel wrote. A null string gives null
            // rather than an empty instance.
            final String json = source.readString();
            return json != null ? fromJSON(json) : null;
        }

        /**
         * Create a new array of the BadgeResponse class.
         * @param size Size of the array.
         * @return new BadgeResponse[size].
         */
        @Override
        public BadgeResponse[] newArray(final int size) {
            return new BadgeResponse[size];
        }
    };

    /**
     * Count
     */
    @JsonProperty("count")
    public Integer count;


    /**
     * Equal only to an object of exactly the same class, so a subclass instance never matches. A
     * null count matches only another null count.
     */
    @Override
    @SuppressWarnings("ConstantConditions")
    public boolean equals(final Object otherObject) {
        boolean equal = false;
        if (otherObject != null && this.getClass().equals(otherObject.getClass())) {
            final BadgeResponse other = (BadgeResponse) otherObject;
            equal = (this.count == null && other.count == null) || (this.count != null && this.count.equals(other.count));
        }
        return equal;
    }

    /**
     * Create a BadgeResponse instance from JSON
     * @param json The JSON string to parse to a BadgeResponse instance
     * @return BadgeResponse instance or null, if parsing fails
     */
    static public BadgeResponse fromJSON(final String json) {
        BadgeResponse instance = null;
        try {
            // Unknown JSON keys are skipped because of the class annotation. Any other read or
            // mapping error leaves the result null, so callers must handle null.
            instance = BaseModel.getObjectMapper().readValue(json, BadgeResponse.class);
        } catch (IOException ignored) {
            // Parsing failed
        }
        return instance;
    }

    /**
     * Facilitates the creation of a BadgeResponse.
     */
    static public class Builder {
        /**
         * Each builder holds a single instance. build() returns that same object every time, so a
         * later with-call changes objects already built.
         */
        private final BadgeResponse mInstance = new BadgeResponse();

        /**
         * Count
         * @param count Value for count
         */
        public Builder withCount(Integer count) {
            mInstance.count = count;
            return this;
        }

        /**
         * To get a new BadgeResponse instance. This will build the BadgeResponse and return it.
         * @return a BadgeResponse
         */
        public BadgeResponse build() {
            return mInstance;
        }

        /** For debugging purposes. */
        @Override
        public String toString() {
            return "BadgeResponse builder";
        }
    }
}
