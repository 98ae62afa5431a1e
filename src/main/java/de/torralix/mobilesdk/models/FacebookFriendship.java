/*
 * Maps a JSON object with a friend's name and an image URL onto two public nullable fields, with
 * unknown keys skipped. An instance comes from fromJSON, from the Builder, or from CREATOR, which
 * reads one string from a Parcel and passes it to fromJSON. equals matches both fields, and a null
 * field counts as equal only to null.
 */
package de.torralix.mobilesdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.IOException;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FacebookFriendship extends BaseModel {

	/*
	 * BEGIN fields
	 */
	@JsonProperty("friend_name")
	public String friendName;

	@JsonProperty("image_url")
	public String imageUrl;

	/*
	 * END fields
	 */

	public static FacebookFriendship fromJSON(String jsonString) {
		try {
			// Any IOException becomes a null return, so callers see only null and not the cause of
			// the parse failure.
			return BaseModel.getObjectMapper().readValue(jsonString, FacebookFriendship.class);
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	public boolean equals(Object other) {
		// Compares exact classes, so an instance of a subclass never equals a FacebookFriendship.
		if (other == null || !this.getClass().equals(other.getClass())) {
			return false;
		}

		FacebookFriendship o = (FacebookFriendship) other;
		return ((this.friendName == null && o.friendName == null) || (this.friendName != null && this.friendName.equals(o.friendName)))
				&& ((this.imageUrl == null && o.imageUrl == null) || (this.imageUrl != null && this.imageUrl.equals(o.imageUrl)));
	}

	/*
	 * BEGIN Builder class
	 */
	public static class Builder {

		private final FacebookFriendship mInstance;

		public Builder() {
			mInstance = new FacebookFriendship();
		}

		public Builder withFriendName(String friendName) {
			mInstance.friendName = friendName;
			return this;
		}

		public Builder withImageUrl(String imageUrl) {
			mInstance.imageUrl = imageUrl;
			return this;
		}

		/**
		 * Returns the builder's own instance, so any later with-call keeps changing the object
		 * already returned.
		 */
		public FacebookFriendship build() {
			return mInstance;
		}

		@Override
		public String toString() {
			return "FacebookFriendship builder";
		}
	}
	/*
	 * END Builder class
	 */

	/*
	 * BEGIN Parcelable
	 */
	public static final Parcelable.Creator<FacebookFriendship> CREATOR = new Parcelable.Creator<FacebookFriendship>() {
		public FacebookFriendship createFromParcel(Parcel in) {
			final String jsonString = in.readString();
			// A null string from the parcel gives null without calling fromJSON.
			return (jsonString != null) ? FacebookFriendship.fromJSON(jsonString) : null;
		}
		public FacebookFriendship[] newArray(int size) {
			return new FacebookFriendship[size];
		}
	};
	/*
	 * END Parcelable
	 */

};
