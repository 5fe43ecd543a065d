/*
 * Opens TagImageActivity for the tag 星空 after TestSupport.loadConfig and checks the title. It
 * checks that every listed Image's tag contains 星空, and that tapping a row opens the viewer at
 * that position with the app's shared image list matching the adapter.
 */
package cn.garlelix.wallpp.wallpicture;

import static cn.garlelix.wallpp.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.garlelix.wallpp.TestSupport;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.BaseApp;
import cn.garlelix.wallpp.module.image.bean.Image;
import cn.garlelix.wallpp.module.wallpicture.TagImageActivity;
import cn.garlelix.wallpp.module.wallpicture.WallPictureDetailActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The screen a tag chip of the viewer opens: the pictures that carry the tag.
 */
@RunWith(RobolectricTestRunner.class)
public class TagImageActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void showsThePicturesCarryingTheTagAndOpensTheViewer() throws Exception {
        // The config is loaded before the activity is built.
        TestSupport.loadConfig();
        Intent intent = new Intent(app, TagImageActivity.class).putExtra("tag", "星空");
        TagImageActivity activity = Robolectric.buildActivity(TagImageActivity.class, intent).setup().get();
        assertEquals("星空", ((TextView) activity.findViewById(R.id.tv_page_name)).getText().toString());

        RecyclerView list = activity.findViewById(R.id.rv_list);
        idleUntil("pictures of the tag", () -> list.getAdapter().getItemCount() > 0);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // The server holds ten pictures tagged 星空.
        assertEquals(10, adapter.getItemCount());
        // Every item is checked, with its tag string as the failure message.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            String tag = ((Image) adapter.getItem(i)).getTag();
            assertTrue(tag, tag.contains("星空"));
        }

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallPictureDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("position", -1));
        // Position 2 in the app's shared list matches adapter item 2, so the viewer's list lines
        // up with the rows shown.
        assertEquals(((Image) adapter.getItem(2)).getImageurl(), BaseApp.getApplication().getImages().get(2).getImageurl());
    }
}
