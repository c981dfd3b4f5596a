/*
 * Drives the repeat-borrower home against the backend: each test seeds a user and the account and
 * config answers, opens the main screen, and waits for the home's page to become the repeat page
 * of the chosen style. The helpers build on one another: repeatHomeOf shows the page,
 * chooseFourteenDays taps the second term, applyAsRepeatBorrower adds a still-valid identity and
 * applies, and confirmationOf waits for the confirmation dialog. Tests then check what the backend
 * recorded (orders, sent codes, NIP and RFC) and which screen starts next. After each test the
 * style key and the session's account are reset.
 */
package com.zalbetor.credit.module.home.repeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.standin.AccountStandIn;
import com.zalbetor.credit.bean.rspbean.AccountInfo;
import com.zalbetor.credit.user.UserSession;
import com.zalbetor.credit.StandInAccess;
import com.zalbetor.credit.module.home.BaseHomeFragment;
import com.zalbetor.credit.module.home.BaseLoanFragment;
import com.zalbetor.credit.module.home.HomeFragment;
import com.zalbetor.credit.module.home.MainActivity;
import com.zalbetor.credit.module.enhancement.ReloanRfcActivity;
import com.zalbetor.credit.module.process.list.ProcessListActivityTest;
import com.zalbetor.credit.module.process.list.ReProcessListActivity;
import com.zalbetor.credit.module.process.nipverify.ReNipActivity;
import com.zalbetor.credit.view.CodeEditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.LoanBackend;
import backend.RepayBackend;

@RunWith(RobolectricTestRunner.class)
public class HomeRepeatLoanFragmentTest {

    @After
    public void closeTheScreenAndTheSetting() {
        AccountStandIn.closeScreens();
        // The backend's config outlives the test, so the style this test put in it is removed
        // here; otherwise the next test's home could start with this test's style.
        StandInAccess.backend().home.config.remove("repeat_loan_style");
        // no account of this test stays cached in the app's session for the next one
        UserSession.setUserInfo(new AccountInfo());
    }

    /**
     * The home of a signed-in repeat borrower (state 0); the app's settings choose the new (1) or the
     * old (0) repeat home. The first home shown follows the account kept from before; a pull to
     * refresh brings the one of the account the backend gives.
     */
    private Fragment repeatHomeOf(LoanBackend backend, LoanBackend.User user, int repeatLoanStyle) {
        Application app = RuntimeEnvironment.getApplication();
        com.zalbetor.credit.standin.AccountStandIn.signIn(user);
        // Flags the account answer as a repeat loan, which is what leads the home to a repeat
        // page.
        backend.home.account(user).addProperty("is_repeat_loan", true);
        backend.home.config.addProperty("repeat_loan_style", repeatLoanStyle);
        HomeFragment home = (HomeFragment) AccountStandIn.openMain().get().getCurrentFragment();
        // Runs the config service by hand so the style just put in the config is read.
        com.zalbetor.credit.StandIn.runStartedService(app, "config_info");
        Class<?> expected = repeatLoanStyle == 1 ? HomeRepeatLoanFragment.class : RepeatLoanFragment.class;
        // This wait is not asserted: if the page is still the other style, the branch below
        // refreshes it.
        StandInAccess.waitFor(() -> expected.isInstance(home.getChildFragmentManager().findFragmentById(R.id.ow)));
        Fragment shown = home.getChildFragmentManager().findFragmentById(R.id.ow);
        // For example, with style 1 but a RepeatLoanFragment still shown, a pull to refresh must
        // turn the page into a HomeRepeatLoanFragment; the cast needs whichever page is shown to
        // be a BaseHomeFragment.
        if (!expected.isInstance(shown)) {
            ((BaseHomeFragment) shown).onPullToRefresh();
            assertTrue(StandInAccess.waitFor(() -> expected.isInstance(home.getChildFragmentManager().findFragmentById(R.id.ow))));
        }
        // Looked up again instead of returning the page found before, because a refresh replaces
        // the fragment.
        return home.getChildFragmentManager().findFragmentById(R.id.ow);
    }

