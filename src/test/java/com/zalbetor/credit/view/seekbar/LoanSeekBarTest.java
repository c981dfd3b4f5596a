/*
 * Four tests of LoanSeekBar. A helper builds a bar inside a FrameLayout, measures it 405 px wide
 * and records its progress and stop callbacks in events. The tests cover snapping a touch to the
 * nearest step, clamping past the end to 100, drawing with a thumb whose state list has more than
 * two states, and a repeated startAnim reporting each run's start, repeat and end once.
 */
package com.zalbetor.credit.view.seekbar;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.loan.credit.branch.tala.fast.efectivo.mexico.R;
import com.zalbetor.credit.view.ThemedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoanSeekBarTest {

    /**
     * JUnit 4 makes a new test instance for each test method, so every test starts with an empty
     * list.
     */
    private final List<String> events = new ArrayList<>();

    private LoanSeekBar bar() {
        FrameLayout parent = new FrameLayout(ThemedActivity.create());
        LoanSeekBar bar = new LoanSeekBar(parent.getContext());
        parent.addView(bar);
        // 100 steps over 405 px less the 5 px default thumb: 4 px a step, first centre at 2.5
        bar.measure(View.MeasureSpec.makeMeasureSpec(405, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Each callback appends one entry, so the list keeps their exact order.
        bar.setSeekbarChangeListener(new LoanSeekBar.SeekbarChangeListener() {
            @Override
            public void onProgressChanged(int i) {
                events.add("progress " + i);
            }

            @Override
            public void onStopTracking() {
                events.add("stop");
            }
        });
        return bar;
    }

    private static MotionEvent touch(int action, float x) {
        // The arguments are down time, event time, action, x, y and meta state: both times are 0
        // and y is fixed at 1, since only x matters to the bar.
        return MotionEvent.obtain(0L, 0L, action, x, 1f, 0);
    }

    @Test
    public void touchSnapsToNearestStepAndReportsStopOnRelease() {
        LoanSeekBar bar = bar();
        // 2.5 + 41 px: 10 steps and 1 px, rounds down
        bar.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 43.5f));
        // 2.5 + 43 px: 10 steps and 3 px, past half a step, rounds up
        bar.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 45.5f));
        // 45.6 still rounds to step 11, and the expected list shows that a move reports progress
        // again even when the step is unchanged.
        bar.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 45.6f));
        bar.onTouchEvent(touch(MotionEvent.ACTION_UP, 45.6f));
        assertEquals(java.util.Arrays.asList("progress 10", "progress 11", "progress 11", "stop"), events);
    }

    @Test
    public void touchPastTheEndStopsAtMax() {
        LoanSeekBar bar = bar();
        // An x far beyond the 405 px track is expected to clamp to the maximum, 100.
        bar.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 1000f));
        bar.onTouchEvent(touch(MotionEvent.ACTION_UP, 1000f));
        assertEquals(java.util.Arrays.asList("progress 100", "progress 100", "stop"), events);
    }

    @Test
    public void aThumbFromAStateListOfOtherThanTwoStatesIsDrawn() {
        // the radio button's list has more than two states
        LoanSeekBar bar = new LoanSeekBar(ThemedActivity.create(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.lsb_thumbDrawable, "@android:drawable/btn_radio").build());
        // The bar is measured and laid out before drawing, so the thumb has a size and a place.
        bar.measure(View.MeasureSpec.makeMeasureSpec(405, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        bar.layout(0, 0, 405, bar.getMeasuredHeight());
        // Bitmap.createBitmap rejects a zero height, hence the floor of 1. The test passes as long
        // as draw throws nothing.
        bar.draw(new Canvas(Bitmap.createBitmap(405, Math.max(1, bar.getMeasuredHeight()), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void aSecondRunReportsItsEventsOnce() {
        LoanSeekBar bar = bar();
        List<String> runs = new ArrayList<>();
        // Each animation callback is recorded by name, in order.
        bar.setSeekBarAnimListener(new LoanSeekBar.SeekBarAnimListener() {
            @Override
            public void onAnimationCancel() {
                runs.add("cancel");
            }

            @Override
            public void onAnimationEnd() {
                runs.add("end");
            }

            @Override
            public void onAnimationRepeat() {
                runs.add("repeat");
            }

            @Override
            public void onAnimationStart() {
                runs.add("start");
            }
        });
        // Each run gets 5 s of looper time, which is expected to carry it to its end before the
        // next startAnim.
        for (int run = 0; run < 2; run++) {
            bar.startAnim();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        // The second run adds exactly its own three entries, with no repeats of the first run's
        // callbacks.
        assertEquals(java.util.Arrays.asList("start", "repeat", "end", "start", "repeat", "end"), runs);
    }
}
