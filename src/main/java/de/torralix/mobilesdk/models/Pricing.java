/*
 * Holds the totals of a pricing and its nested PricingDetails as fields filled from JSON keys.
 * Instances come from three routes: the Builder assembles one in code, fromJSON parses a JSON
 * string with the mapper from getObjectMapper, and CREATOR rebuilds one from a parcel by reading a
 * string and passing it to fromJSON. equals compares all four fields null-safely, so objects built
 * by either route with the same values compare equal.
 */
package de.torralix.mobilesdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.IOException;

/**
 * The {@link Pricing} object contains the totals of a pricing and its {@link PricingDetails}
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Pricing extends BaseModel {

    /**
     * A JSON key that is absent leaves its field null, and the class annotation makes Jackson skip
     * unknown keys instead of failing.
     */
    @JsonProperty("total_to_pay")
    public Float totalToPay;

    @JsonProperty("total_earnings")
    public Float totalEarnings;

    @JsonProperty("total_payout")
    public Float totalPayout;

    @JsonProperty("details")
    public PricingDetails details;

    @Override
    public boolean equals(Object o) {
        boolean isEqual = false;

        // The exact runtime class must match, so an instance of a subclass never equals a Pricing
        // even when all fields match.
        if (o != null && this.getClass().equals(o.getClass())) {
            Pricing cmp = (Pricing) o;
            // Float.equals compares bit patterns, so two NaN totals count as equal while 0.0f and
            // -0.0f do not; null matches only null.
            isEqual = (this.totalToPay == null && cmp.totalToPay == null || this.totalToPay != null && this.totalToPay.equals(cmp.totalToPay))
                    && (this.totalEarnings == null && cmp.totalEarnings == null || this.totalEarnings != null && this.totalEarnings.equals(cmp.totalEarnings))
                    && (this.totalPayout == null && cmp.totalPayout == null || this.totalPayout != null && this.totalPayout.equals(cmp.totalPayout))
                    && (this.details == null && cmp.details == null || this.details != null && this.details.equals(cmp.details));
        }

        return isEqual;
    }

    /**
     * Fills one Pricing in place. build returns that same object each time, so a with-call made
     * after build still changes the instance already returned.
     */
    public static class Builder {
        private final Pricing mInstance;

        public Builder() {
            mInstance = new Pricing();
        }

        public Builder withTotalToPay(Float totalToPay) {
            mInstance.totalToPay = totalToPay;
            return this;
        }

        public Builder withTotalEarnings(Float totalEarnings) {
            mInstance.totalEarnings = totalEarnings;
            return this;
        }

        public Builder withTotalPayout(Float totalPayout) {
            mInstance.totalPayout = totalPayout;
            return this;
        }

        public Builder withDetails(PricingDetails details) {
            mInstance.details = details;
            return this;
        }

        public Pricing build() {
            return mInstance;
        }

        @Override
        public String toString() {
            return "Pricing builder";
        }

    }

    /**
     * Returns null instead of throwing when Jackson reports an IOException, for example on
     * malformed JSON, so callers must check the result.
     */
    public static Pricing fromJSON(String data) {
        Pricing instance = null;

        try {
            instance = getObjectMapper().readValue(data, Pricing.class);
        } catch (IOException o_O) {
            // Do nothing
        }

        return instance;
    }

    public static final Parcelable.Creator<Pricing> CREATOR = new Parcelable.Creator<Pricing>() {
        public Pricing createFromParcel(Parcel in) {
            // The parcel's next value must be a JSON string. A null string gives a null Pricing
            // rather than an empty one.
            String data = in.readString();
            return data != null ? fromJSON(data) : null;
        }

        public Pricing[] newArray(int size) {
            return new Pricing[size];
        }
    };
}
