/*
 * Tests BaseInfoView on a themed activity. An error set with setError shows the error line and
 * selects the edit view until any typing clears both. setViewText keeps the masked text shown in
 * the field apart from the real value that getViewText returns.
 */
package com.zalbetor.credit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseInfoViewTest {

    @Test
    public void typingHidesAShownError() {
        BaseInfoView field = new BaseInfoView(ThemedActivity.create());
        View errorLine = field.findViewById(R.id.fv);
        // With true as the second argument the edit view is also selected; the typing step must
        // undo both effects.
        field.setError("Requerido", true);
        assertTrue(field.isError());
        assertEquals(View.VISIBLE, errorLine.getVisibility());
        assertTrue(field.getEditView().isSelected());

        // A single appended character is enough to clear the error.
        field.getEditView().append("5");

        assertFalse(field.isError());
        assertEquals(View.GONE, errorLine.getVisibility());
        assertFalse(field.getEditView().isSelected());
    }

    @Test
    public void maskedValueReadsAsTheRealOne() {
        BaseInfoView field = new BaseInfoView(ThemedActivity.create());
        // A 16-digit value is shown masked as "1234 **** **** 3456", while the full digits stay
        // readable through getViewText.
        field.setViewText("1234567890123456", "1234 **** **** 3456");
        assertEquals("1234 **** **** 3456", field.getEditViewText());
        assertEquals("1234567890123456", field.getViewText());
    }
}
