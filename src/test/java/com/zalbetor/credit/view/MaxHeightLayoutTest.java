/*
 * Checks that MaxHeightLayout caps its measured height at the mhl_maxHeight attribute, and that a
 * tighter AT_MOST bound from the parent still wins over that cap.
 */
package com.zalbetor.credit.view;

import static org.junit.Assert.assertEquals;

import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MaxHeightLayoutTest {

    @Test
    public void heightIsCappedAtTheMaxHeightAttribute() {
        // The cap is given in px, so it is exactly 100 whatever the test density.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.mhl_maxHeight, "100px").build();
        MaxHeightLayout layout = new MaxHeightLayout(ThemedActivity.create(), attrs);
        View tall = new View(layout.getContext());
        // The 500 px child fits in the parent's 800 px bound, so only the 100 px attribute can
        // limit the height in the first measure.
        tall.setMinimumHeight(500);
        layout.addView(tall, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        layout.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        assertEquals(100, layout.getMeasuredHeight());

        // With AT_MOST 60 the two limits are 100 and 60, and the smaller one, 60, is expected.
        layout.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.AT_MOST));
        assertEquals(60, layout.getMeasuredHeight());
    }
}
