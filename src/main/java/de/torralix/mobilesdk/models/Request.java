/*
 * Models a booking request as JSON. The fields carry the requested period and mileage, the message
 * and any rejection message, links to an offer and to a rental being renewed, and nested car,
 * user, pricing and invitation objects. Jackson maps each snake_case key onto its annotated field.
 * fromJSON is the parse path shared with the Parcelable CREATOR, so parcels are expected to hold
 * the request as a JSON string. Builder fills the same fields without JSON, and equals compares
 * every field in turn.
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
 * Extra keys in the input are ignored, so parsing only fails on malformed JSON or on values that
 * do not fit a declared field type.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Request
        extends BaseModel {

  @JsonProperty("abilities")
  public List<String> abilities;
  @JsonProperty("status")
  public String status;
  /**
   * Timestamps arrive as Calendar objects, and their equality also depends on the time zone, not
   * just on the instant.
   */
  @JsonProperty("expired_at")
  public Calendar expiredAt;
  @JsonProperty("is_public")
  public Boolean isPublic;
  @JsonProperty("sent_at")
  public Calendar sentAt;
  @JsonProperty("message")
  public String message;
  @JsonProperty("reject_message")
  public String rejectMessage;
  /**
   * Held as references to other records by numeric id; they stay null when the JSON omits them.
   */
  @JsonProperty("offer_id")
  public Integer offerId;
  /**
   * Boxed Boolean, so three states are possible: true, false, or null when the key is missing.
   */
  @JsonProperty("is_renewal")
  public Boolean isRenewal;
  @JsonProperty("renewal_of_rental_id")
  public Integer renewalOfRentalId;
  @JsonProperty("id")
  public Integer id;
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
  @JsonProperty("car")
  public Car car;
  @JsonProperty("user")
  public User user;
  @JsonProperty("secondary_driver_invitations")
  public List<SecondaryDriverInvitation> secondaryDriverInvitations;
  @JsonProperty("pricing")
  public Pricing pricing;
  @JsonProperty("puncture_protection_active")
  public Boolean punctureProtectionActive;

  /**
   * This is the only constructor, so Jackson and the Builder both start from an all-null request.
   */
  public Request() {
  }

  @Override
  public boolean equals(Object o) {
    // An object of any other class, including a subclass, is never equal, even when its fields
    // match.
    if (o == null || !getClass().equals(o.getClass())) {
      return false;
    }

    Request f = (Request) o;

    // A field that is null on one side and set on the other makes the whole result false. Lists
    // such as abilities must hold equal elements in the same order.
    return (((abilities == null) && (f.abilities == null)) || ((abilities != null) && abilities.equals(f.abilities)))
            && (((status == null) && (f.status == null)) || ((status != null) && status.equals(f.status)))
            && (((expiredAt == null) && (f.expiredAt == null)) || ((expiredAt != null) && expiredAt.equals(f.expiredAt)))
            && (((isPublic == null) && (f.isPublic == null)) || ((isPublic != null) && isPublic.equals(f.isPublic)))
            && (((sentAt == null) && (f.sentAt == null)) || ((sentAt != null) && sentAt.equals(f.sentAt)))
            && (((message == null) && (f.message == null)) || ((message != null) && message.equals(f.message)))
            && (((rejectMessage == null) && (f.rejectMessage == null)) || ((rejectMessage != null) && rejectMessage.equals(f.rejectMessage)))
            && (((offerId == null) && (f.offerId == null)) || ((offerId != null) && offerId.equals(f.offerId)))
            && (((isRenewal == null) && (f.isRenewal == null)) || ((isRenewal != null) && isRenewal.equals(f.isRenewal)))
            && (((renewalOfRentalId == null) && (f.renewalOfRentalId == null)) || ((renewalOfRentalId != null) && renewalOfRentalId.equals(f.renewalOfRentalId)))
            && (((id == null) && (f.id == null)) || ((id != null) && id.equals(f.id)))
            && (((from == null) && (f.from == null)) || ((from != null) && from.equals(f.from)))
            && (((until == null) && (f.until == null)) || ((until != null) && until.equals(f.until)))
            && (((kmMax == null) && (f.kmMax == null)) || ((kmMax != null) && kmMax.equals(f.kmMax)))
            && (((createdAt == null) && (f.createdAt == null)) || ((createdAt != null) && createdAt.equals(f.createdAt)))
            && (((role == null) && (f.role == null)) || ((role != null) && role.equals(f.role)))
            && (((car == null) && (f.car == null)) || ((car != null) && car.equals(f.car)))
            && (((user == null) && (f.user == null)) || ((user != null) && user.equals(f.user)))
            && (((secondaryDriverInvitations == null) && (f.secondaryDriverInvitations == null)) || ((secondaryDriverInvitations != null) && secondaryDriverInvitations.equals(f.secondaryDriverInvitations)))
            && (((pricing == null) && (f.pricing == null)) || ((pricing != null) && pricing.equals(f.pricing)))
            && (((punctureProtectionActive == null) && (f.punctureProtectionActive == null)) || ((punctureProtectionActive != null) && punctureProtectionActive.equals(f.punctureProtectionActive)));
  }

  /**
   * Returns null on any IOException, which covers Jackson parse and mapping errors. A null result
   * can therefore mean bad input as well as an absent value.
   */
  public static Request fromJSON(String s) {
    try {
      return getObjectMapper().readValue(s, Request.class);
    } catch (IOException ignored) {
      return null;
    }
  }

  /**
   * Builds a request by assigning fields directly on one held instance, with no checks on required
   * fields or on the order of from and until.
   */
  public static class Builder {
    private final Request mInstance = new Request();

    public Builder withAbilities(List<String> abilities) {
      mInstance.abilities = abilities;
      return this;
    }

    public Builder withStatus(String status) {
      mInstance.status = status;
      return this;
    }

    public Builder withExpiredAt(Calendar expired_at) {
      mInstance.expiredAt = expired_at;
      return this;
    }

    public Builder withIsPublic(Boolean is_public) {
      mInstance.isPublic = is_public;
      return this;
    }

    public Builder withSentAt(Calendar sent_at) {
      mInstance.sentAt = sent_at;
      return this;
    }

    public Builder withMessage(String message) {
      mInstance.message = message;
      return this;
    }

    public Builder withRejectMessage(String reject_message) {
      mInstance.rejectMessage = reject_message;
      return this;
    }

    public Builder withOfferId(Integer offer_id) {
      mInstance.offerId = offer_id;
      return this;
    }

    public Builder withIsRenewal(Boolean is_renewal) {
      mInstance.isRenewal = is_renewal;
      return this;
    }

    public Builder withRenewalOfRentalId(Integer renewal_of_rental_id) {
      mInstance.renewalOfRentalId = renewal_of_rental_id;
      return this;
    }

    public Builder withId(Integer id) {
      mInstance.id = id;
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

    public Builder withCar(Car car) {
      mInstance.car = car;
      return this;
    }

    public Builder withUser(User user) {
      mInstance.user = user;
      return this;
    }

    /**
     * Appends to the invitation list rather than replacing it, creating the list on the first
     * call. Two calls with one invitation each leave a list of two.
     */
    public Builder withSecondaryDriverInvitations(SecondaryDriverInvitation... secondary_driver_invitations) {
      if (mInstance.secondaryDriverInvitations == null) {
        mInstance.secondaryDriverInvitations = new ArrayList<>();
      }
      mInstance.secondaryDriverInvitations.addAll(Arrays.asList(secondary_driver_invitations));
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
     * Hands out the builder's only instance, so later with calls keep mutating a request that was
     * already built.
     */
    public Request build() {
      return mInstance;
    }

    @Override
    public String toString() {
      return "Request builder";
    }
  }

  /**
   * Parcel reads delegate to fromJSON on a single string, so whatever writes the parcel must write
   * the request as JSON.
   */
  public static final Parcelable.Creator<Request> CREATOR = new Parcelable.Creator<Request>() {
    @Override
    public Request createFromParcel(Parcel source) {
      String jsonString = source.readString();
      // A null string short-circuits to null, and a parse failure also ends as null.
      return jsonString != null ? fromJSON(jsonString) : null;
    }

    @Override
    public Request[] newArray(int size) {
      return new Request[size];
    }
  };
}
