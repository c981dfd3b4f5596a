/*
 * Tests the bank statement flow reached from step 1010 of the application process. A first-time
 * borrower's form loads saved data and submits an edited cheque number. A repeat borrower's form
 * is filled by a scanned QR code and sent marked as scanned. openFromTheBankStep turns on two
 * settings, opens the main screen, runs the config service and waits for the config and repeat
 * status. It then taps the step's banner and opens the started BankFlowActivity. frameWith draws a
 * QR code into a blank camera preview frame, and the settings are removed from home.config after
 * each test.
 */
package com.zalbetor.credit.module.bankflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.StandIn;
import com.zalbetor.credit.bean.rspbean.BindStatusInfo;
import com.zalbetor.credit.module.process.InfoProcessActivity;
import com.zalbetor.credit.module.salary.ScanResultFragment;
import com.zalbetor.credit.standin.AccountStandIn;
import com.zalbetor.credit.util.ViewUtils;
import com.zalbetor.credit.user.UserSession;
import com.zalbetor.credit.view.BaseInfoView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import com.zalbetor.credit.scanqrcde.QrCaptureActivity;

import backend.LoanBackend;
import backend.SalaryRoutes;

@RunWith(RobolectricTestRunner.class)
public class BankFlowActivityTest {

    /**
     * Creates the shared backend once, before any test in the class runs.
     */
    @BeforeClass
    public static void standIn() {
        StandIn.get();
    }

    @After
    public void closeScreensAndSettings() {
        AccountStandIn.closeScreens();
        StandIn.get().home.config.remove("is_salary_sheet_flow");
        StandIn.get().home.config.remove("is_bank_statement");
    }

