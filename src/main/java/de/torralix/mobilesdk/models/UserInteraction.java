/*
 * Models one interaction between an initiator and a partner user, read from JSON through Jackson
 * annotations that map each snake_case key to a public field. The polymorphic thing field gets its
 * concrete class from a sibling thing_type key, and a setter turns that raw string into a
 * ThingType. Instances come from three routes: fromJSON parsing, the Builder filling a fresh
 * object, or the Parcelable CREATOR, which reads one string from a parcel and hands it to
 * fromJSON. equals compares every field null-safely, including thingType and thing.
 */
package de.torralix.mobilesdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.IOException;
import java.util.Calendar;

/**
 * Keys with no matching field are skipped rather than failing the parse, so extra keys in the
 * input still leave fromJSON working.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserInteraction extends BaseModel {

    @JsonProperty("id")
    public Integer id;

    @JsonProperty("created_at")
    public Calendar createdAt;

    @JsonProperty("role")
    public String role;

    @JsonProperty("seen_in_stream")
    public Boolean seenInStream;

    @JsonProperty("hidden_in_home")
    public Boolean hiddenInHome;

    @JsonProperty("initiator")
    public User initiator;

    @JsonProperty("partner")
    public User partner;

    @JsonProperty("hideable")
    public Boolean hideable;

    @JsonProperty("action")
    public String action;

    @JsonProperty("car_id")
    public Integer carId;

    /**
     * This field has no JSON annotation of its own; it is filled only through setThingType or the
     * Builder.
     */
    public BaseModel.ThingType thingType;

    /**
     * Jackson reads the subtype name from the thing_type key beside thing, not from inside it, and
     * picks among the listed classes; when that type id is missing it builds an EmptyThing instead
     * of failing.
     */
    @JsonProperty("thing")
    @JsonTypeInfo(
            use = JsonTypeInfo.Id.NAME,
            property = "thing_type",
            include = JsonTypeInfo.As.EXTERNAL_PROPERTY,
            defaultImpl = EmptyThing.class)
    @JsonSubTypes({
            @JsonSubTypes.Type(value = Request.class),
            @JsonSubTypes.Type(value = Offer.class),
            @JsonSubTypes.Type(value = Rental.class),
            @JsonSubTypes.Type(value = SecondaryDriverInvitation.class),
            @JsonSubTypes.Type(value = User.class),
            @JsonSubTypes.Type(value = Car.class),
            @JsonSubTypes.Type(value = CarRating.class),
            @JsonSubTypes.Type(value = UserRating.class)
    })
    public BaseModel thing;

    @JsonProperty("message")
    public String message;


    /**
     * Mapped to the thing_type JSON key; the raw string goes through ThingType.create, so whatever
     * that factory returns for an unrecognized name is what thingType ends up holding.
     */
    @JsonProperty("thing_type")
    protected void setThingType(final String thingType) {
        this.thingType = ThingType.create(thingType);
    }


    @Override
    public boolean equals(final Object o) {
        // Requiring the exact same runtime class means a subclass instance is never equal to a
        // UserInteraction, which keeps the comparison symmetric.
        if (o == null || !getClass().equals(o.getClass())) {
            return false;
        }
        final UserInteraction object = (UserInteraction) o;
        // Each clause counts two nulls as equal and a null against a value as unequal: id null on
        // both sides passes, null against 5 fails.
        return ((id == null && object.id == null) || (id != null && id.equals(object.id)))
                && ((createdAt == null && object.createdAt == null) || (createdAt != null && createdAt.equals(object.createdAt)))
                && ((role == null && object.role == null) || (role != null && role.equals(object.role)))
                && ((seenInStream == null && object.seenInStream == null) || (seenInStream != null && seenInStream.equals(object.seenInStream)))
                && ((hiddenInHome == null && object.hiddenInHome == null) || (hiddenInHome != null && hiddenInHome.equals(object.hiddenInHome)))
                && ((initiator == null && object.initiator == null) || (initiator != null && initiator.equals(object.initiator)))
                && ((partner == null && object.partner == null) || (partner != null && partner.equals(object.partner)))
                && ((hideable == null && object.hideable == null) || (hideable != null && hideable.equals(object.hideable)))
                && ((action == null && object.action == null) || (action != null && action.equals(object.action)))
                && ((carId == null && object.carId == null) || (carId != null && carId.equals(object.carId)))
                && ((thingType == null && object.thingType == null) || (thingType != null && thingType.equals(object.thingType)))
                && ((thing == null && object.thing == null) || (thing != null && thing.equals(object.thing)))
                && ((message == null && object.message == null) || (message != null && message.equals(object.message)));
    }

    /**
     * Fills one UserInteraction created in the constructor; build returns that same instance every
     * time, so with calls made after build still change the object already handed out.
     */
    public static class Builder {

        private final UserInteraction mInstance;

        public Builder() {
            mInstance = new UserInteraction();
        }

        public Builder withId(final Integer id) {
            mInstance.id = id;
            return this;
        }

        public Builder withCreatedAt(final Calendar createdAt) {
            mInstance.createdAt = createdAt;
            return this;
        }

        public Builder withRole(final String role) {
            mInstance.role = role;
            return this;
        }

        public Builder withSeenInStream(final Boolean seenInStream) {
            mInstance.seenInStream = seenInStream;
            return this;
        }

        public Builder withHiddenInHome(final Boolean hiddenInHome) {
            mInstance.hiddenInHome = hiddenInHome;
            return this;
        }

        public Builder withInitiator(final User initiator) {
            mInstance.initiator = initiator;
            return this;
        }

        public Builder withPartner(final User partner) {
            mInstance.partner = partner;
            return this;
        }

        public Builder withHideable(final Boolean hideable) {
            mInstance.hideable = hideable;
            return this;
        }

        public Builder withAction(final String action) {
            mInstance.action = action;
            return this;
        }

        public Builder withCarId(final Integer carId) {
            mInstance.carId = carId;
            return this;
        }

        public Builder withThingType(final ThingType thingType) {
            mInstance.thingType = thingType;
            return this;
        }

        public Builder withThing(final BaseModel thing) {
            mInstance.thing = thing;
            return this;
        }

        public Builder withMessage(final String message) {
            mInstance.message = message;
            return this;
        }

        public UserInteraction build() {
            return mInstance;
        }

        @Override
        public String toString() {
            return "UserInteraction builder";
        }
    }


    /**
     * Returns null when readValue throws an IOException, so callers must check the result for null
     * rather than catch an exception.
     */
    public static UserInteraction fromJSON(String json) {
        UserInteraction result = null;
        try {
            result = getObjectMapper().readValue(json, UserInteraction.class);
        } catch (IOException e) {

        }
        return result;
    }


    /**
     * Rebuilds from the single JSON string the parcel holds; a null string yields null without
     * parsing, and a string that fails to parse also yields null through fromJSON.
     */
    public static final Parcelable.Creator<UserInteraction> CREATOR = new Parcelable.Creator<UserInteraction>() {

        @Override
        public UserInteraction createFromParcel(Parcel in) {
            final String jsonSource = in.readString();
            return jsonSource != null ? UserInteraction.fromJSON(jsonSource) : null;
        }

        @Override
        public UserInteraction[] newArray(int size) {
            return new UserInteraction[size];
        }
    };

}
