/*
 * Small stand-in for skin-support, written for this app (called members only).
 */
package skin.support.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text view the skin manager may restyle; with no skins shipped it is a plain AppCompatTextView. */
public class SkinCompatTextView extends AppCompatTextView {
    public SkinCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
