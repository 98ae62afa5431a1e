/*
 * Maps the codes "0" and "1" to two constants, and turns each constant back into its code through
 * toString.
 */
package de.torralix.mobilesdk.models;

import android.util.Log;

import com.fasterxml.jackson.annotation.JsonCreator;

public enum EnumGender {

	FEMALE(0),
	MALE(1);

	private final Integer value;

	EnumGender(Integer value) {
		this.value = value;
	}

	/**
	 * Any other integer logs a warning and returns null. A string that is not an integer throws
	 * NumberFormatException.
	 */
	@JsonCreator
	protected static EnumGender fromStringValue(String value) {
		EnumGender result = null;
		if (value != null) {
			Integer typed_value = Integer.valueOf(value);

			if (typed_value.equals(0)) {
				result = FEMALE;
			} else if (typed_value.equals(1)) {
				result = MALE;
			} else {
				Log.w(EnumGender.class.getSimpleName(), "Invalid enum value \"" + value + "\"");
			}
		}

		return result;
	}

	@Override
	public String toString() {
		return (value != null) ? value.toString() : "";
	}
}
