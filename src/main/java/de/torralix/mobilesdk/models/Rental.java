/*
 * Models a rental record exchanged as JSON. Jackson fills the public fields from the snake_case
 * keys named in each annotation, and nested values such as car, user, pricing and the list
 * elements are parsed recursively into their own model types by the mapper from getObjectMapper.
 * fromJSON is the single parsing entry point, and the Parcelable CREATOR reuses it, so a parcel
 * must carry the rental as one JSON string. Builder assembles an instance in code instead, and
 * equals compares all twenty-two fields one by one.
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

/**
 * Keys in the payload that have no matching field are skipped instead of making the parse fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Rental
        extends BaseModel {

  /**
   * Flags and numbers are boxed, so a key that is missing or null in the JSON leaves the field
   * null. Callers must null-check before unboxing, and equals treats null and false as different
   * values.
   */
  @JsonProperty("is_instant_booking")
  public Boolean isInstantBooking;
  @JsonProperty("cancellation_state")
  public String cancellationState;
  @JsonProperty("delivery_record_version")
  public String deliveryRecordVersion;
  @JsonProperty("car")
  public Car car;
  @JsonProperty("user")
  public User user;
  /**
   * Stays null when the key is absent; the Builder creates it as a mutable ArrayList on first use.
   */
  @JsonProperty("secondary_driver_invitations")
  public List<SecondaryDriverInvitation> secondaryDriverInvitations;
  @JsonProperty("secondary_drivers")
  public List<User> secondaryDrivers;
  @JsonProperty("car_location")
  public CarLocation carLocation;
  @JsonProperty("transaction_id")
  public String transactionId;
  @JsonProperty("ratings")
  public List<Rating> ratings;
  @JsonProperty("has_locked_ratings")
  public Boolean hasLockedRatings;
  @JsonProperty("autobild_coupon")
  public Boolean autobildCoupon;
  @JsonProperty("id")
  public Integer id;
  @JsonProperty("status")
  public String status;
  /**
   * Calendar.equals compares the instant and also settings such as the time zone, so two rentals
   * starting at the same moment but held in different zones are not equal.
   */
  @JsonProperty("from")
  public Calendar from;
  @JsonProperty("until")
  public Calendar until;
  @JsonProperty("km_max")
  public Integer kmMax;
  @JsonProperty("created_at")
  public Calendar createdAt;
  @JsonProperty("role")
  public String role;
  @JsonProperty("abilities")
  public List<String> abilities;
  @JsonProperty("pricing")
  public Pricing pricing;
  @JsonProperty("puncture_protection_active")
  public Boolean punctureProtectionActive;

  /**
   * Both Jackson and the Builder create instances through this empty constructor and then assign
   * the fields directly.
   */
  public Rental() {
  }

  @Override
  public boolean equals(Object o) {
    // Comparing getClass rather than using instanceof means an instance of a subclass never equals
    // a plain Rental, which keeps the check symmetric.
    if (o == null || !getClass().equals(o.getClass())) {
      return false;
    }

    Rental f = (Rental) o;

    // Each field must be null on both sides or equal by its own equals. Lists compare element by
    // element in order, so the same ratings in a different order make two rentals unequal.
    return (((isInstantBooking == null) && (f.isInstantBooking == null)) || ((isInstantBooking != null) && isInstantBooking.equals(f.isInstantBooking)))
            && (((cancellationState == null) && (f.cancellationState == null)) || ((cancellationState != null) && cancellationState.equals(f.cancellationState)))
            && (((deliveryRecordVersion == null) && (f.deliveryRecordVersion == null)) || ((deliveryRecordVersion != null) && deliveryRecordVersion.equals(f.deliveryRecordVersion)))
            && (((car == null) && (f.car == null)) || ((car != null) && car.equals(f.car)))
            && (((user == null) && (f.user == null)) || ((user != null) && user.equals(f.user)))
            && (((secondaryDriverInvitations == null) && (f.secondaryDriverInvitations == null)) || ((secondaryDriverInvitations != null) && secondaryDriverInvitations.equals(f.secondaryDriverInvitations)))
            && (((secondaryDrivers == null) && (f.secondaryDrivers == null)) || ((secondaryDrivers != null) && secondaryDrivers.equals(f.secondaryDrivers)))
            && (((carLocation == null) && (f.carLocation == null)) || ((carLocation != null) && carLocation.equals(f.carLocation)))
            && (((transactionId == null) && (f.transactionId == null)) || ((transactionId != null) && transactionId.equals(f.transactionId)))
            && (((ratings == null) && (f.ratings == null)) || ((ratings != null) && ratings.equals(f.ratings)))
            && (((hasLockedRatings == null) && (f.hasLockedRatings == null)) || ((hasLockedRatings != null) && hasLockedRatings.equals(f.hasLockedRatings)))
            && (((autobildCoupon == null) && (f.autobildCoupon == null)) || ((autobildCoupon != null) && autobildCoupon.equals(f.autobildCoupon)))
            && (((id == null) && (f.id == null)) || ((id != null) && id.equals(f.id)))
            && (((status == null) && (f.status == null)) || ((status != null) && status.equals(f.status)))
            && (((from == null) && (f.from == null)) || ((from != null) && from.equals(f.from)))
            && (((until == null) && (f.until == null)) || ((until != null) && until.equals(f.until)))
            && (((kmMax == null) && (f.kmMax == null)) || ((kmMax != null) && kmMax.equals(f.kmMax)))
            && (((createdAt == null) && (f.createdAt == null)) || ((createdAt != null) && createdAt.equals(f.createdAt)))
            && (((role == null) && (f.role == null)) || ((role != null) && role.equals(f.role)))
            && (((abilities == null) && (f.abilities == null)) || ((abilities != null) && abilities.equals(f.abilities)))
            && (((pricing == null) && (f.pricing == null)) || ((pricing != null) && pricing.equals(f.pricing)))
            && (((punctureProtectionActive == null) && (f.punctureProtectionActive == null)) || ((punctureProtectionActive != null) && punctureProtectionActive.equals(f.punctureProtectionActive)));
  }

  /**
   * Jackson's parse exceptions are IOExceptions, so malformed JSON or a value of the wrong type is
   * swallowed here and reported as null; callers get no error detail.
   */
  public static Rental fromJSON(String s) {
    try {
      return getObjectMapper().readValue(s, Rental.class);
    } catch (IOException ignored) {
      return null;
    }
  }

  /**
   * Fluent setters write straight into one Rental held by the builder. Nothing is validated, and
   * any field left unset stays null.
   */
  public static class Builder {
    private final Rental mInstance = new Rental();

    public Builder withIsInstantBooking(Boolean is_instant_booking) {
      mInstance.isInstantBooking = is_instant_booking;
      return this;
    }

    public Builder withCancellationState(String cancellation_state) {
      mInstance.cancellationState = cancellation_state;
      return this;
    }

    public Builder withDeliveryRecordVersion(String delivery_record_version) {
      mInstance.deliveryRecordVersion = delivery_record_version;
      return this;
    }

    public Builder withCar(Car car) {
      mInstance.car = car;
      return this;
    }

    public Builder withUser(User user) {
      mInstance.user = user;
      return this;
    }

    /**
     * List setters append instead of replacing: withSecondaryDriverInvitations(a, b) followed by
     * withSecondaryDriverInvitations(c) gives [a, b, c]. A call with no arguments still creates an
     * empty list, which equals then treats as different from null.
     */
    public Builder withSecondaryDriverInvitations(SecondaryDriverInvitation... secondary_driver_invitations) {
      if (mInstance.secondaryDriverInvitations == null) {
        mInstance.secondaryDriverInvitations = new ArrayList<>();
      }
      mInstance.secondaryDriverInvitations.addAll(Arrays.asList(secondary_driver_invitations));
      return this;
    }

    public Builder withSecondaryDrivers(User... secondary_drivers) {
      if (mInstance.secondaryDrivers == null) {
        mInstance.secondaryDrivers = new ArrayList<>();
      }
      mInstance.secondaryDrivers.addAll(Arrays.asList(secondary_drivers));
      return this;
    }

    public Builder withCarLocation(CarLocation car_location) {
      mInstance.carLocation = car_location;
      return this;
    }

    public Builder withTransactionId(String transaction_id) {
      mInstance.transactionId = transaction_id;
      return this;
    }

    public Builder withRatings(Rating... ratings) {
      if (mInstance.ratings == null) {
        mInstance.ratings = new ArrayList<>();
      }
      mInstance.ratings.addAll(Arrays.asList(ratings));
      return this;
    }

    public Builder withHasLockedRatings(Boolean has_locked_ratings) {
      mInstance.hasLockedRatings = has_locked_ratings;
      return this;
    }

    public Builder withAutobildCoupon(Boolean autobild_coupon) {
      mInstance.autobildCoupon = autobild_coupon;
      return this;
    }

    public Builder withId(Integer id) {
      mInstance.id = id;
      return this;
    }

    public Builder withStatus(String status) {
      mInstance.status = status;
      return this;
    }

    public Builder withFrom(Calendar from) {
      mInstance.from = from;
      return this;
    }

    public Builder withUntil(Calendar until) {
      mInstance.until = until;
      return this;
    }

    public Builder withKmMax(Integer km_max) {
      mInstance.kmMax = km_max;
      return this;
    }

    public Builder withCreatedAt(Calendar created_at) {
      mInstance.createdAt = created_at;
      return this;
    }

    public Builder withRole(String role) {
      mInstance.role = role;
      return this;
    }

    /**
     * Unlike the varargs list setters, this keeps the caller's own list, so later changes to that
     * list show up in the built rental.
     */
    public Builder withAbilities(List<String> abilities) {
      mInstance.abilities = abilities;
      return this;
    }

    public Builder withPricing(Pricing pricing) {
      mInstance.pricing = pricing;
      return this;
    }

    public Builder withPunctureProtectionActive(Boolean puncture_protection_active) {
      mInstance.punctureProtectionActive = puncture_protection_active;
      return this;
    }

    /**
     * Returns the same instance on every call, so using a with method after build also changes
     * rentals already handed out.
     */
    public Rental build() {
      return mInstance;
    }

    @Override
    public String toString() {
      return "Rental builder";
    }
  }

  /**
   * Rebuilds a rental from a parcel by reading one string and parsing it as JSON.
   */
  public static final Parcelable.Creator<Rental> CREATOR = new Parcelable.Creator<Rental>() {
    @Override
    public Rental createFromParcel(Parcel source) {
      String jsonString = source.readString();
      // A null string gives null without any parsing. A string that fails to parse also gives
      // null, because fromJSON hides the error.
      return jsonString != null ? fromJSON(jsonString) : null;
    }

    @Override
    public Rental[] newArray(int size) {
      return new Rental[size];
    }
  };
}