    /** Taps the 14-day term of the product list once both products are listed. */
    private static void chooseFourteenDays(View root) {
        RecyclerView terms = root.findViewById(R.id.a5o);
        assertTrue(StandInAccess.waitFor(() -> terms.getAdapter().getItemCount() == 2
                && terms.findViewHolderForAdapterPosition(1) != null));
        terms.findViewHolderForAdapterPosition(1).itemView.performClick();
    }

    @Test
    public void choosingTheFourteenDayProductAndApplyingCreatesThatOrder() {
        LoanBackend backend = StandInAccess.backend();
        LoanBackend.User user = backend.addUser("5512340604");
        // The NIP is verified first so the tap creates an order; the test below that skips this is
        // sent to ReNipActivity instead.
        backend.process.verifyNip(user);
        String userId = user.id;
        BaseLoanFragment page = (BaseLoanFragment) repeatHomeOf(backend, user, 1);
        View root = page.requireView();

        chooseFourteenDays(root);
        TextView term = root.findViewById(R.id.abp);
        assertTrue(StandInAccess.waitFor(() -> "14 días".contentEquals(term.getText())));

        // The apply button asks for permissions; granting them lets the application go on to the
        // backend.
        root.findViewById(R.id.ue).performClick();
        AccountStandIn.answerPermissions(page.requireActivity(), true);
        assertTrue(StandInAccess.waitFor(() -> backend.home.ordersByUser.get(userId) != null));
        // ordersByUser maps a user id to the order requests received; the first one must carry the
        // 14-day period chosen above.
        assertEquals("14", backend.home.ordersByUser.get(userId).get(0).get("period").getAsString());
        // the app's copy of the order's answer (it keeps the account in the session) lands before the next test
        assertTrue(StandInAccess.waitFor(() -> page.getViewModel().getAccountInfoData().getValue() != null));
    }

    @Test
    public void theOldRepeatHomeAppliesForTheChosenProductThenListsTheStepsAskedAgain() {
        LoanBackend backend = StandInAccess.backend();
        LoanBackend.User user = backend.addUser("5512340605");
        backend.process.verifyNip(user);
        JsonObject identity = new JsonObject();
        identity.addProperty("id_validity_period", "2099");
        backend.home.profile(user).add("identity_info", identity);
        // Stores an answer for form 1005 before the home opens; the steps list later shows two
        // forms, one completed and one still pending, which starts step 1010.
        backend.process.answers.computeIfAbsent(user.id, k -> new java.util.HashMap<>()).put(1005, new JsonObject());
        String userId = user.id;
        BaseLoanFragment page = (BaseLoanFragment) repeatHomeOf(backend, user, 0);
        View root = page.requireView();

        chooseFourteenDays(root);
        assertEquals("14 días", ((TextView) root.findViewById(R.id.af_)).getText().toString());

        Application app = RuntimeEnvironment.getApplication();
        // Clears activities started while the home opened, so the next started activity read below
        // is the one the apply tap leads to.
        org.robolectric.Shadows.shadowOf(app).clearNextStartedActivities();
        root.findViewById(R.id.acr).performClick();
        AccountStandIn.answerPermissions(page.requireActivity(), true);
        assertTrue(StandInAccess.waitFor(() -> backend.home.ordersByUser.get(userId) != null));
        assertEquals("14", backend.home.ordersByUser.get(userId).get(0).get("period").getAsString());

        // the order's answer names no step: the repeat application's list, of the forms asked again
        android.content.Intent list = StandInAccess.nextStartedActivity(app);
        assertEquals(ReProcessListActivity.class.getName(), list.getComponent().getClassName());
        RecyclerView steps = AccountStandIn.open(ReProcessListActivity.class, list).get().findViewById(R.id.a3k);
        // row checks a row's state text and returns that row.
        ProcessListActivityTest.row(steps, 0, "Completado");
        ProcessListActivityTest.row(steps, 1, "Pendiente").performClick();
        assertEquals(2, steps.getAdapter().getItemCount());
        // -1 is the fallback, so the assertion also fails if the intent has no step extra.
        assertEquals(1010, StandInAccess.nextStartedActivity(app).getIntExtra("step", -1));
    }

