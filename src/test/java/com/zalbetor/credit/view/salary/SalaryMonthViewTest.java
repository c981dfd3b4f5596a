/*
 * Checks SalaryMonthView's two pay days. While the second day is hidden, getSalary2 returns null
 * even though "30" was set, and it returns "30" again once the day is shown. After the view is
 * detached, its first field cleared and the view reattached, getSalary1 is back to "15".
 */
package com.zalbetor.credit.view.salary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.zalbetor.credit.view.BaseInfoView;
import com.zalbetor.credit.view.ThemedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SalaryMonthViewTest {

    @Test
    public void hiddenSecondDayReadsAsNullAndDaysSurviveReattach() {
        AppCompatActivity activity = ThemedActivity.create();
        // The view sits in a FrameLayout attached to the activity so that it can be removed and
        // added again.
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        SalaryMonthView month = new SalaryMonthView(activity);
        root.addView(month);
        month.setSalary1("15");
        month.setSalary2("30");
        month.setSalary2Status(false);
        assertNull(month.getSalary2());

        month.setSalary2Status(true);
        assertEquals("30", month.getSalary2());

        root.removeView(month);
        ((BaseInfoView) month.getSalary1View()).getEditView().setText("");
        root.addView(month);
        assertEquals("15", month.getSalary1());
    }
}
