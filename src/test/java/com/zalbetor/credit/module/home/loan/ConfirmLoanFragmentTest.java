/*
 * These Robolectric tests cover ConfirmLoanFragment, the home shown once the backend holds an
 * offer for the signed-in user. They check the amounts, the struck-through repayment under a
 * coupon, the confirmation countdown and whether the bank-account form shows. They also check the
 * order that the confirm button aba sends. proofBy drives the beneficiary-proof dialog shared by
 * the gallery and camera tests, and each test finds its new order at the index given by the order
 * count taken before it acts.
 */
package com.zalbetor.credit.module.home.loan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.manager.H5UrlManager;
import com.zalbetor.credit.module.home.MainActivity;
import com.zalbetor.credit.module.home.first.FirstLoanHomeTest;
import com.zalbetor.credit.module.home.notice.NoticeDetailActivity;
import com.zalbetor.credit.module.webview.WebViewActivity;
import com.zalbetor.credit.module.home.review.ReviewNewFragment;
import com.zalbetor.credit.module.home.review.ReviewStatesTest;
import com.zalbetor.credit.module.confirm.ConfirmOrderActivityTest;
import com.zalbetor.credit.standin.AccountStandIn;
import com.zalbetor.credit.util.ViewUtils;
import com.zalbetor.credit.view.method.LoanMethodView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import app.credit.core.module.upload.SecondaryViewModel;

import backend.LoanBackend;

@RunWith(RobolectricTestRunner.class)
public class ConfirmLoanFragmentTest {

    /** Each test starts as a fresh install: no session and no account answer kept from an earlier test. */
    @Before
    public void freshStart() {
        com.zalbetor.credit.user.UserSession.clearSession();
    }

    /** No screen outlives its test (it would keep observing the app-wide buses). */
    @After
    public void close() {
        AccountStandIn.closeScreens();
    }

