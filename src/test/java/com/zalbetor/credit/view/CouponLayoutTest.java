/*
 * Binds CouponLayout to a CouponManager that is fed by a MutableLiveData of offered coupons. An
 * empty offer hides the layout. Two coupons show it with a row that counts them while none is
 * chosen. Choosing coupons replaces that row with one CouponAdapterItem per chosen coupon, and
 * clearing the choice to null brings the row back. Each assertion follows its setValue with no
 * looper idling.
 */
package com.zalbetor.credit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.zalbetor.credit.bean.rspbean.CouponActiveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.credit.core.feature.coupon.CouponManager;
import app.credit.core.widget.CouponAdapter;
import app.credit.core.widget.CouponAdapterItem;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CouponLayoutTest {

    @Test
    public void hiddenWithoutCouponsCountsThemWhileNoneIsChosenAndListsTheChosenOnes() {
        AppCompatActivity activity = ThemedActivity.create();
        CouponLayout coupons = new CouponLayout(activity);
        activity.setContentView(coupons);
        CouponManager manager = new CouponManager();
        MutableLiveData<List<CouponActiveInfo>> offered = new MutableLiveData<>();
        manager.bindAvailCoupons(offered);
        coupons.bind(manager, null);
        // The adapter is taken once, so every later assertion reads the same instance as it is
        // updated.
        CouponAdapter adapter = (CouponAdapter) coupons.getAdapter();

        offered.setValue(Collections.emptyList());
        assertEquals(View.GONE, coupons.getVisibility());

        offered.setValue(Arrays.asList(new CouponActiveInfo(), new CouponActiveInfo()));
        assertEquals(View.VISIBLE, coupons.getVisibility());
        assertTrue(adapter.getShowNoSelectItem());
        // The count in the text comes from the offered list's size, here 2.
        assertEquals("Tienes 2 cupones disponibles", adapter.getItems().get(0).getText().toString());

        manager.getSelectedCoupons().setValue(Collections.singletonList(new CouponActiveInfo()));
        assertFalse(adapter.getShowNoSelectItem());
        // One chosen coupon gives exactly one item, and that item must be a CouponAdapterItem.
        assertEquals(1, adapter.getItems().size());
        assertTrue(adapter.getItems().get(0) instanceof CouponAdapterItem);

        // null counts as no choice, the same as before any coupon was chosen.
        manager.getSelectedCoupons().setValue(null);
        assertTrue(adapter.getShowNoSelectItem());
    }
}
