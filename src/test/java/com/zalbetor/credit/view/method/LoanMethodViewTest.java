/*
 * Checks LoanMethodView against the payment types saved under "payment_type". With clabe false and
 * bank_card true, only the debit card (method 2) is offered, and it stays selected when a saved
 * CLABE account is passed in. Once bank info and a 16-digit number are set, the view is no longer
 * empty, passes checkInvalid, and copies the bank code, card type 2 and number into a
 * LoanMethodInfo.
 */
package com.zalbetor.credit.view.method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.base.lib.prefs.BooleanPrefs;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.bean.rspbean.LoanMethodInfo;
import com.zalbetor.credit.view.BaseInfoView;
import com.zalbetor.credit.view.ThemedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoanMethodViewTest {

    @Test
    public void onlyTheChannelsTheBackendAllowsAreOfferedAndASingleOneIsTakenAtOnce() {
        // The preference is written before the view is built, so the allowed channels are in place
        // when the constructor runs.
        BooleanPrefs.putString("payment_type", "{\"clabe\":false,\"bank_card\":true}");
        LoanMethodView method = new LoanMethodView(ThemedActivity.create());

        assertEquals(2, method.getMethod());
        assertEquals("Tarjeta de débito", ((BaseInfoView) method.findViewById(R.id.fd)).getViewText());

        // a saved CLABE account is not offered, so the card view stays
        LoanMethodInfo clabe = new LoanMethodInfo();
        clabe.setBank_card_type(1);
        clabe.setBank_name("BANAMEX");
        method.setMethodInfo(clabe);
        assertEquals(2, method.getMethod());

        // Bank info alone does not fill the view: isEmpty stays true until a card number is
        // entered.
        method.setBankInfo("BANAMEX", "40002", "002");
        assertTrue(method.isEmpty());
        // The card number field's hint confirms that the debit card form is the one showing.
        assertEquals("Número de tarjeta de débito", String.valueOf(((BaseInfoView) method.findViewById(R.id.eg)).getEditView().getHint()));
        method.setBankNo("1234567890123456");
        assertFalse(method.isEmpty());
        // checkInvalid returns true here for a number that is accepted.
        assertTrue(method.checkInvalid());
        LoanMethodInfo filled = new LoanMethodInfo();
        method.getMethodInfo(filled);
        assertEquals("40002", filled.getBank_code());
        // The card type written out matches getMethod, 2, not the 1 of the CLABE info given
        // earlier.
        assertEquals(2, filled.getBank_card_type());
        assertEquals("1234567890123456", filled.getBank_no());
    }
}
