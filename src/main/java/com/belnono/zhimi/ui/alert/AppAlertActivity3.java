/*
 * Screen of on/off switches, one per notification source, whose state is a single int bit mask
 * persisted through SPUtils. onCreate reads whether notification listener access is granted and
 * paints each switch from the stored mask, with views[i] tied to bit i. A tap records the row
 * index, and updateClickItem flips the bit, repaints and saves. Enabling rows from index 2 up, or
 * everything at once, needs notification access; without it the system settings screen opens and
 * onActivityResult applies the pending change. Leaving via the back arrow or back key posts the
 * mask in an APP_ALERT BaseEvent on EventBus.
 */
package com.belnono.zhimi.ui.alert;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnono.zhimi.R;
import com.belnono.zhimi.model.BaseEvent;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.util.LogUtils;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.util.SettingUtils;
import com.belnono.zhimi.widget.layout.CommonTopBar;
import com.belnono.zhimi.widget.layout.ItemLeftDrawableLayout;

import org.greenrobot.eventbus.EventBus;

public class AppAlertActivity3 extends BaseActivity {
    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.ir_all_selected)
    ItemLeftDrawableLayout ir_all_selected;
    @BindView(R.id.ir_incoming)
    ItemLeftDrawableLayout ir_incoming;
    @BindView(R.id.ir_msg_alert)
    ItemLeftDrawableLayout ir_msg_alert;
    @BindView(R.id.ir_weixin_alert)
    ItemLeftDrawableLayout ir_weixin_alert;
    @BindView(R.id.ir_qq_alert)
    ItemLeftDrawableLayout ir_qq_alert;
    @BindView(R.id.ir_facebook_alert)
    ItemLeftDrawableLayout ir_facebook_alert;
    @BindView(R.id.ir_twitter_alert)
    ItemLeftDrawableLayout ir_twitter_alert;
    @BindView(R.id.ir_linkeddin_alert)
    ItemLeftDrawableLayout ir_linkeddin_alert;
    @BindView(R.id.ir_whatsapp_alert)
    ItemLeftDrawableLayout ir_whatsapp_alert;
    @BindView(R.id.ir_line_alert)
    ItemLeftDrawableLayout ir_line_alert;
    @BindView(R.id.ir_instagram_alert)
    ItemLeftDrawableLayout ir_instagram_alert;
    @BindView(R.id.ir_snapchat_alert)
    ItemLeftDrawableLayout ir_snapchat_alert;
    @BindView(R.id.ir_skype_alert)
    ItemLeftDrawableLayout ir_skype_alert;
    @BindView(R.id.ir_gmail_alert)
    ItemLeftDrawableLayout ir_gmail_alert;
    @BindView(R.id.ir_msg_other_alert)
    ItemLeftDrawableLayout ir_msg_other_alert;

    /**
     * Whether notification listener access is granted. It is read in onCreate and refreshed only
     * when the settings screen returns in onActivityResult.
     */
    public boolean isAccessibilityEnabled;
    /**
     * Index into views of the last tapped row, or -1 for the all-selected row. onActivityResult
     * relies on it still holding the tap that opened settings.
     */
    private int selected_alert;
    /**
     * Bit mask of enabled rows, where bit i set means views[i] is on. 0x3FFF has bits 0 to 13 set,
     * one per entry of views, and is the value treated as everything enabled.
     */
    private int app_alert_type;

    /**
     * Each row's position in this array is its bit number, so the order must match the
     * selected_alert values assigned in onClick.
     */
    private ItemLeftDrawableLayout[] views;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_alert);
        isAccessibilityEnabled = SettingUtils.isNotificationListenersEnabled(this);
        // Snapchat comes before skype here, matching indices 10 and 11 in onClick rather than the
        // order of the field declarations.
        views = new ItemLeftDrawableLayout[]{ir_incoming, ir_msg_alert, ir_weixin_alert, ir_qq_alert, ir_facebook_alert,
                ir_twitter_alert, ir_linkeddin_alert, ir_whatsapp_alert, ir_line_alert, ir_instagram_alert,
                ir_snapchat_alert, ir_skype_alert, ir_gmail_alert, ir_msg_other_alert};
        initView();
    }

    private void initView() {
        // Defaults to 0, meaning all off, when nothing has been saved. For example, a stored 5
        // (binary 101) turns on views[0] and views[2] and leaves the all row off, because 5 is not
        // 0x3FFF.
        app_alert_type = SPUtils.getInt(this, SPUtils.APP_ALERT_TYPE, 0);
        ir_all_selected.setRightDrawable(app_alert_type == 0x3FFF ? R.drawable.switch_on : R.drawable.switch_off);
        for (int i = 0; i < views.length; i++) {
            if ((app_alert_type & (1 << i)) == 0) {
                views[i].setRightDrawable(R.drawable.switch_off);
            } else {
                views[i].setRightDrawable(R.drawable.switch_on);
            }
        }
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.app_reminder));
        commonTopBar.setLeftImage(R.drawable.ic_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the current mask before finishing so a listener elsewhere learns the final
                // selection; the int is boxed into the event's object.
                BaseEvent baseEvent = new BaseEvent(BaseEvent.EventType.APP_ALERT);
                baseEvent.setmObject(app_alert_type);
                EventBus.getDefault().post(baseEvent);
                finish();
            }
        });
    }

    @OnClick({
            R.id.ir_incoming,
            R.id.ir_msg_alert,
            R.id.ir_weixin_alert,
            R.id.ir_qq_alert,
            R.id.ir_facebook_alert,
            R.id.ir_twitter_alert,
            R.id.ir_linkeddin_alert,
            R.id.ir_whatsapp_alert,
            R.id.ir_line_alert,
            R.id.ir_instagram_alert,
            R.id.ir_snapchat_alert,
            R.id.ir_msg_other_alert,
            R.id.ir_gmail_alert,
            R.id.ir_all_selected,
            R.id.ir_skype_alert,
    })
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    public void onClick(View view) {
        // Only records which row was tapped, except for the all row, which toggles the whole mask
        // right here. Any mask other than 0x3FFF, including a partial one, becomes 0x3FFF, and
        // 0x3FFF becomes 0.
        switch (view.getId()) {
            case R.id.ir_all_selected:
                if (app_alert_type == 0x3FFF) {
                    app_alert_type = 0;
                } else {
                    app_alert_type = 0x3FFF;
                }
                selected_alert = -1;
                break;
            case R.id.ir_incoming:
                selected_alert = 0;
                break;
            case R.id.ir_msg_alert:
                selected_alert = 1;
                break;
            case R.id.ir_weixin_alert:
                selected_alert = 2;
                break;
            case R.id.ir_qq_alert:
                selected_alert = 3;
                break;
            case R.id.ir_facebook_alert:
                selected_alert = 4;
                break;
            case R.id.ir_twitter_alert:
                selected_alert = 5;
                break;
            case R.id.ir_linkeddin_alert:
                selected_alert = 6;
                break;
            case R.id.ir_whatsapp_alert:
                selected_alert = 7;
                break;
            case R.id.ir_line_alert:
                selected_alert = 8;
                break;
            case R.id.ir_instagram_alert:
                selected_alert = 9;
                break;
            case R.id.ir_snapchat_alert:
                selected_alert = 10;
                break;
            case R.id.ir_skype_alert:
                selected_alert = 11;
                break;
            case R.id.ir_gmail_alert:
                selected_alert = 12;
                break;
            case R.id.ir_msg_other_alert:
                selected_alert = 13;
                break;
            default:
                break;
        }
        updateClickItem();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    private void updateClickItem() {
        LogUtils.i("lq", "selected_alert:" + selected_alert + ",app_alert_type:" + app_alert_type);
        // For -1 the mask was already changed in onClick, so this branch only repaints and saves.
        // Without access it saves nothing and opens settings, and onActivityResult completes the
        // change.
        if (selected_alert == -1) {
            if (app_alert_type == 0) {
                for (int j = 0; j < views.length; j++) {
                    views[j].setRightDrawable(R.drawable.switch_off);
                }
                ir_all_selected.setRightDrawable(R.drawable.switch_off);
                SPUtils.putInt(this, SPUtils.APP_ALERT_TYPE, app_alert_type);
                return;
            } else if (isAccessibilityEnabled){
                for (int j = 0; j < views.length; j++) {
                    views[j].setRightDrawable(R.drawable.switch_on);
                }
                ir_all_selected.setRightDrawable(R.drawable.switch_on);
                SPUtils.putInt(this, SPUtils.APP_ALERT_TYPE, app_alert_type);
                return;
            } else {
                app_alert_type = SPUtils.getInt(this, SPUtils.APP_ALERT_TYPE, 0);
                gotoNotificationAccessSetting();
            }
        } else if (selected_alert < 2) {
            // Calls and SMS do not need notification access
            if ((app_alert_type & (1 << selected_alert)) != 0) {
                // The bit is known to be set here, so subtracting it clears exactly that bit; for
                // example, mask 3 with selected_alert 1 becomes 1.
                app_alert_type -= (1 << selected_alert);
                views[selected_alert].setRightDrawable(R.drawable.switch_off);
            } else {
                app_alert_type += (1 << selected_alert);
                views[selected_alert].setRightDrawable(R.drawable.switch_on);
            }
            ir_all_selected.setRightDrawable(app_alert_type == 0x3FFF ? R.drawable.switch_on : R.drawable.switch_off);
            SPUtils.putInt(this, SPUtils.APP_ALERT_TYPE, app_alert_type);
        } else {
            // Rows 2 and up can always be turned off, which also forces the all row off. Turning
            // one of them on needs notification access.
            if ((app_alert_type & (1 << selected_alert)) != 0) {
                app_alert_type -= (1 << selected_alert);
                views[selected_alert].setRightDrawable(R.drawable.switch_off);
                ir_all_selected.setRightDrawable(R.drawable.switch_off);
                SPUtils.putInt(this, SPUtils.APP_ALERT_TYPE, app_alert_type);
            } else {
                if (isAccessibilityEnabled) {
                    app_alert_type += (1 << selected_alert);
                    views[selected_alert].setRightDrawable(R.drawable.switch_on);
                    ir_all_selected.setRightDrawable(app_alert_type == 0x3FFF ? R.drawable.switch_on : R.drawable.switch_off);
                    SPUtils.putInt(this, SPUtils.APP_ALERT_TYPE, app_alert_type);
                } else {
                    gotoNotificationAccessSetting();
                }
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    private void gotoNotificationAccessSetting() {
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        // If no activity resolves the intent, the method does nothing and the tapped switch stays
        // unchanged.
        if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            try {
                // Request code 1 is what onActivityResult checks before re-reading the access
                // state.
                startActivityForResult(intent, 1);
            } catch (ActivityNotFoundException e) {
                // The fallback names the platform Settings component directly and asks it to show
                // the notification access fragment. It starts from the application context, hence
                // FLAG_ACTIVITY_NEW_TASK, and returns no result, so onActivityResult will not
                // apply the pending change.
                intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(new ComponentName("com.android.settings",
                        "com.android.settings.Settings$NotificationAccessSettingsActivity"));
                intent.putExtra(":settings:show_fragment", "NotificationAccessSettings");
                getApplication().startActivity(intent);
                e.printStackTrace();
            }
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Posts the mask on back key events, then hands the key to the base class so the default
        // back behaviour still runs.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            BaseEvent baseEvent = new BaseEvent(BaseEvent.EventType.APP_ALERT);
            baseEvent.setmObject(app_alert_type);
            EventBus.getDefault().post(baseEvent);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Access is re-checked instead of trusting the result code. If it is now granted, the
        // blocked change is applied: everything on for -1, otherwise the tapped bit is added (mask
        // 1 with selected_alert 2 gives 5). If access is still denied, nothing changes.
        if (requestCode == 1) {
            isAccessibilityEnabled = SettingUtils.isNotificationListenersEnabled(this);
            if (isAccessibilityEnabled) {
                if (selected_alert == -1) {
                    app_alert_type = 0x3FFF;
                    for (int i = 0; i < views.length; i++) {
                        views[i].setRightDrawable(R.drawable.switch_on);
                    }

                } else {
                    app_alert_type += (1 << selected_alert);
                    views[selected_alert].setRightDrawable(R.drawable.switch_on);
                }
                ir_all_selected.setRightDrawable(app_alert_type == 0x3FFF ? R.drawable.switch_on : R.drawable.switch_off);
                SPUtils.putInt(this, SPUtils.APP_ALERT_TYPE, app_alert_type);
            }

        }
    }
}
