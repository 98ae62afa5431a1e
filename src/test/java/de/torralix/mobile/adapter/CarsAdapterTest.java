/*
 * Binds one car into a CarsAdapter row under Robolectric and checks the texts it shows, then
 * checks that a reused holder loses the pictures of the car it showed before. row feeds the
 * adapter a one-car list through onSuccess, creates a holder of view type 0 inside a FrameLayout
 * parent and binds position 0.
 */
package de.torralix.mobile.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.FrameLayout;

import de.torralix.mobilesdk.models.Car;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CarsAdapterTest {

    private static CarsAdapter.ViewHolder row(Car car) {
        CarsAdapter adapter = new CarsAdapter();
        adapter.onSuccess(Arrays.asList(car), false);
        CarsAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 0);
        return holder;
    }

    @Test
    public void aRowWritesPriceDistanceRatingAndTheOwnersTimesTheGermanWay() {
        // Worked values behind the assertions: rating 0.256 rounds to 26%, distance 3.456 becomes
        // 3,46 km and 1234.5 becomes 1.234,50 € with a no-break space. response_time 1530 matches
        // "1d 1h" when read as minutes: 1440 plus 90, with the leftover 30 minutes not shown.
        Car car = Car.fromJSON("{\"rating\":0.256,\"distance\":3.456,\"car_location\":{\"postcode\":\"50667\"},"
                + "\"car_model\":{\"name\":\"Opel Corsa\"},\"pricing\":{\"total_to_pay\":1234.5},"
                + "\"user\":{\"name\":\"Jonas\",\"response_time\":1530,\"response_rate\":0.9}}");
        CarsAdapter.ViewHolder holder = row(car);
        assertEquals("Opel Corsa", holder.carName.getText().toString());
        assertEquals("1.234,50\u00a0€", holder.carPrice.getText().toString());
        assertEquals("26%", holder.carRating.getText().toString());
        assertEquals("3,46 km", holder.carDistance.getText().toString());
        assertEquals("Jonas", holder.userName.getText().toString());
        assertEquals("Antwortzeit: 1d 1h", holder.userResponseTime.getText().toString());
        assertEquals("Antwortrate: 90%", holder.userResponseRate.getText().toString());
    }

    @Test
    public void withoutDistanceThePostcodeStandsAndWithoutResponseTimeOrPicturesTheirPlacesStayEmpty() {
        Car car = Car.fromJSON("{\"car_location\":{\"postcode\":\"50667\"},\"car_model\":{\"name\":\"Opel Corsa\"},"
                + "\"pricing\":{\"total_to_pay\":9},\"user\":{\"name\":\"Jonas\"}}");
        CarsAdapter.ViewHolder holder = row(car);
        // With no distance in the JSON, the postcode takes the distance's place; the missing
        // rating shows as a dash.
        assertEquals("50667", holder.carDistance.getText().toString());
        assertEquals("-", holder.carRating.getText().toString());
        assertEquals("", holder.userResponseTime.getText().toString());
        assertEquals("Antwortrate: -", holder.userResponseRate.getText().toString());

        // a reused holder: the pictures of the car that it showed before go
        holder.carImage.setImageDrawable(new ColorDrawable(Color.RED));
        holder.userImage.setImageDrawable(new ColorDrawable(Color.RED));
        // A fresh adapter binds the already-used holder, the way a RecyclerView rebinds a recycled
        // view.
        CarsAdapter adapter = new CarsAdapter();
        adapter.onSuccess(Arrays.asList(car), false);
        adapter.onBindViewHolder(holder, 0);
        // The JSON names no pictures, so binding must clear both images rather than keep the red
        // ones.
        assertNull(holder.carImage.getDrawable());
        assertNull(holder.userImage.getDrawable());
    }
}
