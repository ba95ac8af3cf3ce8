/*
 * Small stand-in for skin-support, written for this app (called members only).
 */
package androidx.appcompat.app;

import android.app.Activity;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Hands out the AppCompat delegate of each activity. An activity asks for it on every use, so one
 * delegate is created per activity and kept for as long as the activity lives.
 */
public final class SkinAppCompatDelegateImpl {
    private static final Map<Activity, AppCompatDelegate> DELEGATES = new WeakHashMap<>();

    private SkinAppCompatDelegateImpl() {
    }

    public static AppCompatDelegate get(Activity activity, AppCompatCallback callback) {
        AppCompatDelegate delegate = DELEGATES.get(activity);
        if (delegate == null) {
            // A delegate holds its activity, so the weak keys alone never clear: drop the entries
            // of destroyed activities whenever a new one is added.
            for (Iterator<Activity> it = DELEGATES.keySet().iterator(); it.hasNext(); ) {
                if (it.next().isDestroyed()) {
                    it.remove();
                }
            }
            delegate = AppCompatDelegate.create(activity, callback);
            DELEGATES.put(activity, delegate);
        }
        return delegate;
    }
}
