/*
 * Runs a live ECG screen: onCreate sends the start-measure command and registers for events, and
 * onDestroy sends the stop command and unregisters. A frame whose second byte is 1 stores its
 * third byte and starts two looping sweep animations once. A frame whose second byte is 0 stops
 * them and passes the stored value to the bar view. isAnimation and ecgValue carry state from one
 * frame to the next.
 */
package com.belnono.zhimi.ui.data;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import butterknife.BindView;

import com.belnono.zhimi.R;
import com.belnono.zhimi.manager.CommandManager;
import com.belnono.zhimi.model.BaseEvent;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.widget.layout.CommonTopBar;
import com.belnono.zhimi.widget.view.BarLineView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EcgMeasureActivity extends BaseActivity {
    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.iv_ecg_line1)
    ImageView iv_ecg_line1;
    @BindView(R.id.iv_ecg_line2)
    ImageView iv_ecg_line2;
    @BindView(R.id.barLineView)
    BarLineView barLineView;
    /**
     * Guards startAnim so a stream of 1-frames starts the sweep once, not once per frame.
     */
    private boolean isAnimation = false;
    /**
     * Last value taken from a 1-frame, in the range 0 to 255.
     */
    private int ecgValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecg_measure);
        EventBus.getDefault().register(this);
        // The band measures ECG while this screen is open and streams 0x2D frames back.
        CommandManager.getInstance(this).sendEcgMeasureCommand(1);
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.ecg));
        commonTopBar.setUpNavigateMode();
    }

    public void startAnim() {
        TranslateAnimation animaLine1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        TranslateAnimation animaLine2 = new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.ABSOLUTE, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);

        animaLine1.setDuration(5000);
        animaLine2.setDuration(5000);

        // Returning v unchanged gives constant speed, so the looping strip has no easing at each
        // restart.
        animaLine1.setInterpolator(new Interpolator() {
            @Override public float getInterpolation(float v) {
                return v;
            }
        });

        animaLine2.setInterpolator(new Interpolator() {
            @Override public float getInterpolation(float v) {
                return v;
            }
        });

        // Both loop until clearAnimation is called in the 0-frame branch.
        animaLine1.setRepeatCount(TranslateAnimation.INFINITE);
        animaLine2.setRepeatCount(TranslateAnimation.INFINITE);
        iv_ecg_line1.startAnimation(animaLine1);
        iv_ecg_line2.startAnimation(animaLine2);
    }

    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        switch (event.getEventType()) {
            case UPDATE_ECG_DATA:
                //更新心电图数据
                byte[] ecgByte = (byte[]) event.getmObject();
                // Index 2 is read below, so at least three bytes are needed.
                if (ecgByte != null && ecgByte.length > 2) {
                    if (ecgByte[1] == 1) {
                        // Masking makes the byte unsigned, e.g. 0xC8 becomes 200 rather than -56.
                        ecgValue = ecgByte[2] & 0xFF;
                        if (!isAnimation) {
                            isAnimation = true;
                            iv_ecg_line1.setVisibility(View.VISIBLE);
                            iv_ecg_line2.setVisibility(View.VISIBLE);
                            startAnim();
                        }
                    } else if (ecgByte[1] == 0) {
                        if (isAnimation) {
                            isAnimation = false;
                            iv_ecg_line1.clearAnimation();
                            iv_ecg_line2.clearAnimation();
                            iv_ecg_line2.setVisibility(View.INVISIBLE);
                        }
                        // A stored 0, which is also the value before any 1-frame arrives, is not
                        // sent to the bar.
                        if (ecgValue != 0)
                            barLineView.setValue(ecgValue);
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The 0 stops the measurement started in onCreate, and it is sent before unregistering.
        CommandManager.getInstance(this).sendEcgMeasureCommand(0);
        EventBus.getDefault().unregister(this);
    }
}
