package de.torralix.mobilesdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.IOException;

/**
 * A car manufacturer.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CarManufacturer extends BaseModel {

    /** To save a CarManufacturer into a Parcel. Serializes to JSON and restores it again. */
    public static final Parcelable.Creator<CarManufacturer> CREATOR = new Parcelable.Creator<CarManufacturer>() {
        /**
         * Re-instantiates a CarManufacturer previously written to a Parcel.
         * @param source Parcel to read this object from.
         * @return A new instance of the CarManufacturer class being created.
         */
        @Override
        public CarManufacturer createFromParcel(Parcel source) {
            // Reads the JSON string that BaseModel.writeToParcel wrote. A null string gives null,
            // and unparsable text also gives null through fromJSON.
            final String json = source.readString();
            return json != null ? fromJSON(json) : null;
        }

        /**
         * Create a new array of the CarManufacturer class.
         * @param size Size of the array.
         * @return new CarManufacturer[size].
         */
        @Override
        public CarManufacturer[] newArray(final int size) {
            return new CarManufacturer[size];
        }
    };

    /**
     * The id of a car manufacturer.
     */
    @JsonProperty("id")
    public Integer id;

    /**
     * The name of a car manufacturer.
     */
    @JsonProperty("name")
    public String name;


    /**
     * Requires exactly the same class. Both id and name must match: both null, or both non-null
     * and equal. Names compare case-sensitively.
     */
    @Override
    public boolean equals(final Object otherObject) {
        boolean equal = false;
        if (otherObject != null && this.getClass().equals(otherObject.getClass())) {
            final CarManufacturer other = (CarManufacturer) otherObject;
            equal = ((this.id == null && other.id == null) || (this.id != null && this.id.equals(other.id))) && ((this.name == null && other.name == null) || (this.name != null && this.name.equals(other.name)));
        }
        return equal;
    }

    /**
     * Create a CarManufacturer instance from JSON
     * @param json The JSON string to parse to a CarManufacturer instance
     * @return CarManufacturer instance or null, if parsing fails
     */
    static public CarManufacturer fromJSON(final String json) {
        CarManufacturer instance = null;
        try {
            // Unknown JSON keys are ignored because of the class annotation. Malformed text or a
            // wrong value type gives null.
            instance = BaseModel.getObjectMapper().readValue(json, CarManufacturer.class);
        } catch (IOException ignored) {
            // Parsing failed
        }
        return instance;
    }

    /**
     * Facilitates the creation of a CarManufacturer.
     */
    static public class Builder {
        /**
         * build() returns this same instance every time, so a later with-call also changes objects
         * already built.
         */
        private final CarManufacturer mInstance = new CarManufacturer();

        /**
         * The id of a car manufacturer.
         * @param id Value for id
         */
        public Builder withId(Integer id) {
            mInstance.id = id;
            return this;
        }

        /**
         * The name of a car manufacturer.
         * @param name Value for name
         */
        public Builder withName(String name) {
            mInstance.name = name;
            return this;
        }

        /**
         * To get a new CarManufacturer instance. This will build the CarManufacturer and return it.
         * @return a CarManufacturer
         */
        public CarManufacturer build() {
            return mInstance;
        }

        /** For debugging purposes. */
        @Override
        public String toString() {
            return "CarManufacturer builder";
        }
    }
}
