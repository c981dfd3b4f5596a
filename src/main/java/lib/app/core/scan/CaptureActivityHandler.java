package lib.app.core.scan;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.zalbetor.credit.scanqrcde.QrCaptureActivity;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;

import java.util.Collection;
import java.util.Map;

import lib.app.core.scan.camera.CameraManager;

/**
 * The scan screen's handler on the main thread: it starts the preview, asks the decode thread for
 * one frame at a time and hands a decoded code to the screen.
 */
public final class CaptureActivityHandler extends Handler {

    public enum State {
        PREVIEW,
        SUCCESS,
        DONE
    }

    private final QrCaptureActivity activity;
    public final DecodeThread decodeThread;
    public final CameraManager cameraManager;
    public State state;

    public CaptureActivityHandler(QrCaptureActivity activity, Collection<BarcodeFormat> decodeFormats,
                                  Map<?, ?> baseHints, String characterSet, CameraManager cameraManager) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        decodeThread = new DecodeThread(cameraManager, this);
        decodeThread.start();
        state = State.SUCCESS;
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.a3q) {
            restartPreviewAndDecode();
        } else if (message.what == R.id.lj) {
            state = State.SUCCESS;
            activity.handleDecode((Result) message.obj, null, 1.0f);
        } else if (message.what == R.id.li) {
            // No code in that frame: ask for the next one.
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.qr_decode);
        }
    }

    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.qr_decode);
            activity.drawViewfinder();
        }
    }
}
