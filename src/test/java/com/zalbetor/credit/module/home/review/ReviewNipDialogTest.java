package com.zalbetor.credit.module.home.review;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.dialog.CreditNipDialogFragment;
import com.zalbetor.credit.module.home.MainActivity;
import com.zalbetor.credit.standin.AccountStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.LoanBackend;

@RunWith(RobolectricTestRunner.class)
public class ReviewNipDialogTest {

    @After
    public void close() {
        AccountStandIn.closeScreens();
    }

    @Test
    public void aReviewThatAsksForTheCreditCheckShowsTheNipDialogWhichVerifiesTheTextedCode() {
        LoanBackend backend = AccountStandIn.backend();
        LoanBackend.User user = AccountStandIn.signIn("5512340107");
        backend.home.setState(user, 1);
        backend.home.account(user).addProperty("is_show_credit_enhancement", 1);
        // the RFC is on file, so the dialog asks only for the NIP
        JsonObject identity = new JsonObject();
        identity.addProperty("rfc_code", "PEGJ851224K7A");
        JsonObject profile = new JsonObject();
        profile.add("identity_info", identity);
        backend.home.account(user).add("account_profile", profile);

        MainActivity main = AccountStandIn.openMain().get();
        ReviewNewFragment review = ReviewStatesTest.homeOf(main, ReviewNewFragment.class);
        AccountStandIn.until(() -> review.getChildFragmentManager().findFragmentByTag("credit_nip") != null);
        CreditNipDialogFragment dialog = (CreditNipDialogFragment) review.getChildFragmentManager().findFragmentByTag("credit_nip");
        // its controls work once its countdown is over
        AccountStandIn.until(() -> dialog.getView() != null && dialog.requireView().findViewById(R.id.tv_nip_dialog_nip_commit).hasOnClickListeners());

        dialog.requireView().findViewById(R.id.tv_nip_dialog_nip_input_send_notes).performClick();
        AccountStandIn.until(() -> backend.login.sentCode(user.mobile) != null);
        ((EditText) dialog.requireView().findViewById(R.id.et_nip_dialog_nip_input)).setText(backend.login.sentCode(user.mobile));
        dialog.requireView().findViewById(R.id.iv_dialog_nip_idcheck_checkbox).performClick();
        dialog.requireView().findViewById(R.id.tv_nip_dialog_nip_commit).performClick();

        AccountStandIn.until(() -> backend.process.nipVerified.contains(user.id));
        AccountStandIn.until(() -> !dialog.isAdded());
    }
}
