/*
 * Runs a looper on its own thread whose handler decodes each preview frame sent to it, using one
 * MultiFormatReader kept for the thread's life. Other threads reach that handler through
 * getHandler, which blocks on a latch until run has created it. Every decode request is answered
 * with exactly one message to the result handler, which keeps the one-frame-at-a-time loop going.
 */
package lib.app.core.scan;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;

import java.util.concurrent.CountDownLatch;

import lib.app.core.scan.camera.CameraManager;

/**
 * The thread that decodes preview frames, off the main thread. A decoded code goes back to the
 * screen's handler as R.id.lj, a frame without one as R.id.li; R.id.a2l ends the thread.
 */
public final class DecodeThread extends Thread {
    private final CameraManager cameraManager;
    private final Handler resultHandler;
    private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
    private Handler handler;

    public DecodeThread(CameraManager cameraManager, Handler resultHandler) {
        this.cameraManager = cameraManager;
        this.resultHandler = resultHandler;
    }

    public Handler getHandler() {
        try {
            handlerInitLatch.await();
        } catch (InterruptedException ie) {
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new Handler(Looper.myLooper()) {
            private final MultiFormatReader reader = new MultiFormatReader();
            // Once cleared, later messages are dropped, including decode requests still queued.
            private boolean running = true;

            @Override
            public void handleMessage(Message message) {
                if (!running) {
                    return;
                }
                if (message.what == R.id.qr_decode) {
                    // arg1 and arg2 are passed on as the frame's width and height, and obj as its
                    // bytes.
                    decode((byte[]) message.obj, message.arg1, message.arg2, reader);
                } else if (message.what == R.id.a2l) {
                    running = false;
                    Looper.myLooper().quit();
                }
            }
        };
        // Counted down only after handler is assigned, which releases callers waiting in
        // getHandler.
        handlerInitLatch.countDown();
        Looper.loop();
    }

    private void decode(byte[] data, int width, int height, MultiFormatReader reader) {
        Result rawResult = null;
        PlanarYUVLuminanceSource source = cameraManager.buildLuminanceSource(data, width, height);
        // A null source, before the camera is set up, is answered like a frame without a code.
        if (source != null) {
            try {
                rawResult = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException re) {
                // no code in this frame
            } finally {
                // Reset whether or not the frame decoded, so no reader state carries into the next
                // frame.
                reader.reset();
            }
        }
        if (rawResult != null) {
            Message.obtain(resultHandler, R.id.lj, rawResult).sendToTarget();
        } else {
            Message.obtain(resultHandler, R.id.li).sendToTarget();
        }
    }
}
