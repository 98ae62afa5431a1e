/*
 * Models an invitation for a secondary driver as JSON, holding its state, creation time,
 * abilities, the invited user and a related object of variable type. The related object is parsed
 * polymorphically: its concrete class is picked from the sibling thing_type key. That same key is
 * also passed through setThingType into a ThingType value. fromJSON parses instances, the
 * Parcelable CREATOR rebuilds them from a JSON string, and Builder assigns fields directly.
 */
package de.torralix.mobilesdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SecondaryDriverInvitation
        extends BaseModel {

  @JsonProperty("id")
  public Integer id;
  @JsonProperty("state")
  public String state;
  @JsonProperty("created_at")
  public Calendar createdAt;
  /**
   * The thing_type key sits next to thing in the enclosing object, not inside it, and its name
   * selects one of the eight listed classes. When thing_type is missing, Jackson falls back to
   * EmptyThing.
   */
  @JsonProperty("thing")
  @JsonTypeInfo(include = JsonTypeInfo.As.EXTERNAL_PROPERTY, property = "thing_type",
          defaultImpl = EmptyThing.class, use = JsonTypeInfo.Id.NAME)
  @JsonSubTypes(value = {
          @JsonSubTypes.Type(value = Request.class),
          @JsonSubTypes.Type(value = Offer.class),
          @JsonSubTypes.Type(value = Rental.class),
          @JsonSubTypes.Type(value = SecondaryDriverInvitation.class),
          @JsonSubTypes.Type(value = User.class),
          @JsonSubTypes.Type(value = Car.class),
          @JsonSubTypes.Type(value = CarRating.class),
          @JsonSubTypes.Type(value = UserRating.class),
  })
  public BaseModel thing;
  /**
   * Carries no JsonProperty of its own; during parsing it is filled only through setThingType
   * below.
   */
  public ThingType thingType;
  @JsonProperty("abilities")
  public List<String> abilities;
  @JsonProperty("user")
  public User user;

  public SecondaryDriverInvitation() {
  }

  @JsonProperty("thing_type")
  protected void setThingType(String thingType) {
    // Converts the raw type name through ThingType.create, so whatever create returns for an
    // unexpected name is stored as is.
    this.thingType = ThingType.create(thingType);
  }

  @Override
  public boolean equals(Object o) {
    if (o == null || !getClass().equals(o.getClass())) {
      return false;
    }

    SecondaryDriverInvitation f = (SecondaryDriverInvitation) o;

    // Compares thingType and thing separately, so two invitations whose objects are equal but
    // whose stored type values differ are not equal.
    return (((id == null) && (f.id == null)) || ((id != null) && id.equals(f.id)))
            && (((state == null) && (f.state == null)) || ((state != null) && state.equals(f.state)))
            && (((createdAt == null) && (f.createdAt == null)) || ((createdAt != null) && createdAt.equals(f.createdAt)))
            && (((thingType == null) && (f.thingType == null)) || ((thingType != null) && thingType.equals(f.thingType)))
            && (((abilities == null) && (f.abilities == null)) || ((abilities != null) && abilities.equals(f.abilities)))
            && (((user == null) && (f.user == null)) || ((user != null) && user.equals(f.user)))
            && (((thing == null) && (f.thing == null)) || ((thing != null) && thing.equals(f.thing)));
  }

  /**
   * Parse errors are swallowed and the method returns null.
   */
  public static SecondaryDriverInvitation fromJSON(String s) {
    try {
      return getObjectMapper().readValue(s, SecondaryDriverInvitation.class);
    } catch (IOException ignored) {
      return null;
    }
  }

  public static class Builder {
    private final SecondaryDriverInvitation mInstance = new SecondaryDriverInvitation();

    public Builder withId(Integer id) {
      mInstance.id = id;
      return this;
    }

    public Builder withState(String state) {
      mInstance.state = state;
      return this;
    }

    public Builder withCreatedAt(Calendar created_at) {
      mInstance.createdAt = created_at;
      return this;
    }

    /**
     * Setting the type here does not change thing, and withThing does not change the type, so code
     * using the builder must keep the two consistent itself.
     */
    public Builder withThingType(ThingType thing_type) {
      mInstance.thingType = thing_type;
      return this;
    }

    public Builder withAbilities(List<String> abilities) {
      mInstance.abilities = abilities;
      return this;
    }

    public Builder withUser(User user) {
      mInstance.user = user;
      return this;
    }

    public Builder withThing(BaseModel thing) {
      mInstance.thing = thing;
      return this;
    }

    public SecondaryDriverInvitation build() {
      return mInstance;
    }

    @Override
    public String toString() {
      return "SecondaryDriverInvitation builder";
    }
  }

  public static final Parcelable.Creator<SecondaryDriverInvitation> CREATOR = new Parcelable.Creator<SecondaryDriverInvitation>() {
    @Override
    public SecondaryDriverInvitation createFromParcel(Parcel source) {
      String jsonString = source.readString();
      // A null string or JSON that fails to parse both produce null.
      return jsonString != null ? fromJSON(jsonString) : null;
    }

    @Override
    public SecondaryDriverInvitation[] newArray(int size) {
      return new SecondaryDriverInvitation[size];
    }
  };
}
