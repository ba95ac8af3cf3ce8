/*
 * Small stand-in for skin-support, written for this app (called members only).
 */
package skin.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A FrameLayout the skin manager may restyle; with no skins shipped it is a plain FrameLayout. */
public class SkinCompatFrameLayout extends FrameLayout {
    public SkinCompatFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
