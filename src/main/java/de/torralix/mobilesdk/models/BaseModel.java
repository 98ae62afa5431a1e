package de.torralix.mobilesdk.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

/**
 * The base model. Superclass of all models.
 */
abstract public class BaseModel implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Every model is parcelled as one JSON string, and each CREATOR reads it back through its
        // own fromJSON. If serializing fails, the marker text from toJSON is written instead, and
        // reading it back gives null.
        dest.writeString(this.toJSON());
    }

    static private ObjectMapper mObjectMapper;

    /**
     * Get the instance of the Jackson ObjectMapper. Creates one, if it doesn't exist yet.
     * This is a thread-safe Singleton.
     *
     * @return an ObjectMapper
     */
    static public synchronized ObjectMapper getObjectMapper() {
        // Created lazily under the class lock and fully configured before it is returned, so no
        // caller gets a half-configured mapper. All models share it, so a change here affects
        // every model.
        if (mObjectMapper == null) {

            mObjectMapper = new ObjectMapper();

            mObjectMapper.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);
            mObjectMapper.configure(SerializationFeature.WRITE_ENUMS_USING_TO_STRING, true);
            // An enum string the enum does not know becomes null instead of failing the whole
            // parse.
            mObjectMapper.configure(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL, true);

            // Disable auto-detect visibility of fields
            mObjectMapper.setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE);
        }
        return mObjectMapper;
    }

    /**
     * Returns JSON representation of this instance. Currently, this implementation uses Jackson.
     *
     * @return JSON encoded String, or the String <tt>"[-- Failed to serialize --]"</tt> if something bad happend.
     */
    public String toJSON() {
        String jsonString;
        try {
            jsonString = BaseModel.getObjectMapper().writeValueAsString(this);
        } catch (JsonProcessingException e) {
            Log.w(this.getClass().getSimpleName(), "Failed to serialize", e);
            jsonString = "[-- Failed to serialize --]";
        }
        return jsonString;
    }

    /**
     * For debugging purposes.
     */
    @Override
    public String toString() {
        return "-- " + this.getClass().getSimpleName() + " -- \n" + toJSON();
    }


    /**
     * Set of possible thing types.
     */
    public enum ThingType {
        UNKNOWN(""),
        REQUEST("Request"),
        OFFER("Offer"),
        RENTAL("Rental"),
        SECONDARY_DRIVER_INVITATION("SecondaryDriverInvitation"),
        MESSAGE("Message"),
        USER_RATING("UserRating"),
        CAR_RATING("CarRating"),
        USER("User"),
        CAR("Car"),
        CMS_DOCUMENT("CmsDocument"),
        PLATFORM_FRIENDSHIP("PlatformFriendship");

        /** Private field for string representation. */
        final private String thingType;

        /**
         * Private constructor.
         * @param thingType The String encoding of the thing type.
         */
        ThingType(final String thingType) {
            this.thingType = thingType;
        }

        /**
         * Create a ThingType instance from given string representation.
         * @param string The string representation of the ThingType.
         * @return The coresponding ThingType or UNKNOWN if something goes wrong.
         */
        static public ThingType create(final String string) {
            for (final ThingType tt : values()) {
                // Matching is exact and case-sensitive. A null or unmatched string is logged and
                // gives UNKNOWN, so this never returns null.
                if (tt.thingType.equals(string)) return tt;
            }
            Log.w(ThingType.class.getSimpleName(), "Unknown type: " + string);
            return UNKNOWN;
        }

        /**
         * Get the string representation for a ThingType instance.
         * @param thingType The thingType instance to be serialized.
         * @return The string representation of the thing type.
         */
        static public String valueOf(final ThingType thingType) {
            // A null type is written as UNKNOWN's string, so this never returns null.
            return thingType == null ? UNKNOWN.thingType : thingType.thingType;
        }
    }
}
