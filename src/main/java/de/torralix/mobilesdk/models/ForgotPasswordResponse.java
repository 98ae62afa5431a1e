package de.torralix.mobilesdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.IOException;
import java.util.Calendar;

/**
 * Model to handle forgot password response
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ForgotPasswordResponse extends BaseModel {

    /**
     * Needed to handle passing by Intent
     */
    public static final Parcelable.Creator<ForgotPasswordResponse> CREATOR = new Parcelable.Creator<ForgotPasswordResponse>() {
        @Override
        public ForgotPasswordResponse createFromParcel(Parcel in) {
            // The whole object travels as one JSON string. A null string gives a null entry, not
            // an empty response.
            String json = in.readString();
            return json != null ? ForgotPasswordResponse.fromJSON(json) : null;
        }

        @Override
        public ForgotPasswordResponse[] newArray(int size) {
            return new ForgotPasswordResponse[size];
        }
    };

    @JsonProperty("reset_password_sent_at")
    public Calendar resetPasswordSentAt;

    /**
     * Compares all member variables
     * @param obj another {@link ForgotPasswordResponse} to compare with
     * @return true if all member variables are equal, false otherwise
     */
    @Override
    public boolean equals(Object obj) {
        // Uses getClass() rather than instanceof, so an instance of a subclass is never equal to
        // this class.
        if(obj != null && getClass().equals(obj.getClass())){
            final ForgotPasswordResponse other = (ForgotPasswordResponse) obj;
            // Calendar.equals also compares time zone and other calendar settings, so the same
            // instant held in two zones counts as different.
            return (resetPasswordSentAt == null && other.resetPasswordSentAt == null || resetPasswordSentAt != null && resetPasswordSentAt.equals(other.resetPasswordSentAt));
        } else {
            return false;
        }
    }

    /**
     * Converts a JSON string into an ForgotPasswordResponse instance
     * @param json the JSON string to convert
     * @return a ForgotPasswordResponse instance
     */
    public static ForgotPasswordResponse fromJSON(String json){
        ForgotPasswordResponse entity = null;
        try {
            // Malformed JSON or a type mismatch is swallowed and null is returned, so callers must
            // check the result.
            entity = BaseModel.getObjectMapper().readValue(json, ForgotPasswordResponse.class);
        } catch (IOException ignored) {}
        return entity;
    }

    public static class Builder {

        private final ForgotPasswordResponse mInstance;

        public Builder(){
            mInstance = new ForgotPasswordResponse();
        }

        public Builder withResetPasswordSentAt(Calendar resetPasswordSentAt){
            mInstance.resetPasswordSentAt = resetPasswordSentAt;
            return this;
        }

        /**
         * Returns the same instance on every call, so later with* calls also change objects
         * already built.
         */
        public ForgotPasswordResponse build(){
            return mInstance;
        }

        @Override
        public String toString(){
            return "ForgotPasswordResponse builder";
        }
    }

}
