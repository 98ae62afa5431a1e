/*
 * Groups three Pricing objects, one each for the short_time, regular and long_time keys. Jackson
 * builds it in fromJSON, and the Parcelable CREATOR reuses that method on the JSON string read
 * from a parcel. The Builder sets the same three fields on one instance. equals hands each
 * non-null pair to Pricing.equals.
 */
package de.torralix.mobilesdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.IOException;

/**
 * Model to handle pricing with different time intervals
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MultiIntervalPricing extends BaseModel {

    /**
     * Needed to handle passing by Intent
     */
    public static final Parcelable.Creator<MultiIntervalPricing> CREATOR = new Parcelable.Creator<MultiIntervalPricing>() {
        @Override
        public MultiIntervalPricing createFromParcel(Parcel in) {
            // A null string, or JSON that Jackson rejects, gives null rather than an instance.
            String json = in.readString();
            return json != null ? MultiIntervalPricing.fromJSON(json) : null;
        }

        @Override
        public MultiIntervalPricing[] newArray(int size) {
            return new MultiIntervalPricing[size];
        }
    };

    /**
     * Any of the three can be null when its key is absent, and equals counts two nulls as a match.
     */
    @JsonProperty("short_time")
    public Pricing shortTime;

    @JsonProperty("regular")
    public Pricing regular;

    @JsonProperty("long_time")
    public Pricing longTime;

    /**
     * Compares all member variables
     * @param obj another {@link MultiIntervalPricing} to compare with
     * @return true if all member variables are equal, false otherwise
     */
    @Override
    public boolean equals(Object obj) {
        if(obj != null && getClass().equals(obj.getClass())){
            final MultiIntervalPricing other = (MultiIntervalPricing) obj;
            // The result rests on Pricing.equals. Two separately parsed but identical short_time
            // objects match only if Pricing compares their content rather than their identity.
            return (shortTime == null && other.shortTime == null || shortTime != null && shortTime.equals(other.shortTime))
                    && (regular == null && other.regular == null || regular != null && regular.equals(other.regular))
                    && (longTime == null && other.longTime == null || longTime != null && longTime.equals(other.longTime));
        } else {
            return false;
        }
    }

    /**
     * Converts a JSON string into an MultiIntervalPricing instance
     * @param json the JSON string to convert
     * @return a MultiIntervalPricing instance
     */
    public static MultiIntervalPricing fromJSON(String json){
        // Parse errors are caught and dropped, so the caller gets null with no sign of the cause.
        MultiIntervalPricing entity = null;
        try {
            entity = BaseModel.getObjectMapper().readValue(json, MultiIntervalPricing.class);
        } catch (IOException ignored) {}
        return entity;
    }

    public static class Builder {

        private final MultiIntervalPricing mInstance;

        public Builder(){
            mInstance = new MultiIntervalPricing();
        }

        /**
         * Stores the given Pricing by reference, so later changes to that object show through the
         * built instance.
         */
        public Builder withShortTime(Pricing shortTime){
            mInstance.shortTime = shortTime;
            return this;
        }

        public Builder withRegular(Pricing regular){
            mInstance.regular = regular;
            return this;
        }

        public Builder withLongTime(Pricing longTime){
            mInstance.longTime = longTime;
            return this;
        }

        /**
         * Returns the single instance owned by this builder; calling build twice gives the same
         * object.
         */
        public MultiIntervalPricing build(){
            return mInstance;
        }

        @Override
        public String toString(){
            return "MultiIntervalPricing builder";
        }
    }

}