    /**
     * A repeat borrower with a valid identity applies for the 14-day product on the new repeat home:
     * the order waits for confirmation and the page shows it.
     */
    private ConfirmOrderFragment confirmationOf(LoanBackend backend, LoanBackend.User user) {
        backend.process.verifyNip(user);
        Fragment page = applyAsRepeatBorrower(backend, user);
        // The confirmation is a dialog fragment found by its tag in the page's own child manager,
        // not in the home's.
        assertTrue(StandInAccess.waitFor(() -> page.getChildFragmentManager().findFragmentByTag("ConfirmOrderFragment") != null));
        ConfirmOrderFragment confirm = (ConfirmOrderFragment) page.getChildFragmentManager().findFragmentByTag("ConfirmOrderFragment");
        // The message text is filled only once the order's answer arrives, so an empty text means
        // the dialog is not ready yet.
        assertTrue(StandInAccess.waitFor(() -> confirm.getDialog() != null
                && ((TextView) confirm.getDialog().findViewById(R.id.jq)).getText().length() > 0));
        return confirm;
    }

    @Test
    public void theRepeatOrderIsConfirmedOnItsConfirmationAndBecomesTheActiveOrder() {
        LoanBackend backend = StandInAccess.backend();
        LoanBackend.User user = backend.addUser("5512340606");
        Dialog dialog = confirmationOf(backend, user).getDialog();
        // pendingByUser holds the order awaiting confirmation; its loan must appear in the message
        // and then in the active order.
        long loan = backend.repeat.pendingByUser.get(user.id).loan;
        // Locale.US grouping keeps the expected text device-independent: for example a loan of
        // 3000 gives "¿Confirmas tu préstamo de $3,000?".
        assertEquals("¿Confirmas tu préstamo de $" + String.format(java.util.Locale.US, "%,d", loan) + "?",
                ((TextView) dialog.findViewById(R.id.jq)).getText().toString());
        // With no code required, the code field stays hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.h3).getVisibility());

        dialog.findViewById(R.id.jt).performClick();
        assertTrue(StandInAccess.waitFor(() -> !dialog.isShowing()));
        RepayBackend.Order order = backend.repay.ordersByUser.get(user.id);
        // Once the dialog closes, the repay side holds the confirmed order with the pending loan
        // as principal and the 14-day term.
        assertEquals(loan, order.principal);
        assertEquals(14, order.termDays);
    }

