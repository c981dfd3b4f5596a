package com.zalbetor.credit.module.process.baseinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.standin.AccountStandIn;
import com.zalbetor.credit.StandIn;
import com.zalbetor.credit.module.process.InfoProcessActivity;
import com.zalbetor.credit.module.process.address.HomeLandActivity;
import com.zalbetor.credit.view.BaseInfoView;

import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import backend.LoanBackend;

@RunWith(RobolectricTestRunner.class)
public class BaseInfoFragmentTest {
    /** No screen stays alive to observe the app-wide buses in later tests. */
    @After
    public void close() {
        AccountStandIn.closeScreens();
    }

    @BeforeClass
    public static void standIn() {
        // The returned backend is dropped; only the call's effect before the first test is wanted.
        StandIn.get();
    }

    /** Opens the field's option list and picks the option at index. */
    public static void pick(View form, int field, int index) {
        // The click must come first: getLatestPopupWindow returns the most recently shown popup,
        // so a popup left over from an earlier pick would be read otherwise.
        form.findViewById(field).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The cast needs the popup's content view to be the list itself; any other layout throws
        // ClassCastException here.
        ListView list = (ListView) popup.getContentView();
        // index is the zero-based row and doubles as the item id; no row view is passed, so the
        // list's item-click listener gets null for it.
        list.performItemClick(null, index, index);
    }

    /**
     * The field must be a BaseInfoView; the text is set straight into its edit view, with no key
     * events.
     */
    public static void type(View form, int field, String text) {
        ((BaseInfoView) form.findViewById(field)).getEditView().setText(text);
    }

    /** Lets a request that was started reach the stand-in, and the submit button's 500 ms tap gap pass. */
    public static void settle() {
        // Thread.sleep moves real time for the tap gap, while idleFor then advances the main
        // looper's clock by one second and runs the tasks due within it.
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            // The interrupt flag is restored so the interruption is not lost, and the looper is
            // still idled afterwards.
            Thread.currentThread().interrupt();
        }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** Fills every field; the address comparison is the option at addressIndex. */
    private static void fill(InfoProcessActivity activity, View form, int addressIndex) {
        // Every index is a zero-based list position; the trailing comments give the row's label
        // and the code the tests expect to be sent.
        pick(form, R.id.ex, 3);  // Licenciatura, code 4
        pick(form, R.id.ff, 1);  // Casado, code 2
        pick(form, R.id.el, 0);  // Ninguno, code 0
        pick(form, R.id.f7, addressIndex);
        pick(form, R.id.f8, 1);  // No, code 2
        // The click starts the address screen for result; the shadow records it instead of running
        // it, and the next line takes that recorded request.
        form.findViewById(R.id.et).performClick();
        ShadowActivity.IntentForResult address = shadowOf(activity).getNextStartedActivityForResult();
        // The answer carries comma-joined names under "addres" and ids under "ids". The first test
        // shows the form adding the typed text to both: ids "1,11" become "1,11,0".
        shadowOf(activity).receiveResult(address.intent, Activity.RESULT_OK,
                new Intent().putExtra("addres", "Ciudad de México,Coyoacán").putExtra("ids", "1,11"));
        type(form, R.id.eu, "Centro");
        type(form, R.id.fl, "04000");
        type(form, R.id.ev, "Calle 1 #2");
        type(form, R.id.ey, "ana@correo.mx");
    }

    /**
     * Signs user in, starts the form at step 1004 with progress 3 and idles the looper one second
     * so the fragment's first loading runs before the test looks up views.
     */
    private static InfoProcessActivity open(LoanBackend.User user) {
        Application app = RuntimeEnvironment.getApplication();
        StandIn.signIn(app, user);
        Intent intent = new Intent(app, InfoProcessActivity.class).putExtra("step", 1004).putExtra("progress", 3);
        InfoProcessActivity activity = AccountStandIn.open(InfoProcessActivity.class, intent).get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        return activity;
    }

