/*
 * Maps a JSON object with a name, a town, a street, a contact person and a list of office-hour
 * strings onto five public nullable fields, with unknown keys skipped. An instance comes from
 * fromJSON, from the Builder, or from CREATOR, which reads one string from a Parcel and passes it
 * to fromJSON. equals compares all five fields null-safely and accepts only the exact same class.
 */
package de.torralix.mobilesdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.IOException;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Company extends BaseModel {

	/*
	 * BEGIN fields
	 */
	@JsonProperty("name")
	public String name;

	@JsonProperty("town")
	public String town;

	@JsonProperty("street")
	public String street;

	@JsonProperty("contact_person")
	public String contactPerson;

	/**
	 * equals compares this list entry by entry in order, so the same hours listed in another order
	 * do not match.
	 */
	@JsonProperty("office_hours")
	public List<String> officeHours;

	/*
	 * END fields
	 */

	public static Company fromJSON(String jsonString) {
		try {
			// Any IOException raised while parsing becomes a null return, so callers must check
			// the result for null.
			return BaseModel.getObjectMapper().readValue(jsonString, Company.class);
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	public boolean equals(Object other) {
		if (other == null || !this.getClass().equals(other.getClass())) {
			return false;
		}

		Company o = (Company) other;
		return ((this.name == null && o.name == null) || (this.name != null && this.name.equals(o.name)))
				&& ((this.town == null && o.town == null) || (this.town != null && this.town.equals(o.town)))
				&& ((this.street == null && o.street == null) || (this.street != null && this.street.equals(o.street)))
				&& ((this.contactPerson == null && o.contactPerson == null) || (this.contactPerson != null && this.contactPerson.equals(o.contactPerson)))
				&& ((this.officeHours == null && o.officeHours == null) || (this.officeHours != null && this.officeHours.equals(o.officeHours)));
	}

	/*
	 * BEGIN Builder class
	 */
	public static class Builder {

		private final Company mInstance;

		public Builder() {
			mInstance = new Company();
		}

		public Builder withName(String name) {
			mInstance.name = name;
			return this;
		}

		public Builder withTown(String town) {
			mInstance.town = town;
			return this;
		}

		public Builder withStreet(String street) {
			mInstance.street = street;
			return this;
		}

		public Builder withContactPerson(String contactPerson) {
			mInstance.contactPerson = contactPerson;
			return this;
		}

		/**
		 * Stores the caller's list object itself, so any later change the caller makes to that
		 * list shows up in the built Company.
		 */
		public Builder withOfficeHours(List<String> officeHours) {
			mInstance.officeHours = officeHours;
			return this;
		}

		/**
		 * Returns the same instance on every call, and the builder keeps writing into it after
		 * build.
		 */
		public Company build() {
			return mInstance;
		}

		@Override
		public String toString() {
			return "Company builder";
		}
	}
	/*
	 * END Builder class
	 */

	/*
	 * BEGIN Parcelable
	 */
	public static final Parcelable.Creator<Company> CREATOR = new Parcelable.Creator<Company>() {
		public Company createFromParcel(Parcel in) {
			final String jsonString = in.readString();
			// A null string from the parcel gives null without calling fromJSON.
			return (jsonString != null) ? Company.fromJSON(jsonString) : null;
		}
		public Company[] newArray(int size) {
			return new Company[size];
		}
	};
	/*
	 * END Parcelable
	 */

};
