/*
 * Small stand-in for cameraview v1, written for this app (called members only).
 */
package com.otaliastudios.cameraview;

/** Given to CameraListener.onCameraOpened; the app reads nothing from it. */
public class CameraOptions {
    CameraOptions() {
    }
}
