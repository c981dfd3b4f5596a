package com.zalbetor.credit.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.StandIn;
import com.zalbetor.credit.bean.Login;
import com.zalbetor.credit.module.messagecenter.MessageCenterActivity;
import com.zalbetor.credit.user.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.core.common.module.account.auth.LoginViewModel;
import app.core.common.module.process.nipverify.NipViewModel;
import backend.LoanBackend;
import common.app.core.page.rfc.RfcViewModel;

@RunWith(RobolectricTestRunner.class)
public class CreditNipDialogFragmentTest {

    private CreditNipDialogFragment show(LoanBackend.User user, String rfc) {
        Application app = RuntimeEnvironment.getApplication();
        StandIn.signIn(app, user);
        Login login = new Login();
        login.setAccess_token(user.token);
        Login.AccountProfileBean profile = new Login.AccountProfileBean();
        Login.AccountProfileBean.IdentityInfoBean identity = new Login.AccountProfileBean.IdentityInfoBean();
        identity.setIdentity("GOMA900101HDFRRN07");
        identity.setRfc_code(rfc);
        profile.setIdentity_info(identity);
        login.setAccount_profile(profile);
        UserSession.saveLogin(login);
        UserSession.saveMobile(user.mobile);

        MessageCenterActivity host = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        ViewModelProvider models = new ViewModelProvider(host, host.getViewModelFactory());
        CreditNipDialogFragment dialog = new CreditNipDialogFragment();
        dialog.setMSmsViewModel(models.get(LoginViewModel.class));
        dialog.setMNipViewModel(models.get(NipViewModel.class));
        dialog.setMRfcViewModel(models.get(RfcViewModel.class));
        dialog.show(host.getSupportFragmentManager(), "nip");
        // the controls work once the 10 s countdown is over
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        return dialog;
    }

    @Test
    public void theTextedNipIsCheckedByTheBackendOnceTheAgreementIsTicked() {
        LoanBackend backend = StandIn.get();
        LoanBackend.User user = backend.addUser("5512348101");
        CreditNipDialogFragment dialog = show(user, "GOMA900101AB1");
        View root = dialog.requireView();
        assertEquals(View.GONE, root.findViewById(R.id.credit_dialog_ll_rfc).getVisibility());

        root.findViewById(R.id.tv_nip_dialog_nip_input_send_notes).performClick();
        assertTrue(StandIn.waitFor(() -> backend.login.sentCode(user.mobile) != null));
        ((EditText) root.findViewById(R.id.et_nip_dialog_nip_input)).setText(backend.login.sentCode(user.mobile));

        // without the agreement ticked the commit stops
        root.findViewById(R.id.tv_nip_dialog_nip_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(backend.process.nipVerified.contains(user.id));

        root.findViewById(R.id.iv_dialog_nip_idcheck_checkbox).performClick();
        root.findViewById(R.id.tv_nip_dialog_nip_commit).performClick();
        assertTrue(StandIn.waitFor(() -> !dialog.isAdded()));
        assertTrue(backend.process.nipVerified.contains(user.id));
    }

    @Test
    public void withoutAnRfcOnTheProfileTheDialogSendsTheRfcBuiltFromTheIdentityNotTheNip() {
        LoanBackend backend = StandIn.get();
        LoanBackend.User user = backend.addUser("5512348102");
        CreditNipDialogFragment dialog = show(user, "");
        View root = dialog.requireView();
        assertEquals("GOMA900101-", ((TextView) root.findViewById(R.id.tv_dialog_nip_idcheck_input)).getText().toString());
        ((EditText) root.findViewById(R.id.et_nip_dialog_nip_input)).setText("1234");
        root.findViewById(R.id.iv_dialog_nip_idcheck_checkbox).performClick();

        // an RFC that does not read as one is not sent
        ((EditText) root.findViewById(R.id.et_nip_dialog_idcheck_input)).setText("A!");
        root.findViewById(R.id.tv_nip_dialog_nip_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isAdded());

        ((EditText) root.findViewById(R.id.et_nip_dialog_idcheck_input)).setText("AB1");
        root.findViewById(R.id.tv_nip_dialog_nip_commit).performClick();
        assertTrue(StandIn.waitFor(() -> !dialog.isAdded()));
        assertFalse(backend.process.nipVerified.contains(user.id));
    }
}
