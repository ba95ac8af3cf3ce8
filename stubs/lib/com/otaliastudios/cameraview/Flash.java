/*
 * Small stand-in for cameraview v1, written for this app (called members only).
 */
package com.otaliastudios.cameraview;

/** Flash mode of a CameraView. */
public enum Flash {
    OFF, ON, AUTO
}
