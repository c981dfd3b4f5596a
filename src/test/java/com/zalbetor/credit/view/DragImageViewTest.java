package com.zalbetor.credit.view;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DragImageViewTest {

    private final AtomicInteger clicks = new AtomicInteger();

    private DragImageView placed(int left) {
        FrameLayout parent = new FrameLayout(ThemedActivity.create());
        parent.layout(0, 0, 1000, 2000);
        DragImageView drag = new DragImageView(parent.getContext());
        parent.addView(drag);
        drag.layout(left, 500, left + 200, 700);
        drag.setOnClickListener(v -> clicks.incrementAndGet());
        return drag;
    }

    private static void send(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0L, 0L, action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void releaseSnapsToTheNearerEdgeWithoutClicking() {
        DragImageView drag = placed(100);
        send(drag, MotionEvent.ACTION_DOWN, 50f, 50f);
        // 250 px right: left 350, centre 450 is left of the middle
        send(drag, MotionEvent.ACTION_MOVE, 300f, 50f);
        send(drag, MotionEvent.ACTION_UP, 50f, 50f);
        assertEquals(0, drag.getLeft());
        assertEquals(500, drag.getTop());

        send(drag, MotionEvent.ACTION_DOWN, 50f, 50f);
        // left 450, centre 550 is right of the middle
        send(drag, MotionEvent.ACTION_MOVE, 500f, 50f);
        send(drag, MotionEvent.ACTION_UP, 50f, 50f);
        assertEquals(800, drag.getLeft());
        assertEquals(0, clicks.get());
    }

    @Test
    public void tapWithinTheSlopClicks() {
        DragImageView drag = placed(800);
        send(drag, MotionEvent.ACTION_DOWN, 50f, 50f);
        send(drag, MotionEvent.ACTION_MOVE, 52f, 51f);
        send(drag, MotionEvent.ACTION_UP, 52f, 51f);
        assertEquals(1, clicks.get());
    }
}
