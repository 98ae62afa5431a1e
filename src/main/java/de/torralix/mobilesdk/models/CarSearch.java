/*
 * Maps a JSON object onto twenty-one public nullable fields: search criteria, paging counters and
 * a list of Car results, with unknown JSON keys skipped because of the class annotation. An object
 * comes from one of three places. fromJSON parses a string. The Builder fills a fresh instance
 * field by field. CREATOR reads a single string from a Parcel and passes it to fromJSON. equals
 * compares every field, and a null field counts as equal only to null.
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

@JsonIgnoreProperties(ignoreUnknown = true)
public class CarSearch extends BaseModel {

	/*
	 * BEGIN fields
	 */
	@JsonProperty("from")
	public Calendar from;

	@JsonProperty("until")
	public Calendar until;

	@JsonProperty("km_max")
	public Integer kmMax;

	@JsonProperty("distance_max")
	public Integer distanceMax;

	/**
	 * Kept in list order, and equals uses List.equals, so the same types in another order, or with
	 * one value repeated, make two searches unequal. The builder adds to this list rather than
	 * replacing it.
	 */
	@JsonProperty("car_types")
	public List<EnumCarType> carTypes;

	@JsonProperty("seats_count_min")
	public Integer seatsCountMin;

	@JsonProperty("transmission")
	public EnumTransmission transmission;

	@JsonProperty("fuel_type")
	public EnumFuelType fuelType;

	@JsonProperty("needs_navigation_system")
	public Boolean needsNavigationSystem;

	@JsonProperty("needs_tow_hitch")
	public Boolean needsTowHitch;

	@JsonProperty("needs_air_conditioner")
	public Boolean needsAirConditioner;

	@JsonProperty("smoking_allowed")
	public Boolean smokingAllowed;

	@JsonProperty("place")
	public String place;

	@JsonProperty("car_model")
	public CarModel carModel;

	@JsonProperty("page")
	public Integer page;

	@JsonProperty("page_size")
	public Integer pageSize;

	@JsonProperty("total_count")
	public Integer totalCount;

	/**
	 * Filled from the "results" array. equals compares it element by element in order, using each
	 * element's own equals. Like carTypes, the builder adds to it rather than replacing it.
	 */
	@JsonProperty("results")
	public List<Car> results;

	/**
	 * equals compares this through Float.equals, which matches bit patterns: 0.0f and -0.0f
	 * differ, while NaN equals NaN. The same holds for lng.
	 */
	@JsonProperty("lat")
	public Float lat;

	@JsonProperty("lng")
	public Float lng;

	@JsonProperty("order_by")
	public String orderBy;

	/*
	 * END fields
	 */

	public static CarSearch fromJSON(String jsonString) {
		// Any IOException from Jackson, such as one for malformed JSON, becomes a null return
		// instead of an exception, so callers must check the result for null.
		try {
			return BaseModel.getObjectMapper().readValue(jsonString, CarSearch.class);
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	public boolean equals(Object other) {
		// Uses getClass instead of instanceof, so an instance of a subclass never equals a plain
		// CarSearch, even when all fields match.
		if (other == null || !this.getClass().equals(other.getClass())) {
			return false;
		}

		CarSearch o = (CarSearch) other;
		// Each clause is a null-safe match: both fields null counts as equal, otherwise the
		// field's own equals decides, and the && chain stops at the first field that differs. For
		// example, two Calendars in from that hold the same instant still differ if their time
		// zones differ, because Calendar.equals also compares those settings.
		return ((this.from == null && o.from == null) || (this.from != null && this.from.equals(o.from)))
				&& ((this.until == null && o.until == null) || (this.until != null && this.until.equals(o.until)))
				&& ((this.kmMax == null && o.kmMax == null) || (this.kmMax != null && this.kmMax.equals(o.kmMax)))
				&& ((this.distanceMax == null && o.distanceMax == null) || (this.distanceMax != null && this.distanceMax.equals(o.distanceMax)))
				&& ((this.carTypes == null && o.carTypes == null) || (this.carTypes != null && this.carTypes.equals(o.carTypes)))
				&& ((this.seatsCountMin == null && o.seatsCountMin == null) || (this.seatsCountMin != null && this.seatsCountMin.equals(o.seatsCountMin)))
				&& ((this.transmission == null && o.transmission == null) || (this.transmission != null && this.transmission.equals(o.transmission)))
				&& ((this.fuelType == null && o.fuelType == null) || (this.fuelType != null && this.fuelType.equals(o.fuelType)))
				&& ((this.needsNavigationSystem == null && o.needsNavigationSystem == null) || (this.needsNavigationSystem != null && this.needsNavigationSystem.equals(o.needsNavigationSystem)))
				&& ((this.needsTowHitch == null && o.needsTowHitch == null) || (this.needsTowHitch != null && this.needsTowHitch.equals(o.needsTowHitch)))
				&& ((this.needsAirConditioner == null && o.needsAirConditioner == null) || (this.needsAirConditioner != null && this.needsAirConditioner.equals(o.needsAirConditioner)))
				&& ((this.smokingAllowed == null && o.smokingAllowed == null) || (this.smokingAllowed != null && this.smokingAllowed.equals(o.smokingAllowed)))
				&& ((this.place == null && o.place == null) || (this.place != null && this.place.equals(o.place)))
				&& ((this.carModel == null && o.carModel == null) || (this.carModel != null && this.carModel.equals(o.carModel)))
				&& ((this.page == null && o.page == null) || (this.page != null && this.page.equals(o.page)))
				&& ((this.pageSize == null && o.pageSize == null) || (this.pageSize != null && this.pageSize.equals(o.pageSize)))
				&& ((this.totalCount == null && o.totalCount == null) || (this.totalCount != null && this.totalCount.equals(o.totalCount)))
				&& ((this.results == null && o.results == null) || (this.results != null && this.results.equals(o.results)))
				&& ((this.lat == null && o.lat == null) || (this.lat != null && this.lat.equals(o.lat)))
				&& ((this.lng == null && o.lng == null) || (this.lng != null && this.lng.equals(o.lng)))
				&& ((this.orderBy == null && o.orderBy == null) || (this.orderBy != null && this.orderBy.equals(o.orderBy)));
	}

	/*
	 * BEGIN Builder class
	 */
	public static class Builder {

		/**
		 * The one object that every with-call writes into and that build returns. Nothing is
		 * copied.
		 */
		private final CarSearch mInstance;

		public Builder() {
			mInstance = new CarSearch();
		}

		public Builder withFrom(Calendar from) {
			mInstance.from = from;
			return this;
		}

		public Builder withUntil(Calendar until) {
			mInstance.until = until;
			return this;
		}

		public Builder withKmMax(Integer kmMax) {
			mInstance.kmMax = kmMax;
			return this;
		}

		public Builder withDistanceMax(Integer distanceMax) {
			mInstance.distanceMax = distanceMax;
			return this;
		}

		/**
		 * Adds to any types already set, so two calls add up and repeated values are kept. The
		 * list is created on first use, so a call with no arguments leaves an empty list rather
		 * than null, and equals treats an empty list and null as different.
		 */
		public Builder withCarTypes(EnumCarType... carTypes) {
			if (mInstance.carTypes == null) {
				mInstance.carTypes = new ArrayList<>();
			}
			mInstance.carTypes.addAll(Arrays.asList(carTypes));
			return this;
		}

		public Builder withSeatsCountMin(Integer seatsCountMin) {
			mInstance.seatsCountMin = seatsCountMin;
			return this;
		}

		public Builder withTransmission(EnumTransmission transmission) {
			mInstance.transmission = transmission;
			return this;
		}

		public Builder withFuelType(EnumFuelType fuelType) {
			mInstance.fuelType = fuelType;
			return this;
		}

		public Builder withNeedsNavigationSystem(Boolean needsNavigationSystem) {
			mInstance.needsNavigationSystem = needsNavigationSystem;
			return this;
		}

		public Builder withNeedsTowHitch(Boolean needsTowHitch) {
			mInstance.needsTowHitch = needsTowHitch;
			return this;
		}

		public Builder withNeedsAirConditioner(Boolean needsAirConditioner) {
			mInstance.needsAirConditioner = needsAirConditioner;
			return this;
		}

		public Builder withSmokingAllowed(Boolean smokingAllowed) {
			mInstance.smokingAllowed = smokingAllowed;
			return this;
		}

		public Builder withPlace(String place) {
			mInstance.place = place;
			return this;
		}

		public Builder withCarModel(CarModel carModel) {
			mInstance.carModel = carModel;
			return this;
		}

		public Builder withPage(Integer page) {
			mInstance.page = page;
			return this;
		}

		public Builder withPageSize(Integer pageSize) {
			mInstance.pageSize = pageSize;
			return this;
		}

		public Builder withTotalCount(Integer totalCount) {
			mInstance.totalCount = totalCount;
			return this;
		}

		/**
		 * Adds in the same way as withCarTypes: withResults(a) followed by withResults(b) gives
		 * the list [a, b].
		 */
		public Builder withResults(Car... results) {
			if (mInstance.results == null) {
				mInstance.results = new ArrayList<>();
			}
			mInstance.results.addAll(Arrays.asList(results));
			return this;
		}

		public Builder withLat(Float lat) {
			mInstance.lat = lat;
			return this;
		}

		public Builder withLng(Float lng) {
			mInstance.lng = lng;
			return this;
		}

		public Builder withOrderBy(String orderBy) {
			mInstance.orderBy = orderBy;
			return this;
		}

		/**
		 * Returns the live instance. Later with-calls on this builder still change the object
		 * already returned, and calling build twice gives the same object.
		 */
		public CarSearch build() {
			return mInstance;
		}

		@Override
		public String toString() {
			return "CarSearch builder";
		}
	}
	/*
	 * END Builder class
	 */

	/*
	 * BEGIN Parcelable
	 */
	public static final Parcelable.Creator<CarSearch> CREATOR = new Parcelable.Creator<CarSearch>() {
		// Reads one string from the parcel and parses it as JSON. A null string gives null without
		// calling fromJSON, and a string that fails to parse also ends as null inside fromJSON.
		public CarSearch createFromParcel(Parcel in) {
			final String jsonString = in.readString();
			return (jsonString != null) ? CarSearch.fromJSON(jsonString) : null;
		}
		public CarSearch[] newArray(int size) {
			return new CarSearch[size];
		}
	};
	/*
	 * END Parcelable
	 */

};
