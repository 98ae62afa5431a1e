/*
 * Holds one car listing as a mutable set of nullable public fields, filled either by Jackson from
 * the JSON keys named in @JsonProperty or by hand through the nested Builder. fromJSON is the one
 * parsing path: it reads with the object mapper supplied by BaseModel and turns any IOException
 * into a null result. CREATOR rebuilds a Car by reading a single JSON string from a Parcel and
 * passing it to fromJSON, so unparcelling uses the same key mapping as parsing. equals compares
 * every field declared here null-safely, while hashCode uses only three of them; the two stay
 * consistent as long as those three remain in equals.
 */
package de.torralix.mobilesdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

/**
 * With ignoreUnknown set, JSON keys that have no matching field are skipped rather than making
 * readValue fail. A payload with extra keys therefore still yields a Car from fromJSON instead of
 * null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Car extends BaseModel {

    /**
     * Each field is bound to the snake_case key in its annotation, not to its Java name. A key
     * missing from the JSON leaves its field null, since the no-argument construction starts every
     * field at null.
     */
    @JsonProperty("nick_url")
    public String nickUrl;

    @JsonProperty("nick")
    public String nick;

    /**
     * Boolean wrappers rather than primitives give three states: true, false and null when the key
     * was absent. equals treats null and false as different values, so a Car parsed without this
     * key does not equal one built with withIsAvailable(false).
     */
    @JsonProperty("is_available")
    public Boolean isAvailable;

    @JsonProperty("is_instant_bookable")
    public Boolean isInstantBookable;

    @JsonProperty("road_assistant_available")
    public Boolean roadAssistantAvailable;

    @JsonProperty("car_type")
    public EnumCarType carType;

    @JsonProperty("fuel_type")
    public EnumFuelType fuelType;

    @JsonProperty("autobild_coupon")
    public Boolean autobildCoupon;

    @JsonProperty("car_location")
    public CarLocation carLocation;

    @JsonProperty("social_connection")
    public SocialConnection socialConnection;

    /**
     * Float fields are compared in equals with Float.equals, which compares bit patterns. So 0.0f
     * and -0.0f count as different, while two NaN values count as equal.
     */
    @JsonProperty("distance")
    public Float distance;

    @JsonProperty("href")
    public String href;

    @JsonProperty("state")
    public String state;

    @JsonProperty("rating")
    public Float rating;

    /**
     * List fields are compared with List.equals, which is order-sensitive. A Car holding ratings
     * [a, b] is not equal to one holding [b, a], even though the elements are the same.
     */
    @JsonProperty("ratings")
    public List<Rating> ratings;

    /**
     * Calendar.equals compares both the instant and the calendar parameters, such as the time
     * zone. Two Calendars for the same moment in different zones are therefore unequal, and that
     * makes the whole Car unequal.
     */
    @JsonProperty("updated_at")
    public Calendar updatedAt;

    @JsonProperty("description")
    public String description;

    @JsonProperty("primary_picture")
    public Picture primaryPicture;

    @JsonProperty("user")
    public User user;

    @JsonProperty("car_model")
    public CarModel carModel;

    @JsonProperty("pricing")
    public Pricing pricing;

    @JsonProperty("car_locations")
    public List<CarLocation> carLocations;

    @JsonProperty("kw")
    public Integer kw;

    @JsonProperty("kw_range")
    public Integer kwRange;

    @JsonProperty("km_count_scaled")
    public Integer kmCountScaled;

    @JsonProperty("km_range")
    public Integer kmRange;

    @JsonProperty("seats_count")
    public Integer seatsCount;

    @JsonProperty("transmission")
    public EnumTransmission transmission;

    @JsonProperty("smoking_allowed")
    public Boolean smokingAllowed;

    @JsonProperty("has_air_conditioner")
    public Boolean hasAirConditioner;

    @JsonProperty("has_navigation_system")
    public Boolean hasNavigationSystem;

    @JsonProperty("has_tow_hitch")
    public Boolean hasTowHitch;

    @JsonProperty("driver_age_min")
    public Integer driverAgeMin;

    @JsonProperty("custom_constraints")
    public String customConstraints;

    @JsonProperty("color")
    public String color;

    @JsonProperty("pollution_badge")
    public EnumPollutionBadge pollutionBadge;

    @JsonProperty("custom_extras")
    public String customExtras;

    @JsonProperty("engine_displacement")
    public String engineDisplacement;

    @JsonProperty("consumption")
    public Float consumption;

    @JsonProperty("km_count")
    public Integer kmCount;

    @JsonProperty("use_calendar")
    public Boolean useCalendar;

    @JsonProperty("registration_year")
    public Integer registrationYear;

    @JsonProperty("pictures")
    public List<CarPicture> pictures;

    @JsonProperty("company")
    public Company company;

    @JsonProperty("insurance")
    public Insurance insurance;

    /**
     * Nested Cars are parsed by the same mapping as the outer one. equals recurses into them
     * element by element through List.equals.
     */
    @JsonProperty("related_cars")
    public List<Car> relatedCars;

    /**
     * registrationDate and registrationYear are stored independently. Nothing in this class
     * derives one from the other or keeps them in step.
     */
    @JsonProperty("registration_date")
    public Calendar registrationDate;

    @JsonProperty("reinstatement_value_insurable")
    public Boolean reinstatementValueInsurable;

    @JsonProperty("license_number")
    public String licenseNumber;

    @JsonProperty("known_damages")
    public String knownDamages;

    @JsonProperty("hidden")
    public Boolean hidden;

    /**
     * The builder sets this list whole through withInsuranceErrors instead of appending to it.
     */
    @JsonProperty("insurance_errors")
    public List<String> insuranceErrors;

    @JsonProperty("minimal_time_before_request")
    public Integer minimalTimeBeforeRequest;

    /**
     * The to-pay, earnings and extra-km amounts are kept as text and never parsed here. equals
     * compares them as strings, so "10.00" and "10.0" make two cars unequal.
     */
    @JsonProperty("to_pay_per_quickie")
    public String toPayPerQuickie;

    @JsonProperty("to_pay_per_day")
    public String toPayPerDay;

    @JsonProperty("to_pay_per_week")
    public String toPayPerWeek;

    @JsonProperty("earnings_per_quickie")
    public String earningsPerQuickie;

    @JsonProperty("earnings_per_day")
    public String earningsPerDay;

    @JsonProperty("earnings_per_week")
    public String earningsPerWeek;

    @JsonProperty("km_per_day")
    public Integer kmPerDay;

    @JsonProperty("extra_km_charge")
    public String extraKmCharge;

    @JsonProperty("approved_as_pkw")
    public Boolean approvedAsPkw;

    @JsonProperty("legal_ownership_approved")
    public Boolean legalOwnershipApproved;

    @JsonProperty("car_manufacturer")
    public CarManufacturer carManufacturer;

    /**
     * Like insuranceErrors, this list is replaced as a whole by its builder method (withFrozen),
     * not appended to.
     */
    @JsonProperty("frozen")
    public List<String> frozen;

    @JsonProperty("stats")
    public CarAccountStats stats;

    @JsonProperty("requests_active")
    public Integer requestsActive;

    /**
     * Parses a JSON object into a Car. The result is null whenever the mapper throws an
     * IOException, which includes Jackson's parse and mapping exceptions such as malformed text or
     * a value of the wrong type. Callers must check for null.
     */
    public static Car fromJSON(String json) {

        // Starting at null is what gives the failure path its result: if readValue throws, the
        // assignment never happens.
        Car car = null;
        try {
            // One readValue call builds the whole tree, including nested models and the lists of
            // ratings, pictures, locations and related cars.
            car = BaseModel.getObjectMapper().readValue(json, Car.class);
        }
        catch (IOException ex) {

        }
        // Returns either the fully parsed Car or null. There is no partly filled result, because
        // the assignment only happens after readValue returns.
        return car;
    }

    /**
     * Android finds this public static CREATOR field by name when it unparcels a Car. Its methods
     * must match the Parcelable.Creator contract.
     */
    public static final Parcelable.Creator<Car> CREATOR = new Parcelable.Creator<Car>() {

        @Override
        public Car createFromParcel(Parcel in) {

            // Reads exactly one string at the parcel's current position. The parcel must hold the
            // car's JSON text at that point for the read to line up.
            String json = in.readString(); //The car is parceled as a JSON string
            // A Car can come back null in two ways: the stored string was null, or fromJSON failed
            // to parse it. Example: a parcel holding the text "{" yields null, not an exception.
            return json != null ? Car.fromJSON(json) : null;
        }

        @Override
        public Car[] newArray(int size) {
            // Parcel calls this to allocate a typed array before filling it. The returned slots
            // all start as null.
            return new Car[size];
        }
    };

    @Override
    public boolean equals(Object other){

        // Stays false for a null argument or one of another class, so those cases fall straight
        // through to the return.
        boolean result = false;
        // Requiring the exact same runtime class, not instanceof, means an instance of a Car
        // subclass never equals a plain Car, even when every field matches.
        if (other != null && getClass().equals(other.getClass())){

            // The cast cannot fail, because the exact class was checked on the line above.
            Car otherInstance = (Car)other;
            // Each clause has the same meaning as Objects.equals(a, b): both values are null, or
            // this value is non-null and equals the other. The && chain stops at the first field
            // that differs, so later fields are not examined.
            if (
                    (
                            (this.nickUrl == null && otherInstance.nickUrl == null) ||
                            (this.nickUrl != null && this.nickUrl.equals(otherInstance.nickUrl))
                    ) &&
                    (
                            (this.nick == null && otherInstance.nick == null) ||
                            (this.nick != null && this.nick.equals(otherInstance.nick))
                    ) &&
                    (
                            (this.isAvailable == null && otherInstance.isAvailable == null) ||
                            (this.isAvailable != null && this.isAvailable.equals(otherInstance.isAvailable))
                    ) &&
                    (
                            (this.isInstantBookable == null && otherInstance.isInstantBookable == null) ||
                            (this.isInstantBookable != null && this.isInstantBookable.equals(otherInstance.isInstantBookable))
                    ) &&
                    (
                            (this.roadAssistantAvailable == null && otherInstance.roadAssistantAvailable == null) ||
                            (this.roadAssistantAvailable != null && this.roadAssistantAvailable.equals(otherInstance.roadAssistantAvailable))
                    ) &&
                    (
                            (this.carType == null && otherInstance.carType == null) ||
                            (this.carType != null && this.carType.equals(otherInstance.carType))
                    ) &&
                    (
                            (this.fuelType == null && otherInstance.fuelType == null) ||
                            (this.fuelType != null && this.fuelType.equals(otherInstance.fuelType))
                    ) &&
                    (
                            (this.autobildCoupon == null && otherInstance.autobildCoupon == null) ||
                            (this.autobildCoupon != null && this.autobildCoupon.equals(otherInstance.autobildCoupon))
                    ) &&
                    (
                            (this.carLocation == null && otherInstance.carLocation == null) ||
                            (this.carLocation != null && this.carLocation.equals(otherInstance.carLocation))
                    ) &&
                    (
                            (this.socialConnection == null && otherInstance.socialConnection == null) ||
                            (this.socialConnection != null && this.socialConnection.equals(otherInstance.socialConnection))
                    ) &&
                    (
                            (this.distance == null && otherInstance.distance == null) ||
                            (this.distance != null && this.distance.equals(otherInstance.distance))
                    ) &&
                    (
                            (this.href == null && otherInstance.href == null) ||
                            (this.href != null && this.href.equals(otherInstance.href))
                    ) &&
                    (
                            (this.state == null && otherInstance.state == null) ||
                            (this.state != null && this.state.equals(otherInstance.state))
                    ) &&
                    (
                            (this.rating == null && otherInstance.rating == null) ||
                            (this.rating != null && this.rating.equals(otherInstance.rating))
                    ) &&
                    (
                            (this.ratings == null && otherInstance.ratings == null) ||
                            (this.ratings != null && this.ratings.equals(otherInstance.ratings))
                    ) &&
                    (
                            (this.updatedAt == null && otherInstance.updatedAt == null) ||
                            (this.updatedAt != null && this.updatedAt.equals(otherInstance.updatedAt))
                    ) &&
                    (
                            (this.description == null && otherInstance.description == null) ||
                            (this.description != null && this.description.equals(otherInstance.description))
                    ) &&
                    (
                            (this.primaryPicture == null && otherInstance.primaryPicture == null) ||
                            (this.primaryPicture != null && this.primaryPicture.equals(otherInstance.primaryPicture))
                    ) &&
                    (
                            (this.user == null && otherInstance.user == null) ||
                            (this.user != null && this.user.equals(otherInstance.user))
                    ) &&
                    (
                            (this.carModel == null && otherInstance.carModel == null) ||
                            (this.carModel != null && this.carModel.equals(otherInstance.carModel))
                    ) &&
                    (
                            (this.pricing == null && otherInstance.pricing == null) ||
                            (this.pricing != null && this.pricing.equals(otherInstance.pricing))
                    ) &&
                    (
                            (this.carLocations == null && otherInstance.carLocations == null) ||
                            (this.carLocations != null && this.carLocations.equals(otherInstance.carLocations))
                    ) &&
                    (
                            (this.kw == null && otherInstance.kw == null) ||
                            (this.kw != null && this.kw.equals(otherInstance.kw))
                    ) &&
                    (
                            (this.kwRange == null && otherInstance.kwRange == null) ||
                            (this.kwRange != null && this.kwRange.equals(otherInstance.kwRange))
                    ) &&
                    (
                            (this.kmCountScaled == null && otherInstance.kmCountScaled == null) ||
                            (this.kmCountScaled != null && this.kmCountScaled.equals(otherInstance.kmCountScaled))
                    ) &&
                    (
                            (this.kmRange == null && otherInstance.kmRange == null) ||
                            (this.kmRange != null && this.kmRange.equals(otherInstance.kmRange))
                    ) &&
                    (
                            (this.seatsCount == null && otherInstance.seatsCount == null) ||
                            (this.seatsCount != null && this.seatsCount.equals(otherInstance.seatsCount))
                    ) &&
                    (
                            (this.transmission == null && otherInstance.transmission == null) ||
                            (this.transmission != null && this.transmission.equals(otherInstance.transmission))
                    ) &&
                    (
                            (this.smokingAllowed == null && otherInstance.smokingAllowed == null) ||
                            (this.smokingAllowed != null && this.smokingAllowed.equals(otherInstance.smokingAllowed))
                    ) &&
                    (
                            (this.hasAirConditioner == null && otherInstance.hasAirConditioner == null) ||
                            (this.hasAirConditioner != null && this.hasAirConditioner.equals(otherInstance.hasAirConditioner))
                    ) &&
                    (
                            (this.hasNavigationSystem == null && otherInstance.hasNavigationSystem == null) ||
                            (this.hasNavigationSystem != null && this.hasNavigationSystem.equals(otherInstance.hasNavigationSystem))
                    ) &&
                    (
                            (this.hasTowHitch == null && otherInstance.hasTowHitch == null) ||
                            (this.hasTowHitch != null && this.hasTowHitch.equals(otherInstance.hasTowHitch))
                    ) &&
                    (
                            (this.driverAgeMin == null && otherInstance.driverAgeMin == null) ||
                            (this.driverAgeMin != null && this.driverAgeMin.equals(otherInstance.driverAgeMin))
                    ) &&
                    (
                            (this.customConstraints == null && otherInstance.customConstraints == null) ||
                            (this.customConstraints != null && this.customConstraints.equals(otherInstance.customConstraints))
                    ) &&
                    (
                            (this.color == null && otherInstance.color == null) ||
                            (this.color != null && this.color.equals(otherInstance.color))
                    ) &&
                    (
                            (this.pollutionBadge == null && otherInstance.pollutionBadge == null) ||
                            (this.pollutionBadge != null && this.pollutionBadge.equals(otherInstance.pollutionBadge))
                    ) &&
                    (
                            (this.customExtras == null && otherInstance.customExtras == null) ||
                            (this.customExtras != null && this.customExtras.equals(otherInstance.customExtras))
                    ) &&
                    (
                            (this.engineDisplacement == null && otherInstance.engineDisplacement == null) ||
                            (this.engineDisplacement != null && this.engineDisplacement.equals(otherInstance.engineDisplacement))
                    ) &&
                    (
                            (this.consumption == null && otherInstance.consumption == null) ||
                            (this.consumption != null && this.consumption.equals(otherInstance.consumption))
                    ) &&
                    (
                            (this.kmCount == null && otherInstance.kmCount == null) ||
                            (this.kmCount != null && this.kmCount.equals(otherInstance.kmCount))
                    ) &&
                    (
                            (this.useCalendar == null && otherInstance.useCalendar == null) ||
                            (this.useCalendar != null && this.useCalendar.equals(otherInstance.useCalendar))
                    ) &&
                    (
                            (this.registrationYear == null && otherInstance.registrationYear == null) ||
                            (this.registrationYear != null && this.registrationYear.equals(otherInstance.registrationYear))
                    ) &&
                    (
                            (this.pictures == null && otherInstance.pictures == null) ||
                            (this.pictures != null && this.pictures.equals(otherInstance.pictures))
                    ) &&
                    (
                            (this.company == null && otherInstance.company == null) ||
                            (this.company != null && this.company.equals(otherInstance.company))
                    ) &&
                    (
                            (this.insurance == null && otherInstance.insurance == null) ||
                            (this.insurance != null && this.insurance.equals(otherInstance.insurance))
                    ) &&
                    (
                            (this.relatedCars == null && otherInstance.relatedCars == null) ||
                            (this.relatedCars != null && this.relatedCars.equals(otherInstance.relatedCars))
                    ) &&
                    (
                            (this.registrationDate == null && otherInstance.registrationDate == null) ||
                            (this.registrationDate != null && this.registrationDate.equals(otherInstance.registrationDate))
                    ) &&
                    (
                            (this.reinstatementValueInsurable == null && otherInstance.reinstatementValueInsurable == null) ||
                            (this.reinstatementValueInsurable != null && this.reinstatementValueInsurable.equals(otherInstance.reinstatementValueInsurable))
                    ) &&
                    (
                            (this.licenseNumber == null && otherInstance.licenseNumber == null) ||
                            (this.licenseNumber != null && this.licenseNumber.equals(otherInstance.licenseNumber))
                    ) &&
                    (
                            (this.knownDamages == null && otherInstance.knownDamages == null) ||
                            (this.knownDamages != null && this.knownDamages.equals(otherInstance.knownDamages))
                    ) &&
                    (
                            (this.hidden == null && otherInstance.hidden == null) ||
                            (this.hidden != null && this.hidden.equals(otherInstance.hidden))
                    ) &&
                    (
                            (this.insuranceErrors == null && otherInstance.insuranceErrors == null) ||
                            (this.insuranceErrors != null && this.insuranceErrors.equals(otherInstance.insuranceErrors))
                    ) &&
                    (
                            (this.minimalTimeBeforeRequest == null && otherInstance.minimalTimeBeforeRequest == null) ||
                            (this.minimalTimeBeforeRequest != null && this.minimalTimeBeforeRequest.equals(otherInstance.minimalTimeBeforeRequest))
                    ) &&
                    (
                            (this.toPayPerQuickie == null && otherInstance.toPayPerQuickie == null) ||
                            (this.toPayPerQuickie != null && this.toPayPerQuickie.equals(otherInstance.toPayPerQuickie))
                    ) &&
                    (
                            (this.toPayPerDay == null && otherInstance.toPayPerDay == null) ||
                            (this.toPayPerDay != null && this.toPayPerDay.equals(otherInstance.toPayPerDay))
                    ) &&
                    (
                            (this.toPayPerWeek == null && otherInstance.toPayPerWeek == null) ||
                            (this.toPayPerWeek != null && this.toPayPerWeek.equals(otherInstance.toPayPerWeek))
                    ) &&
                    (
                            (this.earningsPerQuickie == null && otherInstance.earningsPerQuickie == null) ||
                            (this.earningsPerQuickie != null && this.earningsPerQuickie.equals(otherInstance.earningsPerQuickie))
                    ) &&
                    (
                            (this.earningsPerDay == null && otherInstance.earningsPerDay == null) ||
                            (this.earningsPerDay != null && this.earningsPerDay.equals(otherInstance.earningsPerDay))
                    ) &&
                    (
                            (this.earningsPerWeek == null && otherInstance.earningsPerWeek == null) ||
                            (this.earningsPerWeek != null && this.earningsPerWeek.equals(otherInstance.earningsPerWeek))
                    ) &&
                    (
                            (this.kmPerDay == null && otherInstance.kmPerDay == null) ||
                            (this.kmPerDay != null && this.kmPerDay.equals(otherInstance.kmPerDay))
                    ) &&
                    (
                            (this.extraKmCharge == null && otherInstance.extraKmCharge == null) ||
                            (this.extraKmCharge != null && this.extraKmCharge.equals(otherInstance.extraKmCharge))
                    ) &&
                    (
                            (this.approvedAsPkw == null && otherInstance.approvedAsPkw == null) ||
                            (this.approvedAsPkw != null && this.approvedAsPkw.equals(otherInstance.approvedAsPkw))
                    ) &&
                    (
                            (this.legalOwnershipApproved == null && otherInstance.legalOwnershipApproved == null) ||
                            (this.legalOwnershipApproved != null && this.legalOwnershipApproved.equals(otherInstance.legalOwnershipApproved))
                    ) &&
                    (
                            (this.carManufacturer == null && otherInstance.carManufacturer == null) ||
                            (this.carManufacturer != null && this.carManufacturer.equals(otherInstance.carManufacturer))
                    ) &&
                    (
                            (this.frozen == null && otherInstance.frozen == null) ||
                            (this.frozen != null && this.frozen.equals(otherInstance.frozen))
                    ) &&
                    (
                            (this.stats == null && otherInstance.stats == null) ||
                            (this.stats != null && this.stats.equals(otherInstance.stats))
                    ) &&
                    (
                            (this.requestsActive == null && otherInstance.requestsActive == null) ||
                            (this.requestsActive != null && this.requestsActive.equals(otherInstance.requestsActive))
                    ))
            {

                // Reached only when every field clause held.
                result = true;
            }
        }

        // A single exit point returns the flag, which is false unless the full comparison passed.
        return result;
    }

    /**
     * Built from a few of the fields that equals compares, so equal cars give equal hash codes.
     */
    @Override
    public int hashCode() {
        // Worked case: two cars with the same nickUrl, nick and href but different ratings get the
        // same hash yet are unequal, which hash maps tolerate as a collision. Because these fields
        // are public and mutable, changing one of them after the Car is placed in a HashSet or
        // HashMap key leaves it filed under its old hash.
        return Objects.hash(nickUrl, nick, href);
    }

    /**
     * Fluent construction around one Car created when the builder is made. Each with-method writes
     * one field into that Car and returns this builder, so calls can be chained in any order.
     */
    public static class Builder {

        /**
         * The reference is final, but the Car it points to stays mutable and is the same object
         * that build hands out.
         */
        private final Car mInstance;

        public Builder() {

            // Every field of the new Car starts null, so any field that is never set stays null
            // after build.
            this.mInstance = new Car();
        }

        public Builder withNickUrl(String nickUrl) {

            // The scalar setters simply overwrite: the last call wins, and passing null clears a
            // field set earlier.
            this.mInstance.nickUrl = nickUrl;
            return this;
        }

        public Builder withNick(String nick) {

            this.mInstance.nick = nick;
            return this;
        }


        public Builder withIsAvailable(Boolean isAvailable) {

            this.mInstance.isAvailable = isAvailable;
            return this;
        }


        public Builder withIsInstantBookable(Boolean isInstantBookable) {

            this.mInstance.isInstantBookable = isInstantBookable;
            return this;
        }


        public Builder withRoadAssistantAvailable(Boolean roadAssistantAvailable) {

            this.mInstance.roadAssistantAvailable = roadAssistantAvailable;
            return this;
        }


        /**
         * Enum fields accept null as well, and equals then treats the field as unset rather than
         * as any enum constant.
         */
        public Builder withCarType(EnumCarType carType) {

            this.mInstance.carType = carType;
            return this;
        }


        public Builder withFuelType(EnumFuelType fuelType) {

            this.mInstance.fuelType = fuelType;
            return this;
        }


        public Builder withAutobildCoupon(Boolean autobildCoupon) {

            this.mInstance.autobildCoupon = autobildCoupon;
            return this;
        }


        public Builder withCarLocation(CarLocation carLocation) {

            this.mInstance.carLocation = carLocation;
            return this;
        }


        public Builder withSocialConnection(SocialConnection socialConnection) {

            this.mInstance.socialConnection = socialConnection;
            return this;
        }


        public Builder withDistance(Float distance) {

            this.mInstance.distance = distance;
            return this;
        }


        public Builder withHref(String href) {

            this.mInstance.href = href;
            return this;
        }


        public Builder withState(String state) {

            this.mInstance.state = state;
            return this;
        }


        public Builder withRating(Float rating) {

            this.mInstance.rating = rating;
            return this;
        }


        /**
         * Appends to the ratings list, creating it on first use, so repeated calls add up.
         * Example: withRatings(a) then withRatings(b, c) gives [a, b, c]. A call with no arguments
         * still creates an empty list, and equals treats that as different from a Car whose
         * ratings are null.
         */
        public Builder withRatings(Rating... ratings) {

            if (this.mInstance.ratings == null) {

                this.mInstance.ratings = new ArrayList<Rating>();
            }

            // Arrays.asList only wraps the varargs array; addAll then copies its elements into the
            // ArrayList, so later writes to the caller's array do not reach the Car.
            this.mInstance.ratings.addAll(Arrays.asList(ratings));
            return this;
        }


        /**
         * The Calendar is stored by reference. Changing that Calendar later changes this Car's
         * updatedAt, and with it the result of equals.
         */
        public Builder withUpdatedAt(Calendar updatedAt) {

            this.mInstance.updatedAt = updatedAt;
            return this;
        }


        public Builder withDescription(String description) {

            this.mInstance.description = description;
            return this;
        }


        public Builder withPrimaryPicture(Picture primaryPicture) {

            this.mInstance.primaryPicture = primaryPicture;
            return this;
        }


        public Builder withUser(User user) {

            this.mInstance.user = user;
            return this;
        }


        public Builder withCarModel(CarModel carModel) {

            this.mInstance.carModel = carModel;
            return this;
        }


        public Builder withPricing(Pricing pricing) {

            this.mInstance.pricing = pricing;
            return this;
        }


        /**
         * Uses the same lazy create-then-append rule as withRatings. The order of arguments across
         * calls is the order kept in the list, and equals depends on that order.
         */
        public Builder withCarLocations(CarLocation... carLocations) {

            if (this.mInstance.carLocations == null) {

                this.mInstance.carLocations = new ArrayList<CarLocation>();
            }

            this.mInstance.carLocations.addAll(Arrays.asList(carLocations));
            return this;
        }


        public Builder withKw(Integer kw) {

            this.mInstance.kw = kw;
            return this;
        }


        public Builder withKwRange(Integer kwRange) {

            this.mInstance.kwRange = kwRange;
            return this;
        }


        public Builder withKmCountScaled(Integer kmCountScaled) {

            this.mInstance.kmCountScaled = kmCountScaled;
            return this;
        }


        public Builder withKmRange(Integer kmRange) {

            this.mInstance.kmRange = kmRange;
            return this;
        }


        public Builder withSeatsCount(Integer seatsCount) {

            this.mInstance.seatsCount = seatsCount;
            return this;
        }


        public Builder withTransmission(EnumTransmission transmission) {

            this.mInstance.transmission = transmission;
            return this;
        }


        public Builder withSmokingAllowed(Boolean smokingAllowed) {

            this.mInstance.smokingAllowed = smokingAllowed;
            return this;
        }


        public Builder withHasAirConditioner(Boolean hasAirConditioner) {

            this.mInstance.hasAirConditioner = hasAirConditioner;
            return this;
        }


        public Builder withHasNavigationSystem(Boolean hasNavigationSystem) {

            this.mInstance.hasNavigationSystem = hasNavigationSystem;
            return this;
        }


        public Builder withHasTowHitch(Boolean hasTowHitch) {

            this.mInstance.hasTowHitch = hasTowHitch;
            return this;
        }


        public Builder withDriverAgeMin(Integer driverAgeMin) {

            this.mInstance.driverAgeMin = driverAgeMin;
            return this;
        }


        public Builder withCustomConstraints(String customConstraints) {

            this.mInstance.customConstraints = customConstraints;
            return this;
        }


        public Builder withColor(String color) {

            this.mInstance.color = color;
            return this;
        }


        public Builder withPollutionBadge(EnumPollutionBadge pollutionBadge) {

            this.mInstance.pollutionBadge = pollutionBadge;
            return this;
        }


        public Builder withCustomExtras(String customExtras) {

            this.mInstance.customExtras = customExtras;
            return this;
        }


        public Builder withEngineDisplacement(String engineDisplacement) {

            this.mInstance.engineDisplacement = engineDisplacement;
            return this;
        }


        public Builder withConsumption(Float consumption) {

            this.mInstance.consumption = consumption;
            return this;
        }


        public Builder withKmCount(Integer kmCount) {

            this.mInstance.kmCount = kmCount;
            return this;
        }


        public Builder withUseCalendar(Boolean useCalendar) {

            this.mInstance.useCalendar = useCalendar;
            return this;
        }


        public Builder withRegistrationYear(Integer registrationYear) {

            this.mInstance.registrationYear = registrationYear;
            return this;
        }


        /**
         * Pictures accumulate across calls in argument order, starting from an empty ArrayList on
         * the first call.
         */
        public Builder withPictures(CarPicture... pictures) {

            if (this.mInstance.pictures == null) {

                this.mInstance.pictures = new ArrayList<CarPicture>();
            }

            this.mInstance.pictures.addAll(Arrays.asList(pictures));
            return this;
        }


        public Builder withCompany(Company company) {

            this.mInstance.company = company;
            return this;
        }


        public Builder withInsurance(Insurance insurance) {

            this.mInstance.insurance = insurance;
            return this;
        }


        /**
         * Related cars are appended in argument order, and the list is created on first use just
         * as for the other varargs methods.
         */
        public Builder withRelatedCars(Car... relatedCars) {

            if (this.mInstance.relatedCars == null) {

                this.mInstance.relatedCars = new ArrayList<Car>();
            }

            this.mInstance.relatedCars.addAll(Arrays.asList(relatedCars));
            return this;
        }


        /**
         * Like withUpdatedAt, this keeps the caller's Calendar object itself in the Car.
         */
        public Builder withRegistrationDate(Calendar registrationDate) {

            this.mInstance.registrationDate = registrationDate;
            return this;
        }


        public Builder withReinstatementValueInsurable(Boolean reinstatementValueInsurable) {

            this.mInstance.reinstatementValueInsurable = reinstatementValueInsurable;
            return this;
        }


        public Builder withLicenseNumber(String licenseNumber) {

            this.mInstance.licenseNumber = licenseNumber;
            return this;
        }


        public Builder withKnownDamages(String knownDamages) {

            this.mInstance.knownDamages = knownDamages;
            return this;
        }


        public Builder withHidden(Boolean hidden) {

            this.mInstance.hidden = hidden;
            return this;
        }


        /**
         * Unlike the varargs methods, this stores the caller's list reference directly and
         * replaces any earlier list. Adding to that list afterwards also changes the Car's
         * insuranceErrors.
         */
        public Builder withInsuranceErrors(List<String> insuranceErrors) {

            this.mInstance.insuranceErrors = insuranceErrors;
            return this;
        }


        public Builder withMinimalTimeBeforeRequest(Integer minimalTimeBeforeRequest) {

            this.mInstance.minimalTimeBeforeRequest = minimalTimeBeforeRequest;
            return this;
        }


        public Builder withToPayPerQuickie(String toPayPerQuickie) {

            this.mInstance.toPayPerQuickie = toPayPerQuickie;
            return this;
        }


        public Builder withToPayPerDay(String toPayPerDay) {

            this.mInstance.toPayPerDay = toPayPerDay;
            return this;
        }


        public Builder withToPayPerWeek(String toPayPerWeek) {

            this.mInstance.toPayPerWeek = toPayPerWeek;
            return this;
        }


        public Builder withEarningsPerQuickie(String earningsPerQuickie) {

            this.mInstance.earningsPerQuickie = earningsPerQuickie;
            return this;
        }


        public Builder withEarningsPerDay(String earningsPerDay) {

            this.mInstance.earningsPerDay = earningsPerDay;
            return this;
        }


        public Builder withEarningsPerWeek(String earningsPerWeek) {

            this.mInstance.earningsPerWeek = earningsPerWeek;
            return this;
        }


        public Builder withKmPerDay(Integer kmPerDay) {

            this.mInstance.kmPerDay = kmPerDay;
            return this;
        }


        public Builder withExtraKmCharge(String extraKmCharge) {

            this.mInstance.extraKmCharge = extraKmCharge;
            return this;
        }


        public Builder withApprovedAsPkw(Boolean approvedAsPkw) {

            this.mInstance.approvedAsPkw = approvedAsPkw;
            return this;
        }


        public Builder withLegalOwnershipApproved(Boolean legalOwnershipApproved) {

            this.mInstance.legalOwnershipApproved = legalOwnershipApproved;
            return this;
        }


        public Builder withCarManufacturer(CarManufacturer carManufacturer) {

            this.mInstance.carManufacturer = carManufacturer;
            return this;
        }


        /**
         * Stores the given list reference as is, replacing any previous one, in the same way as
         * withInsuranceErrors.
         */
        public Builder withFrozen(List<String> frozen) {

            this.mInstance.frozen = frozen;
            return this;
        }


        public Builder withStats(CarAccountStats stats) {

            this.mInstance.stats = stats;
            return this;
        }


        /**
         * Setting requestsActive covers the last field that equals compares, so a builder can now
         * set every compared field.
         */
        public Builder withRequestsActive(Integer requestsActive) {

            this.mInstance.requestsActive = requestsActive;
            return this;
        }


        /**
         * Returns the builder's own instance, not a copy, and checks nothing, so unset fields stay
         * null. Calling build twice returns the same object, and with-calls made after build
         * change the Car that was already returned.
         */
        public Car build() {

            return this.mInstance;
        }

        @Override
        public String toString() {

            // The text is fixed and does not reflect any field values set so far.
            return "Car builder";
        }
    }
}
