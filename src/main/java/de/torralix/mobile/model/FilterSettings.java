/*
 * Serializable holder for one set of search filter choices, so the whole set can travel in an
 * Intent or Bundle between screens. Fields are public and mostly boxed, so null marks a choice
 * that was not made.
 */
package de.torralix.mobile.model;

import de.torralix.mobilesdk.models.EnumCarType;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

public class FilterSettings implements Serializable {

    /**
     * Serialized instances only stay readable while this id and the field layout agree.
     */
    private static final long serialVersionUID = 1L;

    public Boolean isOnlyAvailableCars;
    public Calendar fromCalendar;
    public Calendar untilCalendar;
    public Float vicinity;
    /**
     * position starts empty rather than null, unlike the other text fields.
     */
    public String position = "";
    public List<EnumCarType> carTypes;
    public Integer plannedRoute;
    public Double latitude;
    public Double longitude;
    public boolean isCurrentLocationSelected = false;
    public String sortOption;
    public String manufacturerName;

    public FilterSettings() {
        super();
    }
}
