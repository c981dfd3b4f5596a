/*
 * Shows a web page inside the app and lets that page upload a file picked through the system
 * chooser. onCreate takes the URL from the "OpenUrl" extra and the title from the "titleName"
 * extra, then wires a chrome client and a view client to the WebView. The chrome client stores the
 * page's file callback and starts a chooser with request code 10000. The view client shows a
 * progress dialog while each page loads and keeps every navigation inside this WebView.
 * onActivityResult turns the picked URI into a filesystem path, answers the stored callback with a
 * file URI, and clears it.
 */
package com.m7.imkfsdk;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.m7.imkfsdk.chat.KFBaseActivity;

import app.widget.util.DensityUtils;

import java.io.File;

public class MoorWebCenter extends KFBaseActivity {
    public TextView titleView;
    public ImageView backButton;
    public WebView webView;
    public String url;
    public String title;
    /**
     * Pending answer for the page's file request; it is non-null only between onShowFileChooser
     * and the reply in onActivityResult.
     */
    public ValueCallback filePathCallback;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a2);
        Intent intent = getIntent();
        url = intent.getStringExtra("OpenUrl");
        title = intent.getStringExtra("titleName");
        titleView = findViewById(R.id.a_b);
        titleView.setText(title);
        backButton = findViewById(R.id.a_9);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
        webView = findViewById(R.id.ak9);
        webView.getSettings().setSavePassword(false);
        webView.setWebChromeClient(new WebChromeClient() {

            @SuppressLint("NewApi")
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
                // An earlier request that was never answered gets null before it is replaced, so
                // the page is not left waiting on it.
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
                filePathCallback = callback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                if (params == null || params.getAcceptTypes() == null || params.getAcceptTypes().length <= 0 || "".equals(params.getAcceptTypes()[0])) {
                    intent.setType("*/*");
                } else {
                    intent.setType(params.getAcceptTypes()[0]);
                }
                // The request code must match the check in onActivityResult, or the callback is
                // never answered.
                startActivityForResult(Intent.createChooser(intent, "File Chooser"), 10000);
                // Returning true tells WebView that the app now owns the callback and will answer
                // it.
                return true;
            }

        });


        webView.setWebViewClient(new WebViewClient() {

            // The dialog is shown as soon as this client is built, which happens in onCreate
            // before the first load starts.
            public Dialog progressDialog = ProgressDialog.show(MoorWebCenter.this, null, getString(R.string.vo));

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                try {
                    progressDialog.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                try {
                    progressDialog.show();
                    // Being cancelable lets the user dismiss the dialog with Back while a slow
                    // page loads.
                    progressDialog.setCancelable(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // The latest URL is recorded in the activity field, and the new page loads in this
                // same WebView; returning true stops WebView from handling the URL itself.
                url = s;
                webView.loadUrl(s);
                return true;
            }

        });

        // With no cache, each load, including Back through the history, fetches the page from the
        // network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the web history first, and Back with no history left finishes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 10000) {

            // No page is waiting, so there is nothing to answer.
            if (null == filePathCallback) return;
            Uri result = null;
            // A cancelled pick, or a result without data, leaves result null, and the page is
            // answered with null.
            if (intent != null && resultCode == RESULT_OK) {
                result = intent.getData();
            }

            if (result == null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
                return;
            }
            String path = null;
            // Document URIs hide the real file, so the path is found by the provider's authority.
            if (DocumentsContract.isDocumentUri(this, result)) {
                if ("com.android.externalstorage.documents".equals(result.getAuthority())) {
                    String docId = DocumentsContract.getDocumentId(result);
                    // An ID such as "primary:Download/a.pdf" splits into the volume "primary" and
                    // the path "Download/a.pdf", which gives externalStorageDirectory +
                    // "/Download/a.pdf"; any other volume gives no path.
                    String[] split = docId.split(":");
                    String type = split[0];

                    if ("primary".equalsIgnoreCase(type)) {
                        path = Environment.getExternalStorageDirectory() + "/" + split[1];
                    } else {
                        path = null;
                    }
                } else if ("com.android.providers.downloads.documents".equals(result.getAuthority())) {
                    String id = DocumentsContract.getDocumentId(result);
                    // A numeric download document ID is appended to the public downloads URI; any
                    // other ID gets no path and is answered with null below.
                    try {
                        Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                        path = DensityUtils.getPathFromUri(this, contentUri, null, null);
                    } catch (NumberFormatException e) {
                        path = null;
                    }
                } else if ("com.android.providers.media.documents".equals(result.getAuthority())) {
                    String docId = DocumentsContract.getDocumentId(result);
                    // An ID such as "image:42" picks the images table and queries it with _id=42;
                    // a type other than image, video or audio leaves contentUri null.
                    String[] split = docId.split(":");
                    String type = split[0];

                    Uri contentUri = null;
                    if ("image".equals(type)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(type)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(type)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }

                    final String selection = "_id=?";
                    final String[] selectionArgs = new String[]{split[1]};
                    path = DensityUtils.getPathFromUri(this, contentUri, selection, selectionArgs);
                }
            } else if ("content".equalsIgnoreCase(result.getScheme())) {
                // A plain content URI is resolved directly, with no selection.
                path = DensityUtils.getPathFromUri(this, result, null, null);
            } else if ("file".equalsIgnoreCase(result.getScheme())) {
                // A file URI already carries its path.
                path = result.getPath();
            }

            // Any path that could not be resolved is answered with null, and the callback is
            // cleared so a later chooser starts fresh.
            if (TextUtils.isEmpty(path)) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
                return;
            }
            // The page receives a file URI built from the resolved path, not the URI the picker
            // returned.
            Uri uri = Uri.fromFile(new File(path));
            filePathCallback.onReceiveValue(new Uri[]{uri});
            filePathCallback = null;
        }
    }
}
