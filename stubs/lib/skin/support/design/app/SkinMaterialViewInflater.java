/*
 * Small stand-in for skin-support, written for this app (called members only).
 */
package skin.support.design.app;

import skin.support.app.SkinLayoutInflater;

/** Registers the material design widgets for skinning. */
public class SkinMaterialViewInflater implements SkinLayoutInflater {
}
