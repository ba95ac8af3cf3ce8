/*
 * Small stand-in for cameraview v1, written for this app (called members only).
 */
package com.otaliastudios.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A camera preview area. This app runs without a camera device, so the preview is a plain dark
 * surface, and a capture delivers a JPEG of a portrait picture drawn here, marked with the facing
 * and flash in use. Listeners are called on the main thread.
 */
public class CameraView extends FrameLayout {
    private static final int PICTURE_WIDTH = 480;
    private static final int PICTURE_HEIGHT = 640;

    private final List<CameraListener> listeners = new ArrayList<>();
    private Facing facing = Facing.BACK;
    private Flash flash = Flash.OFF;
    private boolean started;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void addCameraListener(CameraListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /** Opens the camera; listeners hear onCameraOpened. */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        post(() -> {
            if (started) {
                for (CameraListener l : new ArrayList<>(listeners)) {
                    l.onCameraOpened(new CameraOptions());
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    /** Closes the camera for good and forgets the listeners. */
    public void destroy() {
        stop();
        listeners.clear();
    }

    public Facing getFacing() {
        return facing;
    }

    /** Switches between the back and front camera and returns the new facing. */
    public Facing toggleFacing() {
        facing = facing == Facing.BACK ? Facing.FRONT : Facing.BACK;
        return facing;
    }

    public void setFlash(Flash flash) {
        this.flash = flash;
    }

    /** Takes a picture while the camera is open; listeners get it in onPictureTaken. */
    public void capturePicture() {
        if (!started) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(PICTURE_WIDTH, PICTURE_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(flash == Flash.ON ? Color.LTGRAY : Color.DKGRAY);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(32);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(facing + " / " + flash, PICTURE_WIDTH / 2f, PICTURE_HEIGHT / 2f, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        bitmap.recycle();
        final byte[] jpeg = out.toByteArray();
        post(() -> {
            for (CameraListener l : new ArrayList<>(listeners)) {
                l.onPictureTaken(jpeg);
            }
        });
    }
}
