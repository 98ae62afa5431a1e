/*
 * A lazily created singleton that sends requests through one shared OkHttp client to the scheme
 * and host read from string resources by name. send enqueues each call and sorts the outcome on
 * OkHttp's callback thread. A transport failure gives NO_CONNECTION and a non-2xx status gives
 * HTTP_ERROR. A parser exception or a null result gives INVALID_RESPONSE. Error bodies are passed
 * on as JSON where they parse. Every outcome is posted through a main-looper Handler, so Callback
 * methods run on the main thread. ParamsForGetCarsBuilder collects the query of getCars in
 * insertion order.
 */
package de.torralix.mobilesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.core.type.TypeReference;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import de.torralix.mobilesdk.models.BaseModel;
import de.torralix.mobilesdk.models.CarManufacturer;
import de.torralix.mobilesdk.models.CarSearch;
import de.torralix.mobilesdk.models.EnumCarType;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The backend's calls. Requests go out with OkHttp; each callback runs on the main thread. The
 * backend's scheme and host are the app's string settings api_scheme and api_host.
 */
public class Api {

    /**
     * Created on the first getInstance call; the synchronized getter ensures concurrent first
     * calls share one instance.
     */
    private static Api sInstance;

    private final OkHttpClient mClient = new OkHttpClient();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static synchronized Api getInstance() {
        if (sInstance == null) {
            sInstance = new Api();
        }
        return sInstance;
    }

    /**
     * One page of the cars that match the parameters.
     */
    public void getCars(Context context, ParamsForGetCarsBuilder params, final Callback<CarSearch> callback) {
        RequestBuilder request = newRequest(context).addPath("cars").addQueryParams(params.mParams);
        send(request, callback, new Parser<CarSearch>() {
            @Override
            public CarSearch parse(String body) {
                return CarSearch.fromJSON(body);
            }
        });
    }

    /**
     * Every manufacturer that the backend knows.
     */
    public void getCarManufacturers(Context context, final Callback<List<CarManufacturer>> callback) {
        send(newRequest(context).addPath("car_manufacturers"), callback, new Parser<List<CarManufacturer>>() {
            @Override
            public List<CarManufacturer> parse(String body) throws IOException {
                // The TypeReference keeps the element type of the generic list for Jackson. A
                // reply that is not a JSON array throws an IOException subtype, which send reports
                // as INVALID_RESPONSE.
                return BaseModel.getObjectMapper().readValue(body, new TypeReference<List<CarManufacturer>>() {});
            }
        });
    }

    private RequestBuilder newRequest(Context context) {
        // Both settings are read again on each request, not cached.
        return new RequestBuilder(setting(context, "api_scheme"), setting(context, "api_host"));
    }

    private static String setting(Context context, String name) {
        // Looks the resource up by name. A name without a matching string resource gives id 0, and
        // getString then throws Resources.NotFoundException.
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }

    /**
     * Returning null and throwing IOException both mean the reply is unreadable.
     */
    private interface Parser<T> {
        T parse(String body) throws IOException;
    }

