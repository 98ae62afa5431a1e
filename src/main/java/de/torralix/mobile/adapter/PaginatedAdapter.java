/*
 * Base for RecyclerView adapters that load entries page by page and show a trailing loading row
 * while more pages may exist. `load` and `reload` reset the paging state and call `loadMore`,
 * which asks the subclass's `loadPage` for the next page. The subclass reports back through
 * `onSuccess` or `onFailure`. `applyScrollListener` requests more when the last row becomes
 * visible, and `applyEmptyState` swaps in an empty view after data changes. `mIsLoading` keeps at
 * most one page request open at a time.
 */
package de.torralix.mobile.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import de.torralix.mobilesdk.Callback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONObject;

public abstract class PaginatedAdapter<E,H extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<H> {

  /**
   * Entries of all loaded pages in order; subclasses read them by adapter position.
   */
  protected final List<E> mEntries = new ArrayList<>();

  /**
   * Number of the last page requested, 0 before any request, so the first request is page 1.
   */
  protected int mPage = 0;

  protected boolean mIsLoading = false;
  protected boolean mHasMorePages = true;
  protected boolean mLastRequestWasAnError = false;

  /**
   * While set, old entries stay on screen until the first successful reply replaces them.
   */
  protected boolean mIsSilentReload = false;

  protected OnItemClickListener<E> mOnItemClickListener;
  protected OnPageLoadedListener<E> mOnPageLoadedListener;

  public void load(Context context) {
    reload(context, false);
  }

  /**
   * A silent reload keeps the current entries visible; a normal one clears the list at once and
   * shows only the loading row.
   */
  public void reload(Context context, boolean isSilentReload) {
    mPage = 0;
    mIsLoading = false;
    mHasMorePages = true;
    mLastRequestWasAnError = false;
    mIsSilentReload = isSilentReload;

    if (!isSilentReload) {
      mEntries.clear();
      notifyDataSetChanged();
    }

    loadMore(context);
  }

  protected void loadMore(Context context) {
    if (!mIsLoading && mHasMorePages) {
      mIsLoading = true;
      // The pre-increment turns a reset `mPage` of 0 into a request for page 1, then 2, and so on.
      loadPage(context, ++mPage);
    }
  }

  protected abstract void loadPage(Context context, int page);

  protected void onSuccess(Collection<E> entries, boolean hasMorePages) {
    mIsLoading = false;

    // During a silent reload the first successful reply replaces the list; later pages append.
    if (mIsSilentReload) {
      mEntries.clear();
      mIsSilentReload = false;
    }

    mEntries.addAll(entries);
    // A false value removes the loading row and stops further `loadMore` calls until a reload.
    mHasMorePages = hasMorePages;
    mLastRequestWasAnError = false;

    notifyDataSetChanged();

    if (mOnPageLoadedListener != null) {
      // The listener gets only this page's entries and its page number.
      mOnPageLoadedListener.onPageLoaded(entries, mPage);
    }
  }

  protected void onFailure(Context context, Callback.Error error, JSONObject json) {
    mIsLoading = false;
    // After a failure paging stops and the loading row disappears until a reload resets the flags.
    mHasMorePages = false;
    mLastRequestWasAnError = true;

    // A failed silent reload keeps the old entries; the loading row goes in either case.
    notifyDataSetChanged();

    if (mOnPageLoadedListener != null) {
      // A null collection tells the listener that this page failed.
      mOnPageLoadedListener.onPageLoaded(null, mPage);
    }
  }

  @Override
  public int getItemViewType(int position) {
    // The row after the last entry is the loading row: with 10 entries and more pages the count is
    // 11, and position 10 gets type 1.
    return position < mEntries.size() ? 0 : 1;
  }

  @Override
  public H onCreateViewHolder(ViewGroup parent, int viewType) {
    switch (viewType) {
      case 0:
        return onCreateEntryViewHolder(parent);
      case 1:
        return onCreateLoadingViewHolder(parent);
    }

    // Reached only for view types other than the 0 and 1 returned by `getItemViewType`.
    return null;
  }

  @Override
  public void onBindViewHolder(H holder, int position) {
    // The loading row is shown as inflated and needs no data.
    if (getItemViewType(position) != 1) {
      onBindEntryViewHolder(holder, position);
    }
  }

  protected abstract H onCreateEntryViewHolder(ViewGroup parent);

  protected abstract H onCreateLoadingViewHolder(ViewGroup parent);

  protected abstract void onBindEntryViewHolder(H holder, int position);

  @Override
  public int getItemCount() {
    // One extra row for the loading indicator while more pages may follow.
    return mEntries.size() + (mHasMorePages ? 1 : 0);
  }

  public void setOnItemClickListener(OnItemClickListener<E> listener) {
    mOnItemClickListener = listener;
  }

  public void setOnPageLoadedListener(OnPageLoadedListener<E> listener) {
    mOnPageLoadedListener = listener;
  }

  public void applyScrollListener(RecyclerView recyclerView, LinearLayoutManager linearLayoutManager) {
    recyclerView.setLayoutManager(linearLayoutManager);
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dX, int dY) {
        super.onScrolled(recyclerView, dX, dY);
        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        // With more pages the last row is the loading row, so seeing it requests the next page;
        // `loadMore` ignores the call while a request is open.
        if (lastVisibleItemPosition == getItemCount() - 1) {
          loadMore(recyclerView.getContext());
        }
      }
    });
  }

  public void applyEmptyState(RecyclerView recyclerView, View emptyStateView) {
    RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {

      @Override
      public void onChanged() {
        // The empty view shows only when paging has ended, by success or failure, with no entries
        // at all.
        boolean showEmptyView = !mHasMorePages && getItemCount() == 0;
        emptyStateView.setVisibility(showEmptyView ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(showEmptyView ? View.GONE : View.VISIBLE);

        // Hook for subclasses to adjust the empty view after each visibility change; it does
        // nothing by default.
        onAfterEmptyState(emptyStateView);
      }
    };
    registerAdapterDataObserver(observer);
  }

  protected void onAfterEmptyState(View emptyStateView) {}

  public interface OnPageLoadedListener<E> {
    void onPageLoaded(@Nullable Collection<E> entries, int page);
  }

  public interface OnItemClickListener<E> {
    void onItemClick(View view, E entry);
  }

}
