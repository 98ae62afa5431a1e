package de.torralix.mobilesdk.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Has no fields. The String argument of the other constructor is ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EmptyThing extends BaseModel {

	/*
	 * BEGIN Constructor
	 */
	public EmptyThing(String dummy) {
	}

	public EmptyThing() {
	}
	/*
	 * END Constructor
	 */

	/*
	 * BEGIN fields
	 */
	/*
	 * END fields
	 */

}
