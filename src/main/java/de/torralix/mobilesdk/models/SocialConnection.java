/*
 * Models a social link as a nullable direct-friend flag plus two lists of FacebookFriendship
 * entries. Instances come from JSON through fromJSON, from code through the nested Builder, or
 * from a parcel, whose single string the Creator hands to fromJSON. Equality compares all three
 * fields and treats null as equal only to null.
 */
package de.torralix.mobilesdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SocialConnection extends BaseModel  {


	@JsonProperty("direct_friend")
	public Boolean directFriend;

	@JsonProperty("common_friends")
	public List<FacebookFriendship> commonFriends;

	@JsonProperty("friends_with_rental")
	public List<FacebookFriendship> friendsWithRental;

	@Override
	public boolean equals(Object other) {
		// The exact-class test means an instance of a subclass never equals a SocialConnection,
		// even when every field matches.
		if (other == null || !this.getClass().equals(other.getClass()))
			return false;
		SocialConnection otherSocialConnection = (SocialConnection) other;
		// A field matches when both sides are null or both are equal. Lists compare element by
		// element in order, so an empty list and a null list differ.
		return ((directFriend == null && otherSocialConnection.directFriend == null) || (directFriend != null && directFriend.equals(otherSocialConnection.directFriend)))
				&& ((friendsWithRental == null && otherSocialConnection.friendsWithRental == null) || (friendsWithRental != null && friendsWithRental.equals(otherSocialConnection.friendsWithRental)))
				&& ((commonFriends == null && otherSocialConnection.commonFriends == null) || (commonFriends != null && commonFriends.equals(otherSocialConnection.commonFriends)))
		;
	}

	public static class Builder {
		private final SocialConnection mInstance;

		public Builder() {
			mInstance = new SocialConnection();
		}

		public Builder withDirectFriend(Boolean directFriend) {
			mInstance.directFriend = directFriend;
			return this;
		}

		/**
		 * Appends rather than replaces: withFriendsWithRental(a) followed by
		 * withFriendsWithRental(b) leaves [a, b], and a call with no arguments still turns a null
		 * list into an empty one.
		 */
		public Builder withFriendsWithRental(FacebookFriendship... friendsWithRental) {
			if (mInstance.friendsWithRental == null)
				mInstance.friendsWithRental = new ArrayList<FacebookFriendship>();
			mInstance.friendsWithRental.addAll(Arrays.asList(friendsWithRental));
			return this;
		}

		/**
		 * Follows the same append rule as withFriendsWithRental.
		 */
		public Builder withCommonFriends(FacebookFriendship... commonFriends) {
			if (mInstance.commonFriends == null)
				mInstance.commonFriends = new ArrayList<FacebookFriendship>();
			mInstance.commonFriends.addAll(Arrays.asList(commonFriends));
			return this;
		}

		/**
		 * Returns the one instance the builder holds, so with* calls made afterwards still change
		 * the object already returned.
		 */
		public SocialConnection build() {
			return mInstance;
		}

		@Override
		public String toString() {
			return "SocialConnection builder";
		}
	}

	/**
	 * Any IOException during parsing is caught and null is returned, so callers must check the
	 * result for null.
	 */
	public static SocialConnection fromJSON(String serializedObject) {
		SocialConnection result = null;
		try {
			ObjectMapper objectMapper = BaseModel.getObjectMapper();
			result = objectMapper.readValue(serializedObject, SocialConnection.class);
		} catch (IOException e) {
		}
		return result;
	}

	public static final Parcelable.Creator<SocialConnection> CREATOR = new Parcelable.Creator<SocialConnection>() {
		// The parcel carries the object as a JSON string
		@Override
		public SocialConnection createFromParcel(Parcel in) {
			// A null string in the parcel yields null without attempting a parse.
			String jsonString = in.readString();
			return (jsonString != null) ? SocialConnection.fromJSON(jsonString) : null;
		}

		@Override
		public SocialConnection[] newArray(int size) {
			return new SocialConnection[size];
		}
	};
	
}
