/*
 * Plays RecyclerViewBannerNormal with three banners in a 400 by 200 content view. The test moves
 * the main looper's clock forward and watches the dot row: one page advance must happen within
 * 4100 ms, and the dots must wrap back to the first after the third page. It then taps the page at
 * adapter position 3 and expects the click callback to report banner 0. Child 0 of the banner is
 * taken as the page RecyclerView and child 1 as the dot row.
 */
package com.zalbetor.credit.recyclebanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbetor.credit.bean.rspbean.BannerBean;
import com.zalbetor.credit.view.ThemedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RecyclerViewBannerNormalTest {

    @Test
    public void playsPageByPageAndWrapsWhenPagesRunOut() {
        AppCompatActivity activity = ThemedActivity.create();
        RecyclerViewBannerNormal banner = new RecyclerViewBannerNormal(activity);
        activity.setContentView(banner, new FrameLayout.LayoutParams(400, 200));
        List<BannerBean> banners = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Every banner uses the same built-in drawable, since only the count of three matters
            // here.
            banners.add(new BannerBean(android.R.drawable.ic_menu_view));
        }
        List<Integer> clicks = new ArrayList<>();
        // The callback collects each clicked index in order, so the final list also shows how many
        // clicks were reported.
        banner.initBannerImageView(banners, clicks::add);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup dots = (ViewGroup) banner.getChildAt(1);
        assertTrue(dots.getChildAt(0).isSelected());

        // 4100 ms must produce exactly one advance: dot 1 is selected and dot 0 no longer is.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
        assertTrue(dots.getChildAt(1).isSelected());
        assertFalse(dots.getChildAt(0).isSelected());

        // two more pages: page 3 shows the first banner again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8000));
        assertTrue(dots.getChildAt(0).isSelected());
        RecyclerView pages = (RecyclerView) banner.getChildAt(0);
        // Position 3 holds banner 3 % 3 = 0, so tapping it must report index 0 once.
        RecyclerView.ViewHolder page = pages.findViewHolderForAdapterPosition(3);
        page.itemView.performClick();
        assertEquals(java.util.Arrays.asList(0), clicks);
    }
}