    @Test
    public void missingFieldIsRefusedThenTheOptionsTagsAreSent() {
        Application app = RuntimeEnvironment.getApplication();
        LoanBackend.User user = StandIn.get().addUser("5512347102");
        InfoProcessActivity activity = open(user);
        View form = activity.getSupportFragmentManager().findFragmentById(R.id.oy).getView();

        // Submitting an empty form must stop at the first missing field, whose inner error view fv
        // turns visible.
        form.findViewById(R.id.ahv).performClick();
        // citizenship and migrant start filled: education is the first field missing
        assertEquals(View.VISIBLE, form.findViewById(R.id.ex).findViewById(R.id.fv).getVisibility());
        settle();
        // getOrDefault with an empty map keeps the check from failing on a user who has no answers
        // at all.
        assertFalse(StandIn.get().process.answers.getOrDefault(user.id, new java.util.HashMap<>()).containsKey(1004));

        fill(activity, form, 0);  // same address, code 1
        // Without this, nextStartedActivity at the end would return one of these earlier screens
        // instead of the step that opens after the answer.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();  // the answered address and gallery screens
        form.findViewById(R.id.ahv).performClick();

        assertTrue(StandIn.waitFor(() -> StandIn.get().process.answers.getOrDefault(user.id, new java.util.HashMap<>()).containsKey(1004)));
        JsonObject sent = StandIn.get().process.answers.get(user.id).get(1004);
        assertEquals(4, sent.get("education").getAsInt());
        assertEquals(2, sent.get("marital_status").getAsInt());
        assertEquals(0, sent.get("children_number").getAsInt());
        assertEquals(1, sent.get("nationality_type").getAsInt());
        assertEquals(1, sent.get("identity_address_compare").getAsInt());
        assertEquals(2, sent.get("loan_overdue_record").getAsInt());
        // Trace: the address result's ids "1,11" plus a trailing 0 give "1,11,0".
        assertEquals("1,11,0", sent.get("current_addr_ids").getAsString());
        // the address keeps its words apart (sent in capitals, as the RFC check reads it too)
        assertEquals("CIUDAD DE MÉXICO,COYOACÁN,CENTRO", sent.get("current_addr").getAsString());
        assertEquals("com.zalbetor.credit.module.process.InfoProcessActivity",
                StandIn.nextStartedActivity(app).getComponent().getClassName());
    }

    @Test
    public void aDifferentAddressWaitsForItsProofPictureAndSendsItsId() throws Exception {
        LoanBackend backend = StandIn.get();
        LoanBackend.User user = backend.addUser("5512347104");
        InfoProcessActivity activity = open(user);
        View form = activity.getSupportFragmentManager().findFragmentById(R.id.oy).getView();
        fill(activity, form, 1);  // different address, code 2
        // With the picture still missing, the submit view is not in its selected state.
        assertFalse(form.findViewById(R.id.ahv).isSelected());

        File picture = File.createTempFile("proof", ".png");
        picture.deleteOnExit();
        // A real 8×8 PNG is written so the picked file can be read as an image.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picture);
        form.findViewById(R.id.cc).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.image_source_gallery).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The test polls until the submit view turns selected, which here follows the picture's
        // arrival.
        assertTrue(StandIn.waitFor(() -> form.findViewById(R.id.ahv).isSelected()));
        settle();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();  // the answered address and gallery screens
        form.findViewById(R.id.ahv).performClick();

