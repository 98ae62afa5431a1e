/*
 * Holds one rating: a comment, a creation time, a numeric score, a type string, the rating and
 * rated users, and the rated car, all mapped from JSON keys. Nested User and Car values are parsed
 * as part of the same JSON. Instances come from the Builder, from fromJSON, or from CREATOR, which
 * parses a JSON string read from a parcel. equals compares all seven fields null-safely and
 * delegates to the equals of Calendar, User and Car.
 */
package de.torralix.mobilesdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.IOException;
import java.util.Calendar;

/**
 * The {@link Rating} object contains information about a rating
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Rating extends BaseModel {

    @JsonProperty("comment")
    public String comment;

    /**
     * Calendar.equals compares the instant and also the calendar settings such as the time zone.
     * Two ratings made at the same instant but held in different zones are therefore unequal.
     */
    @JsonProperty("created_at")
    public Calendar createdAt;

    /**
     * Boxed so that a missing score stays null instead of reading as 0.
     */
    @JsonProperty("rating")
    public Integer rating;

    @JsonProperty("rating_type")
    public String ratingType;

    /**
     * Nested objects are deserialized with the same mapper, and equality of this field depends on
     * User.equals.
     */
    @JsonProperty("rating_user")
    public User ratingUser;

    @JsonProperty("rated_user")
    public User ratedUser;

    @JsonProperty("rated_car")
    public Car ratedCar;

    @Override
    public boolean equals(Object o) {
        boolean isEqual = false;

        // Only an object of exactly the same class can be equal, and a null or foreign object
        // returns false without any field checks.
        if (o != null && this.getClass().equals(o.getClass())) {
            Rating cmp = (Rating) o;

            isEqual = (this.comment == null && cmp.comment == null || this.comment != null && this.comment.equals(cmp.comment))
                    && (this.createdAt == null && cmp.createdAt == null || this.createdAt != null && this.createdAt.equals(cmp.createdAt))
                    && (this.rating == null && cmp.rating == null || this.rating != null && this.rating.equals(cmp.rating))
                    && (this.ratingType == null && cmp.ratingType == null || this.ratingType != null && this.ratingType.equals(cmp.ratingType))
                    && (this.ratingUser == null && cmp.ratingUser == null || this.ratingUser != null && this.ratingUser.equals(cmp.ratingUser))
                    && (this.ratedUser == null && cmp.ratedUser == null || this.ratedUser != null && this.ratedUser.equals(cmp.ratedUser))
                    && (this.ratedCar == null && cmp.ratedCar == null || this.ratedCar != null && this.ratedCar.equals(cmp.ratedCar));
        }

        return isEqual;
    }

    /**
     * Builds one Rating in place. build hands back that same instance, so setters called
     * afterwards still affect it.
     */
    public static class Builder {
        private final Rating mInstance;

        public Builder() {
            mInstance = new Rating();
        }

        public Builder withComment(String comment) {
            mInstance.comment = comment;
            return this;
        }

        public Builder withCreatedAt(Calendar createdAt) {
            mInstance.createdAt = createdAt;
            return this;
        }

        public Builder withRating(Integer rating) {
            mInstance.rating = rating;
            return this;
        }

        public Builder withRatingType(String ratingType) {
            mInstance.ratingType = ratingType;
            return this;
        }

        public Builder withRatingUser(User ratingUser) {
            mInstance.ratingUser = ratingUser;
            return this;
        }

        public Builder withRatedUser(User ratedUser) {
            mInstance.ratedUser = ratedUser;
            return this;
        }

        public Builder withRatedCar(Car ratedCar) {
            mInstance.ratedCar = ratedCar;
            return this;
        }

        public Rating build() {
            return mInstance;
        }

        @Override
        public String toString() {
            return "Rating builder";
        }

    }

    /**
     * Any IOException from Jackson, including one raised inside a nested User or Car, makes the
     * whole result null.
     */
    public static Rating fromJSON(String data) {
        Rating instance = null;

        try {
            instance = getObjectMapper().readValue(data, Rating.class);
        } catch (IOException o_O) {
            // Do nothing
        }

        return instance;
    }

    public static final Parcelable.Creator<Rating> CREATOR = new Parcelable.Creator<Rating>() {
        public Rating createFromParcel(Parcel in) {
            // Expects a JSON string as the parcel's next value, and a null string maps to a null
            // Rating.
            String data = in.readString();
            return data != null ? fromJSON(data) : null;
        }

        public Rating[] newArray(int size) {
            return new Rating[size];
        }
    };
}
