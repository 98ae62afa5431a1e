/*
 * A Rating subtype with no members of its own, distinguished only by type.
 */
package de.torralix.mobilesdk.models;

public class UserRating extends Rating {
}