    private <T> void send(RequestBuilder requestBuilder, final Callback<T> callback, final Parser<T> parser) {
        mClient.newCall(requestBuilder.build()).enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // The exception is dropped; the body is null because no reply arrived.
                deliverFailure(callback, Callback.Error.NO_CONNECTION, null);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The body is read here on OkHttp's thread, before anything is posted, and
                // string() consumes it, so it is read only once.
                String body = response.body().string();
                if (!response.isSuccessful()) {
                    // isSuccessful covers statuses 200 to 299; any other status gets its body as
                    // JSON, or null when it is not a JSON object.
                    deliverFailure(callback, Callback.Error.HTTP_ERROR, toJSONObject(body));
                    return;
                }
                T result;
                try {
                    result = parser.parse(body);
                } catch (IOException e) {
                    result = null;
                }
                if (result == null) {
                    deliverFailure(callback, Callback.Error.INVALID_RESPONSE, toJSONObject(body));
                    return;
                }
                // Copied into a final local because the anonymous Runnable cannot capture result,
                // which is assigned in two places.
                final T parsed = result;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.success(parsed);
                    }
                });
            }
        });
    }

    private <T> void deliverFailure(final Callback<T> callback, final Callback.Error error, final JSONObject body) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.failure(error, body);
            }
        });
    }

    /**
     * Gives null for anything that is not a JSON object, for example a JSON array or an HTML error
     * page.
     */
    private static JSONObject toJSONObject(String body) {
        try {
            return new JSONObject(body);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The query of a car search. A value set to null is not sent.
     */
    public static class ParamsForGetCarsBuilder {

        /**
         * A LinkedHashMap keeps keys in the order they were first set. Clearing a key with null
         * and then setting it again moves it to the end.
         */
        private final Map<String, Object> mParams = new LinkedHashMap<>();
        /**
         * Each corner setter puts this same map under bounding_box. So setBoundingBoxNeLat(52.5f)
         * followed by setBoundingBoxSwLat(52.4f) leaves one entry, bounding_box = {ne_lat=52.5,
         * sw_lat=52.4}.
         */
        private final Map<String, Object> mBoundingBox = new LinkedHashMap<>();

        private ParamsForGetCarsBuilder set(String key, Object value) {
            // A null value removes any earlier value, so it clears the parameter rather than
            // storing null.
            if (value == null) {
                mParams.remove(key);
            } else {
                mParams.put(key, value);
            }
            return this;
        }

        private ParamsForGetCarsBuilder setBoundingBox(String key, float value) {
            mBoundingBox.put(key, value);
            return set("bounding_box", mBoundingBox);
        }

        /** ISO 8601 with the offset, which the backend reads back as the same instant. */
        private static String format(Calendar calendar) {
            // Passing null through lets setFrom(null) and setUntil(null) clear their keys.
            if (calendar == null) {
                return null;
            }
            // The Z pattern writes the offset without a colon, for example +0100, after the
            // milliseconds.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
            // Formats in the calendar's own zone, so the clock time and offset written are the
            // calendar's, not the device's default zone.
            format.setTimeZone(calendar.getTimeZone());
            return format.format(calendar.getTime());
        }

        public ParamsForGetCarsBuilder setPage(Integer page) { return set("page", page); }

        public ParamsForGetCarsBuilder setMyLat(Float myLat) { return set("my_lat", myLat); }

        public ParamsForGetCarsBuilder setMyLng(Float myLng) { return set("my_lng", myLng); }

        public ParamsForGetCarsBuilder setDistanceMax(Float distanceMax) { return set("distance_max", distanceMax); }

        public ParamsForGetCarsBuilder setKmMax(Integer kmMax) { return set("km_max", kmMax); }

        public ParamsForGetCarsBuilder setFrom(Calendar from) { return set("from", format(from)); }

        public ParamsForGetCarsBuilder setUntil(Calendar until) { return set("until", format(until)); }

        public ParamsForGetCarsBuilder setCarManufacturerName(String name) { return set("car_manufacturer_name", name); }

        public ParamsForGetCarsBuilder setAvailableOnly(Boolean availableOnly) { return set("available_only", availableOnly); }

        public ParamsForGetCarsBuilder setCarTypes(List<EnumCarType> carTypes) { return set("car_types", carTypes); }

        public ParamsForGetCarsBuilder setOrderBy(String orderBy) { return set("order_by", orderBy); }

        /**
         * A primitive boolean is never null, so once this is called map_mode is always sent and
         * cannot be cleared.
         */
        public ParamsForGetCarsBuilder setMapMode(boolean mapMode) { return set("map_mode", mapMode); }

        /**
         * The four corner setters take primitive floats, so a corner can be overwritten but never
         * removed.
         */
        public ParamsForGetCarsBuilder setBoundingBoxNeLat(float neLat) { return setBoundingBox("ne_lat", neLat); }

        public ParamsForGetCarsBuilder setBoundingBoxNeLng(float neLng) { return setBoundingBox("ne_lng", neLng); }

        public ParamsForGetCarsBuilder setBoundingBoxSwLat(float swLat) { return setBoundingBox("sw_lat", swLat); }

        public ParamsForGetCarsBuilder setBoundingBoxSwLng(float swLng) { return setBoundingBox("sw_lng", swLng); }
    }
}
