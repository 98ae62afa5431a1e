/*
 * Maps distance limits, carried as decimal strings, to a fixed set of constants, and turns a
 * constant back into text through toString.
 */
package de.torralix.mobilesdk.models;

import android.util.Log;

import com.fasterxml.jackson.annotation.JsonCreator;

public enum EnumDistanceMax {

	M_500(0.5f),
	KM_1(1f),
	KM_2(2f),
	KM_5(5f),
	KM_10(10f),
	KM_20(20f),
	KM_50(50f),
	KM_100(100f),
	KM_200(200f);

	private final Float value;

	EnumDistanceMax(Float value) {
		this.value = value;
	}

	/**
	 * Parses with Float.valueOf and then needs an exact Float.equals match. "0.50" and "0.5" both
	 * give M_500, while "0.3" or "7" logs a warning and returns null. A non-numeric string throws
	 * NumberFormatException.
	 */
	@JsonCreator
	protected static EnumDistanceMax fromStringValue(String value) {
		EnumDistanceMax result = null;
		if (value != null) {
			Float typed_value = Float.valueOf(value);

			if (typed_value.equals(0.5f)) {
				result = M_500;
			} else if (typed_value.equals(1f)) {
				result = KM_1;
			} else if (typed_value.equals(2f)) {
				result = KM_2;
			} else if (typed_value.equals(5f)) {
				result = KM_5;
			} else if (typed_value.equals(10f)) {
				result = KM_10;
			} else if (typed_value.equals(20f)) {
				result = KM_20;
			} else if (typed_value.equals(50f)) {
				result = KM_50;
			} else if (typed_value.equals(100f)) {
				result = KM_100;
			} else if (typed_value.equals(200f)) {
				result = KM_200;
			} else {
				Log.w(EnumDistanceMax.class.getSimpleName(), "Invalid enum value \"" + value + "\"");
			}
		}

		return result;
	}

	@Override
	public String toString() {
		// Uses the Float.toString form, for example "1.0" for KM_1 and "0.5" for M_500. Both
		// strings parse back to the same constant.
		return (value != null) ? value.toString() : "";
	}
}
