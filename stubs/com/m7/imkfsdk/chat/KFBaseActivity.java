// Stand-in for the chat SDK's base activity (the SDK is not served): a plain AppCompat activity,
// so that the SDK's pages in this project run as ordinary screens.
package com.m7.imkfsdk.chat;

import androidx.appcompat.app.AppCompatActivity;

public class KFBaseActivity extends AppCompatActivity {
}
