/*
 * Opens DynamicListActivity with a "tag" extra, and checks that the title shows the tag and that
 * the grid fills with five DynamicSearch results for it. Tapping a result must start
 * DynamicWallPictureActivity at the tapped position, with the results in BaseApp's dynamic
 * wallpapers. A tap made while a pull-to-refresh is pending must start nothing, and the grid must
 * then settle back to five.
 */
package cn.garlelix.wallpp.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.garlelix.wallpp.TestSupport;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.BaseApp;
import cn.garlelix.wallpp.module.dynamic.DynamicListActivity;
import cn.garlelix.wallpp.module.dynamic.DynamicWallPictureActivity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The grid a tag opens from the video pager: DynamicSearch results for the tag.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicListActivityTest {

    @Test
    public void showsTheTagsVideosAndOpensTheTappedOne() throws Exception {
        TestSupport.loadConfig();
        // The tag extra is both the page title and the search key.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicListActivity.class).putExtra("tag", "风景");
        DynamicListActivity activity = Robolectric.buildActivity(DynamicListActivity.class, intent).setup().get();
        assertEquals("风景", ((TextView) activity.findViewById(R.id.tv_page_name)).getText().toString());
        RecyclerView grid = activity.findViewById(R.id.rv_list);
        // The count alone can match before layout, so the wait also needs a bound ViewHolder at
        // position 1, the one tapped next.
        TestSupport.idleUntil("results shown", () -> grid.getAdapter().getItemCount() == 5
                && grid.findViewHolderForAdapterPosition(1) != null);

        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(DynamicWallPictureActivity.class.getName(), player.getComponent().getClassName());
        // The position extra matches the tapped index, 1, and BaseApp's list is the grid's
        // results, so index 1 carries the same tag.
        assertEquals(1, player.getIntExtra("position", -1));
        assertEquals("风景", BaseApp.getApplication().getDynamicWallpapers().get(1).getTag());
    }

    @Test
    public void aTapWhileRefreshingOpensNothing() throws Exception {
        TestSupport.loadConfig();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicListActivity.class).putExtra("tag", "风景");
        DynamicListActivity activity = Robolectric.buildActivity(DynamicListActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rv_list);
        TestSupport.idleUntil("results shown", () -> grid.findViewHolderForAdapterPosition(1) != null);

        // The row view is taken before the refresh starts, so the tap goes to a row of the list
        // that is being reloaded.
        View row = grid.findViewHolderForAdapterPosition(1).itemView;
        ((SmartRefreshLayout) activity.findViewById(R.id.refreshLayout)).autoRefresh();
        row.performClick();
        // Nothing is started while the refresh is pending; the wait after it lets the reload
        // finish inside this test.
        assertNull(shadowOf(activity).getNextStartedActivity());
        TestSupport.idleUntil("results shown again", () -> grid.getAdapter().getItemCount() == 5);
    }
}
