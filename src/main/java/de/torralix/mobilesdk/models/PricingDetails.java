/*
 * Holds the line items behind a Pricing, mapped from snake_case JSON keys to boxed fields. A JSON
 * key that is missing or null leaves its field null, which stays distinct from zero or false.
 * Instances come from the Builder, from fromJSON, or from CREATOR, which reads a JSON string from
 * a parcel and hands it to fromJSON. equals checks every field null-safely, in declaration order,
 * and stops at the first mismatch.
 */
package de.torralix.mobilesdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.IOException;

/**
 * The {@link PricingDetails} object contains the single items of a {@link Pricing}
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PricingDetails extends BaseModel {

    /**
     * Float fields are boxed so that a missing amount stays null. For example, a payload without
     * co2_value leaves null here, which equals() treats as different from 0.0f.
     */
    @JsonProperty("co2_value")
    public Float co2Value;

    @JsonProperty("co2_fee")
    public Float co2Fee;

    /**
     * Boolean flags are tri-state: null when the key is absent or JSON null, otherwise true or
     * false. equals treats null as matching only null.
     */
    @JsonProperty("commercial")
    public Boolean commercial;

    @JsonProperty("earnings")
    public Float earnings;

    @JsonProperty("pay_co2")
    public Boolean payCo2;

    @JsonProperty("discount")
    public Float discount;

    @JsonProperty("payout_fee")
    public Float payoutFee;

    @JsonProperty("extra_km_charge")
    public Float extraKmCharge;

    /**
     * Counts use Integer so that an absent count stays null rather than defaulting to 0.
     */
    @JsonProperty("km_per_day")
    public Integer kmPerDay;

    @JsonProperty("insurance_days")
    public Integer insuranceDays;

    @JsonProperty("km_extra")
    public Integer kmExtra;

    @JsonProperty("km_charge")
    public Float kmCharge;

    @JsonProperty("snd_driver_count")
    public Integer sndDriverCount;

    @JsonProperty("snd_driver_fee")
    public Float sndDriverFee;

    @JsonProperty("quickies")
    public Integer quickies;

    @JsonProperty("quickies_charge")
    public Float quickiesCharge;

    @JsonProperty("days")
    public Integer days;

    @JsonProperty("days_charge")
    public Float daysCharge;

    @JsonProperty("weeks")
    public Integer weeks;

    @JsonProperty("weeks_charge")
    public Float weeksCharge;

    @JsonProperty("insurance_fee")
    public Float insuranceFee;

    /**
     * The tariff string is kept as received, and equals compares it case-sensitively with
     * String.equals.
     */
    @JsonProperty("tariff")
    public String tariff;

    @Override
    public boolean equals(Object o) {
        boolean isEqual = false;

        // Requiring the same runtime class keeps equals symmetric between this class and any
        // subclass, at the cost of never matching one.
        if (o != null && this.getClass().equals(o.getClass())) {
            PricingDetails cmp = (PricingDetails) o;

            // Each clause is true when both sides are null or when the left value equals the right
            // one. For example, co2Value 1.5f against 1.5f passes, while null against 0.0f fails
            // and short-circuits the rest. Float.equals treats NaN as equal to NaN but 0.0f as
            // unequal to -0.0f.
            isEqual = (this.co2Value == null && cmp.co2Value == null || this.co2Value != null && this.co2Value.equals(cmp.co2Value))
                    && (this.co2Fee == null && cmp.co2Fee == null || this.co2Fee != null && this.co2Fee.equals(cmp.co2Fee))
                    && (this.commercial == null && cmp.commercial == null || this.commercial != null && this.commercial.equals(cmp.commercial))
                    && (this.earnings == null && cmp.earnings == null || this.earnings != null && this.earnings.equals(cmp.earnings))
                    && (this.payCo2 == null && cmp.payCo2 == null || this.payCo2 != null && this.payCo2.equals(cmp.payCo2))
                    && (this.discount == null && cmp.discount == null || this.discount != null && this.discount.equals(cmp.discount))
                    && (this.payoutFee == null && cmp.payoutFee == null || this.payoutFee != null && this.payoutFee.equals(cmp.payoutFee))
                    && (this.extraKmCharge == null && cmp.extraKmCharge == null || this.extraKmCharge != null && this.extraKmCharge.equals(cmp.extraKmCharge))
                    && (this.kmPerDay == null && cmp.kmPerDay == null || this.kmPerDay != null && this.kmPerDay.equals(cmp.kmPerDay))
                    && (this.insuranceDays == null && cmp.insuranceDays == null || this.insuranceDays != null && this.insuranceDays.equals(cmp.insuranceDays))
                    && (this.kmExtra == null && cmp.kmExtra == null || this.kmExtra != null && this.kmExtra.equals(cmp.kmExtra))
                    && (this.kmCharge == null && cmp.kmCharge == null || this.kmCharge != null && this.kmCharge.equals(cmp.kmCharge))
                    && (this.sndDriverCount == null && cmp.sndDriverCount == null || this.sndDriverCount != null && this.sndDriverCount.equals(cmp.sndDriverCount))
                    && (this.sndDriverFee == null && cmp.sndDriverFee == null || this.sndDriverFee != null && this.sndDriverFee.equals(cmp.sndDriverFee))
                    && (this.quickies == null && cmp.quickies == null || this.quickies != null && this.quickies.equals(cmp.quickies))
                    && (this.quickiesCharge == null && cmp.quickiesCharge == null || this.quickiesCharge != null && this.quickiesCharge.equals(cmp.quickiesCharge))
                    && (this.days == null && cmp.days == null || this.days != null && this.days.equals(cmp.days))
                    && (this.daysCharge == null && cmp.daysCharge == null || this.daysCharge != null && this.daysCharge.equals(cmp.daysCharge))
                    && (this.weeks == null && cmp.weeks == null || this.weeks != null && this.weeks.equals(cmp.weeks))
                    && (this.weeksCharge == null && cmp.weeksCharge == null || this.weeksCharge != null && this.weeksCharge.equals(cmp.weeksCharge))
                    && (this.insuranceFee == null && cmp.insuranceFee == null || this.insuranceFee != null && this.insuranceFee.equals(cmp.insuranceFee))
                    && (this.tariff == null && cmp.tariff == null || this.tariff != null && this.tariff.equals(cmp.tariff));
        }

        return isEqual;
    }

    /**
     * Mutates a single PricingDetails created in the constructor. Each with-method stores the
     * given reference as-is, and passing null clears that field.
     */
    public static class Builder {
        private final PricingDetails mInstance;

        public Builder() {
            mInstance = new PricingDetails();
        }

        public Builder withCo2Value(Float val) {
            mInstance.co2Value = val;
            return this;
        }

        public Builder withCo2Fee(Float val) {
            mInstance.co2Fee = val;
            return this;
        }

        public Builder withCommercial(Boolean val) {
            mInstance.commercial = val;
            return this;
        }

        public Builder withEarnings(Float val) {
            mInstance.earnings = val;
            return this;
        }

        public Builder withPayCo2(Boolean val) {
            mInstance.payCo2 = val;
            return this;
        }

        public Builder withDiscount(Float val) {
            mInstance.discount = val;
            return this;
        }

        public Builder withPayoutFee(Float val) {
            mInstance.payoutFee = val;
            return this;
        }

        public Builder withExtraKmCharge(Float val) {
            mInstance.extraKmCharge = val;
            return this;
        }

        public Builder withKmPerDay(Integer val) {
            mInstance.kmPerDay = val;
            return this;
        }

        public Builder withInsuranceDays(Integer val) {
            mInstance.insuranceDays = val;
            return this;
        }

        public Builder withKmExtra(Integer val) {
            mInstance.kmExtra = val;
            return this;
        }

        public Builder withKmCharge(Float val) {
            mInstance.kmCharge = val;
            return this;
        }

        public Builder withSndDriverCount(Integer val) {
            mInstance.sndDriverCount = val;
            return this;
        }

        public Builder withSndDriverFee(Float val) {
            mInstance.sndDriverFee = val;
            return this;
        }

        public Builder withQuickies(Integer val) {
            mInstance.quickies = val;
            return this;
        }

        public Builder withQuickiesCharge(Float val) {
            mInstance.quickiesCharge = val;
            return this;
        }

        public Builder withDays(Integer val) {
            mInstance.days = val;
            return this;
        }

        public Builder withDaysCharge(Float val) {
            mInstance.daysCharge = val;
            return this;
        }

        public Builder withWeeks(Integer val) {
            mInstance.weeks = val;
            return this;
        }

        public Builder withWeeksCharge(Float val) {
            mInstance.weeksCharge = val;
            return this;
        }

        public Builder withInsuranceFee(Float val) {
            mInstance.insuranceFee = val;
            return this;
        }

        public Builder withTariff(String val) {
            mInstance.tariff = val;
            return this;
        }


        /**
         * Returns the builder's own instance rather than a copy, so calling build twice gives the
         * same object, and later with-calls change it.
         */
        public PricingDetails build() {
            return mInstance;
        }

        /**
         * Returns a fixed label and does not include the fields set so far.
         */
        @Override
        public String toString() {
            return "PricingDetails builder";
        }

    }

    /**
     * A JSON that cannot be parsed yields null, because the IOException is swallowed, so a null
     * result cannot be told apart from other failures.
     */
    public static PricingDetails fromJSON(String data) {
        PricingDetails instance = null;

        try {
            instance = getObjectMapper().readValue(data, PricingDetails.class);
        } catch (IOException o_O) {
            // Do nothing
        }

        return instance;
    }

    public static final Parcelable.Creator<PricingDetails> CREATOR = new Parcelable.Creator<PricingDetails>() {
        public PricingDetails createFromParcel(Parcel in) {
            // The parcel must hold this object as a JSON string in its next slot. A null string
            // returns null without calling the parser.
            String data = in.readString();
            return data != null ? fromJSON(data) : null;
        }

        // Allocates an array of nulls, as Parcelable requires, to be filled by createFromParcel.
        public PricingDetails[] newArray(int size) {
            return new PricingDetails[size];
        }
    };
}
