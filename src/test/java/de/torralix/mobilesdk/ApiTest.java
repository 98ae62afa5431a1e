package de.torralix.mobilesdk;

import static de.torralix.mobile.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import de.torralix.mobile.Backend;
import de.torralix.mobilesdk.models.Car;
import de.torralix.mobilesdk.models.CarManufacturer;
import de.torralix.mobilesdk.models.CarSearch;
import de.torralix.mobilesdk.models.EnumCarType;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    @ClassRule
    public static final Backend backend = new Backend();

    /** What a callback was given. */
    static class Outcome<T> implements Callback<T> {
        T result;
        Error error;
        JSONObject body;
        boolean done;

        @Override
        public void success(T result) {
            this.result = result;
            done = true;
        }

        @Override
        public void failure(Error error, JSONObject body) {
            this.error = error;
            this.body = body;
            done = true;
        }
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Blocks until either success or failure has been called, so the returned outcome holds a
     * result or an error.
     */
    private static Outcome<CarSearch> getCars(Api.ParamsForGetCarsBuilder params) {
        Outcome<CarSearch> outcome = new Outcome<>();
        Api.getInstance().getCars(context(), params, outcome);
        waitFor(() -> outcome.done);
        return outcome;
    }

    @Test
    public void getCarsAndGetCarManufacturersAnswerFromTheBackend() {
        // The start is two days ahead in Berlin time with milliseconds zeroed, and the end is 30
        // hours later. The assertions compare these exact millisecond values with the ones the
        // search echoes back.
        Calendar from = Calendar.getInstance(TimeZone.getTimeZone("Europe/Berlin"));
        from.add(Calendar.DATE, 2);
        from.set(Calendar.MILLISECOND, 0);
        Calendar until = (Calendar) from.clone();
        until.add(Calendar.HOUR_OF_DAY, 30);
        Outcome<CarSearch> cars = getCars(new Api.ParamsForGetCarsBuilder().setPage(1).setMyLat(52.52f).setMyLng(13.405f)
                .setDistanceMax(20f).setKmMax(50).setFrom(from).setUntil(until).setOrderBy("price")
                .setCarTypes(Arrays.asList(EnumCarType.COMPACT_CAR, EnumCarType.STATION_WAGON)));

        CarSearch search = cars.result;
        assertNull(cars.error);
        assertEquals(from.getTimeInMillis(), search.from.getTimeInMillis());
        assertEquals(until.getTimeInMillis(), search.until.getTimeInMillis());
        assertEquals(Integer.valueOf(50), search.kmMax);
        assertEquals(Arrays.asList(EnumCarType.COMPACT_CAR, EnumCarType.STATION_WAGON), search.carTypes);
        assertEquals("price", search.orderBy);
        assertTrue(search.results.size() > 1);
        // previous starts at 0, so the loop checks that totalToPay never falls from one car to the
        // next, which is ascending price order.
        float previous = 0;
        for (Car car : search.results) {
            assertTrue(car.distance <= 20);
            assertTrue(car.carType == EnumCarType.COMPACT_CAR || car.carType == EnumCarType.STATION_WAGON);
            assertTrue(car.pricing.totalToPay >= previous);
            previous = car.pricing.totalToPay;
        }

        Outcome<List<CarManufacturer>> manufacturers = new Outcome<>();
        Api.getInstance().getCarManufacturers(context(), manufacturers);
        waitFor(() -> manufacturers.done);
        // The backend lists 9 manufacturers, with Audi first.
        assertEquals(9, manufacturers.result.size());
        assertEquals("Audi", manufacturers.result.get(0).name);
    }

    @Test
    public void pagesHoldTwelveCarsAndUnsetValuesAreNotSent() {
        // Setting the manufacturer name and then setting it to null must leave it out of the
        // request.
        Api.ParamsForGetCarsBuilder params = new Api.ParamsForGetCarsBuilder().setPage(3).setCarManufacturerName("Audi");
        params.setCarManufacturerName(null);
        CarSearch third = getCars(params).result;
        // 30 cars at 12 per page leave 30 - 24 = 6 on page 3. No position is sent, so the search
        // has no lat and the cars have no distance.
        assertEquals(Integer.valueOf(30), third.totalCount);
        assertEquals(6, third.results.size());
        assertNull(third.lat);
        assertNull(third.results.get(0).distance);
    }

    @Test
    public void aClosedPortIsNoConnectionAndAnErrorStatusHandsOverItsBody() throws Exception {
        // The stopped backend gives NO_CONNECTION with a null body. The finally block restarts it
        // before the assertions and the second call.
        backend.stop();
        Outcome<CarSearch> closed;
        try {
            closed = getCars(new Api.ParamsForGetCarsBuilder());
        } finally {
            backend.start();
        }
        assertEquals(Callback.Error.NO_CONNECTION, closed.error);
        assertNull(closed.body);

        // An unknown order_by value is refused with an error status, and the JSON body is handed
        // to the failure callback.
        Outcome<CarSearch> refused = getCars(new Api.ParamsForGetCarsBuilder().setOrderBy("colour"));
        assertEquals(Callback.Error.HTTP_ERROR, refused.error);
        assertEquals("unknown order_by: colour", refused.body.getString("error"));
    }
}
