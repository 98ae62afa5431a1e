/*
 * Maps the strings "none", "daily" and "weekly" to constants, and toString returns the same string
 * for each constant.
 */
package de.torralix.mobilesdk.models;

import android.util.Log;

import com.fasterxml.jackson.annotation.JsonCreator;

public enum EnumRepetitionMode {

	NONE("none"),
	DAILY("daily"),
	WEEKLY("weekly");

	private final String value;

	EnumRepetitionMode(String value) {
		this.value = value;
	}

	/**
	 * The match is exact and case-sensitive, so "Daily" logs a warning and returns null. A null
	 * result is not the same as the constant NONE.
	 */
	@JsonCreator
	protected static EnumRepetitionMode fromStringValue(String value) {
		EnumRepetitionMode result = null;
		if (value != null) {
			String typed_value = String.valueOf(value);

			if (typed_value.equals("none")) {
				result = NONE;
			} else if (typed_value.equals("daily")) {
				result = DAILY;
			} else if (typed_value.equals("weekly")) {
				result = WEEKLY;
			} else {
				Log.w(EnumRepetitionMode.class.getSimpleName(), "Invalid enum value \"" + value + "\"");
			}
		}

		return result;
	}

	@Override
	public String toString() {
		return (value != null) ? value : "";
	}
}
