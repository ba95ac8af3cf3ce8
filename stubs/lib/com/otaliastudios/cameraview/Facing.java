/*
 * Small stand-in for cameraview v1, written for this app (called members only).
 */
package com.otaliastudios.cameraview;

/** Which camera a CameraView uses. */
public enum Facing {
    BACK, FRONT
}
