/*
 * Small stand-in for skin-support, written for this app (called members only).
 */
package skin.support.constraint.app;

import skin.support.app.SkinLayoutInflater;

/** Registers ConstraintLayout for skinning. */
public class SkinConstraintViewInflater implements SkinLayoutInflater {
}
