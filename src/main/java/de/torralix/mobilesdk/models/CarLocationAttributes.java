package de.torralix.mobilesdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.IOException;

/**
 * The location of a car. See {@link #postcodeInput}
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CarLocationAttributes extends BaseModel {

    /** To save a CarLocationAttributes into a Parcel. Serializes to JSON and restores it again. */
    public static final Parcelable.Creator<CarLocationAttributes> CREATOR = new Parcelable.Creator<CarLocationAttributes>() {
        /**
         * Re-instantiates a CarLocationAttributes previously written to a Parcel.
         * @param source Parcel to read this object from.
         * @return A new instance of the CarLocationAttributes class being created.
         */
        @Override
        public CarLocationAttributes createFromParcel(Parcel source) {
            // Reads the JSON string that BaseModel.writeToParcel wrote. A null string gives null,
            // and unparsable text also gives null through fromJSON.
            final String json = source.readString();
            return json != null ? fromJSON(json) : null;
        }

        /**
         * Create a new array of the CarLocationAttributes class.
         * @param size Size of the array.
         * @return new CarLocationAttributes[size].
         */
        @Override
        public CarLocationAttributes[] newArray(final int size) {
            return new CarLocationAttributes[size];
        }
    };

    /**
     * The id of the location.
     */
    @JsonProperty("id")
    public Integer id;

    /**
     * The geo location postcode input. This is translated into geolocation data.
     */
    @JsonProperty("postcode_input")
    public String postcodeInput;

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
     * Set to true to permanently delete this location. See destroy (delete) transactions of the car locations resource.
     */
    @JsonProperty("delete_location")
    public Boolean deleteLocation;


    /**
     * Requires exactly the same class. Every field must match: both null, or both non-null and
     * equal.
     */
    @Override
    public boolean equals(final Object otherObject) {
        boolean equal = false;
        if (otherObject != null && this.getClass().equals(otherObject.getClass())) {
            final CarLocationAttributes other = (CarLocationAttributes) otherObject;
            // deleteLocation is a Boolean, so null and false are distinct. An instance with it
            // unset is not equal to one with it set to false. Strings compare exactly and
            // case-sensitively.
            equal = ((this.id == null && other.id == null) || (this.id != null && this.id.equals(other.id))) && ((this.postcodeInput == null && other.postcodeInput == null) || (this.postcodeInput != null && this.postcodeInput.equals(other.postcodeInput))) && ((this.street == null && other.street == null) || (this.street != null && this.street.equals(other.street))) && ((this.addressComment == null && other.addressComment == null) || (this.addressComment != null && this.addressComment.equals(other.addressComment))) && ((this.deleteLocation == null && other.deleteLocation == null) || (this.deleteLocation != null && this.deleteLocation.equals(other.deleteLocation)));
        }
        return equal;
    }

    /**
     * Create a CarLocationAttributes instance from JSON
     * @param json The JSON string to parse to a CarLocationAttributes instance
     * @return CarLocationAttributes instance or null, if parsing fails
     */
    static public CarLocationAttributes fromJSON(final String json) {
        CarLocationAttributes instance = null;
        try {
            // Unknown JSON keys are ignored because of the class annotation. A wrong value type,
            // such as text for delete_location, or malformed JSON gives null rather than a partial
            // instance.
            instance = BaseModel.getObjectMapper().readValue(json, CarLocationAttributes.class);
        } catch (IOException ignored) {
            // Parsing failed
        }
        return instance;
    }

    /**
     * Facilitates the creation of a CarLocationAttributes.
     */
    static public class Builder {
        /**
         * build() returns this same instance every time, so a later with-call also changes objects
         * already built. Fields that are never set stay null, which keeps deleteLocation distinct
         * from an explicit false.
         */
        private final CarLocationAttributes mInstance = new CarLocationAttributes();

        /**
         * The id of the location.
         * @param id Value for id
         */
        public Builder withId(Integer id) {
            mInstance.id = id;
            return this;
        }

        /**
         * The geo location postcode input. This is translated into geolocation data.
         * @param postcodeInput Value for postcodeInput
         */
        public Builder withPostcodeInput(String postcodeInput) {
            mInstance.postcodeInput = postcodeInput;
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
         * Set to true to permanently delete this location. See destroy (delete) transactions of the car locations resource.
         * @param deleteLocation Value for deleteLocation
         */
        public Builder withDeleteLocation(Boolean deleteLocation) {
            // Accepts null, which leaves the flag unset rather than false.
            mInstance.deleteLocation = deleteLocation;
            return this;
        }

        /**
         * To get a new CarLocationAttributes instance. This will build the CarLocationAttributes and return it.
         * @return a CarLocationAttributes
         */
        public CarLocationAttributes build() {
            return mInstance;
        }

        /** For debugging purposes. */
        @Override
        public String toString() {
            return "CarLocationAttributes builder";
        }
    }
}
