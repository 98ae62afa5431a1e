/*
 * Models the result of a session call: an auth token, the time it expires and the signed-in user,
 * all mapped from snake_case JSON keys. fromJSON parses it and backs the Parcelable CREATOR.
 * Builder sets the three fields directly, and equals compares them null-safely.
 */
package de.torralix.mobilesdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.IOException;
import java.util.Calendar;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SessionResponse
        extends BaseModel {

  /**
   * Null when the response has no auth_token key.
   */
  @JsonProperty("auth_token")
  public String authToken;
  /**
   * Compared with Calendar.equals, so the time zone counts as well as the instant.
   */
  @JsonProperty("expires_at")
  public Calendar expiresAt;
  @JsonProperty("user")
  public User user;

  public SessionResponse() {
  }

  @Override
  public boolean equals(Object o) {
    if (o == null || !getClass().equals(o.getClass())) {
      return false;
    }

    SessionResponse f = (SessionResponse) o;

    return (((authToken == null) && (f.authToken == null)) || ((authToken != null) && authToken.equals(f.authToken)))
            && (((expiresAt == null) && (f.expiresAt == null)) || ((expiresAt != null) && expiresAt.equals(f.expiresAt)))
            && (((user == null) && (f.user == null)) || ((user != null) && user.equals(f.user)));
  }

  /**
   * Returns null instead of throwing when Jackson cannot read the input.
   */
  public static SessionResponse fromJSON(String s) {
    try {
      return getObjectMapper().readValue(s, SessionResponse.class);
    } catch (IOException ignored) {
      return null;
    }
  }

  public static class Builder {
    /**
     * One shared instance; build returns it as is, so later with calls still change it.
     */
    private final SessionResponse mInstance = new SessionResponse();

    public Builder withAuthToken(String auth_token) {
      mInstance.authToken = auth_token;
      return this;
    }

    public Builder withExpiresAt(Calendar expires_at) {
      mInstance.expiresAt = expires_at;
      return this;
    }

    public Builder withUser(User user) {
      mInstance.user = user;
      return this;
    }

    public SessionResponse build() {
      return mInstance;
    }

    @Override
    public String toString() {
      return "SessionResponse builder";
    }
  }

  public static final Parcelable.Creator<SessionResponse> CREATOR = new Parcelable.Creator<SessionResponse>() {
    @Override
    public SessionResponse createFromParcel(Parcel source) {
      String jsonString = source.readString();
      // Null input or a failed parse gives null.
      return jsonString != null ? fromJSON(jsonString) : null;
    }

    @Override
    public SessionResponse[] newArray(int size) {
      return new SessionResponse[size];
    }
  };
}
