package com.zalbetor.credit.module.additional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.lib.prefs.BooleanPrefs;
import com.google.gson.JsonObject;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.StandIn;
import com.zalbetor.credit.bean.rspbean.PopData;
import com.zalbetor.credit.module.additional.fragment.BindContactFragment;
import com.zalbetor.credit.module.additional.fragment.FBInfoFragment;
import com.zalbetor.credit.module.home.MainActivity;
import com.zalbetor.credit.module.home.review.ReviewNewFragment;
import com.zalbetor.credit.module.process.baseinfo.BaseInfoFragmentTest;
import com.zalbetor.credit.module.home.review.ReviewStatesTest;
import com.zalbetor.credit.standin.AccountStandIn;
import com.zalbetor.credit.util.ViewUtils;
import com.zalbetor.credit.view.BaseInfoView;

import java.util.Arrays;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.LoanBackend;
import backend.SalaryRoutes;

@RunWith(RobolectricTestRunner.class)
public class AdditionalCreditActivityTest {

    /**
     * Scans only the rows the RecyclerView has laid out as children, comparing titles by content.
     * It returns null when none matches, so callers lay the list out first.
     */
    private static View rowTitled(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.contentEquals(((TextView) row.findViewById(R.id.additional_item_title)).getText())) {
                return row;
            }
        }
        return null;
    }

    private static String statusOf(RecyclerView list, String title) {
        // An unspecified measure and a 1080 by 1920 layout make the RecyclerView bind its visible
        // rows; if the row is still missing, the chained call throws.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return ((TextView) rowTitled(list, title).findViewById(R.id.additional_item_status)).getText().toString();
    }

    @Test
    public void listShowsBindStatusAndAContactBoundInItsDetailShowsBound() {
        Application app = RuntimeEnvironment.getApplication();
        LoanBackend.User user = StandIn.get().addUser("5512349101");
        // Signs in through StandIn rather than AccountStandIn, and the list is built directly
        // instead of being reached from the review.
        StandIn.signIn(app, user);
        ActivityController<AdditionalCreditActivity> list = Robolectric.buildActivity(AdditionalCreditActivity.class).setup();
        RecyclerView items = list.get().findViewById(R.id.a4c);
        String contact = app.getString(R.string.ag);
        // the rows show at once; the app's copy of the bind status comes later
        untilListed(list.get(), contact);
        assertEquals(app.getString(R.string.additional_to_bind), statusOf(items, contact));

        rowTitled(items, contact).performClick();
        Intent detail = StandIn.nextStartedActivity(app);
        assertNotNull(detail);
        assertEquals(AdditionalDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen is told which form to show through the FROM extra, here BIND_CONTACT.
        assertEquals(AdditionalDetailActivity.Companion.getBIND_CONTACT(), detail.getIntExtra(AdditionalDetailActivity.Companion.getFROM(), 0));

        // The list is paused while the detail screen is in front and resumed at 597, where its
        // status is read again.
        list.pause();
        AdditionalDetailActivity screen = Robolectric.buildActivity(AdditionalDetailActivity.class, detail).setup().get();
        BindContactFragment fragment = (BindContactFragment) screen.getCurrentFragment();
        assertNotNull(fragment);
        // the relationship list's answer: "Amigo" (key 6)
        fragment.onItemCallback(new PopData("Amigo", 6), 111, 1);
        BaseInfoView number = fragment.requireView().findViewById(R.id.eo);
        assertEquals(app.getString(R.string.contact_number), String.valueOf(number.getEditView().getHint()));
        number.getEditView().setText("5598765432");
        TextView submit = fragment.requireView().findViewById(R.id.ahw);
        // With the relationship and the number set, the submit is enabled.
        assertTrue(submit.isEnabled());
        submit.performClick();
        // Waiting for the detail screen to finish shows that the submit went through.
        assertTrue(StandIn.waitFor(screen::isFinishing));

        // the bind's success dialog on the list
        assertTrue(list.get().getUploadSuccessDialog() != null && list.get().getUploadSuccessDialog().isShowing());
        list.resume();
        // The status is read after resume, and the bound text shows that the list picked up the
        // new bind.
        assertEquals(app.getString(R.string.additional_bound), statusOf(items, contact));
    }

    @After
    public void closeScreensAndSettings() {
        AccountStandIn.closeScreens();
        StandIn.get().home.config.remove("is_salary_sheet");
        StandIn.get().home.config.remove("is_salary_sheet_flow");
        // Removing these keys from the shared config keeps the payroll and Facebook settings from
        // leaking into later tests.
        StandIn.get().home.config.remove("enhance");
    }

    @Test
    public void aPayrollSheetTheBackendKeepsShowsItsRowDone() {
        Application app = RuntimeEnvironment.getApplication();
        LoanBackend.User user = AccountStandIn.signIn("5512349102");
        // the app's settings show the payroll row; the backend keeps the user's sheet
        StandIn.get().home.config.addProperty("is_salary_sheet", true);
        StandIn.get().home.config.addProperty("is_salary_sheet_flow", true);
        // Any stored entry for the user's id, even an empty object, counts here as a kept payroll
        // sheet.
        SalaryRoutes.salarySheets.put(user.id, new JsonObject());
        String payroll = app.getString(R.string.ad);
        RecyclerView items = openTheListFromTheReview(user, payroll, () -> ViewUtils.getConfigInfo() != null).get().findViewById(R.id.a4c);
        assertEquals(app.getString(R.string.additional_bound), statusOf(items, payroll));
    }

    @Test
    public void theFacebookRowOpensTheFormByHandWhenTheConfigSaysSoAndShowsItBound() {
        Application app = RuntimeEnvironment.getApplication();
        LoanBackend.User user = AccountStandIn.signIn("5512349103");
        JsonObject enhance = new JsonObject();
        enhance.addProperty("enable_facebook_mannual", true);
        StandIn.get().home.config.add("enhance", enhance);
        String facebook = app.getString(R.string.id);
        // The wait here is for the app to have saved the manual Facebook flag in its prefs, not
        // just for any config.
        ActivityController<AdditionalCreditActivity> list = openTheListFromTheReview(user, facebook, () -> BooleanPrefs.get("facebook_mannual", false));
        RecyclerView items = list.get().findViewById(R.id.a4c);
        assertEquals(app.getString(R.string.additional_to_bind), statusOf(items, facebook));
        rowTitled(items, facebook).performClick();
        // The list itself starts the detail screen, so the intent is held by the list's own
        // shadow.
        Intent detail = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(AdditionalDetailActivity.Companion.getFACEBOOK_INFO(), detail.getIntExtra(AdditionalDetailActivity.Companion.getFROM(), 0));

        // the ID typed last turns the submit on
        list.pause();
        AdditionalDetailActivity screen = AccountStandIn.open(AdditionalDetailActivity.class, detail).get();
        View form = ((FBInfoFragment) screen.getCurrentFragment()).requireView();
        assertEquals(screen.getString(R.string.fb_login_method), String.valueOf(((BaseInfoView) form.findViewById(R.id.ez)).getEditView().getHint()));
        BaseInfoFragmentTest.type(form, R.id.fh, "Ana Pérez");
        BaseInfoFragmentTest.type(form, R.id.fc, "facebook.com/ana.perez");
        BaseInfoFragmentTest.pick(form, R.id.ez, 1);
        TextView submit = form.findViewById(R.id.ahz);
        // Name, link and method 1 are not enough, because the field that method asks for, ey, is
        // still empty.
        assertFalse(submit.isEnabled());
        BaseInfoFragmentTest.type(form, R.id.ey, "ana.perez.42");
        assertTrue(submit.isEnabled());
        // the method picked again: the submit follows the field it asks for (the phone, still empty)
        BaseInfoFragmentTest.pick(form, R.id.ez, 0);
        assertFalse(submit.isEnabled());
        BaseInfoFragmentTest.pick(form, R.id.ez, 1);
        assertTrue(submit.isEnabled());
        submit.performClick();
        assertTrue(StandIn.waitFor(screen::isFinishing));
        list.resume();
        assertEquals(app.getString(R.string.additional_bound), statusOf(items, facebook));
    }

    /**
     * A first loan in review that needs more information: the review page's entry opens the extra
     * credit list (once the config answer is kept, configKept), which shows the row titled row.
     */
    private static ActivityController<AdditionalCreditActivity> openTheListFromTheReview(LoanBackend.User user, String row, BooleanSupplier configKept) {
        // These account fields are set before openMain so the first account answer carries them.
        StandIn.get().home.setState(user, 1);
        StandIn.get().home.account(user).addProperty("need_enhance", true);
        MainActivity main = AccountStandIn.openMain().get();
        // Runs the config_info service; configKept then tells when its answer is stored where the
        // tested row reads it.
        StandIn.runStartedService(RuntimeEnvironment.getApplication(), "config_info");
        ReviewNewFragment review = ReviewStatesTest.untilPage(main, ReviewNewFragment.class,
                page -> page.findViewById(R.id.a3w).getVisibility() == View.VISIBLE && configKept.getAsBoolean());
        review.requireView().findViewById(R.id.a3w).performClick();
        // The review starts the list through its host, so the intent is held by main's shadow.
        Intent extra = shadowOf(main).getNextStartedActivity();
        assertEquals(AdditionalCreditActivity.class.getName(), extra.getComponent().getClassName());
        ActivityController<AdditionalCreditActivity> list = AccountStandIn.open(AdditionalCreditActivity.class, extra);
        untilListed(list.get(), row);
        return list;
    }

    /** Waits for the list to show the row titled row with the app's copy of the bind status (where the bind is recorded). */
    private static void untilListed(AdditionalCreditActivity list, String row) {
        RecyclerView items = list.findViewById(R.id.a4c);
        assertTrue(StandIn.waitFor(() -> {
            // Layout is redone on every poll, because rows bound after an adapter update only
            // become children after a layout.
            items.measure(0, 0);
            items.layout(0, 0, 1080, 1920);
            return list.getAdditionalViewModel().getStatusLiveData().getValue() != null && rowTitled(items, row) != null;
        }));
    }

    @Test
    public void thePhoneCheckTakesTheWholeTextedCodeAndShowsItsRowDone() {
        Application app = RuntimeEnvironment.getApplication();
        LoanBackend.User user = AccountStandIn.signIn("5512349104");
        JsonObject enhance = new JsonObject();
        enhance.addProperty("is_show_matiphone_enhance", true);
        StandIn.get().home.config.add("enhance", enhance);
        String phoneCheck = app.getString(R.string.ac);
        ActivityController<AdditionalCreditActivity> list = openTheListFromTheReview(user, phoneCheck, () -> ViewUtils.getConfigInfo() != null);
        RecyclerView items = list.get().findViewById(R.id.a4c);
        rowTitled(items, phoneCheck).performClick();
        list.pause();
        AdditionalDetailActivity screen = AccountStandIn.open(AdditionalDetailActivity.class, shadowOf(list.get()).getNextStartedActivity()).get();
        TextView input = screen.getCurrentFragment().requireView().findViewById(R.id.h2);
        assertTrue(StandIn.waitFor(() -> StandIn.get().additional.sentCode(user) != null && input.isEnabled()));
        String code = StandIn.get().additional.sentCode(user);
        // the input takes as many digits as its four boxes, as many as the texted code has, and keeps them all
        int maxLength = Arrays.stream(input.getFilters()).filter(f -> f instanceof InputFilter.LengthFilter)
                .mapToInt(f -> ((InputFilter.LengthFilter) f).getMax()).findFirst().orElse(-1);
        assertTrue(maxLength == 4 && code.length() == maxLength);
        input.setText(code);
        // The text read back equals the code, so the filter cut no digit.
        assertEquals(code, input.getText().toString());
        screen.getCurrentFragment().requireView().findViewById(R.id.ahs).performClick();
        // The submit counts as done once the detail screen finishes.
        assertTrue(StandIn.waitFor(screen::isFinishing));
        list.resume();
        assertEquals(app.getString(R.string.additional_bound), statusOf(items, phoneCheck));
    }
}
