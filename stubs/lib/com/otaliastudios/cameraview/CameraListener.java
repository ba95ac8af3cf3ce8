/*
 * Small stand-in for cameraview v1, written for this app (called members only).
 */
package com.otaliastudios.cameraview;

/** Camera events; override the ones needed. Called on the main thread. */
public abstract class CameraListener {
    public void onCameraOpened(CameraOptions options) {
    }

    /** jpeg holds the captured picture as JPEG data. */
    public void onPictureTaken(byte[] jpeg) {
    }
}
