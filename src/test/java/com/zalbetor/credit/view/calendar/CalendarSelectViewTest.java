/*
 * Two tests of CalendarSelectView, which holds one child cell per day, 31 in all. The first lays
 * the view out and wires a SalaryDayPickerDialog to it through DaySelectListener. It then taps
 * cell 9 and checks four results: the single selection moves from 4, day 10 (position plus one) is
 * reported, the dialog closes, and its callback gets position, day and the dialog's tag once. The
 * second test lays the view out at two sizes and checks that the cell count and the selection
 * survive.
 */
package com.zalbetor.credit.view.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zalbetor.credit.view.ThemedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.main.core.dialog.DaySelectListener;
import app.main.core.dialog.SalaryDayPickerDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CalendarSelectViewTest {

    @Test
    public void tapMovesTheSingleSelectionAndClosesThePicker() {
        CalendarSelectView calendar = new CalendarSelectView(ThemedActivity.create());
        // The selection is set before measure and layout, and is still expected on child 4 after
        // them.
        calendar.setCurrentSelectPosition(4);
        calendar.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The layout height of 500 is given directly, not taken from the measured height.
        calendar.layout(0, 0, 700, 500);
        assertEquals(31, calendar.getChildCount());
        assertTrue(calendar.getChildAt(4).isSelected());

        List<String> picked = new ArrayList<>();
        // The 7 passed to the dialog is expected back as the third field of the callback's string.
        SalaryDayPickerDialog dialog = new SalaryDayPickerDialog(calendar.getContext(), 7,
                (position, day, tag) -> {
                    picked.add(position + "/" + day + "/" + tag);
                    return kotlin.Unit.INSTANCE;
                });
        dialog.show();
        // The listener is attached while the dialog is showing, so the tap has a showing dialog to
        // close.
        calendar.setOnItemSelectorListener(new DaySelectListener(dialog));

        calendar.getChildAt(9).performClick();

        assertTrue(calendar.getChildAt(9).isSelected());
        assertFalse(calendar.getChildAt(4).isSelected());
        assertEquals(10, calendar.getCurrentSelectDay());
        assertEquals(9, calendar.getCurrentSelectPosition());
        assertFalse(dialog.isShowing());
        // Exactly one callback, as position/day/tag: 9, 10 and 7.
        assertEquals(java.util.Arrays.asList("9/10/7"), picked);
    }

    @Test
    public void aNewSizeKeepsOneCellADayAndTheSelection() {
        CalendarSelectView calendar = new CalendarSelectView(ThemedActivity.create());
        calendar.setCurrentSelectPosition(4);
        // No measure is done here: layout alone is expected to make the cells, and the second
        // layout at 560 by 400 must not add another 31.
        calendar.layout(0, 0, 700, 500);
        calendar.layout(0, 0, 560, 400);
        assertEquals(31, calendar.getChildCount());
        assertTrue(calendar.getChildAt(4).isSelected());
    }
}
