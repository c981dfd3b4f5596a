/*
 * Checks that CodeEditText's completion listener fires once, with the text, on the draw where the
 * code first reaches four characters. Further draws of the same code must not fire it again, and
 * dropping below four characters and refilling must fire it a second time. The test calls onDraw
 * itself after each setText, because completion is checked during drawing.
 */
package com.zalbetor.credit.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CodeEditTextTest {

    @Test
    public void completionFiresOncePerFilledCode() {
        CodeEditText code = new CodeEditText(ThemedActivity.create(), null);
        List<String> done = new ArrayList<>();
        code.setOnInputSuccessListener(done::add);
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888));

        // Three characters is short of a full code, so this draw must not fire.
        code.setText("123");
        code.onDraw(canvas);
        code.setText("1234");
        code.onDraw(canvas);
        // A second draw of the same full code must not add a second completion.
        code.onDraw(canvas);
        assertEquals(1, done.size());
        assertEquals("1234", done.get(0));

        // Falling back to three characters re-arms the listener, so refilling fires it again.
        code.setText("123");
        code.onDraw(canvas);
        code.setText("1234");
        code.onDraw(canvas);
        assertEquals(2, done.size());
    }
}
