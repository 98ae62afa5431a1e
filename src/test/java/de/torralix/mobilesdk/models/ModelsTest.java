/*
 * Checks the SDK models for round trips and value equality. A Car read from JSON must come back
 * equal through toJSON, through a Parcel and through its Builder, and equal objects must hash
 * alike. Unknown enum codes and malformed JSON read as null. Every enum is round-tripped through
 * the shared ObjectMapper, and CarSearch's class-exact equals and appending Builder get their own
 * test.
 */
package de.torralix.mobilesdk.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModelsTest {

    /**
     * A car as the backend sends it. Codes such as car_type 4 and transmission 1 are read into
     * enum constants, and the test shows that pollution_badge 9 reads as null.
     */
    private static final String CAR = "{\"href\":\"http://127.0.0.1:8640/cars/4\",\"is_available\":true,\"car_type\":\"4\","
            + "\"rating\":0.93,\"distance\":3.456,\"sunroof\":{\"tilt\":true},\"pollution_badge\":\"9\","
            + "\"updated_at\":\"2026-12-01T09:30:00.000+00:00\",\"transmission\":\"1\","
            + "\"car_location\":{\"lat\":52.5,\"lng\":13.4,\"postcode\":\"10115\"},"
            + "\"car_model\":{\"name\":\"BMW X3\",\"car_manufacturer\":{\"id\":2,\"name\":\"BMW\"}},"
            + "\"pricing\":{\"total_to_pay\":36.32},\"user\":{\"name\":\"Emma\",\"response_time\":45,\"response_rate\":0.81}}";

    /**
     * Writes the model into a fresh Parcel and rewinds to position 0, so the read starts at the
     * first written byte. It then reads a copy through creator and recycles the parcel. Without
     * setDataPosition the read would start past the data.
     */
    private static <T> T throughParcel(BaseModel model, android.os.Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        model.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    @Test
    public void aCarReadsFromJsonAndComesBackThroughJsonParcelAndBuilder() {
        Car car = Car.fromJSON(CAR);
        assertEquals(EnumCarType.SUV, car.carType);
        assertEquals(EnumTransmission.MANUAL, car.transmission);
        assertEquals("BMW", car.carModel.carManufacturer.name);
        assertEquals("10115", car.carLocation.postcode);
        // Float.valueOf boxes the expected float, so the assertion compares boxed values exactly,
        // with no delta.
        assertEquals(Float.valueOf(36.32f), car.pricing.totalToPay);
        assertEquals(45, car.user.responseTime.intValue());
        // The check compares epoch milliseconds, which the explicit offset in updated_at fixes
        // whatever the test machine's zone.
        assertEquals(1796117400000L, car.updatedAt.getTimeInMillis());

        assertEquals(car, Car.fromJSON(car.toJSON()));
        assertEquals(car, throughParcel(car, Car.CREATOR));

        // Built from the parsed car's own values, it must equal the parsed car and hash like it.
        // Changing rating afterwards breaks equality, which shows that rating takes part in
        // equals.
        Car built = new Car.Builder().withHref(car.href).withIsAvailable(true).withCarType(EnumCarType.SUV).withRating(0.93f)
                .withDistance(3.456f).withUpdatedAt(car.updatedAt).withTransmission(EnumTransmission.MANUAL)
                .withCarLocation(car.carLocation).withCarModel(car.carModel).withPricing(car.pricing).withUser(car.user).build();
        assertEquals(car, built);
        assertEquals(1, new HashSet<>(Arrays.asList(car, built)).size());
        // Two separately parsed users fall into one set, so the nested user model also hashes by
        // value.
        assertEquals(1, new HashSet<>(Arrays.asList(car.user, Car.fromJSON(CAR).user)).size());
        built.rating = 0.5f;
        assertNotEquals(car, built);
    }

    @Test
    public void unknownKeysAreSkippedAndUnknownEnumCodesReadAsNull() {
        Car car = Car.fromJSON(CAR);
        assertNull(car.pollutionBadge);
        assertNull(Car.fromJSON("{\"car_type\":\"-1\"}").carType);
        // Input that is not JSON gives null rather than an exception.
        assertNull(Car.fromJSON("not json"));
        // Overriding toJSON changes what comes out of the parcel: text that is not JSON reads back
        // as null. So writeToParcel carries the model's JSON form and CREATOR parses it.
        assertNull(throughParcel(new Car() {
            @Override
            public String toJSON() {
                return "[-- Failed to serialize --]";
            }
        }, Car.CREATOR));
    }

    @Test
    public void everyEnumReadsBackItsOwnCodeAndNoOther() throws Exception {
        ObjectMapper mapper = BaseModel.getObjectMapper();
        List<Class<? extends Enum<?>>> enums = Arrays.asList(EnumCarType.class, EnumDistanceMax.class, EnumFuelType.class,
                EnumGender.class, EnumLicenseType.class, EnumPollutionBadge.class, EnumRepetitionMode.class, EnumTransmission.class);
        for (Class<? extends Enum<?>> type : enums) {
            for (Enum<?> constant : type.getEnumConstants()) {
                // ALL takes no part in the round trip; the last check shows that "-1" reads as
                // null for car types.
                if (constant == EnumCarType.ALL) {
                    continue;
                }
                assertEquals(constant, mapper.readValue(mapper.writeValueAsString(constant), type));
            }
            // Uses a code the type lacks: German for license types and repetition modes, 99 for
            // the other types. The type's simple name labels a failing assertion.
            String unknown = type == EnumLicenseType.class || type == EnumRepetitionMode.class ? "\"German\"" : "\"99\"";
            assertNull(type.getSimpleName(), mapper.readValue(unknown, type));
        }
        assertEquals("\"4\"", mapper.writeValueAsString(EnumCarType.SUV));
        // Codes are written as JSON strings even when they look numeric.
        assertEquals("\"0.5\"", mapper.writeValueAsString(EnumDistanceMax.M_500));
        assertEquals("\"non_european\"", mapper.writeValueAsString(EnumLicenseType.NON_EUROPEAN));
        assertNull(mapper.readValue("\"-1\"", EnumCarType.class));
    }

    @Test
    public void aSearchEqualsOnlyTheSameClassWithTheSameValuesAndItsBuilderAppends() {
        // withCarTypes appends on each call rather than replacing, as the list holding both types
        // shows.
        CarSearch search = new CarSearch.Builder().withCarTypes(EnumCarType.SUV).withCarTypes(EnumCarType.PICKUP).withKmMax(100).build();
        assertEquals(Arrays.asList(EnumCarType.SUV, EnumCarType.PICKUP), search.carTypes);
        assertEquals(search, CarSearch.fromJSON(search.toJSON()));
        assertEquals(search, throughParcel(search, CarSearch.CREATOR));

        // withCarTypes() with no arguments leaves an empty list. That list makes the search
        // unequal to a new CarSearch, whose list is null, until it is set to null.
        CarSearch empty = new CarSearch.Builder().withCarTypes().build();
        assertNotEquals(empty, new CarSearch());
        empty.carTypes = null;
        assertEquals(empty, new CarSearch());
        // An anonymous subclass counts as a different class, so equals compares classes exactly
        // rather than with instanceof.
        assertFalse(new CarSearch().equals(new CarSearch() { }));
        assertFalse(new CarSearch().equals(null));
        search.carTypes = new ArrayList<>(Arrays.asList(EnumCarType.SUV));
        // The same km_max with different car types gives unequal searches.
        assertNotEquals(search, CarSearch.fromJSON(new CarSearch.Builder().withCarTypes(EnumCarType.PICKUP).withKmMax(100).build().toJSON()));
    }
}
