/*
 * Frames go round a loop: requestFrame asks the camera for one preview frame, onPreviewFrame hands
 * its bytes to the worker thread, and decode there either posts DECODED with the result and a
 * thumbnail or posts FAILED, which asks for the next frame. Messages are handled on the main
 * thread, so the activity is always called there. After a code is decoded no frame is asked for
 * until RESTART arrives. quit stops the loop and the worker thread.
 */
package com.lenovo.lsf.account.scan.decoding;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.lenovo.lsf.account.qrcode.camera.CameraManager;
import com.lenovo.lsf.account.qrcode.ui.CaptureActivity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Runs on the main thread: asks the camera for a frame, decodes it on a worker thread and hands a
 * read code to the activity; an unreadable frame asks for the next one. Message 1009 starts
 * decoding again after a code was handled.
 */
@SuppressWarnings("deprecation")
public final class DecodeHandler extends Handler implements Camera.PreviewCallback {
    /**
     * DECODED and FAILED are sent only by decode on the worker thread; RESTART comes from outside
     * this class.
     */
    private static final int RESTART = 1009;
    private static final int DECODED = 1010;
    private static final int FAILED = 1011;
    private final CaptureActivity activity;
    /**
     * Used on the worker thread once the constructor has set its hints, and reset after every
     * frame.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private final HandlerThread worker = new HandlerThread("decode");
    private final Handler workerHandler;
    /**
     * Cleared by quit and checked first in handleMessage, so messages that arrive late are
     * dropped.
     */
    private boolean running = true;

    public DecodeHandler(CaptureActivity activity, Collection<BarcodeFormat> formats, String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Null or empty formats fall back to QR codes only; the character set hint is added only
        // when one is given.
        hints.put(DecodeHintType.POSSIBLE_FORMATS,
                formats != null && !formats.isEmpty() ? formats : EnumSet.of(BarcodeFormat.QR_CODE));
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        worker.start();
        workerHandler = new Handler(worker.getLooper());
        // Starts the loop at once, so the camera must already be open when the handler is built.
        requestFrame();
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        switch (message.what) {
            case RESTART:
            case FAILED:
                requestFrame();
                break;
            case DECODED:
                Object[] decoded = (Object[]) message.obj;
                activity.handleDecode((Result) decoded[0], (Bitmap) decoded[1]);
                break;
        }
    }

    private void requestFrame() {
        CameraManager manager = CameraManager.get();
        if (manager != null) {
            manager.requestPreviewFrame(this);
        }
        activity.drawViewfinder();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The size is read here on the camera's callback thread, because decode needs the frame's
        // dimensions and runs later on the worker.
        workerHandler.post(() -> decode(data, size.width, size.height));
    }

    private void decode(byte[] data, int width, int height) {
        // Decodes the whole frame, with no crop offset and no horizontal flip.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            int[] pixels = source.renderThumbnail();
            Bitmap thumbnail = Bitmap.createBitmap(pixels, source.getThumbnailWidth(), source.getThumbnailHeight(),
                    Bitmap.Config.ARGB_8888);
            // Result and thumbnail travel as one Object[] and are unpacked in that order in
            // handleMessage.
            obtainMessage(DECODED, new Object[]{result, thumbnail}).sendToTarget();
        } catch (ReaderException e) {
            sendEmptyMessage(FAILED);
        } finally {
            // Runs in finally, so the reader keeps no state from this frame whether decoding
            // succeeded or failed.
            reader.reset();
        }
    }

    /**
     * A decode already running on the worker can still send a message, but running is false by
     * then, so handleMessage ignores it.
     */
    public void quit() {
        running = false;
        removeCallbacksAndMessages(null);
        worker.quit();
    }
}
