package com.zalbetor.credit.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import java.time.Duration;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.StandIn;
import com.google.gson.JsonObject;
import com.zalbetor.credit.module.home.review.ReviewNewFragment;
import com.zalbetor.credit.module.home.review.ReviewStatesTest;
import com.zalbetor.credit.standin.AccountStandIn;
import com.zalbetor.credit.user.UserSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.LoanBackend;

@RunWith(RobolectricTestRunner.class)
public class CreditNipDialogFragmentTest {

    @After
    public void close() {
        AccountStandIn.closeScreens();
    }

    /** A first loan in review whose account asks for the credit check: the review shows the NIP dialog. */
    private CreditNipDialogFragment show(LoanBackend.User user, String rfc) {
        LoanBackend backend = StandIn.get();
        backend.home.setState(user, 1);
        // The account flag and its profile are stored before the main screen opens, so the first
        // account answer already carries them.
        backend.home.account(user).addProperty("is_show_credit_enhancement", 1);
        JsonObject identity = new JsonObject();
        identity.addProperty("identity", "GOMA900101HDFRRN07");
        // An empty rfc_code makes the dialog show its RFC fields, while a filled one hides them,
        // as the first two tests check.
        identity.addProperty("rfc_code", rfc);
        JsonObject profile = new JsonObject();
        profile.add("identity_info", identity);
        backend.home.account(user).add("account_profile", profile);

        ReviewNewFragment review = ReviewStatesTest.homeOf(AccountStandIn.openMain().get(), ReviewNewFragment.class);
        AccountStandIn.until(() -> review.getChildFragmentManager().findFragmentByTag("credit_nip") != null);
        CreditNipDialogFragment dialog = (CreditNipDialogFragment) review.getChildFragmentManager().findFragmentByTag("credit_nip");
        // the controls work once the 10 s countdown is over
        AccountStandIn.until(() -> dialog.getView() != null && dialog.requireView().findViewById(R.id.tv_nip_dialog_nip_commit).hasOnClickListeners());
        return dialog;
    }

    @Test
    public void theTextedNipIsCheckedByTheBackendOnceTheAgreementIsTicked() {
        LoanBackend backend = StandIn.get();
        LoanBackend.User user = AccountStandIn.signIn("5512348101");
        CreditNipDialogFragment dialog = show(user, "GOMA900101AB1");
        View root = dialog.requireView();
        assertEquals(View.GONE, root.findViewById(R.id.credit_dialog_ll_rfc).getVisibility());

        root.findViewById(R.id.tv_nip_dialog_nip_input_send_notes).performClick();
        assertTrue(StandIn.waitFor(() -> backend.login.sentCode(user.mobile) != null));
        ((EditText) root.findViewById(R.id.et_nip_dialog_nip_input)).setText(backend.login.sentCode(user.mobile));

        // without the agreement ticked the commit stops
        root.findViewById(R.id.tv_nip_dialog_nip_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first lets any request the click posted run, so false here means no check was
        // sent.
        assertFalse(backend.process.nipVerified(user));

        // the box shows unticked, and ticked once tapped
        ImageView box = root.findViewById(R.id.iv_dialog_nip_idcheck_checkbox);
        Drawable unticked = box.getDrawable().getCurrent();
        box.performClick();
        // getCurrent gives the drawable in use for the current state, so a tapped box shows a
        // different drawable object.
        assertNotSame(unticked, box.getDrawable().getCurrent());
        root.findViewById(R.id.tv_nip_dialog_nip_commit).performClick();
        assertTrue(StandIn.waitFor(() -> !dialog.isAdded()));
        assertTrue(backend.process.nipVerified(user));
    }

    @Test
    public void withoutAnRfcOnTheProfileTheDialogSendsTheRfcBuiltFromTheIdentityThenTheNip() {
        LoanBackend backend = StandIn.get();
        LoanBackend.User user = AccountStandIn.signIn("5512348102");
        CreditNipDialogFragment dialog = show(user, "");
        View root = dialog.requireView();
        // The shown prefix is the identity's first ten characters and a dash; only the part after
        // it is typed into et_nip_dialog_idcheck_input.
        assertEquals("GOMA900101-", ((TextView) root.findViewById(R.id.tv_dialog_nip_idcheck_input)).getText().toString());
        root.findViewById(R.id.tv_nip_dialog_nip_input_send_notes).performClick();
        assertTrue(StandIn.waitFor(() -> backend.login.sentCode(user.mobile) != null));
        ((EditText) root.findViewById(R.id.et_nip_dialog_nip_input)).setText(backend.login.sentCode(user.mobile));
        root.findViewById(R.id.iv_dialog_nip_idcheck_checkbox).performClick();

        // an RFC that does not read as one is not sent
        ((EditText) root.findViewById(R.id.et_nip_dialog_idcheck_input)).setText("A!");
        root.findViewById(R.id.tv_nip_dialog_nip_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A rejected RFC keeps the dialog open and sends nothing.
        assertTrue(dialog.isAdded());

        // the accepted RFC sends the NIP typed with it
        ((EditText) root.findViewById(R.id.et_nip_dialog_idcheck_input)).setText("AB1");
        root.findViewById(R.id.tv_nip_dialog_nip_commit).performClick();
        assertTrue(StandIn.waitFor(() -> !dialog.isAdded()));
        assertTrue(backend.process.nipVerified(user));
    }

    @Test
    public void aCodeTypedInTheDialogOutlivesTheReviewsRefresh() {
        LoanBackend backend = StandIn.get();
        LoanBackend.User user = AccountStandIn.signIn("5512348103");
        CreditNipDialogFragment dialog = show(user, "GOMA900101AB1");
        ((EditText) dialog.requireView().findViewById(R.id.et_nip_dialog_nip_input)).setText("1234");

        // 20 s on, the page asks for the account again; its answer is kept, and the dialog with it
        backend.home.account(user).addProperty("amount", 4321);
        // Runs 21 s of main looper time to pass the 20 s refresh; the new amount of 4321 shows
        // that the account answer came back and was kept.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertTrue(StandIn.waitFor(() -> UserSession.getUserInfo().getAmount() == 4321));
        // Idles again so any screen change the refresh posted runs before the dialog is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isAdded());
        assertEquals("1234", ((EditText) dialog.requireView().findViewById(R.id.et_nip_dialog_nip_input)).getText().toString());
    }
}
