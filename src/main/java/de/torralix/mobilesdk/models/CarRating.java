package de.torralix.mobilesdk.models;

/**
 * A rating of a car.
 */
public class CarRating extends Rating {}
