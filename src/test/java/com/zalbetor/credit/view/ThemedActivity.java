package com.zalbetor.credit.view;

import androidx.appcompat.app.AppCompatActivity;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** An AppCompat activity with the app theme, as the screens give their views. */
public final class ThemedActivity {
    private ThemedActivity() {
    }

    public static AppCompatActivity create() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        return controller.setup().get();
    }
}
