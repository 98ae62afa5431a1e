/*
 * Holds one insurance record for a car. Jackson fills it from JSON in fromJSON, and the Parcelable
 * CREATOR calls the same method to rebuild an instance from the single JSON string in a parcel.
 * The Builder is a second way in: it sets the same public fields one by one on a single instance.
 * equals compares all ten fields with a null-safe test, so two instances match only when each pair
 * is equal or is null on both sides. The class annotation makes Jackson skip unknown keys, and any
 * field whose key is absent stays null.
 */
package de.torralix.mobilesdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.IOException;

/**
 * Model for the insurance of a car
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Insurance extends BaseModel {

    /**
     * Needed to handle passing by Intent
     */
    public static final Parcelable.Creator<Insurance> CREATOR = new Parcelable.Creator<Insurance>() {
        @Override
        public Insurance createFromParcel(Parcel in) {
            // Expects the parcel to hold one string. A null string gives null, and a string
            // Jackson cannot parse also gives null, because fromJSON swallows the IOException.
            String json = in.readString();
            return json != null ? Insurance.fromJSON(json) : null;
        }

        @Override
        public Insurance[] newArray(int size) {
            return new Insurance[size];
        }
    };

    /**
     * Every field is a boxed type, so a key missing from the JSON leaves null rather than 0 or
     * false, and readers must null-check before unboxing.
     */
    @JsonProperty("id")
    public Integer id;

    @JsonProperty("road_assistant_available")
    public Boolean roadAssistantAvailable;

    @JsonProperty("comprehensive_cover")
    public Boolean comprehensiveCover;

    @JsonProperty("part_insurance_cover")
    public Boolean partInsuranceCover;

    @JsonProperty("deductible_comprehensive_cover")
    public Integer deductibleComprehensiveCover;

    @JsonProperty("deductible_part_insurance_cover")
    public Integer deductiblePartInsuranceCover;

    /**
     * Bound as a plain String, so the value is kept as text and not parsed any further in this
     * class.
     */
    @JsonProperty("custom_properties")
    public String customProperties;

    @JsonProperty("name")
    public String name;

    @JsonProperty("details")
    public String details;

    @JsonProperty("terms_url")
    public String termsUrl;

    /**
     * Compares all member variables
     * @param obj another {@link Insurance} to compare with
     * @return true if all member variables are equal, false otherwise
     */
    @Override
    public boolean equals(Object obj) {
        // Comparing getClass() rather than using instanceof means a subclass instance never equals
        // an Insurance, which keeps the comparison symmetric.
        if(obj != null && getClass().equals(obj.getClass())){
            final Insurance other = (Insurance) obj;
            // Each clause holds when both values are null, or when this value is non-null and
            // equals the other. For example, id 5 against id 5 passes, id 5 against null fails
            // through Integer.equals(null), and null against 5 fails because neither branch holds.
            return (id == null && other.id == null || id != null && id.equals(other.id))
                    && (roadAssistantAvailable == null && other.roadAssistantAvailable == null || roadAssistantAvailable != null && roadAssistantAvailable.equals(other.roadAssistantAvailable))
                    && (comprehensiveCover == null && other.comprehensiveCover == null || comprehensiveCover != null && comprehensiveCover.equals(other.comprehensiveCover))
                    && (partInsuranceCover == null && other.partInsuranceCover == null || partInsuranceCover != null && partInsuranceCover.equals(other.partInsuranceCover))
                    && (deductibleComprehensiveCover == null && other.deductibleComprehensiveCover == null || deductibleComprehensiveCover != null && deductibleComprehensiveCover.equals(other.deductibleComprehensiveCover))
                    && (deductiblePartInsuranceCover == null && other.deductiblePartInsuranceCover == null || deductiblePartInsuranceCover != null && deductiblePartInsuranceCover.equals(other.deductiblePartInsuranceCover))
                    && (customProperties == null && other.customProperties == null || customProperties != null && customProperties.equals(other.customProperties))
                    && (name == null && other.name == null || name != null && name.equals(other.name))
                    && (details == null && other.details == null || details != null && details.equals(other.details))
                    && (termsUrl == null && other.termsUrl == null || termsUrl != null && termsUrl.equals(other.termsUrl));
        } else {
            return false;
        }
    }

    /**
     * Converts a JSON string into an Insurance instance
     * @param json the JSON string to convert
     * @return a Insurance instance
     */
    public static Insurance fromJSON(String json){
        // Starts as null so that a failed parse falls through to the return, and the caller gets
        // null instead of an exception.
        Insurance entity = null;
        try {
            entity = BaseModel.getObjectMapper().readValue(json, Insurance.class);
        } catch (IOException ignored) {}
        return entity;
    }

    /**
     * Works on one Insurance created in the constructor; each with-method overwrites one field and
     * returns the builder for chaining.
     */
    public static class Builder {

        private final Insurance mInstance;

        public Builder(){
            mInstance = new Insurance();
        }

        public Builder withId(Integer id){
            mInstance.id = id;
            return this;
        }

        public Builder withRoadAssistantAvailable(Boolean roadAssistantAvailable){
            mInstance.roadAssistantAvailable = roadAssistantAvailable;
            return this;
        }

        public Builder withComprehensiveCover(Boolean comprehensiveCover){
            mInstance.comprehensiveCover = comprehensiveCover;
            return this;
        }

        public Builder withPartInsuranceCover(Boolean partInsuranceCover){
            mInstance.partInsuranceCover = partInsuranceCover;
            return this;
        }

        public Builder withDeductibleComprehensiveCover(Integer deductibleComprehensiveCover){
            mInstance.deductibleComprehensiveCover = deductibleComprehensiveCover;
            return this;
        }

        public Builder withDeductiblePartInsuranceCover(Integer deductiblePartInsuranceCover){
            mInstance.deductiblePartInsuranceCover = deductiblePartInsuranceCover;
            return this;
        }

        public Builder withCustomProperties(String customProperties){
            mInstance.customProperties = customProperties;
            return this;
        }

        public Builder withName(String name){
            mInstance.name = name;
            return this;
        }

        public Builder withDetails(String details){
            mInstance.details = details;
            return this;
        }

        public Builder withTermsUrl(String termsUrl){
            mInstance.termsUrl = termsUrl;
            return this;
        }

        /**
         * Returns the same instance on every call, so with-calls made after build still change the
         * object already handed out.
         */
        public Insurance build(){
            return mInstance;
        }

        @Override
        public String toString(){
            return "Insurance builder";
        }
    }

}