    @Test
    public void withACodeRequiredOnlyTheCodeSentConfirmsTheRepeatOrder() {
        LoanBackend backend = StandInAccess.backend();
        String mobile = "5512340607";
        LoanBackend.User user = backend.addUser(mobile);
        // The sent code is looked up under this mobile, so the session preferences get it with
        // commit(), which writes at once, before the page opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_session", 0).edit().putString("mobile", mobile).commit();
        backend.repeat.codeRequired.add(user.id);
        Dialog dialog = confirmationOf(backend, user).getDialog();
        assertTrue(StandInAccess.waitFor(() -> backend.login.sentCode(mobile) != null));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.h3).getVisibility());
        // A height above zero shows the field is laid out and not only marked visible.
        assertTrue(dialog.findViewById(R.id.h3).getHeight() > 0);
        assertEquals(View.GONE, dialog.findViewById(R.id.ir).getVisibility());
        String sent = backend.login.sentCode(mobile);

        CodeEditText code = dialog.findViewById(R.id.h3);
        // The wrong code always differs from the sent one: "1111" when the sent code is "0000",
        // "0000" otherwise.
        enter(code, sent.equals("0000") ? "1111" : "0000");
        assertTrue(StandInAccess.waitFor(() -> "Código incorrecto".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertTrue(dialog.isShowing());
        // After the wrong code the dialog stays open and the backend holds no order for the user.
        assertEquals(null, backend.repay.ordersByUser.get(user.id));

        enter(code, sent);
        assertTrue(StandInAccess.waitFor(() -> !dialog.isShowing()));
        assertEquals(14, backend.repay.ordersByUser.get(user.id).termDays);
    }

    /** Types the code; the field hands it on when it draws the last digit. */
    private static void enter(CodeEditText code, String digits) {
        code.setText(digits);
        // Drawing onto an offscreen 400 by 100 bitmap runs the field's draw, which setText alone
        // does not.
        code.draw(new Canvas(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888)));
    }

    /** A repeat borrower whose identity is still valid (as the backend keeps it) applies on the new repeat home. */
    private Fragment applyAsRepeatBorrower(LoanBackend backend, LoanBackend.User user) {
        JsonObject identity = new JsonObject();
        identity.addProperty("id_validity_period", "2099");
        identity.addProperty("rfc_code", "GOMA900101AB1");
        // The RFC kept on file reappears on the RFC screen, split into the fields GOMA900101 and
        // AB1.
        backend.home.profile(user).add("identity_info", identity);
        Fragment page = repeatHomeOf(backend, user, 1);
        chooseFourteenDays(page.requireView());
        // The new style's apply button; permissions are granted right after because the tap asks
        // for them.
        page.requireView().findViewById(R.id.ue).performClick();
        AccountStandIn.answerPermissions(page.requireActivity(), true);
        return page;
    }

    @Test
    public void aRepeatApplicationAsksForTheNipAgainWhereTheNumberCanBeChangedThenForTheRfc() {
        LoanBackend backend = StandInAccess.backend();
        LoanBackend.User user = backend.addUser("5512340608");
        // Unlike the other tests, no NIP is verified first, so the application starts
        // ReNipActivity.
        applyAsRepeatBorrower(backend, user);
        android.content.Intent next = StandInAccess.nextStartedActivity(RuntimeEnvironment.getApplication());
        assertEquals(ReNipActivity.class.getName(), next.getComponent().getClassName());

        // the agreement shows beside its box; "Cambiar número" takes the number the code goes to
        ReNipActivity nip = AccountStandIn.open(ReNipActivity.class, next).get();
        assertTrue(((TextView) nip.findViewById(R.id.ae6)).getText().toString().contains(nip.getString(R.string.re)));
        assertTrue(((android.widget.ImageView) nip.findViewById(R.id.gu)).getDrawable() != null);
        nip.findViewById(R.id.ae_).performClick();
        // The change-number dialog's content holds a group whose first child is the number field
        // and whose second is its confirm button.
        android.view.ViewGroup edit = (android.view.ViewGroup) ((android.view.ViewGroup) org.robolectric.shadows.ShadowDialog
                .getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((android.widget.EditText) edit.getChildAt(0)).setText("5512340699");
        edit.getChildAt(1).performClick();
        nip.findViewById(R.id.ae8).performClick();
        // The permissions are refused here, and the code must still go to the changed number.
        AccountStandIn.answerPermissions(nip, false);
        assertTrue(StandInAccess.waitFor(() -> backend.login.sentCode("5512340699") != null));

        // the code texted to that number verifies the NIP; the application goes on to the RFC on file, split in its fields
        ((android.widget.EditText) nip.findViewById(R.id.o3)).setText(backend.login.sentCode("5512340699"));
        nip.findViewById(R.id.ae7).performClick();
        android.content.Intent step = StandInAccess.nextStartedActivity(RuntimeEnvironment.getApplication());
        assertEquals(ReloanRfcActivity.class.getName(), step.getComponent().getClassName());
        // The backend marks the NIP verified before the RFC screen is used.
        assertTrue(backend.process.nipVerified(user));
        ReloanRfcActivity rfc = AccountStandIn.open(ReloanRfcActivity.class, step).get();
        assertEquals("GOMA900101", ((android.widget.EditText) rfc.findViewById(R.id.a40)).getText().toString());
        assertEquals("AB1", ((android.widget.EditText) rfc.findViewById(R.id.a3z)).getText().toString());
        // Runs one second of the main looper's queued work before the submit tap.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        rfc.findViewById(R.id.a45).performClick();
        // Submitting closes the screen, and the backend then has an RFC for the user.
        assertTrue(StandInAccess.waitFor(rfc::isFinishing));
        assertTrue(backend.additional.hasRfc(user));
    }
}
