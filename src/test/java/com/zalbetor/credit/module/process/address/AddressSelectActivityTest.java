/*
 * Walks the two-level address picker: a tap on the first region row and then on the first province
 * row must finish AddressSelectActivity with RESULT_OK, returning the picked ids and names joined
 * by commas. shownList polls the current fragment's list until its first row carries the expected
 * name, so each tap lands on the level being shown and not on the previous one.
 */
package com.zalbetor.credit.module.process.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.StandInAccess;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AddressSelectActivityTest {
    @BeforeClass
    public static void standIn() {
        StandInAccess.backend();
    }

    /**
     * Returns the list once its first row reads firstName and fails the test if the wait gives up;
     * the result leaves the lambda through a one-slot array, because a lambda can only capture
     * effectively final locals.
     */
    private static RecyclerView shownList(Activity activity, String firstName) {
        RecyclerView[] found = new RecyclerView[1];
        assertTrue(StandInAccess.waitFor(() -> {
            for (RecyclerView list : new RecyclerView[]{listOf(activity)}) {
                if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                    // RecyclerView creates its row views only during layout, so the list is
                    // measured and laid out on a 1080 by 1920 area; otherwise getChildAt(0) can be
                    // null.
                    list.measure(0, 0);
                    list.layout(0, 0, 1080, 1920);
                    android.widget.TextView first = list.getChildAt(0) == null ? null
                            : list.getChildAt(0).findViewById(R.id.process_search_name);
                    if (first != null && firstName.contentEquals(first.getText())) {
                        found[0] = list;
                        return true;
                    }
                }
            }
            return false;
        }));
        return found[0];
    }

    private static RecyclerView listOf(Activity activity) {
        androidx.fragment.app.Fragment shown = ((AddressSelectActivity) activity).getCurrentFragment();
        View view = shown == null ? null : shown.getView();
        return view == null ? null : view.findViewById(R.id.a2y);
    }

    @Test
    public void regionThenProvinceReturnsTheirIdsAndNames() {
        ActivityController<AddressSelectActivity> controller = Robolectric.buildActivity(AddressSelectActivity.class).setup();
        AddressSelectActivity activity = controller.get();

        shownList(activity, "Ciudad de México").getChildAt(0).performClick();
        shownList(activity, "Coyoacán").getChildAt(0).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The region id comes first and the province id second, in tap order, so the ids read
        // "1,11" and the names follow the same order.
        assertEquals("1,11", result.getStringExtra("ids"));
        assertEquals("Ciudad de México,Coyoacán", result.getStringExtra("addres"));
        controller.pause().stop().destroy();
    }
}
