/*
 * Checks the avatars tab of the favourites. A new user is signed in and avatars 201 to 220 are
 * added as favourites by calling the server directly with `stype=4`. CollectActivity then opens on
 * its third page, and the test waits for all 20 to be listed. The sixteenth cell must show a
 * picture and open HeadDetailActivity, with the matching entry in the app-wide image list.
 */
package cn.garlelix.wallpp.head;

import static cn.garlelix.wallpp.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.garlelix.wallpp.TestSupport;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.BaseApp;
import cn.garlelix.wallpp.module.collect.CollectActivity;
import cn.garlelix.wallpp.module.collect.HeadCollectFragment;
import cn.garlelix.wallpp.module.head.HeadDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The avatars tab of the favourites (HeadCollectFragment, listed through HeadAdapter without ads).
 */
@RunWith(RobolectricTestRunner.class)
public class HeadCollectFragmentTest {

    private CollectActivity activity;

    private RecyclerView grid() {
        // Returns null until the HeadCollectFragment has a view; the wait below polls it and
        // short-circuits on null.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HeadCollectFragment && f.getView() != null) {
                return f.getView().findViewById(R.id.rv_list);
            }
        }
        return null;
    }

    @Test
    public void favouriteAvatarsListPastTheFifteenthAndOpen() throws Exception {
        TestSupport.loadConfig();
        String uid = HeadTests.signIn("head-collect");
        // Twenty favourites, which is more than fifteen, so the list runs past the position
        // checked below.
        for (int id = 201; id <= 220; id++) {
            // A `code` of 1 is what the server returns when a favourite is added.
            assertEquals(1, HeadTests.get("type=AddFavorite&stype=4&uid=" + uid + "&paraid=" + id).get("code").getAsInt());
        }
        activity = Robolectric.buildActivity(CollectActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2);
        // `setCurrentItem(2)` selects the avatars tab; the wait requires all 20 favourites to be
        // in the adapter.
        idleUntil("the favourite avatars", () -> grid() != null && grid().getAdapter().getItemCount() == 20);

        RecyclerView grid = grid();
        grid.scrollToPosition(19);
        // Scrolling to the last item makes positions up to 19 laid out, so the view holder at 15
        // can be found.
        idleUntil("the last ones laid out", () -> grid.findViewHolderForAdapterPosition(19) != null);
        // Newest favourite first: position 15 is avatar 205, shown as a picture (there is no ad).
        View sixteenth = grid.findViewHolderForAdapterPosition(15).itemView.findViewById(R.id.riv_image);
        assertEquals(View.VISIBLE, sixteenth.getVisibility());
        sixteenth.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(HeadDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The position extra equals the adapter position because no ad rows shift the indexes. Ids
        // were added 201 to 220, so newest first, position 15 is 220 − 15 = 205.
        assertEquals(15, intent.getIntExtra("position", -1));
        assertEquals(205, BaseApp.getApplication().getImages().get(15).getId());
    }
}
