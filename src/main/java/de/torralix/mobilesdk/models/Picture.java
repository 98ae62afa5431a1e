package de.torralix.mobilesdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.IOException;

/**
 * Model to handle a picture
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Picture extends BaseModel {

    /**
     * Needed to handle passing by Intent
     */
    public static final Parcelable.Creator<Picture> CREATOR = new Parcelable.Creator<Picture>() {
        @Override
        public Picture createFromParcel(Parcel in) {
            // Reads the JSON string form. A null string becomes a null entry instead of an empty
            // Picture.
            String json = in.readString();
            return json != null ? Picture.fromJSON(json) : null;
        }

        @Override
        public Picture[] newArray(int size) {
            return new Picture[size];
        }
    };

    @JsonProperty("token")
    public String token;

    @JsonProperty("url")
    public String url;

    /**
     * Boxed, so a missing key stays null and is not read as false.
     */
    @JsonProperty("generated")
    public Boolean generated;

    /**
     * Compares all member variables
     * @param obj another {@link Picture} to compare with
     * @return true if all member variables are equal, false otherwise
     */
    @Override
    public boolean equals(Object obj) {
        if(obj != null && getClass().equals(obj.getClass())){
            final Picture other = (Picture) obj;
            // All three fields must match, with null equal only to null, so a picture without a
            // token never equals one that has a token.
            return (token == null && other.token == null || token != null && token.equals(other.token))
                    && (url == null && other.url == null || url != null && url.equals(other.url))
                    && (generated == null && other.generated == null || generated != null && generated.equals(other.generated));
        } else {
            return false;
        }
    }

    /**
     * Converts a JSON string into an Picture instance
     * @param json the JSON string to convert
     * @return a Picture instance
     */
    public static Picture fromJSON(String json){
        Picture entity = null;
        try {
            // Errors are swallowed and null is returned, so callers must check the result before
            // using url.
            entity = BaseModel.getObjectMapper().readValue(json, Picture.class);
        } catch (IOException ignored) {}
        return entity;
    }

    public static class Builder {

        private final Picture mInstance;

        public Builder(){
            mInstance = new Picture();
        }

        public Builder withToken(String token){
            mInstance.token = token;
            return this;
        }

        public Builder withUrl(String url){
            mInstance.url = url;
            return this;
        }

        public Builder withGenerated(Boolean generated){
            mInstance.generated = generated;
            return this;
        }

        /**
         * Same instance on every call, so later with* calls also change pictures already built.
         */
        public Picture build(){
            return mInstance;
        }

        @Override
        public String toString(){
            return "Picture builder";
        }
    }

}
