/*
 * Maps four lowercase strings to constants, and the same string is what toString returns for each
 * constant.
 */
package de.torralix.mobilesdk.models;

import android.util.Log;

import com.fasterxml.jackson.annotation.JsonCreator;

public enum EnumLicenseType {

	GERMAN("german"),
	EUROPEAN_WITH_GERMAN_HOME("european_with_german_home"),
	EUROPEAN_WITH_NONGERMAN_HOME("european_with_nongerman_home"),
	NON_EUROPEAN("non_european");

	private final String value;

	EnumLicenseType(String value) {
		this.value = value;
	}

	/**
	 * The match is exact and case-sensitive: "german" gives GERMAN, while "German" or "german "
	 * logs a warning and returns null. String.valueOf returns the non-null input unchanged.
	 */
	@JsonCreator
	protected static EnumLicenseType fromStringValue(String value) {
		EnumLicenseType result = null;
		if (value != null) {
			String typed_value = String.valueOf(value);

			if (typed_value.equals("german")) {
				result = GERMAN;
			} else if (typed_value.equals("european_with_german_home")) {
				result = EUROPEAN_WITH_GERMAN_HOME;
			} else if (typed_value.equals("european_with_nongerman_home")) {
				result = EUROPEAN_WITH_NONGERMAN_HOME;
			} else if (typed_value.equals("non_european")) {
				result = NON_EUROPEAN;
			} else {
				Log.w(EnumLicenseType.class.getSimpleName(), "Invalid enum value \"" + value + "\"");
			}
		}

		return result;
	}

	@Override
	public String toString() {
		return (value != null) ? value : "";
	}
}
