/*
 * Checks with Robolectric that starting a second flight on FloatAnimLayout while the first is
 * still running replaces the first view with the second. The main looper is driven by hand: one
 * idle after setContentView, then a timed idle to run the flight. The assertions cover each view's
 * parent and the layout's visibility.
 */
package com.zalbetor.credit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FloatAnimLayoutTest {

    @Test
    public void aFlightStartedDuringAnotherFliesTheNewView() {
        AppCompatActivity activity = ThemedActivity.create();
        FloatAnimLayout layout = new FloatAnimLayout(activity);
        activity.setContentView(layout);
        // Runs the main-thread work queued by setContentView before any view is added to the
        // layout.
        shadowOf(Looper.getMainLooper()).idle();
        View first = new View(activity);
        layout.addScreenLocation(first, 100, 100);
        layout.startCustomAnim(500, 900);

        // a second view flies off while the first is still on its way
        View second = new View(activity);
        layout.addScreenLocation(second, 100, 100);
        layout.startCustomAnim(500, 900);
        // The first view is expected to be detached at once, before any looper time passes.
        assertNull(first.getParent());
        assertSame(layout, second.getParent());
        assertEquals(View.VISIBLE, layout.getVisibility());

        // Three seconds of looper time is expected to finish the flight, which removes the flown
        // view and leaves the layout INVISIBLE rather than GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(second.getParent());
        assertEquals(View.INVISIBLE, layout.getVisibility());
    }
}
