/*
 * Lets the user pick a phone contact through the system picker and hands the choice to a
 * caller-supplied callback. openContact stores the callback and starts the pick. onActivityResult
 * reads the chosen row, strips unwanted characters from the name and number, and invokes the
 * stored callback with the result code and a PhoneAndName, or with null when the pick is cancelled
 * or fails. openContact must be called before a result arrives, because with no stored callback
 * the result is ignored.
 */
package com.zalbetor.credit.module.process.contact;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.fragment.app.Fragment;

import com.zalbetor.credit.LoanApplication;
import com.zalbetor.credit.bean.PhoneAndName;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.text.Regex;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;

public final class AgentXFragment extends Fragment implements ContactPicker {

    /**
     * Assigned only by openContact and read by onActivityResult; nothing clears it afterwards.
     */
    public Function2<? super Integer, ? super PhoneAndName, Unit> resultCallback;

    @Override
    public void openContact(Function2<? super Integer, ? super PhoneAndName, Unit> callback) {
        this.resultCallback = callback;
        int requestCode = 11111;
        LoanApplication.ContextHolder holder = LoanApplication.Companion;
        String message = holder.getAppContext().getString(R.string.app_name);
        Intent feedbackIntent = new Intent();
        feedbackIntent.setAction(Intent.ACTION_PICK);
        feedbackIntent.addCategory(Intent.CATEGORY_DEFAULT);
        feedbackIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        // resolveActivity returns null when no app can handle ACTION_PICK for phone contacts. In
        // that case the callback gets 0, which is the value of Activity.RESULT_CANCELED, and null.
        ComponentName componentName = feedbackIntent.resolveActivity(holder.getAppContext().getPackageManager());

        int result = 0;
        if (!(componentName != null)) {
            Function2<? super Integer, ? super PhoneAndName, Unit> pVar = this.resultCallback;
            if (pVar != null) {
                pVar.invoke(result, null);
            }
            return;
        }
        try {
            // The chooser is titled with the app name. If the launch throws, the callback gets the
            // same 0 and null as in the unresolved case.
            startActivityForResult(Intent.createChooser(feedbackIntent, message), requestCode);
        } catch (Exception e2) {
            Function2<? super Integer, ? super PhoneAndName, Unit> pVar2 = this.resultCallback;
            if (pVar2 != null) {
                pVar2.invoke(result, null);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Function2<? super Integer, ? super PhoneAndName, Unit> pVar = this.resultCallback;
        if (pVar == null) {
            return;
        }
        // Any code other than RESULT_OK is passed on with null data.
        if (resultCode == Activity.RESULT_OK) {
            // With RESULT_OK but no attached context, the callback is never invoked.
            Context context = getContext();
            if (context != null) {
                Uri uri = data == null ? null : data.getData();
                // If the result carries no URI, the callback still receives this pair built from
                // two empty strings.
                PhoneAndName phoneAndName = new PhoneAndName("", "");
                if (uri != null) {
                    Cursor cursor = null;
                    String name = null;
                    String phone = null;
                    try {
                        // Column indexes 0 and 1 below follow this projection: the display name,
                        // then data1, the phone number column. Only the first row is read.
                        cursor = context.getContentResolver().query(uri, new String[]{"display_name", "data1", "contact_last_updated_timestamp"}, null, null, null);
                        if (cursor != null) {
                            if (cursor.moveToNext()) {
                                name = cursor.getString(0);
                                phone = cursor.getString(1);
                                // Keeps digits only; for example, +52 (55) 1234-5678 becomes
                                // 525512345678.
                                phone = new Regex("[^0-9]").replace(phone, "");
                                if (name != null) {
                                    // Keeps ASCII letters, digits, whitespace and CJK ideographs
                                    // in U+4E00 to U+9FA5, so José O'Neil becomes Jos ONeil.
                                    name = new Regex("[^a-zA-Z0-9\\s\\u4e00-\\u9fa5]").replace(name, "");
                                }
                            }
                        }
                    } catch (Exception e) {
                        // keep whatever was read before the failure
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    // A null number, whether from no row or from a failed read, is stored as an
                    // empty string; the name is handled the same way below.
                    if (phone == null) {
                        phone = "";
                    }
                    phoneAndName.setPhone(phone);

                    String displayName = name;
                    if (displayName == null) {
                        displayName = "";
                    }
                    phoneAndName.setName(displayName);
                }
                pVar.invoke(resultCode, phoneAndName);
            }
        } else {
            pVar.invoke(resultCode, null);
        }
    }
}
