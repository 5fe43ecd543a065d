/*
 * Drives a Banner inside a Robolectric activity by advancing the paused main-looper clock instead
 * of waiting in real time. It checks that the carousel turns only once the full delay has passed,
 * that it wraps from the last slide back to the first, and that a tapped slide's index reaches the
 * listener. The pager is read as the banner's first child.
 */
package cn.garlelix.core.banner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home banner's carousel: three slides, 5000 ms apart, as HomeFragment sets it up. */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    /**
     * Moves the looper clock forward and runs every task due by then, so delayed posts fire
     * without real waiting.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The slide the pager shows (or is turning to): its page lies at currentItem page widths. */
    private static View shown(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Pages sit side by side at multiples of the pager width, so in a 360 px pager item 1
            // starts at left 360.
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        // Returns null when no child's left edge matches.
        return null;
    }

    @Test
    public void itTurnsEveryDelayBackToTheFirstAfterTheLastAndReportsTheSlideTapped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Banner banner = new Banner(activity);
        activity.setContentView(banner);
        List<Integer> tapped = new ArrayList<>();
        banner.setImages(Arrays.asList("a", "b", "c")).setDelayTime(5000).setOnBannerListener(tapped::add).start();
        ViewPager pager = (ViewPager) banner.getChildAt(0);

        // At 4000 ms the 5000 ms delay has not passed yet; 2000 ms more reach 6000 ms, past the
        // first turn.
        idle(4000);
        assertEquals(0, banner.getCurrentItem());
        idle(2000);
        assertEquals(1, banner.getCurrentItem());
        // Taps the slide now showing; the listener must receive index 1, the same value
        // getCurrentItem reports.
        shown(pager).performClick();
        assertEquals(Arrays.asList(1), tapped);

        // Ten more seconds cover two further turns, from 1 to 2 and then wrapping back to 0.
        idle(10000);
        assertEquals(0, banner.getCurrentItem());
    }
}
