/*
 * Runs a 3000 ms CountdownView on the main looper's clock and checks that its finish callback runs
 * exactly once, at the 3000 ms tick, and never again afterwards.
 */
package com.zalbetor.credit.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CountdownViewTest {

    @Test
    public void finishesOnTheTickAfterZeroIsShown() {
        CountdownView countdown = new CountdownView(ThemedActivity.create());
        AtomicInteger finished = new AtomicInteger();
        // The callback returns kotlin.Unit.INSTANCE because the setter takes a Kotlin function
        // type.
        countdown.setCountDownFinish(() -> {
            finished.incrementAndGet();
            return kotlin.Unit.INSTANCE;
        });
        countdown.setDownMill(3000L);
        countdown.startCountDown();

        // ticks at 0, 1000, 2000 and 3000 ms show 03, 02, 01 and 00
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertEquals(0, finished.get());
        // The one extra millisecond reaches the 3000 ms tick, which both shows 00 and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, finished.get());
        // Five more seconds must not produce a second finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(1, finished.get());
    }
}
