/*
 * Represents a booking offer for a car: its time window, creation and expiry times, status and
 * role strings, mileage cap, linked request and rental ids, several flags, the car, the user,
 * secondary-driver invitations, ability strings and pricing. Jackson fills the fields from JSON in
 * fromJSON, which swallows parse errors and returns null. The Parcelable CREATOR rebuilds an
 * instance by passing the JSON string in a parcel to that method. equals checks all twenty-one
 * fields with the same null-safe test and leaves nested models and lists to their own equals. The
 * Builder sets fields on one instance, and it appends invitations rather than replacing them.
 */
package de.torralix.mobilesdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Model for an offer for booking a car
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Offer extends BaseModel {

    /**
     * Needed to handle passing by Intent
     */
    public static final Parcelable.Creator<Offer> CREATOR = new Parcelable.Creator<Offer>() {
        @Override
        public Offer createFromParcel(Parcel in) {
            // Reads the one JSON string in the parcel. A null string, or one Jackson cannot parse,
            // gives null instead of an Offer.
            String json = in.readString();
            return json != null ? Offer.fromJSON(json) : null;
        }

        @Override
        public Offer[] newArray(int size) {
            return new Offer[size];
        }
    };

    /**
     * All time fields are Calendars; turning the JSON text into them is left to the mapper
     * returned by BaseModel.getObjectMapper.
     */
    @JsonProperty("expired_at")
    public Calendar expiredAt;

    @JsonProperty("message")
    public String message;

    @JsonProperty("reject_message")
    public String rejectMessage;

    @JsonProperty("request_id")
    public Integer requestId;

    @JsonProperty("is_instant_booking")
    public Boolean isInstantBooking;

    @JsonProperty("rental_id")
    public Integer rentalId;

    @JsonProperty("is_public")
    public Boolean isPublic;

    @JsonProperty("is_correction")
    public Boolean isCorrection;

    @JsonProperty("id")
    public Integer id;

    /**
     * Status and role are plain strings; this class checks them against no set of allowed values.
     */
    @JsonProperty("status")
    public String status;

    @JsonProperty("from")
    public Calendar from;

    @JsonProperty("until")
    public Calendar until;

    @JsonProperty("km_max")
    public Integer kmMax;

    @JsonProperty("created_at")
    public Calendar createdAt;

    @JsonProperty("role")
    public String role;

    @JsonProperty("car")
    public Car car;

    @JsonProperty("user")
    public User user;

    /**
     * A missing key leaves this list null rather than empty, and equals tells the two apart: null
     * against an empty list is unequal, because the first clause needs both null and the second
     * needs this side non-null.
     */
    @JsonProperty("secondary_driver_invitations")
    public List<SecondaryDriverInvitation> secondaryDriverInvitations;

    @JsonProperty("abilities")
    public List<String> abilities;

    @JsonProperty("pricing")
    public Pricing pricing;

    @JsonProperty("puncture_protection_active")
    public Boolean punctureProtectionActive;

    /**
     * Compares all member variables
     * @param obj another {@link Offer} to compare with
     * @return true if all member variables are equal, false otherwise
     */
    @Override
    public boolean equals(Object obj) {
        if(obj != null && getClass().equals(obj.getClass())){
            final Offer other = (Offer) obj;
            // List fields compare element by element and in order under List.equals, so abilities
            // [a, b] against [b, a] makes two offers unequal. Calendar fields also compare time
            // zone and other settings, not just the instant.
            return (expiredAt == null && other.expiredAt == null || expiredAt != null && expiredAt.equals(other.expiredAt))
                    && (message == null && other.message == null || message != null && message.equals(other.message))
                    && (rejectMessage == null && other.rejectMessage == null || rejectMessage != null && rejectMessage.equals(other.rejectMessage))
                    && (requestId == null && other.requestId == null || requestId != null && requestId.equals(other.requestId))
                    && (isInstantBooking == null && other.isInstantBooking == null || isInstantBooking != null && isInstantBooking.equals(other.isInstantBooking))
                    && (rentalId == null && other.rentalId == null || rentalId != null && rentalId.equals(other.rentalId))
                    && (isPublic == null && other.isPublic == null || isPublic != null && isPublic.equals(other.isPublic))
                    && (isCorrection == null && other.isCorrection == null || isCorrection != null && isCorrection.equals(other.isCorrection))
                    && (id == null && other.id == null || id != null && id.equals(other.id))
                    && (status == null && other.status == null || status != null && status.equals(other.status))
                    && (from == null && other.from == null || from != null && from.equals(other.from))
                    && (until == null && other.until == null || until != null && until.equals(other.until))
                    && (kmMax == null && other.kmMax == null || kmMax != null && kmMax.equals(other.kmMax))
                    && (createdAt == null && other.createdAt == null || createdAt != null && createdAt.equals(other.createdAt))
                    && (role == null && other.role == null || role != null && role.equals(other.role))
                    && (car == null && other.car == null || car != null && car.equals(other.car))
                    && (user == null && other.user == null || user != null && user.equals(other.user))
                    && (secondaryDriverInvitations == null && other.secondaryDriverInvitations == null || secondaryDriverInvitations != null && secondaryDriverInvitations.equals(other.secondaryDriverInvitations))
                    && (abilities == null && other.abilities == null || abilities != null && abilities.equals(other.abilities))
                    && (pricing == null && other.pricing == null || pricing != null && pricing.equals(other.pricing))
                    && (punctureProtectionActive == null && other.punctureProtectionActive == null || punctureProtectionActive != null && punctureProtectionActive.equals(other.punctureProtectionActive));
        } else {
            return false;
        }
    }

    /**
     * Converts a JSON string into an Offer instance
     * @param json the JSON string to convert
     * @return a Offer instance
     */
    public static Offer fromJSON(String json){
        // Stays null when readValue throws, so a malformed response reaches the caller as null
        // with no exception.
        Offer entity = null;
        try {
            entity = BaseModel.getObjectMapper().readValue(json, Offer.class);
        } catch (IOException ignored) {}
        return entity;
    }

    /**
     * Fills one Offer created in the constructor; each with-method returns the builder so calls
     * can be chained before build.
     */
    public static class Builder {

        private final Offer mInstance;

        public Builder(){
            mInstance = new Offer();
        }

        public Builder withExpiredAt(Calendar expiredAt){
            mInstance.expiredAt = expiredAt;
            return this;
        }

        public Builder withMessage(String message){
            mInstance.message = message;
            return this;
        }

        public Builder withRejectMessage(String rejectMessage){
            mInstance.rejectMessage = rejectMessage;
            return this;
        }

        public Builder withRequestId(Integer requestId){
            mInstance.requestId = requestId;
            return this;
        }

        public Builder withIsInstantBooking(Boolean isInstantBooking){
            mInstance.isInstantBooking = isInstantBooking;
            return this;
        }

        public Builder withRentalId(Integer rentalId){
            mInstance.rentalId = rentalId;
            return this;
        }

        public Builder withIsPublic(Boolean isPublic){
            mInstance.isPublic = isPublic;
            return this;
        }

        public Builder withIsCorrection(Boolean isCorrection){
            mInstance.isCorrection = isCorrection;
            return this;
        }

        public Builder withId(Integer id){
            mInstance.id = id;
            return this;
        }

        public Builder withStatus(String status){
            mInstance.status = status;
            return this;
        }

        public Builder withFrom(Calendar from){
            mInstance.from = from;
            return this;
        }

        public Builder withUntil(Calendar until){
            mInstance.until = until;
            return this;
        }

        public Builder withKmMax(Integer kmMax){
            mInstance.kmMax = kmMax;
            return this;
        }

        public Builder withCreatedAt(Calendar createdAt){
            mInstance.createdAt = createdAt;
            return this;
        }

        public Builder withRole(String role){
            mInstance.role = role;
            return this;
        }

        public Builder withCar(Car car){
            mInstance.car = car;
            return this;
        }

        public Builder withUser(User user){
            mInstance.user = user;
            return this;
        }

        /**
         * Creates the list on first use and then appends, so two calls with one invitation each
         * leave two entries, and the builder cannot clear them. A call with no arguments still
         * creates an empty list, which makes the offer unequal to one whose list is null.
         */
        public Builder withSecondaryDriverInvitations(SecondaryDriverInvitation... secondaryDriverInvitation){
            if (mInstance.secondaryDriverInvitations == null){
                mInstance.secondaryDriverInvitations = new ArrayList<>();
            }
            mInstance.secondaryDriverInvitations.addAll(Arrays.asList(secondaryDriverInvitation));
            return this;
        }

        /**
         * Unlike the invitations method, this replaces the list with the caller's own reference
         * rather than adding to it, so later edits to that list show up in the offer.
         */
        public Builder withAbilities(List<String> abilities){
            mInstance.abilities = abilities;
            return this;
        }

        public Builder withPricing(Pricing pricing){
            mInstance.pricing = pricing;
            return this;
        }

        public Builder withPunctureProtectionActive(Boolean punctureProtectionActive){
            mInstance.punctureProtectionActive = punctureProtectionActive;
            return this;
        }

        /**
         * Returns the same instance on every call, so with-calls made after build still change the
         * offer already returned.
         */
        public Offer build(){
            return mInstance;
        }

        @Override
        public String toString(){
            return "Offer builder";
        }
    }

}
