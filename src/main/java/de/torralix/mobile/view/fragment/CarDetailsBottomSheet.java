/*
 * Shows one car's picture, model name, distance or postcode, price and rating in a modal bottom
 * sheet, and reports taps and dismissal to a listener. The car is set through setCar before the
 * sheet is shown, and it is saved in and restored from the instance state under the CAR key.
 * setupDialog fills the views and attaches a callback so that swiping the sheet hidden dismisses
 * it. That dismissal in turn runs onDismiss and the listener's onSheetDismissed.
 */
package de.torralix.mobile.view.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.torralix.mobile.R;
import de.torralix.mobile.util.StringUtils;
import de.torralix.mobilesdk.models.Car;

import java.text.NumberFormat;
import java.util.Locale;

public class CarDetailsBottomSheet extends BottomSheetDialogFragment {

    private static final String CAR = "CAR";

    private Car car;
    private CarDetailsBottomSheetListener listener;

    /**
     * Both callbacks receive the car held by this sheet, which may be null if setCar was never
     * called.
     */
    public interface CarDetailsBottomSheetListener {
        void onSheetTapped(Car car);
        void onSheetDismissed(Car car);
    }

    /**
     * Add listener to the fragment.
     *
     * @param listener The listener to be notified about taps and dismissal
     */
    public void setListener(CarDetailsBottomSheetListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated sheet gets no setCar call, so its car comes back from the saved state.
        if (savedInstanceState != null) {
            car = savedInstanceState.getParcelable(CAR);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(CAR, car);
    }

    /**
     * Set the car which should be displayed on bottom sheet
     *
     * @param car Car model from API
     */
    public void setCar(Car car) {
        this.car = car;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.fragment_modal_car_details, null);
        setCarDataOnBottomSheet(contentView);
        dialog.setContentView(contentView);
        // After setContentView, the content view sits inside the sheet container, whose layout
        // params are cast to CoordinatorLayout params to reach its behavior. The callback is
        // attached only if that behavior is a BottomSheetBehavior.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        if( behavior != null && behavior instanceof BottomSheetBehavior ) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(bottomSheetBehaviorCallback);
        }
    }

    private BottomSheetBehavior.BottomSheetCallback bottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // A sheet dragged fully hidden is dismissed, which runs onDismiss and so notifies the
            // listener.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    private void setCarDataOnBottomSheet(View contentView) {
        // A tap anywhere on the content forwards the displayed car; while no listener is set, taps
        // are ignored.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSheetTapped(car);
                }
            }
        });
        ImageView carDetailsImageView = contentView.findViewById(R.id.image_map_car_detail_image);
        TextView carDetailsTitleTextView = contentView.findViewById(R.id.text_map_car_detail_title);
        TextView carDetailsSubtitleTextView = contentView.findViewById(R.id.text_map_car_detail_subtitle);
        TextView carDetailsPriceTextView = contentView.findViewById(R.id.text_map_car_detail_price);
        TextView carDetailsRatingTextView = contentView.findViewById(R.id.text_map_car_detail_rating);

        String subtitle;
        if (car.primaryPicture != null) {
            Picasso.with(getContext()).load(car.primaryPicture.url).centerCrop().fit().into(carDetailsImageView);
        }

        if (car.carModel != null) {
            carDetailsTitleTextView.setText(car.carModel.name);
        }

        // A known distance is shown with two decimals in German format, so 3.456 becomes "3,46
        // km". Without a distance, the postcode of the car's location is shown instead.
        if (car.distance != null) {
            subtitle = String.format(Locale.GERMANY, "%.2f km", car.distance);
        }
        else {
            subtitle = car.carLocation.postcode;
        }
        carDetailsSubtitleTextView.setText(String.format(Locale.GERMAN, "%s", subtitle));

        // German currency format, so a total of 12.5 shows as "12,50 €".
        NumberFormat numberFormat = NumberFormat.getCurrencyInstance(Locale.GERMANY);
        carDetailsPriceTextView.setText(String.format(Locale.GERMANY, "%s", numberFormat.format(car.pricing.totalToPay)));
        carDetailsRatingTextView.setText(StringUtils.formatRate(car.rating));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onSheetDismissed(car);
        }
    }
}
