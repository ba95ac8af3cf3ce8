/*
 * Small stand-in for skin-support, written for this app (called members only).
 */
package skin.support.app;

/**
 * A set of views the skin manager is told it may restyle. No skins ship with this app, so an
 * inflater is only registered with SkinCompatManager and never asked to create views.
 */
public interface SkinLayoutInflater {
}
