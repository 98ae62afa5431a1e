/*
 * Pairs two Rating values, read from the JSON keys user_rating and car_rating. An instance can be
 * obtained in three ways: through fromJSON, through the nested Builder, or through the parcel
 * Creator, which feeds its single string to fromJSON.
 */
package de.torralix.mobilesdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserAndCarRating extends BaseModel {

	@JsonProperty("user_rating")
	public Rating userRating;

	@JsonProperty("car_rating")
	public Rating carRating;

	@Override
	public boolean equals(Object other) {
		// The exact-class check means no subclass instance ever equals a UserAndCarRating.
		if (other == null || !this.getClass().equals(other.getClass()))
			return false;
		UserAndCarRating otherInstance = (UserAndCarRating) other;
		// Each rating matches when both sides are null or Rating.equals agrees. For example, two
		// instances with both ratings null are equal.
		return ((userRating == null && otherInstance.userRating == null) || (userRating != null && userRating.equals(otherInstance.userRating)))
				&& ((carRating == null && otherInstance.carRating == null) || (carRating != null && carRating.equals(otherInstance.carRating)))
		;
	}

	public static class Builder {
		private final UserAndCarRating mInstance;

		public Builder() {
			mInstance = new UserAndCarRating();
		}

		public Builder withUserRating(Rating userRating) {
			mInstance.userRating = userRating;
			return this;
		}

		public Builder withCarRating(Rating carRating) {
			mInstance.carRating = carRating;
			return this;
		}

		/**
		 * Returns the builder's own instance, so setters called after build still change it.
		 */
		public UserAndCarRating build() {
			return mInstance;
		}

		@Override
		public String toString() {
			return "UserAndCarRating builder";
		}
	}

	/**
	 * Any IOException during parsing is caught and null is returned. Unknown JSON keys are skipped
	 * because of the class annotation.
	 */
	public static UserAndCarRating fromJSON(String serializedObject) {
		UserAndCarRating result = null;
		try {
			ObjectMapper objectMapper = BaseModel.getObjectMapper();
			result = objectMapper.readValue(serializedObject, UserAndCarRating.class);
		} catch (IOException e) {
		}
		return result;
	}

	public static final Parcelable.Creator<UserAndCarRating> CREATOR = new Parcelable.Creator<UserAndCarRating>() {
		// The parcel carries the object as a JSON string
		@Override
		public UserAndCarRating createFromParcel(Parcel in) {
			String jsonString = in.readString();
			// A null string in the parcel gives null directly, and a string that fails to parse
			// also ends as null through fromJSON.
			return (jsonString != null) ? UserAndCarRating.fromJSON(jsonString) : null;
		}

		@Override
		public UserAndCarRating[] newArray(int size) {
			return new UserAndCarRating[size];
		}
	};
}
