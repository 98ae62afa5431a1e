package de.torralix.mobilesdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.IOException;

/**
 * A specific car's total stats.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CarAccountStats extends BaseModel {

    /** To save a CarAccountStats into a Parcel. Serializes to JSON and restores it again. */
    public static final Parcelable.Creator<CarAccountStats> CREATOR = new Parcelable.Creator<CarAccountStats>() {
        /**
         * Re-instantiates a CarAccountStats previously written to a Parcel.
         * @param source Parcel to read this object from.
         * @return A new instance of the CarAccountStats class being created.
         */
        @Override
        public CarAccountStats createFromParcel(Parcel source) {
            // Reads the JSON string that BaseModel.writeToParcel wrote. A null string gives null,
            // and unparsable text also gives null through fromJSON.
            final String json = source.readString();
            return json != null ? fromJSON(json) : null;
        }

        /**
         * Create a new array of the CarAccountStats class.
         * @param size Size of the array.
         * @return new CarAccountStats[size].
         */
        @Override
        public CarAccountStats[] newArray(final int size) {
            return new CarAccountStats[size];
        }
    };

    /**
     * How much has been charged to renters in total for all rentals.
     */
    @JsonProperty("earnings")
    public Float earnings;

    /**
     * The sum of kilometer a renter is allowed to drive this car for each rental.
     */
    @JsonProperty("km_max")
    public Integer kmMax;

    /**
     * Total rental days of all rentals.
     */
    @JsonProperty("rental_days")
    public Float rentalDays;

    /**
     * Total rental days remaining in all rentals.
     */
    @JsonProperty("rental_days_remaining")
    public Float rentalDaysRemaining;

    /**
     * The unique count of how many users rented this car.
     */
    @JsonProperty("renter_count")
    public Integer renterCount;


    /**
     * Requires exactly the same class. Each field matches when both are null, or when both are
     * non-null and equal.
     */
    @Override
    public boolean equals(final Object otherObject) {
        boolean equal = false;
        if (otherObject != null && this.getClass().equals(otherObject.getClass())) {
            final CarAccountStats other = (CarAccountStats) otherObject;
            // The Float fields use Float.equals, which compares bit patterns, unlike ==. For
            // example, earnings 0.0f and -0.0f are not equal, while NaN equals NaN. A null
            // rentalDays never equals 0.0f.
            equal = ((this.earnings == null && other.earnings == null) || (this.earnings != null && this.earnings.equals(other.earnings))) && ((this.kmMax == null && other.kmMax == null) || (this.kmMax != null && this.kmMax.equals(other.kmMax))) && ((this.rentalDays == null && other.rentalDays == null) || (this.rentalDays != null && this.rentalDays.equals(other.rentalDays))) && ((this.rentalDaysRemaining == null && other.rentalDaysRemaining == null) || (this.rentalDaysRemaining != null && this.rentalDaysRemaining.equals(other.rentalDaysRemaining))) && ((this.renterCount == null && other.renterCount == null) || (this.renterCount != null && this.renterCount.equals(other.renterCount)));
        }
        return equal;
    }

    /**
     * Create a CarAccountStats instance from JSON
     * @param json The JSON string to parse to a CarAccountStats instance
     * @return CarAccountStats instance or null, if parsing fails
     */
    static public CarAccountStats fromJSON(final String json) {
        CarAccountStats instance = null;
        try {
            // Unknown JSON keys are ignored because of the class annotation. A wrong value type or
            // malformed text gives null instead of a partly filled instance.
            instance = BaseModel.getObjectMapper().readValue(json, CarAccountStats.class);
        } catch (IOException ignored) {
            // Parsing failed
        }
        return instance;
    }

    /**
     * Facilitates the creation of a CarAccountStats.
     */
    static public class Builder {
        /**
         * build() returns this same instance every time, so a later with-call also changes objects
         * already built. Fields that are never set stay null, not zero.
         */
        private final CarAccountStats mInstance = new CarAccountStats();

        /**
         * How much has been charged to renters in total for all rentals.
         * @param earnings Value for earnings
         */
        public Builder withEarnings(Float earnings) {
            mInstance.earnings = earnings;
            return this;
        }

        /**
         * The sum of kilometer a renter is allowed to drive this car for each rental.
         * @param kmMax Value for kmMax
         */
        public Builder withKmMax(Integer kmMax) {
            mInstance.kmMax = kmMax;
            return this;
        }

        /**
         * Total rental days of all rentals.
         * @param rentalDays Value for rentalDays
         */
        public Builder withRentalDays(Float rentalDays) {
            mInstance.rentalDays = rentalDays;
            return this;
        }

        /**
         * Total rental days remaining in all rentals.
         * @param rentalDaysRemaining Value for rentalDaysRemaining
         */
        public Builder withRentalDaysRemaining(Float rentalDaysRemaining) {
            mInstance.rentalDaysRemaining = rentalDaysRemaining;
            return this;
        }

        /**
         * The unique count of how many users rented this car.
         * @param renterCount Value for renterCount
         */
        public Builder withRenterCount(Integer renterCount) {
            mInstance.renterCount = renterCount;
            return this;
        }

        /**
         * To get a new CarAccountStats instance. This will build the CarAccountStats and return it.
         * @return a CarAccountStats
         */
        public CarAccountStats build() {
            return mInstance;
        }

        /** For debugging purposes. */
        @Override
        public String toString() {
            return "CarAccountStats builder";
        }
    }
}
