/*
 * Checks MethodClabeView's CLABE validation with bank prefix "002". An 18-digit number that starts
 * with the prefix and ends in the matching check digit passes checkInvalid, and its prefix reaches
 * LoanMethodInfo. The same number with another last digit fails and marks the field as in error. A
 * number with another prefix fails too, and setting a new prefix clears a number that does not
 * start with it.
 */
package com.zalbetor.credit.view.method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalbetor.credit.bean.rspbean.LoanMethodInfo;
import com.zalbetor.credit.view.BaseInfoView;
import com.zalbetor.credit.view.ThemedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MethodClabeViewTest {

    @Test
    public void clabeMustStartWithTheBankPrefixAndCarryItsCheckDigit() {
        MethodClabeView clabe = new MethodClabeView(ThemedActivity.create());
        BaseInfoView field = clabe.getBankNoView();
        clabe.setBankName("BANAMEX");
        clabe.setBankPrefix("002");

        clabe.setBankNo("002180700123456788");
        assertTrue(clabe.checkInvalid());
        LoanMethodInfo info = new LoanMethodInfo();
        clabe.getMethodInfo(info);
        assertEquals("002", info.getBank_prefix());

        // Only the last digit differs from the accepted number, so the check digit alone makes it
        // fail.
        clabe.setBankNo("002180700123456781");
        assertFalse(clabe.checkInvalid());
        assertTrue(field.isError());

        // The check digit is unchanged but the number starts with 012, so the prefix is checked on
        // its own.
        clabe.setBankNo("012180700123456788");
        assertFalse(clabe.checkInvalid());

        // a new prefix clears a number that does not start with it
        clabe.setBankNo("002180700123456788");
        clabe.setBankPrefix("012");
        assertEquals("", field.getViewText());
    }
}
