/*
 * Small stand-in for skin-support, written for this app (called members only).
 */
package skin.support.app;

/** Registers the AppCompat widgets for skinning. */
public class SkinAppCompatViewInflater implements SkinLayoutInflater {
}
