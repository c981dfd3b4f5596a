package com.zalbetor.credit.view;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FlowLayoutTest {

    @Test
    public void lineHoldsAtMostMaxChildrenAndStretchesToTheWidth() {
        FlowLayout flow = new FlowLayout(ThemedActivity.create());
        for (int i = 0; i < 7; i++) {
            View chip = new View(flow.getContext());
            chip.setMinimumWidth(100);
            chip.setMinimumHeight(40);
            flow.addView(chip);
        }
        flow.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // spacing defaults to 8dp (8 px here): two lines of 40 px and one gap
        assertEquals(88, flow.getMeasuredHeight());
        flow.layout(0, 0, 1000, 88);

        // five 100 px children and four gaps leave 468 px: 93.6 px more each
        assertEquals(193, flow.getChildAt(0).getWidth());
        assertEquals(0, flow.getChildAt(0).getTop());
        assertEquals(201, flow.getChildAt(1).getLeft());
        assertEquals(0, flow.getChildAt(5).getLeft());
        assertEquals(48, flow.getChildAt(5).getTop());
        // the last line's two children share its 792 px of spare width
        assertEquals(496, flow.getChildAt(6).getWidth());
    }
}
