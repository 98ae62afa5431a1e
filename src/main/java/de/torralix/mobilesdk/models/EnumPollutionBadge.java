/*
 * Maps badge codes 0 to 3, carried as numeric strings, to constants, and turns a constant back
 * into its code through toString.
 */
package de.torralix.mobilesdk.models;

import android.util.Log;

import com.fasterxml.jackson.annotation.JsonCreator;

public enum EnumPollutionBadge {

	NONE(0),
	RED(1),
	YELLOW(2),
	GREEN(3);

	private final Integer value;

	EnumPollutionBadge(Integer value) {
		this.value = value;
	}

	/**
	 * NONE comes only from "0". A null input returns null without a warning, and a code above 3 or
	 * below 0 logs a warning and returns null.
	 */
	@JsonCreator
	protected static EnumPollutionBadge fromStringValue(String value) {
		EnumPollutionBadge result = null;
		if (value != null) {
			Integer typed_value = Integer.valueOf(value);

			if (typed_value.equals(0)) {
				result = NONE;
			} else if (typed_value.equals(1)) {
				result = RED;
			} else if (typed_value.equals(2)) {
				result = YELLOW;
			} else if (typed_value.equals(3)) {
				result = GREEN;
			} else {
				Log.w(EnumPollutionBadge.class.getSimpleName(), "Invalid enum value \"" + value + "\"");
			}
		}

		return result;
	}

	@Override
	public String toString() {
		return (value != null) ? value.toString() : "";
	}
}
