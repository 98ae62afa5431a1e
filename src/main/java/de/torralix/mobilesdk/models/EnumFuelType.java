/*
 * Maps fuel-type codes 0 to 10, carried as numeric strings, to constants, and turns a constant
 * back into its code through toString.
 */
package de.torralix.mobilesdk.models;

import android.util.Log;

import com.fasterxml.jackson.annotation.JsonCreator;

public enum EnumFuelType {

	PETROL(0),
	SUPER_PETROL(1),
	DIESEL(2),
	NATURAL_GAS(3),
	LIQUID_GAS(4),
	BIO_GAS(5),
	ELECTRIC(6),
	HYBRID_ELECTRIC_PETROL(7),
	HYBRID_ELECTRIC_DIESEL(8),
	OTHER(9),
	HYDROGEN(10);

	private final Integer value;

	EnumFuelType(Integer value) {
		this.value = value;
	}

	/**
	 * Integer.valueOf accepts a leading sign, so "+6" gives ELECTRIC. "11" logs a warning and
	 * returns null. "6.0" and " 6" throw NumberFormatException, because this parse allows no
	 * decimal point and no spaces.
	 */
	@JsonCreator
	protected static EnumFuelType fromStringValue(String value) {
		EnumFuelType result = null;
		if (value != null) {
			Integer typed_value = Integer.valueOf(value);

			if (typed_value.equals(0)) {
				result = PETROL;
			} else if (typed_value.equals(1)) {
				result = SUPER_PETROL;
			} else if (typed_value.equals(2)) {
				result = DIESEL;
			} else if (typed_value.equals(3)) {
				result = NATURAL_GAS;
			} else if (typed_value.equals(4)) {
				result = LIQUID_GAS;
			} else if (typed_value.equals(5)) {
				result = BIO_GAS;
			} else if (typed_value.equals(6)) {
				result = ELECTRIC;
			} else if (typed_value.equals(7)) {
				result = HYBRID_ELECTRIC_PETROL;
			} else if (typed_value.equals(8)) {
				result = HYBRID_ELECTRIC_DIESEL;
			} else if (typed_value.equals(9)) {
				result = OTHER;
			} else if (typed_value.equals(10)) {
				result = HYDROGEN;
			} else {
				Log.w(EnumFuelType.class.getSimpleName(), "Invalid enum value \"" + value + "\"");
			}
		}

		return result;
	}

	@Override
	public String toString() {
		// Returns only the code, for example "10" for HYDROGEN.
		return (value != null) ? value.toString() : "";
	}
}
