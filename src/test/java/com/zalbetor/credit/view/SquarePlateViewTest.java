/*
 * Checks that SquarePlateView's indicator, started with startAnim(3) from cell 14, steps one
 * border cell at a time. It wraps past the last index to 0 and calls the finish listener exactly
 * once after the third step.
 */
package com.zalbetor.credit.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SquarePlateViewTest {

    @Test
    public void indicatorStepsClockwiseAroundTheBorderThenFinishesOnce() {
        AppCompatActivity activity = ThemedActivity.create();
        SquarePlateView plate = new SquarePlateView(activity);
        activity.setContentView(plate);
        AtomicInteger finished = new AtomicInteger();
        // The listener is a Kotlin function type, so the lambda returns Unit.INSTANCE.
        plate.setFinishListener(() -> {
            finished.incrementAndGet();
            return kotlin.Unit.INSTANCE;
        });
        // 5 x 5 has 16 border cells: from 14, three steps wrap to 1
        plate.setIndicationPosition(14);
        plate.startAnim(3);

        // After 2400 ms two steps (14 to 15, then to 0) are expected but not the third, so the
        // listener has not fired yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertEquals(0, plate.getIndicatorPosition());
        assertEquals(0, finished.get());

        // A further 5000 ms is ample for the last step to 1. The count of 1 shows that finishing
        // does not repeat while the looper keeps idling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(1, plate.getIndicatorPosition());
        assertEquals(1, finished.get());
    }
}
