/*
 * Small stand-in for skin-support, written for this app (called members only).
 */
package skin.support;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import skin.support.app.SkinLayoutInflater;

/**
 * Keeps the skin settings and the name of the chosen skin (stored, so loadSkin() restores it at
 * the next start). No skin packages ship with this app, so loading one changes no resources, and
 * the registered inflaters and enable switches have nothing to act on.
 */
public class SkinCompatManager {
    private static final String PREFS = "skin_support";
    private static final String KEY_NAME = "skin_name";
    private static final String KEY_STRATEGY = "skin_strategy";
    private static SkinCompatManager instance;

    private final SharedPreferences prefs;

    /** Told when a requested skin has been applied. */
    public interface SkinLoaderListener {
        void onSuccess();
    }

    private SkinCompatManager(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static SkinCompatManager withoutActivity(Application application) {
        if (instance == null) {
            instance = new SkinCompatManager(application);
        }
        return instance;
    }

    public static SkinCompatManager getInstance() {
        return instance;
    }

    public SkinCompatManager addInflater(SkinLayoutInflater inflater) {
        return this;
    }

    public SkinCompatManager setSkinStatusBarColorEnable(boolean enable) {
        return this;
    }

    public SkinCompatManager setSkinWindowBackgroundEnable(boolean enable) {
        return this;
    }

    public SkinCompatManager setSkinAllActivityEnable(boolean enable) {
        return this;
    }

    /** Re-applies the skin stored by the last loadSkin(name, ...), if any. */
    public void loadSkin() {
        String name = prefs.getString(KEY_NAME, "");
        if (!name.isEmpty()) {
            loadSkin(name, null, prefs.getInt(KEY_STRATEGY, -1));
        }
    }

    /** Makes name (loaded by the given strategy) the current skin and stores the choice. */
    public void loadSkin(String name, SkinLoaderListener listener, int strategy) {
        prefs.edit().putString(KEY_NAME, name).putInt(KEY_STRATEGY, strategy).apply();
        if (listener != null) {
            listener.onSuccess();
        }
    }

    /** Goes back to the app's own resources and forgets the stored skin. */
    public void restoreDefaultTheme() {
        prefs.edit().remove(KEY_NAME).remove(KEY_STRATEGY).apply();
    }
}
