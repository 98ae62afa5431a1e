package de.torralix.mobile.view.activity;

import static de.torralix.mobile.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import de.torralix.mobile.Backend;
import de.torralix.mobile.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @ClassRule
    public static final Backend backend = new Backend();

    @Test
    public void startShowsTheSearchBarTheTabsAndTheFirstPageOfCars() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > 1);

        assertEquals("Auto in deiner Nähe suchen", ((TextView) activity.findViewById(R.id.search_bar)).getHint().toString());
        assertEquals(13, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        TextView name = list.getChildAt(0).findViewById(R.id.carName);
        assertTrue(name.getText().length() > 0);
    }
}
