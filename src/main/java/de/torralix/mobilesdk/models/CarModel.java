package de.torralix.mobilesdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.IOException;

/**
 * A specific car model.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CarModel extends BaseModel {

    /** To save a CarModel into a Parcel. Serializes to JSON and restores it again. */
    public static final Parcelable.Creator<CarModel> CREATOR = new Parcelable.Creator<CarModel>() {
        /**
         * Re-instantiates a CarModel previously written to a Parcel.
         * @param source Parcel to read this object from.
         * @return A new instance of the CarModel class being created.
         */
        @Override
        public CarModel createFromParcel(Parcel source) {
            // Reads the JSON string that BaseModel.writeToParcel wrote. The nested manufacturer
            // travels inside the same string, so one parse restores both objects. A null string
            // gives null.
            final String json = source.readString();
            return json != null ? fromJSON(json) : null;
        }

        /**
         * Create a new array of the CarModel class.
         * @param size Size of the array.
         * @return new CarModel[size].
         */
        @Override
        public CarModel[] newArray(final int size) {
            return new CarModel[size];
        }
    };

    /**
     * The id of a car model.
     */
    @JsonProperty("id")
    public Integer id;

    /**
     * The merged name of a car model and its manufacturer.
     */
    @JsonProperty("name")
    public String name;

    /**
     * The name/title of a car model.
     */
    @JsonProperty("model_name")
    public String modelName;

    /**
     * A specific car manufaturer.
     */
    @JsonProperty("car_manufacturer")
    public CarManufacturer carManufacturer;


    /**
     * Requires exactly the same class. Every field must match: both null, or both non-null and
     * equal.
     */
    @Override
    public boolean equals(final Object otherObject) {
        boolean equal = false;
        if (otherObject != null && this.getClass().equals(otherObject.getClass())) {
            final CarModel other = (CarModel) otherObject;
            // carManufacturer is compared with CarManufacturer.equals, so the nested id and name
            // must both match. A null manufacturer equals only another null one.
            equal = ((this.id == null && other.id == null) || (this.id != null && this.id.equals(other.id))) && ((this.name == null && other.name == null) || (this.name != null && this.name.equals(other.name))) && ((this.modelName == null && other.modelName == null) || (this.modelName != null && this.modelName.equals(other.modelName))) && ((this.carManufacturer == null && other.carManufacturer == null) || (this.carManufacturer != null && this.carManufacturer.equals(other.carManufacturer)));
        }
        return equal;
    }

    /**
     * Create a CarModel instance from JSON
     * @param json The JSON string to parse to a CarModel instance
     * @return CarModel instance or null, if parsing fails
     */
    static public CarModel fromJSON(final String json) {
        CarModel instance = null;
        try {
            // Unknown JSON keys are ignored here and in the nested manufacturer. Malformed text,
            // including a bad nested object, gives null for the whole CarModel.
            instance = BaseModel.getObjectMapper().readValue(json, CarModel.class);
        } catch (IOException ignored) {
            // Parsing failed
        }
        return instance;
    }

    /**
     * Facilitates the creation of a CarModel.
     */
    static public class Builder {
        /**
         * build() returns this same instance every time, so a later with-call also changes objects
         * already built. The manufacturer is stored as the reference passed in.
         */
        private final CarModel mInstance = new CarModel();

        /**
         * The id of a car model.
         * @param id Value for id
         */
        public Builder withId(Integer id) {
            mInstance.id = id;
            return this;
        }

        /**
         * The merged name of a car model and its manufacturer.
         * @param name Value for name
         */
        public Builder withName(String name) {
            mInstance.name = name;
            return this;
        }

        /**
         * The name/title of a car model.
         * @param modelName Value for modelName
         */
        public Builder withModelName(String modelName) {
            mInstance.modelName = modelName;
            return this;
        }

        /**
         * A specific car manufaturer.
         * @param carManufacturer Value for carManufacturer
         */
        public Builder withCarManufacturer(CarManufacturer carManufacturer) {
            mInstance.carManufacturer = carManufacturer;
            return this;
        }

        /**
         * To get a new CarModel instance. This will build the CarModel and return it.
         * @return a CarModel
         */
        public CarModel build() {
            return mInstance;
        }

        /** For debugging purposes. */
        @Override
        public String toString() {
            return "CarModel builder";
        }
    }
}
