/*
 * Pages car search results into a list. `loadPage` puts the requested page number into the shared
 * parameter builder and asks the Api for cars. The callback passes results to `PaginatedAdapter`'s
 * `onSuccess`, or passes failures to `onFailure` and the optional error listener. Each entry row
 * shows the car and owner pictures, a German-formatted price and distance, ratings and the owner's
 * response figures. While `shouldWaitForUserLocation` is set, requests are skipped and late
 * replies are stored but not shown.
 */
package de.torralix.mobile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.torralix.mobile.R;
import de.torralix.mobile.util.StringUtils;
import de.torralix.mobilesdk.Api;
import de.torralix.mobilesdk.Callback;
import de.torralix.mobilesdk.models.Car;
import de.torralix.mobilesdk.models.CarSearch;

import java.text.NumberFormat;
import java.util.Locale;

import org.json.JSONObject;

public class CarsAdapter extends PaginatedAdapter<Car, CarsAdapter.ViewHolder> {

  /**
   * One builder serves every page, so filters set through `getParameters` before `load` carry over
   * to later pages.
   */
  private Api.ParamsForGetCarsBuilder mParams;
  /**
   * Holds the latest reply even when it was not shown because the adapter was waiting for the user
   * location.
   */
  private CarSearch carSearchResponse;

  private CarsAdapterErrorListener errorListener;

  /**
   * When true, `loadPage` sends nothing; since `loadMore` has already set `mIsLoading`, no further
   * page is requested until a reload resets it.
   */
  public boolean shouldWaitForUserLocation;

  public CarsAdapter() {
    super();
    mParams = new Api.ParamsForGetCarsBuilder();
  }

  public Api.ParamsForGetCarsBuilder getParameters() { return mParams; }

  public CarSearch getCarSearchResponse() { return carSearchResponse; }

  public void setErrorListener(CarsAdapterErrorListener errorListener) { this.errorListener = errorListener; }

  @Override
  protected void loadPage(Context context, int page) {
    if (shouldWaitForUserLocation) {
      return;
    }

    // The page number is written into the shared builder before each call, replacing the previous
    // page's number.
    mParams.setPage(page);
    Api.getInstance().getCars(context, mParams, new Callback<CarSearch>() {
      @Override
      public void success(CarSearch carSearchResponse) {
        CarsAdapter.this.carSearchResponse = carSearchResponse;
        if (!shouldWaitForUserLocation) {
          // Twelve or more results count as a full page: 12 results keep the loading row and allow
          // the next page, while 7 results end paging.
          onSuccess(carSearchResponse.results, carSearchResponse.results.size() >= 12);
        }
      }

      @Override
      public void failure(Callback.Error code, JSONObject body) {
        // The error listener hears about the failure before the base class updates its state and
        // the list.
        if (CarsAdapter.this.errorListener != null) {
          CarsAdapter.this.errorListener.onError(code);
        }
        onFailure(context, code, body);
      }
    });
  }

  @Override
  protected ViewHolder onCreateEntryViewHolder(ViewGroup parent) {
    return new CarsAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_entry_car, parent, false));
  }

  @Override
  protected ViewHolder onCreateLoadingViewHolder(ViewGroup parent) {
    return new CarsAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_entry_loading, parent, false));
  }

  @Override
  protected void onBindEntryViewHolder(ViewHolder holder, int position) {
    // Only entry rows reach this method, so the position is always below `mEntries.size()`.
    final Car car = mEntries.get(position);
    Context context = holder.itemView.getContext();
    // A reused holder without a picture drops the previous car's picture and any load still
    // pending for it.
    if (car.primaryPicture != null) {
      Picasso.with(context).load(car.primaryPicture.url).centerCrop().fit().into(holder.carImage);
    } else {
      Picasso.with(context).cancelRequest(holder.carImage);
      holder.carImage.setImageDrawable(null);
    }
    if (car.user.picture != null) {
      Picasso.with(context).load(car.user.picture.url).centerCrop().fit().into(holder.userImage);
    } else {
      Picasso.with(context).cancelRequest(holder.userImage);
      holder.userImage.setImageDrawable(null);
    }

    // Prices are shown as German euro amounts regardless of the device locale.
    NumberFormat formatter = NumberFormat.getCurrencyInstance(Locale.GERMANY);

    String location;
    // A known distance such as 3.456 becomes "3,46 km" under the German locale; otherwise the
    // car's postcode is shown instead.
    if (car.distance != null) {
      location = String.format(Locale.GERMANY, "%.2f km", car.distance);
    } else {
      location = car.carLocation.postcode;
    }

    holder.carDistance.setText(String.format(Locale.GERMAN, "%s", location));
    holder.carName.setText(car.carModel.name);
    holder.carPrice.setText(String.format(Locale.GERMANY, "%s", formatter.format(car.pricing.totalToPay)));

    holder.userName.setText(car.user.name);
    holder.carRating.setText(StringUtils.formatRate(car.rating));

    // The response time line stays empty when the owner has none.
    if (car.user.responseTime != null) {
      // The response time is passed as an int together with the response rate to build the
      // displayed text.
      String responseTimeString = StringUtils.parseTime(car.user.responseTime.intValue(), car.user.responseRate);
      holder.userResponseTime.setText(String.format("Antwortzeit: %s", responseTimeString));
    } else {
      holder.userResponseTime.setText("");
    }

    holder.userResponseRate.setText(String.format("Antwortrate: %s", StringUtils.formatRate(car.user.responseRate)));

    // The listener is set again on every bind so a recycled row reports its current car, and it is
    // checked at click time so a listener set later still works.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (mOnItemClickListener != null) {
          mOnItemClickListener.onItemClick(view, car);
        }
      }
    });
  }

  /**
   * Used for both entry and loading rows; loading rows are never bound, so their looked-up fields
   * are never read.
   */
  static class ViewHolder extends RecyclerView.ViewHolder {

    ImageView carImage;
    ImageView userImage;

    TextView userName;
    TextView userResponseRate;
    TextView userResponseTime;

    TextView carName;
    TextView carPrice;
    TextView carRating;
    TextView carDistance;

    ViewHolder(View itemView) {
      super(itemView);
      carImage = itemView.findViewById(R.id.carImage);
      userImage = itemView.findViewById(R.id.userImage);

      carName = itemView.findViewById(R.id.carName);
      carPrice = itemView.findViewById(R.id.carPrice);
      carRating = itemView.findViewById(R.id.carRating);
      carDistance = itemView.findViewById(R.id.carDistance);

      userName = itemView.findViewById(R.id.userName);
      userResponseTime = itemView.findViewById(R.id.userResponseTime);
      userResponseRate = itemView.findViewById(R.id.userResponseRate);
    }
  }

  /**
   * Receives the error code of each failed page request.
   */
  public interface CarsAdapterErrorListener {
    void onError(Callback.Error code);
  }

}
