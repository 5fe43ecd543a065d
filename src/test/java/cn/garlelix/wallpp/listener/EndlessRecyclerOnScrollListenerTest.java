/*
 * Tests the load-more listener on a bare RecyclerView with a LinearLayoutManager and an adapter of
 * `rows` empty rows, each 100 px high. The view is measured and laid out by hand at 480 × 800, so
 * eight rows fit. The listener records each page number it asks for. The test checks that there is
 * no request mid-list and one request (page 1) at the end, nothing more while moving at the end,
 * and page 2 once the list has grown to 40 rows.
 */
package cn.garlelix.wallpp.listener;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Load-more on a real RecyclerView of 100 px rows in an 800 px high window. */
@RunWith(RobolectricTestRunner.class)
public class EndlessRecyclerOnScrollListenerTest {

    /**
     * Page numbers passed to `onLoadMore`, in call order.
     */
    private final List<Integer> asked = new ArrayList<>();
    /**
     * Read by `getItemCount`, so changing it together with a notify call grows the list.
     */
    private int rows = 20;

    /**
     * The view is never attached to a window, so it is measured and laid out by hand, and again
     * after rows are added.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    @Test
    public void theEndAsksForTheNextPageOnceUntilTheListGrows() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        LinearLayoutManager manager = new LinearLayoutManager(list.getContext());
        list.setLayoutManager(manager);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return rows;
            }
        };
        list.setAdapter(adapter);
        list.addOnScrollListener(new EndlessRecyclerOnScrollListener(manager) {
            @Override
            public void onLoadMore(int currentPage) {
                asked.add(currentPage);
            }
        });
        layout(list);

        // 300 px down shows rows 3 to 10 of 20, which is not yet the end.
        list.scrollBy(0, 300);
        assertEquals("not before the end", Arrays.asList(), asked);
        // The scroll is clamped at the end: 20 rows × 100 px = 2000 px of content in an 800 px
        // window stops at offset 1200.
        list.scrollBy(0, 10000);
        assertEquals(Arrays.asList(1), asked);
        // Moving about at the end while the page is on its way asks nothing more.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100);
        assertEquals(Arrays.asList(1), asked);

        // The count changes before the notify, so the adapter reports 40 when RecyclerView asks;
        // the fresh layout measures the new rows before the scroll to the end.
        rows = 40;
        adapter.notifyItemRangeInserted(20, 20);
        layout(list);
        list.scrollBy(0, 10000);
        assertEquals(Arrays.asList(1, 2), asked);
    }
}
