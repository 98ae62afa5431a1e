/*
 * Tests the paging contract of PaginatedAdapter through a subclass that records each requested
 * page number and each entries value the page listener receives, and loads nothing itself. Each
 * test plays the server by hand: load, loadMore or reload asks for a page, and the test then calls
 * onSuccess or onFailure itself, so no network is involved. The assertions pin item counts and
 * view types, with 0 for an entry and 1 for the extra row that follows the entries while more
 * pages may come. They also pin which pages get requested, how a silent reload swaps entries, and
 * when the empty view appears.
 */
package de.torralix.mobile.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import de.torralix.mobilesdk.Callback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PaginatedAdapterTest {

    /** Records the pages asked for and what the page listener hears. */
    static class Pages extends PaginatedAdapter<String, RecyclerView.ViewHolder> {
        /**
         * Page numbers in the order loadPage was called, so a repeated or skipped request shows up
         * as a list mismatch.
         */
        final List<Integer> requested = new ArrayList<>();
        /**
         * One element per listener call; a failed page adds null here, as the failure test checks.
         */
        final List<Collection<String>> loaded = new ArrayList<>();

        Pages() {
            // Only the entries are kept; the page argument is dropped because the tests read pages
            // from requested instead.
            setOnPageLoadedListener((entries, page) -> loaded.add(entries));
        }

        @Override
        protected void loadPage(Context context, int page) {
            // No reply is produced here, so the adapter stays in its loading state until the test
            // calls onSuccess or onFailure.
            requested.add(page);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateEntryViewHolder(ViewGroup parent) {
            return null;
        }

        @Override
        protected RecyclerView.ViewHolder onCreateLoadingViewHolder(ViewGroup parent) {
            return null;
        }

        @Override
        protected void onBindEntryViewHolder(RecyclerView.ViewHolder holder, int position) {
        }
    }

    /**
     * The Robolectric application serves as the context that load and loadMore pass on to
     * loadPage.
     */
    private static final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void pagesFollowOneAnotherWithALoadingRowUntilTheLast() {
        Pages pages = new Pages();
        pages.load(context);
        // loadMore while page 1 is still pending must not ask again, so requested holds only 1.
        pages.loadMore(context);
        assertEquals(Arrays.asList(1), pages.requested);
        // With no entries yet, the single item is the trailing row of view type 1.
        assertEquals(1, pages.getItemCount());
        assertEquals(1, pages.getItemViewType(0));

        // The second argument says more pages follow: two entries plus the trailing row give 3
        // items, with the row at position 2.
        pages.onSuccess(Arrays.asList("a", "b"), true);
        assertEquals(3, pages.getItemCount());
        assertEquals(0, pages.getItemViewType(1));
        assertEquals(1, pages.getItemViewType(2));
        pages.loadMore(context);
        // Passing false marks the last page: three entries and no trailing row, so the count stays
        // 3 while the entries grew.
        pages.onSuccess(Arrays.asList("c"), false);
        assertEquals(Arrays.asList(1, 2), pages.requested);
        assertEquals(3, pages.getItemCount());
        // Once the last page has arrived, loadMore requests nothing more.
        pages.loadMore(context);
        assertEquals(Arrays.asList(1, 2), pages.requested);
    }

    @Test
    public void aFailureEndsPagingUntilAReloadAndTellsTheListenerWithNull() {
        Pages pages = new Pages();
        pages.load(context);
        pages.onSuccess(Arrays.asList("a", "b"), true);
        pages.loadMore(context);
        // A failure on page 2 reaches the listener as null, after page 1's list at index 0.
        pages.onFailure(context, Callback.Error.NO_CONNECTION, null);
        assertNull(pages.loaded.get(1));
        // The trailing row disappears on failure, leaving just the two entries.
        assertEquals(2, pages.getItemCount());
        pages.loadMore(context);
        assertEquals(Arrays.asList(1, 2), pages.requested);

        // A non-silent reload starts over at page 1 and drops the old entries, leaving only the
        // trailing row.
        pages.reload(context, false);
        assertEquals(Arrays.asList(1, 2, 1), pages.requested);
        assertEquals(1, pages.getItemCount());
    }

    @Test
    public void aSilentReloadKeepsTheOldEntriesUntilItsFirstReplyReplacesThemAndLaterPagesAppend() {
        Pages pages = new Pages();
        pages.load(context);
        pages.onSuccess(Arrays.asList("a", "b"), false);
        // A silent reload asks for page 1 but leaves the current entries visible in mEntries.
        pages.reload(context, true);
        assertEquals(Arrays.asList("a", "b"), pages.mEntries);
        // The first reply after the silent reload replaces the entries rather than appending to
        // them.
        pages.onSuccess(Arrays.asList("c"), true);
        assertEquals(Arrays.asList("c"), pages.mEntries);
        pages.loadMore(context);
        // Pages after the first append, so page 2 extends the list to c and d.
        pages.onSuccess(Arrays.asList("d"), true);
        assertEquals(Arrays.asList("c", "d"), pages.mEntries);

        // a failure while the loading row shows: the entries stay and the list hears that the row went
        int[] changes = {0};
        // The observer is registered only now, so the count below covers just the second silent
        // reload and its failure.
        pages.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        pages.reload(context, true);
        pages.onFailure(context, Callback.Error.HTTP_ERROR, null);
        assertEquals(Arrays.asList("c", "d"), pages.mEntries);
        assertEquals(2, pages.getItemCount());
        // The whole silent reload plus failure produces exactly one onChanged, and the count of 2
        // shows the trailing row gone.
        assertEquals(1, changes[0]);
    }

    @Test
    public void theEmptyStateShowsOnlyOncePagingHasEndedWithoutEntries() {
        Pages pages = new Pages();
        RecyclerView list = new RecyclerView(context);
        View empty = new View(context);
        // The empty view is handed over before any load, so the adapter switches the visibility of
        // the list and the empty view itself as pages arrive.
        pages.applyEmptyState(list, empty);
        pages.load(context);
        // While the first page is pending, the empty view stays hidden even though there are no
        // entries yet.
        assertEquals(View.GONE, empty.getVisibility());
        // An empty page that is also the last ends paging with no entries, which is the only point
        // where the empty view shows and the list hides.
        pages.onSuccess(Collections.<String>emptyList(), false);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }
}
