/*
 * Touch tests of DragImageView, 200 px wide, in a parent 1000 px wide. Moving the finger shifts
 * the view by the finger's offset. On release the view snaps to the left edge (0) or the right
 * edge (1000 − 200 = 800), depending on whether its centre is left or right of the middle at 500.
 * A release after a drag must not click, while a shift within the touch slop must click. The last
 * test checks that the snapped position survives a later layout of the parent. placed() and send()
 * set up the view and deliver raw events straight to onTouchEvent.
 */
package com.zalbetor.credit.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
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

    /**
     * JUnit creates a new instance for each test, so the click count starts at 0 in every test.
     */
    private final AtomicInteger clicks = new AtomicInteger();

    /**
     * Positions come only from layout() calls, with no measure pass: the parent spans 0 to 1000
     * and the view spans left to left + 200 horizontally and 500 to 700 vertically.
     */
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
        // Coordinates are local to the view, and both the down time and the event time are 0. Each
        // event is recycled once the view has handled it.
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
        // Snapping moves only the left edge, so the top stays at 500.
        assertEquals(0, drag.getLeft());
        assertEquals(500, drag.getTop());

        send(drag, MotionEvent.ACTION_DOWN, 50f, 50f);
        // left 450, centre 550 is right of the middle
        send(drag, MotionEvent.ACTION_MOVE, 500f, 50f);
        // The up event returns to x 50, yet the view snaps from the position the move left it in:
        // after a 450 px move from 0 its centre is at 550, which sends it to 800.
        send(drag, MotionEvent.ACTION_UP, 50f, 50f);
        assertEquals(800, drag.getLeft());
        assertEquals(0, clicks.get());
    }

    @Test
    public void tapWithinTheSlopClicks() {
        DragImageView drag = placed(800);
        send(drag, MotionEvent.ACTION_DOWN, 50f, 50f);
        // A shift of 2 px and 1 px is treated as a tap rather than a drag.
        send(drag, MotionEvent.ACTION_MOVE, 52f, 51f);
        send(drag, MotionEvent.ACTION_UP, 52f, 51f);
        assertEquals(1, clicks.get());
    }

    @Test
    public void aSidewaysDragIsKeptWhenTheParentLaysOutAgain() {
        FrameLayout parent = new FrameLayout(ThemedActivity.create());
        ((android.app.Activity) parent.getContext()).setContentView(parent, new FrameLayout.LayoutParams(1000, 2000));
        DragImageView drag = new DragImageView(parent.getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(200, 200);
        // The margins place the view at left 800 and top 500 when the parent lays it out.
        params.leftMargin = 800;
        params.topMargin = 500;
        parent.addView(drag, params);
        shadowOf(Looper.getMainLooper()).idle();

        // dragged 500 px left and let go: it snaps to the left edge, its top unchanged
        send(drag, MotionEvent.ACTION_DOWN, 100f, 100f);
        // Moving from x 100 to x -400 is a 500 px shift, giving left 300 and centre 400, which is
        // below the middle at 500.
        send(drag, MotionEvent.ACTION_MOVE, -400f, 100f);
        send(drag, MotionEvent.ACTION_UP, -400f, 100f);
        assertEquals(0, drag.getLeft());

        // A new layout pass would place the view by its margins again, at 800; the view must still
        // be at left 0 afterwards.
        parent.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, drag.getLeft());
        assertEquals(500, drag.getTop());
    }
}
