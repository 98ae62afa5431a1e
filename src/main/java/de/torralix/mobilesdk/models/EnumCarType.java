/*
 * Maps car-type codes, carried as numeric strings, to constants, and turns a constant back into
 * its code through toString.
 */
package de.torralix.mobilesdk.models;

import android.util.Log;

import com.fasterxml.jackson.annotation.JsonCreator;

public enum EnumCarType {

	ALL(-1),
	LIMOUSINE(0),
	COMPACT_CAR(1),
	STATION_WAGON(2),
	TRANSPORTER(3),
	SUV(4),
	CONVERTIBLE(5),
	SPORTSCAR(6),
	PICKUP(7),
	OTHER(8);

	private final Integer value;

	EnumCarType(Integer value) {
		this.value = value;
	}

	/**
	 * Parses with Integer.valueOf, so a non-numeric string such as "x" throws
	 * NumberFormatException here. A number outside 0 to 8 logs a warning and returns null. That
	 * includes -1, so ALL is never returned by this method.
	 */
	@JsonCreator
	protected static EnumCarType fromStringValue(String value) {
		EnumCarType result = null;
		if (value != null) {
			Integer typed_value = Integer.valueOf(value);

			if (typed_value.equals(0)) {
				result = LIMOUSINE;
			} else if (typed_value.equals(1)) {
				result = COMPACT_CAR;
			} else if (typed_value.equals(2)) {
				result = STATION_WAGON;
			} else if (typed_value.equals(3)) {
				result = TRANSPORTER;
			} else if (typed_value.equals(4)) {
				result = SUV;
			} else if (typed_value.equals(5)) {
				result = CONVERTIBLE;
			} else if (typed_value.equals(6)) {
				result = SPORTSCAR;
			} else if (typed_value.equals(7)) {
				result = PICKUP;
			} else if (typed_value.equals(8)) {
				result = OTHER;
			} else {
				Log.w(EnumCarType.class.getSimpleName(), "Invalid enum value \"" + value + "\"");
			}
		}

		return result;
	}

	@Override
	public String toString() {
		// Gives the bare code, for example "4" for SUV.
		return (value != null) ? value.toString() : "";
	}
}
