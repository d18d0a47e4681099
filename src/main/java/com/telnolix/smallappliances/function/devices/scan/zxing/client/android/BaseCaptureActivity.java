/*
 * Runs a scan loop on the camera. The camera opens on resume or when the subclass's surface is
 * created, and previews onto that surface. Preview frames go to zxing one at a time until one
 * holds a code, which goes to dealDecode on the main thread. The camera field is the shared state:
 * openCamera returns while it is set and closeCamera clears it, so the resume path and the surface
 * callback can both ask to open without opening twice. Subclasses call reScan to resume once they
 * have handled a result.
 */
package com.telnolix.smallappliances.function.devices.scan.zxing.client.android;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * A QR scanning screen: previews the back camera on the subclass's SurfaceView, decodes preview
 * frames with zxing until one holds a code, and hands it to dealDecode. reScan asks for the next
 * frame after a code has been dealt with.
 */
public abstract class BaseCaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * Null while the camera is closed; openCamera, closeCamera and reScan all test it first.
     */
    private Camera camera;

    public abstract SurfaceView getSurfaceView();

    /**
     * Runs on the main thread with the decoded result; this class passes a null bitmap and a scale
     * of 1.
     */
    public abstract void dealDecode(Result rawResult, Bitmap barcode, float scaleFactor);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceView surfaceView = getSurfaceView();
        if (surfaceView != null) {
            // Registered on each resume so surface creation and destruction reach this activity;
            // the camera is also opened right away, and a later surfaceCreated then finds it open
            // and returns.
            surfaceView.getHolder().addCallback(this);
            openCamera(surfaceView.getHolder());
        }
    }

    @Override
    protected void onPause() {
        // Closed before super.onPause so the camera is released as soon as the activity leaves the
        // foreground.
        closeCamera();
        super.onPause();
    }

    private void openCamera(SurfaceHolder holder) {
        if (camera != null) return;
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            reScan();
        } catch (Exception e) {
            // Any failure while opening or starting the preview releases what was opened and
            // leaves the field null, so a later openCamera can try again.
            closeCamera();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // Clears any pending preview callback before release so no frame arrives for a
            // released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** Decodes the next preview frame; keeps asking until one holds a code. */
    public void reScan() {
        if (camera == null) return;
        // Each callback handles one frame and, when it finds no code, registers for the next one,
        // so frames are decoded one after another.
        camera.setOneShotPreviewCallback((data, cam) -> {
            Camera.Size size = cam.getParameters().getPreviewSize();
            Result result = decode(data, size.width, size.height);
            if (result != null) {
                // Posted to the main looper so dealDecode runs on the UI thread; the loop stops
                // here until reScan is called again.
                mainHandler.post(() -> dealDecode(result, null, 1f));
            } else {
                reScan();
            }
        });
    }

    Result decode(byte[] yuv, int width, int height) {
        try {
            // Decodes the luminance of the whole frame, with no crop and no horizontal mirroring.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(yuv, width, height, 0, 0, width, height, false);
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (NotFoundException | IllegalArgumentException e) {
            // A frame with no code, or data that does not fit the given size, yields null so the
            // next frame is tried.
            return null;
        } finally {
            // Clears the reader's state after every attempt, whether it succeeded or not.
            reader.reset();
        }
    }

    /** A short beep and/or vibration to say a code was read. */
    public void playBeepSoundAndVibrate(boolean playBeep, boolean vibrate) {
        if (playBeep) {
            // A 150 ms beep on the notification stream at volume 80 of 100.
            new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80).startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // Vibrates for 200 ms when the device has a vibrator.
            if (vibrator != null) vibrator.vibrate(200);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        closeCamera();
    }
}
