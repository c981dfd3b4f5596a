/*
 * Checks LoadingStatusView's status switching. It starts GONE and inflates one child per status
 * that has been shown. Only the current status is visible, a tap on the error view calls the retry
 * listener once, and dismiss hides the whole view again.
 */
package com.zalbetor.credit.view;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoadingStatusViewTest {

    @Test
    public void errorViewRetriesAndOnlyOneStatusShows() {
        LoadingStatusView status = new LoadingStatusView(ThemedActivity.create());
        assertEquals(View.GONE, status.getVisibility());
        // Two framework list-item layouts serve as simple inflatable views, so the test needs no
        // app layout for either status.
        status.setLoadingViewResId(android.R.layout.simple_list_item_1);
        status.setErrorViewResId(android.R.layout.simple_list_item_2);
        AtomicInteger retries = new AtomicInteger();
        // The listener is a Kotlin function type, so the Java lambda has to return Unit.INSTANCE.
        status.setRetryListener(() -> {
            retries.incrementAndGet();
            return kotlin.Unit.INSTANCE;
        });

        status.showLoading();
        status.showLoadError();
        assertEquals(View.VISIBLE, status.getVisibility());
        // Both statuses were shown once, so there are two children, indexed in the order they were
        // shown: loading at 0, error at 1.
        assertEquals(2, status.getChildCount());
        View loading = status.getChildAt(0);
        View error = status.getChildAt(1);
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.VISIBLE, error.getVisibility());

        error.performClick();
        assertEquals(1, retries.get());

        status.dismiss();
        assertEquals(View.GONE, status.getVisibility());
    }
}