    /** A 640x480 preview frame (its luminance plane) with the code drawn in the middle. */
    private static byte[] frameWith(String text) throws Exception {
        // A YUV 4:2:0 frame: 640*480 luminance bytes followed by half as many colour bytes, 460800
        // bytes in all; only the luminance plane is drawn on.
        int width = 640, height = 480, side = 240;
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[width * height * 3 / 2];
        // Fills the frame with 255, white in luminance, so only the code's dark modules stand out.
        Arrays.fill(frame, (byte) 255);
        // Centres the 240-pixel code: left = (640 - 240) / 2 = 200 and top = (480 - 240) / 2 =
        // 120.
        int left = (width - side) / 2, top = (height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (matrix.get(x, y)) {
                    // Indexes the luminance plane row by row: module (0,0) lands at byte 120 * 640
                    // + 200 = 77000.
                    frame[(top + y) * width + left + x] = 0;
                }
            }
        }
        return frame;
    }

    /**
     * The bank statement as the bank step opens it: the main screen reads the app's settings (the
     * payroll banner, asking for the bank statement) and the account, then the banner is tapped.
     */
    private static BankFlowActivity openFromTheBankStep(LoanBackend.User user, int type) {
        Application app = RuntimeEnvironment.getApplication();
        StandIn.get().home.config.addProperty("is_salary_sheet_flow", true);
        StandIn.get().home.config.addProperty("is_bank_statement", true);
        AccountStandIn.openMain();
        StandIn.runStartedService(app, "config_info");
        // Waits for both the loaded config and the account, where type 1 is expected only for a
        // repeat borrower; the statement intent's type is checked against the same value below.
        assertTrue(StandIn.waitFor(() -> ViewUtils.getConfigInfo() != null && ViewUtils.getConfigInfo().is_bank_statement()
                && UserSession.isRepeatUser() == (type == 1)));
        InfoProcessActivity step = AccountStandIn.open(InfoProcessActivity.class,
                new Intent(app, InfoProcessActivity.class).putExtra("step", 1010).putExtra("progress", 5)).get();
        assertTrue(StandIn.waitFor(() -> step.findViewById(R.id.ix) != null));
        // Lets one simulated second pass, so the step's screen finishes its pending work before
        // the view under R.id.ix is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        step.findViewById(R.id.ix).performClick();
        Intent statement = shadowOf(app).getNextStartedActivity();
        // Drops other started activities until the BankFlowActivity intent; if none is found,
        // statement is null and the next line throws.
        while (statement != null && !statement.getComponent().getClassName().equals(BankFlowActivity.class.getName())) {
            statement = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(type, statement.getIntExtra("type", 0));
        return AccountStandIn.open(BankFlowActivity.class, statement).get();
    }

    @Test
    public void firstBankFlowLoadsSavedDataThenSubmitsTheEditedFormAndTheSessionKeepsIt() {
        Application app = RuntimeEnvironment.getApplication();
        LoanBackend.User user = AccountStandIn.signIn("5512340077");
        JsonObject saved = new JsonObject();
        saved.addProperty("cheque_no", "0123456789ABCDEF0123456789ABCDEF");
        saved.addProperty("rfc_company", "ABC010203XY1");
        saved.addProperty("rfc_self", "PEGJ800101AB1");
        // Saved statement data for this user, which the form is expected to load when it opens.
        SalaryRoutes.bankStatements.put(user.id, saved);
        BindStatusInfo.Companion.setStatusInfo(new BindStatusInfo());
        // Clearing the session's salary info lets the later non-null check show that this submit
        // stored it.
        UserSession.setSalaryInfo(null);

        BankFlowActivity activity = openFromTheBankStep(user, 2);
        BaseInfoView cheque = activity.findViewById(R.id.eh);
        TextView submit = activity.findViewById(R.id.ai2);
        // The submit button becomes enabled once the saved data has loaded.
        assertTrue(StandIn.waitFor(() -> submit.isEnabled()));
        assertEquals("0123456789ABCDEF0123456789ABCDEF", cheque.getViewText());

        // Enters a lower-case value; the checks below expect the backend and the session to hold
        // it upper-cased.
        cheque.getEditView().setText("ffffffffffffffffffffffffffffffff");
        submit.performClick();

        assertTrue(StandIn.waitFor(() -> UserSession.getSalaryInfo() != null));
        JsonObject sent = SalaryRoutes.bankStatements.get(user.id);
        // token_source is 2 here, the same value as the type this test opened the screen with.
        assertEquals(2, sent.get("token_source").getAsInt());
        assertEquals("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF", sent.get("cheque_no").getAsString());
        assertEquals(ScanResultFragment.EDIT_RESULT, sent.get("result_type").getAsInt());
        assertEquals("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF", UserSession.getSalaryInfo().getCheque_no());
        assertTrue(BindStatusInfo.Companion.getStatusInfo().getFinish_bank_statement());
    }

    @Test
    public void scannedCodeFillsTheFormAndIsSentAsScanned() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoanBackend.User user = AccountStandIn.signIn("5512340078");
        // is_repeat_loan makes the account a repeat borrower, so the wait for type 1 in
        // openFromTheBankStep can end.
        StandIn.get().home.account(user).addProperty("is_repeat_loan", true);

        // a repeat borrower: the repeat screen (ReBankFlowFragment)
        BankFlowActivity activity = openFromTheBankStep(user, 1);
        // Waits for the loading dialog to close before reading the form's hint.
        assertTrue(StandIn.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(app.getString(R.string.scan_folio), String.valueOf(((BaseInfoView) activity.findViewById(R.id.eh)).getEditView().getHint()));
        activity.findViewById(R.id.agy).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(QrCaptureActivity.class.getName(), scan.intent.getComponent().getClassName());

        // the scan screen, as that intent opens it: the camera streams frames, first ones without a code, then ones showing it
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        QrCaptureActivity capture = AccountStandIn.open(QrCaptureActivity.class, scan.intent).get();
        capture.surfaceCreated(((SurfaceView) capture.findViewById(R.id.a26)).getHolder());
        // surfaceCreated is called by hand to start the preview; previewing being true confirms
        // that the camera opened.
        assertTrue(capture.cameraManager.previewing);
        ShadowCamera camera = shadowOf(capture.cameraManager.camera.camera);
        byte[] blank = new byte[640 * 480 * 3 / 2];
        Arrays.fill(blank, (byte) 255);
        // The encoded text carries id, re and rr query values; the test expects id without its
        // dashes as the cheque number, and re and rr as the two RFC fields.
        byte[] code = frameWith("https://verificacfdi.facturaelectronica.sat.gob.mx/?id=01234567-89AB-CDEF-0123-456789ABCDEF&re=ABC010203XY1&rr=PEGJ800101AB1&tt=100");
        // Sends up to 250 frames 20 ms apart until the scan screen finishes; the first 10 blank
        // frames must not finish it, so only a decoded code ends the scan.
        for (int i = 0; i < 250 && !capture.isFinishing(); i++) {
            camera.invokePreviewCallback(i < 10 ? blank : code);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            if (i < 10) {
                assertFalse(capture.isFinishing());
            }
        }
        assertTrue(capture.isFinishing());
        // Passes the scan screen's result code and intent back by hand to the statement screen
        // that asked for them.
        shadowOf(activity).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        // the scan's data is in the form: no spinner stays in front of it
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        TextView submit = activity.findViewById(R.id.ai2);
        assertEquals("0123456789ABCDEF0123456789ABCDEF", ((BaseInfoView) activity.findViewById(R.id.eh)).getViewText());
        assertEquals("ABC010203XY1", ((BaseInfoView) activity.findViewById(R.id.ei)).getViewText());
        assertTrue(submit.isEnabled());
        submit.performClick();

        // the app's copy of the answer (kept in the session) lands in this test, not in the next one
        assertTrue(StandIn.waitFor(() -> SalaryRoutes.bankStatements.containsKey(user.id) && !ShadowDialog.getLatestDialog().isShowing()));
        JsonObject sent = SalaryRoutes.bankStatements.get(user.id);
        // SCAN_RESULT, where the first test expected EDIT_RESULT, marks the sent data as coming
        // from the scan.
        assertEquals(ScanResultFragment.SCAN_RESULT, sent.get("result_type").getAsInt());
        assertEquals("PEGJ800101AB1", sent.get("rfc_self").getAsString());
    }
}
