/*
 * Maps transmission codes 0 to 2, carried as numeric strings, to constants, and turns a constant
 * back into its code through toString.
 */
package de.torralix.mobilesdk.models;

import android.util.Log;

import com.fasterxml.jackson.annotation.JsonCreator;

public enum EnumTransmission {

	AUTOMATIC(0),
	MANUAL(1),
	SEMI_AUTOMATIC(2);

	private final Integer value;

	EnumTransmission(Integer value) {
		this.value = value;
	}

	/**
	 * A code other than 0 to 2 logs a warning and returns null. Non-numeric text such as "manual"
	 * throws NumberFormatException.
	 */
	@JsonCreator
	protected static EnumTransmission fromStringValue(String value) {
		EnumTransmission result = null;
		if (value != null) {
			Integer typed_value = Integer.valueOf(value);

			if (typed_value.equals(0)) {
				result = AUTOMATIC;
			} else if (typed_value.equals(1)) {
				result = MANUAL;
			} else if (typed_value.equals(2)) {
				result = SEMI_AUTOMATIC;
			} else {
				Log.w(EnumTransmission.class.getSimpleName(), "Invalid enum value \"" + value + "\"");
			}
		}

		return result;
	}

	@Override
	public String toString() {
		return (value != null) ? value.toString() : "";
	}
}
