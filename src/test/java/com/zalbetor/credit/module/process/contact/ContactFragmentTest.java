package com.zalbetor.credit.module.process.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.zalbetor.credit.module.process.baseinfo.BaseInfoFragmentTest.pick;
import static com.zalbetor.credit.module.process.baseinfo.BaseInfoFragmentTest.settle;
import static com.zalbetor.credit.module.process.baseinfo.BaseInfoFragmentTest.type;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.standin.AccountStandIn;
import com.zalbetor.credit.StandIn;
import com.zalbetor.credit.module.process.InfoProcessActivity;
import com.zalbetor.credit.view.BaseInfoView;

import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import backend.LoanBackend;

@RunWith(RobolectricTestRunner.class)
public class ContactFragmentTest {
    /** No screen stays alive to observe the app-wide buses in later tests. */
    @After
    public void close() {
        AccountStandIn.closeScreens();
    }

    @BeforeClass
    public static void standIn() {
        StandIn.get();
    }

    /** The system contacts as the picker's result URI reads them: one picked row. */
    public static class PickedContact extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // The row's values fill the query's projection in order, so the fragment must ask for
            // three columns; "55 3333 4444" is expected to arrive as "5533334444".
            cursor.addRow(new Object[]{"Luis Rojas", "55 3333 4444", 0L});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void repeatedContactIsRefusedThenAPickedContactAndTheRelationshipCodesAreSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoanBackend.User user = StandIn.get().addUser("5512347103");
        StandIn.signIn(app, user);
        Intent intent = new Intent(app, InfoProcessActivity.class).putExtra("step", 1002).putExtra("progress", 2);
        // Signs in first, then opens the form at step 1002 with progress 2 and idles one second so
        // the fragment's views and loading are ready.
        InfoProcessActivity activity = AccountStandIn.open(InfoProcessActivity.class, intent).get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        View form = activity.getSupportFragmentManager().findFragmentById(R.id.oy).getView();
        assertEquals("Contacto 1", ((BaseInfoView) form.findViewById(R.id.ep)).getEditView().getHint().toString());

        // Each index is a zero-based list row; the comments give the code expected in
        // relationship1 and relationship2.
        pick(form, R.id.fn, 1);  // Madre, code 2
        pick(form, R.id.fo, 0);  // Hermano, code 5
        type(form, R.id.ep, "5511112222");
        type(form, R.id.eq, "5511112222");
        form.findViewById(R.id.ahx).performClick();

        TextView error = form.findViewById(R.id.eq).findViewById(R.id.fv);
        // The shown error carries a marker prefix that is stripped before comparing with string
        // f7.
        assertEquals(app.getString(R.string.f7), error.getText().toString().replace("\u2716 ", ""));
        settle();
        assertFalse(StandIn.get().process.answers.getOrDefault(user.id, new java.util.HashMap<>()).containsKey(1002));

        // the second number is picked from the system contacts instead
        ComponentName picker = new ComponentName("com.android.contacts", "com.android.contacts.Picker");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(picker);
        IntentFilter filter = new IntentFilter(Intent.ACTION_PICK);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(picker, filter);
        Robolectric.setupContentProvider(PickedContact.class, ContactsContract.AUTHORITY);
        // The click starts the contact picker for result; the shadow records it and the next lines
        // answer it with a data URI that PickedContact serves.
        form.findViewById(R.id.eq).findViewById(R.id.ee).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/data/9")));
        assertEquals("5533334444", ((BaseInfoView) form.findViewById(R.id.eq)).getViewText());
        // Clearing keeps nextStartedActivity at the end from returning the picker instead of the
        // next step.
        shadowOf(app).clearNextStartedActivities();  // the answered contact picker
        form.findViewById(R.id.ahx).performClick();

        assertTrue(StandIn.waitFor(() -> StandIn.get().process.answers.getOrDefault(user.id, new java.util.HashMap<>()).containsKey(1002)));
        JsonObject sent = StandIn.get().process.answers.get(user.id).get(1002);
        assertEquals(2, sent.get("relationship1").getAsInt());
        assertEquals(5, sent.get("relationship2").getAsInt());
        assertEquals("5533334444", sent.get("contact2").getAsString());
        // The name comes from the picked row, so only a picked contact carries contact2_name.
        assertEquals("Luis Rojas", sent.get("contact2_name").getAsString());
        // the app's copy of the answer (the next step opens) comes in this test, not in the next one
        assertEquals("com.zalbetor.credit.module.process.InfoProcessActivity",
                StandIn.nextStartedActivity(app).getComponent().getClassName());
    }
}
