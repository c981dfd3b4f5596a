/*
 * Tests AgentXFragment.openContact on its own, in a bare FragmentActivity. A fake contacts picker
 * is registered in the package manager with an ACTION_PICK filter for the phone content type, and
 * PickedContact is installed under ContactsContract.AUTHORITY so the fragment's query on the
 * returned URI reads one fixed row. The test answers the chooser the fragment starts and checks
 * the code and PhoneAndName handed to the callback.
 */
package com.zalbetor.credit.module.process.contact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.fragment.app.FragmentActivity;

import com.zalbetor.credit.bean.PhoneAndName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AgentXFragmentTest {
    /** The system contacts as the picker's result URI reads them: one picked row. */
    public static class PickedContact extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // MatrixCursor takes the caller's projection as its columns and addRow needs exactly
            // one value per column, so the fragment's query must ask for three columns in name,
            // number, third-value order, or this throws IllegalArgumentException.
            cursor.addRow(new Object[]{"José Pérez", "+52 (55) 1234-5678", 0L});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void pickedContactKeepsDigitsAndPlainLetters() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ComponentName picker = new ComponentName("com.android.contacts", "com.android.contacts.Picker");
        // Without a matching activity and filter the package manager would resolve nothing for the
        // pick intent.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(picker);
        IntentFilter filter = new IntentFilter(Intent.ACTION_PICK);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(picker, filter);
        Robolectric.setupContentProvider(PickedContact.class, ContactsContract.AUTHORITY);

        AgentXFragment fragment = new AgentXFragment();
        // commitNow attaches the fragment at once, before openContact starts an activity for
        // result through it.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "picker").commitNow();
        Object[] result = new Object[2];
        // The callback is a Kotlin function type, so the Java lambda must return Unit.INSTANCE;
        // the array lets the lambda store values that the test reads afterwards.
        fragment.openContact((code, contact) -> {
            result[0] = code;
            result[1] = contact;
            return kotlin.Unit.INSTANCE;
        });

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The fragment wraps its pick intent in a chooser; the result is delivered to that chooser
        // intent.
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/data/7")));

        assertEquals(Activity.RESULT_OK, result[0]);
        PhoneAndName contact = (PhoneAndName) result[1];
        // Trace: "+52 (55) 1234-5678" keeps only its digits, giving "525512345678".
        assertEquals("525512345678", contact.getPhone());
        // Trace: "José Pérez" loses é and é while the space stays, giving "Jos Prez".
        assertEquals("Jos Prez", contact.getName());
    }
}
