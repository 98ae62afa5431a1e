package de.torralix.mobilesdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.IOException;

/**
 * The location of a car.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CarLocation extends BaseModel {

    /** To save a CarLocation into a Parcel. Serializes to JSON and restores it again. */
    public static final Parcelable.Creator<CarLocation> CREATOR = new Parcelable.Creator<CarLocation>() {
        /**
         * Re-instantiates a CarLocation previously written to a Parcel.
         * @param source Parcel to read this object from.
         * @return A new instance of the CarLocation class being created.
         */
        @Override
        public CarLocation createFromParcel(Parcel source) {
            // Reads the JSON string that BaseModel.writeToParcel wrote. A null string gives null,
            // and unparsable text also gives null through fromJSON.
            final String json = source.readString();
            return json != null ? fromJSON(json) : null;
        }

        /**
         * Create a new array of the CarLocation class.
         * @param size Size of the array.
         * @return new CarLocation[size].
         */
        @Override
        public CarLocation[] newArray(final int size) {
            return new CarLocation[size];
        }
    };

    /**
     * The id of the location.
     */
    @JsonProperty("id")
    public Integer id;

    /**
     * The geo location latitude. Equals postcode_input.
     */
    @JsonProperty("lat")
    public Float lat;

    /**
     * The geo location longitude. Equals postcode_input.
     */
    @JsonProperty("lng")
    public Float lng;

    /**
     * The postcode. Equals postcode_input.
     */
    @JsonProperty("postcode")
    public String postcode;

    /**
     * The street address. Only visible for renter after approved request.
     */
    @JsonProperty("street")
    public String street;

    /**
     * An optional comment about the pick up.
     */
    @JsonProperty("address_comment")
    public String addressComment;


    /**
     * Requires exactly the same class. Every field must match: both null, or both non-null and
     * equal.
     */
    @Override
    public boolean equals(final Object otherObject) {
        boolean equal = false;
        if (otherObject != null && this.getClass().equals(otherObject.getClass())) {
            final CarLocation other = (CarLocation) otherObject;
            // lat and lng compare with Float.equals, which uses bit patterns. So 0.0f and -0.0f
            // differ, while NaN equals NaN. Strings compare exactly: "10115" and " 10115" are not
            // equal.
            equal = ((this.id == null && other.id == null) || (this.id != null && this.id.equals(other.id))) && ((this.lat == null && other.lat == null) || (this.lat != null && this.lat.equals(other.lat))) && ((this.lng == null && other.lng == null) || (this.lng != null && this.lng.equals(other.lng))) && ((this.postcode == null && other.postcode == null) || (this.postcode != null && this.postcode.equals(other.postcode))) && ((this.street == null && other.street == null) || (this.street != null && this.street.equals(other.street))) && ((this.addressComment == null && other.addressComment == null) || (this.addressComment != null && this.addressComment.equals(other.addressComment)));
        }
        return equal;
    }

    /**
     * Create a CarLocation instance from JSON
     * @param json The JSON string to parse to a CarLocation instance
     * @return CarLocation instance or null, if parsing fails
     */
    static public CarLocation fromJSON(final String json) {
        CarLocation instance = null;
        try {
            // Unknown JSON keys are ignored because of the class annotation. A wrong value type,
            // such as text for lat, or malformed JSON gives null rather than a partial instance.
            instance = BaseModel.getObjectMapper().readValue(json, CarLocation.class);
        } catch (IOException ignored) {
            // Parsing failed
        }
        return instance;
    }

    /**
     * Facilitates the creation of a CarLocation.
     */
    static public class Builder {
        /**
         * build() returns this same instance every time, so a later with-call also changes objects
         * already built. Fields that are never set stay null.
         */
        private final CarLocation mInstance = new CarLocation();

        /**
         * The id of the location.
         * @param id Value for id
         */
        public Builder withId(Integer id) {
            mInstance.id = id;
            return this;
        }

        /**
         * The geo location latitude. Equals postcode_input.
         * @param lat Value for lat
         */
        public Builder withLat(Float lat) {
            mInstance.lat = lat;
            return this;
        }

        /**
         * The geo location longitude. Equals postcode_input.
         * @param lng Value for lng
         */
        public Builder withLng(Float lng) {
            mInstance.lng = lng;
            return this;
        }

        /**
         * The postcode. Equals postcode_input.
         * @param postcode Value for postcode
         */
        public Builder withPostcode(String postcode) {
            mInstance.postcode = postcode;
            return this;
        }

        /**
         * The street address. Only visible for renter after approved request.
         * @param street Value for street
         */
        public Builder withStreet(String street) {
            mInstance.street = street;
            return this;
        }

        /**
         * An optional comment about the pick up.
         * @param addressComment Value for addressComment
         */
        public Builder withAddressComment(String addressComment) {
            mInstance.addressComment = addressComment;
            return this;
        }

        /**
         * To get a new CarLocation instance. This will build the CarLocation and return it.
         * @return a CarLocation
         */
        public CarLocation build() {
            return mInstance;
        }

        /** For debugging purposes. */
        @Override
        public String toString() {
            return "CarLocation builder";
        }
    }
}
