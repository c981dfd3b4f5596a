/*
 * An autocomplete text field for email hints. setListData copies the given strings into a list the
 * view owns, then init builds an EmailHintAdapter over that list, installs it and adds a watcher
 * that runs the adapter's filter on every text change. Until setListData is called no adapter is
 * set, so no suggestions appear.
 */
package com.zalbetor.credit.module.additional.email;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import shared.loan.core.feature.extra.email.EmailHintAdapter;

import java.util.ArrayList;

public final class EmailHintTextView extends AppCompatAutoCompleteTextView {
    private final ArrayList<String> mItems = new ArrayList<>();
    private EmailHintAdapter mAdapter;

    public EmailHintTextView(Context context) {
        super(context);
    }

    public EmailHintTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public EmailHintTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * Called only from setListData, after mItems holds the new entries, so the adapter is built
     * over the current list.
     */
    private void init() {
        mAdapter = new EmailHintAdapter(mItems);
        setAdapter(mAdapter);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(mAdapter != null) {
                    mAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void setListData(ArrayList<String> listData) {
        // Clearing first replaces earlier entries instead of adding to them.
        mItems.clear();
        mItems.addAll(listData);
        init();
    }
}