    @Test
    public void confirmingTheGrantedLoanWithAClabeCreatesTheOrder() {
        LoanBackend backend = AccountStandIn.backend();
        LoanBackend.User user = AccountStandIn.signIn("5512340041");
        // the user holds an interest coupon of 100 from 1000 pesos: the loan carries it
        backend.home.couponsByUser.put(user.id, new ArrayList<>(Arrays.asList(ConfirmOrderActivityTest.coupon("c-0041", 3, 100, 1000))));
        // The offer is 3000 for 14 days; without an offer the home would not be the confirm page.
        backend.loans.offer(user, 3000, 14);
        // The order count is taken first because earlier tests may have left orders, so the new
        // one is found at index before.
        int before = backend.loans.orders.size();

        MainActivity main = AccountStandIn.openMain().get();
        View view = ReviewStatesTest.homeOf(main, ConfirmLoanFragment.class).requireView();
        TextView amount = view.findViewById(R.id.a90);
        AccountStandIn.until(() -> amount.getText().length() > 0);
        // formatAmount is used on both sides, so the check does not depend on the display format.
        assertEquals(ViewUtils.formatAmount("3000"), amount.getText().toString());
        // 3210 to repay (interest 210) less the coupon's 100, the amount before it struck through
        assertEquals(ViewUtils.formatAmount("3110"), ((TextView) view.findViewById(R.id.aad)).getText().toString());
        TextView old = view.findViewById(R.id.aeo);
        assertEquals(ViewUtils.formatAmount("3210"), old.getText().toString());
        // The old amount must be both visible and drawn with the strike-through paint flag.
        assertTrue(old.getVisibility() == View.VISIBLE && (old.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // The form uf is visible because this user has no account on file.
        assertEquals(View.VISIBLE, view.findViewById(R.id.uf).getVisibility());
        // a first loan: the confirmation window counts down
        assertTrue(((TextView) view.findViewById(R.id.abr)).getText().toString().startsWith("Tiempo para confirmar: 0d 23h"));

        // no account on file: the payout CLABE of the chosen bank goes with the confirmation
        LoanMethodView method = view.findViewById(R.id.ww);
        method.setBankInfo("BANAMEX", "40002", "002");
        // The CLABE is typed into LoanMethodView before the confirm click; it is sent as bank_no.
        method.setBankNo("002180700123456788");
        view.findViewById(R.id.aba).performClick();

        AccountStandIn.until(() -> backend.loans.orders.size() == before + 1);
        JsonObject order = backend.loans.orders.get(before);
        assertEquals("3000", order.get("loan").getAsString());
        assertEquals("14", order.get("period").getAsString());
        assertEquals("002180700123456788", order.get("bank_no").getAsString());
        assertEquals(String.valueOf(user.id), order.get("user_id").getAsString());
        // The order's amount is 3110, the repayment after the coupon, not 3210.
        assertEquals("3110", order.get("amount").getAsString());
        // The backend consumes the coupon, which is why the coupon list was made mutable.
        assertTrue(backend.home.couponsByUser.get(user.id).isEmpty());
    }

    @Test
    public void withAnAccountOnFileTheFormStaysHiddenAndTheOrderPaysIntoIt() {
        LoanBackend backend = AccountStandIn.backend();
        LoanBackend.User user = AccountStandIn.signIn("5512340043");
        JsonObject card = new JsonObject();
        card.addProperty("bank_no", "012180015555555557");
        JsonObject profile = new JsonObject();
        profile.add("bank_card", card);
        // The bank number is nested as account_profile.bank_card.bank_no in the account answer the
        // home reads.
        backend.home.account(user).add("account_profile", profile);
        backend.loans.offer(user, 2000, 7);
        int before = backend.loans.orders.size();

        MainActivity main = AccountStandIn.openMain().get();
        View view = ReviewStatesTest.homeOf(main, ConfirmLoanFragment.class).requireView();
        AccountStandIn.until(() -> ((TextView) view.findViewById(R.id.a90)).getText().length() > 0);
        assertEquals(View.GONE, view.findViewById(R.id.uf).getVisibility());
        // 2000 for 7 days at 0.5% a day
        assertEquals(main.getString(R.string.q6, ViewUtils.formatAmount("70")), ((TextView) view.findViewById(R.id.acx)).getText().toString());

        view.findViewById(R.id.aba).performClick();
        AccountStandIn.until(() -> backend.loans.orders.size() == before + 1);
        // With no form shown, the order pays into the bank number taken from the profile.
        assertEquals("012180015555555557", backend.loans.orders.get(before).get("bank_no").getAsString());
        // the order's signature is confirmed and the home moves on to the review
        AccountStandIn.until(() -> backend.loans.orders.get(before).has("e_signed"));
        ReviewStatesTest.homeOf(main, ReviewNewFragment.class);
    }

    @Test
    public void anotherBeneficiarysProofPictureIsUploadedAndItsIdSent() throws Exception {
        LoanBackend backend = AccountStandIn.backend();
        LoanBackend.User user = AccountStandIn.signIn("5512340044");
        int before = backend.loans.orders.size();
        // someone else receives the loan: the proof is chosen from the gallery
        ConfirmLoanFragment confirm = proofBy(user, R.id.aj7);
        MainActivity main = (MainActivity) confirm.requireActivity();
        // The proof is a real 8×8 PNG written to a temporary file, so decoding it for upload can
        // succeed.
        File picture = File.createTempFile("proof", ".png");
        picture.deleteOnExit();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picture);
        Intent gallery = shadowOf(main).getNextStartedActivityForResult().intent;
        // The gallery result returns a file URI as RESULT_OK, which starts the upload.
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // SecondaryViewModel is looked up from the fragment's own store, and the test waits for
        // its uploadResult before confirming.
        SecondaryViewModel upload = new ViewModelProvider(confirm).get(SecondaryViewModel.class);
        AccountStandIn.until(() -> upload.uploadResult.getValue() != null);

        confirm.requireView().findViewById(R.id.aba).performClick();
        AccountStandIn.until(() -> backend.loans.orders.size() == before + 1);
        // The key under which the backend kept the user's upload is the id the order must carry as
        // beneficiary_certify_photo.
        String uploaded = String.valueOf(backend.process.uploads.get(user.id).keySet().iterator().next());
        assertEquals(uploaded, backend.loans.orders.get(before).get("beneficiary_certify_photo").getAsString());
        assertEquals(2, backend.loans.orders.get(before).get("beneficiary_type").getAsInt());
    }

    /** The user's confirm-loan page, its loan given to someone else, whose proof is asked for by the button. */
    private static ConfirmLoanFragment proofBy(LoanBackend.User user, int button) {
        // A bank number is kept first, so the confirm step does not depend on the bank form.
        AccountStandIn.backend().home.keepBankNo(user, "012180015555555557");
        AccountStandIn.backend().loans.offer(user, 2000, 7);
        MainActivity main = AccountStandIn.openMain().get();
        ConfirmLoanFragment confirm = ReviewStatesTest.homeOf(main, ConfirmLoanFragment.class);
        AccountStandIn.until(() -> ((TextView) confirm.requireView().findViewById(R.id.a90)).getText().length() > 0);
        // The aau click opens a list dialog; item 1, the second entry, gives the loan to someone
        // else.
        confirm.requireView().findViewById(R.id.aau).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // The dialog fragment and its view appear asynchronously, so both are awaited before the
        // chosen proof button is clicked.
        AccountStandIn.until(() -> main.getSupportFragmentManager().findFragmentByTag("BeneficiaryProveDialog") != null
                && main.getSupportFragmentManager().findFragmentByTag("BeneficiaryProveDialog").getView() != null);
        main.getSupportFragmentManager().findFragmentByTag("BeneficiaryProveDialog").requireView().findViewById(button).performClick();
        return confirm;
    }

    @Test
    public void aProofPhotoIsTakenIntoTheAppsFileAndUploaded() throws Exception {
        LoanBackend backend = AccountStandIn.backend();
        LoanBackend.User user = AccountStandIn.signIn("5512340046");
        ConfirmLoanFragment confirm = proofBy(user, R.id.aj8);
        MainActivity main = (MainActivity) confirm.requireActivity();

        // the camera app is handed a content URI of the app's own file, and writes its photo there
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        Uri target = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The target must be a content URI, not a file URI, since another app writes to it.
        assertEquals("content", target.getScheme());
        // The test writes the image straight into beneficiary_camera.jpg in the cache directory,
        // the file the fragment reads after the camera returns.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", new File(main.getCacheDir(), "beneficiary_camera.jpg"));
        // The result intent is empty because the photo is already in the file.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent());
        SecondaryViewModel upload = new ViewModelProvider(confirm).get(SecondaryViewModel.class);
        AccountStandIn.until(() -> upload.uploadResult.getValue() != null);
        assertTrue(upload.uploadResult.getValue().isSuccess());
        // Exactly one upload is kept for the user.
        assertEquals(1, backend.process.uploads.get(user.id).size());
    }

    @Test
    public void theNoticeOpensItsDetailAndTheAgreementLinksTheirPages() {
        // Position key 4 is the one the confirm page's notice line reads; the finally block
        // removes it again.
        AccountStandIn.backend().loans.noticeByPosition.put(4, FirstLoanHomeTest.notice("Aviso", "Depósitos en 24 horas."));
        try {
            LoanBackend.User user = AccountStandIn.signIn("5512340045");
            AccountStandIn.backend().loans.offer(user, 2000, 7);
            MainActivity main = AccountStandIn.openMain().get();
            View view = ReviewStatesTest.homeOf(main, ConfirmLoanFragment.class).requireView();
            TextView line = view.findViewById(R.id.aei);
            AccountStandIn.until(() -> "Aviso".contentEquals(line.getText()));
            line.performClick();
            Intent detail = shadowOf(main).getNextStartedActivity();
            assertEquals(NoticeDetailActivity.class.getName(), detail.getComponent().getClassName());
            // The detail intent carries the notice's content as the extra "content".
            assertEquals("Depósitos en 24 horas.", detail.getStringExtra("content"));

            TextView links = view.findViewById(R.id.aak);
            Set<String> opened = new HashSet<>();
            // Each clickable span in the agreement text is clicked in turn, and the URL of the
            // WebViewActivity it starts is collected.
            for (ClickableSpan link : ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class)) {
                link.onClick(links);
                opened.add(shadowOf(main).getNextStartedActivity().getStringExtra(WebViewActivity.EXTRA_URL));
            }
            // Comparing sets shows that the links open the protocol and privacy pages and nothing
            // else.
            assertEquals(new HashSet<>(Arrays.asList(H5UrlManager.protocolUrl, H5UrlManager.getPrivacyPolicy())), opened);
        } finally {
            AccountStandIn.backend().loans.noticeByPosition.remove(4);
        }
    }
}