        assertTrue(StandIn.waitFor(() -> backend.process.answers.getOrDefault(user.id, new java.util.HashMap<>()).containsKey(1004)));
        JsonObject sent = backend.process.answers.get(user.id).get(1004);
        assertEquals(2, sent.get("identity_address_compare").getAsInt());
        // The first key in this user's uploads map, as a string, is expected to be the id sent
        // under address_certify_photo.
        String uploaded = String.valueOf(backend.process.uploads.get(user.id).keySet().iterator().next());
        assertEquals(uploaded, sent.get("address_certify_photo").getAsString());
        // the app's copy of the answer (the next step opens) comes in this test, not in the next one
        assertEquals("com.zalbetor.credit.module.process.InfoProcessActivity",
                StandIn.nextStartedActivity(RuntimeEnvironment.getApplication()).getComponent().getClassName());
    }

    @Test
    public void aMigrantPicksTheCountryOfBirthFromTheListAndItsCodeIsSent() {
        LoanBackend.User user = StandIn.get().addUser("5512347106");
        InfoProcessActivity activity = open(user);
        View form = activity.getSupportFragmentManager().findFragmentById(R.id.oy).getView();
        fill(activity, form, 0);
        // Option 0 of f9 (code 1) makes f0 visible; a submit with f0 hidden would not carry a
        // country.
        pick(form, R.id.f9, 0);  // Sí, code 1: the country of birth is asked
        assertEquals(View.VISIBLE, form.findViewById(R.id.f0).getVisibility());
        form.findViewById(R.id.f0).performClick();
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Robolectric only records started activities, so the test builds the country screen
        // itself from the very intent the form asked for.
        HomeLandActivity countries = AccountStandIn.open(HomeLandActivity.class, asked).get();
        RecyclerView list = countries.findViewById(R.id.a2y);
        // Each poll measures and lays the list out on a 1080×1920 frame; without a layout the
        // RecyclerView binds no rows and position 0 has no holder.
        assertTrue(StandIn.waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            return list.findViewHolderForAdapterPosition(0) != null;
        }));
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.process_search_name);
        assertEquals("Guatemala", first.getText().toString());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(countries.isFinishing());
        // The finished country screen's result code and intent are relayed by hand into the form
        // screen, as the platform would on return.
        shadowOf(activity).receiveResult(asked, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        assertEquals("Guatemala", ((BaseInfoView) form.findViewById(R.id.f0)).getViewText());
        settle();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();  // the answered address and country screens
        form.findViewById(R.id.ahv).performClick();

        assertTrue(StandIn.waitFor(() -> StandIn.get().process.answers.getOrDefault(user.id, new java.util.HashMap<>()).containsKey(1004)));
        JsonObject sent = StandIn.get().process.answers.get(user.id).get(1004);
        assertEquals(1, sent.get("immigrant_type").getAsInt());
        // The name shown is "Guatemala" while the code sent is "GT".
        assertEquals("GT", sent.get("country_code_of_birth").getAsString());
        assertEquals("com.zalbetor.credit.module.process.InfoProcessActivity",
                StandIn.nextStartedActivity(RuntimeEnvironment.getApplication()).getComponent().getClassName());
    }

    @Test
    public void theFieldsAndTheFormsTitleCanBeRead() {
        InfoProcessActivity activity = open(StandIn.get().addUser("5512347105"));
        View form = activity.getSupportFragmentManager().findFragmentById(R.id.oy).getView();
        assertEquals("Nivel de estudios", ((BaseInfoView) form.findViewById(R.id.ex)).getEditView().getHint().toString());
        assertEquals("Correo electrónico", ((BaseInfoView) form.findViewById(R.id.ey)).getEditView().getHint().toString());
        Toolbar toolbar = form.findViewById(R.id.s4);
        TextView title = null;
        // The title view is the toolbar child that is a TextView and whose text equals the
        // toolbar's title; if several match, the last one wins.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof TextView && toolbar.getTitle().equals(((TextView) toolbar.getChildAt(i)).getText())) {
                title = (TextView) toolbar.getChildAt(i);
            }
        }
        // The toolbar background must be a ColorDrawable for the cast, and a title view must have
        // been found, or the check throws instead of failing.
        assertNotEquals(((ColorDrawable) toolbar.getBackground()).getColor(), title.getCurrentTextColor());
    }
}
