/*
 * Small stand-in for skin-support, written for this app (called members only).
 */
package skin.support.app;

/** Registers CardView for skinning. */
public class SkinCardViewInflater implements SkinLayoutInflater {
}
