/*
 * Presents a settings screen of on/off switches that choose which phone and app notifications the
 * app forwards as alerts, and stores the choice as one int bitmask in SPUtils under
 * APP_ALERT_TYPE. A tap sets selected_alert, then updateClickItem flips the matching bit, redraws
 * the switches and saves the mask. Switching on any entry past index 1, or selecting all, first
 * needs notification-listener access. Without it, the screen opens the system settings, and
 * onActivityResult turns on the switch that was tapped once access is back. Leaving through the
 * top-bar arrow or the back key posts the final mask on EventBus.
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

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.R;
import com.belnono.zhimi.model.BaseEvent;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.util.LogUtils;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.util.SettingUtils;
import com.belnono.zhimi.widget.layout.CommonTopBar;
import com.belnono.zhimi.widget.layout.ItemLeftDrawableLayout;

import org.greenrobot.eventbus.EventBus;

public class AppAlertActivity extends BaseActivity {
    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;

    @BindView(R.id.ir_incoming)
    ItemLeftDrawableLayout ir_incoming;
    @BindView(R.id.ir_weixin_alert)
    ItemLeftDrawableLayout ir_weixin_alert;
    @BindView(R.id.ir_qq_alert)
    ItemLeftDrawableLayout ir_qq_alert;
    @BindView(R.id.ir_facebook_alert)
    ItemLeftDrawableLayout ir_facebook_alert;
    @BindView(R.id.ir_twitter_alert)
    ItemLeftDrawableLayout ir_twitter_alert;
    @BindView(R.id.ir_msg_alert)
    ItemLeftDrawableLayout ir_msg_alert;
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
    @BindView(R.id.ir_linkeddin_alert)
    ItemLeftDrawableLayout ir_linkeddin_alert;
    @BindView(R.id.ir_gmail_alert)
    ItemLeftDrawableLayout ir_gmail_alert;
    @BindView(R.id.ir_kakaotalk_alert)
    ItemLeftDrawableLayout ir_kakaotalk_alert;
    @BindView(R.id.ir_telegram_alert)
    ItemLeftDrawableLayout ir_telegram_alert;
    @BindView(R.id.ir_zalo_alert)
    ItemLeftDrawableLayout ir_zalo_alert;
    @BindView(R.id.ir_msg_other_alert)
    ItemLeftDrawableLayout ir_msg_other_alert;
    //全选
    @BindView(R.id.ir_all_selected)
    ItemLeftDrawableLayout ir_all_selected;
    /**
     * Bit i of app_alert_type belongs to views[i], so this order must match the indices set in
     * onClick, where incoming is 0, msg is 1 and msg_other is 16.
     */
    private ItemLeftDrawableLayout[] views;
    /**
     * Current bitmask of enabled alerts. 0x1ffff has the low 17 bits set, one per entry in views,
     * and so means every switch is on.
     */
    private int app_alert_type;
    /**
     * Index of the last tapped switch, or -1 for the select-all row. It stays set after the click
     * so onActivityResult knows which switch to turn on.
     */
    private int selected_alert;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_alert);
        // Checks listener access before any tap, so updateClickItem can decide whether to enable
        // app switches or send the user to settings.
        AppApplication.isAccessibilityEnabled = SettingUtils.isNotificationListenersEnabled(this);
        // Built after setContentView so the ButterKnife-bound fields are no longer null when they
        // are gathered.
        views = new ItemLeftDrawableLayout[]{ir_incoming, ir_msg_alert, ir_weixin_alert, ir_qq_alert, ir_facebook_alert,
                ir_twitter_alert, ir_linkeddin_alert, ir_whatsapp_alert, ir_line_alert, ir_instagram_alert, ir_snapchat_alert,
                ir_skype_alert, ir_gmail_alert, ir_kakaotalk_alert, ir_zalo_alert, ir_telegram_alert, ir_msg_other_alert};

        initView();
    }

    private void initView() {
        // Defaults to 0, so on first launch every switch shows off.
        app_alert_type = SPUtils.getInt(this, SPUtils.APP_ALERT_TYPE, 0);
        //初始化是否选择全部
        ir_all_selected.setRightDrawable(app_alert_type == 0x1ffff ? R.drawable.switch_on : R.drawable.switch_off);
        //初始化view
        for (int i = 0; i < views.length; i++) {
            // Example: with a stored mask of 5 (binary 101), only views[0] (incoming) and views[2]
            // (weixin) show on.
            if ((app_alert_type & (1 << i)) != 0) {
                views[i].setRightDrawable(R.drawable.switch_on);
            } else {
                views[i].setRightDrawable(R.drawable.switch_off);
            }
        }
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.app_reminder));
        commonTopBar.setLeftImage(R.drawable.ic_back_night, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the mask before finishing so listeners get the final selection even if it
                // was never changed.
                BaseEvent event = new BaseEvent(BaseEvent.EventType.APP_ALERT);
                event.setmObject(app_alert_type);
                EventBus.getDefault().post(event);
                finish();
            }
        });
    }

    @OnClick({R.id.ir_incoming, R.id.ir_weixin_alert, R.id.ir_qq_alert, R.id.ir_facebook_alert,
            R.id.ir_twitter_alert, R.id.ir_linkeddin_alert, R.id.ir_whatsapp_alert, R.id.ir_line_alert, R.id.ir_instagram_alert,
            R.id.ir_snapchat_alert, R.id.ir_skype_alert, R.id.ir_gmail_alert, R.id.ir_kakaotalk_alert, R.id.ir_zalo_alert,
            R.id.ir_telegram_alert, R.id.ir_msg_other_alert, R.id.ir_msg_alert, R.id.ir_all_selected})
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    public void onClick(View v) {
        // Each case stores the views index, which is also the bit number; the values must stay in
        // step with the views array order.
        switch (v.getId()) {
            case R.id.ir_incoming:
                selected_alert = 0;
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
            case R.id.ir_kakaotalk_alert:
                selected_alert = 13;
                break;
            case R.id.ir_zalo_alert:
                selected_alert = 14;
                break;
            case R.id.ir_telegram_alert:
                selected_alert = 15;
                break;
            case R.id.ir_msg_other_alert:
                selected_alert = 16;
                break;
            case R.id.ir_msg_alert:
                selected_alert = 1;
                break;
            // Select-all flips the whole mask at once: full goes to 0, and any other value goes to
            // 0x1ffff. The -1 tells updateClickItem to handle every switch.
            case R.id.ir_all_selected:
                if (app_alert_type == 0x1ffff) {
                    app_alert_type = 0;
                } else {
                    app_alert_type = 0x1ffff;
                }
                selected_alert = -1;
                break;
        }
        updateClickItem();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    private void updateClickItem() {
        LogUtils.i("lq", "selected_alert:" + selected_alert + ",app_alert_type:" + app_alert_type);
        // For select-all, only turning everything off skips the access check. Turning everything
        // on with no listener access only opens settings and leaves the stored mask alone.
        if (selected_alert == -1) {
            if (app_alert_type == 0) {
                for (int i = 0; i < views.length; i++) {
                    views[i].setRightDrawable(R.drawable.switch_off);
                }
                ir_all_selected.setRightDrawable(R.drawable.switch_off);
                SPUtils.putInt(this, SPUtils.APP_ALERT_TYPE, app_alert_type);
            } else {
                if (AppApplication.isAccessibilityEnabled) {
                    for (int i = 0; i < views.length; i++) {
                        views[i].setRightDrawable(R.drawable.switch_on);
                    }
                    ir_all_selected.setRightDrawable(R.drawable.switch_on);
                    SPUtils.putInt(this, SPUtils.APP_ALERT_TYPE, app_alert_type);
                } else {
                    // The mask in memory goes back to the saved value until access is granted.
                    // onActivityResult sets 0x1ffff once access is granted.
                    app_alert_type = SPUtils.getInt(this, SPUtils.APP_ALERT_TYPE, 0);
                    gotoNotificationAccessSetting();
                }
            }
        } else if (selected_alert < 2) {//incoming, msg
            if ((app_alert_type & (1 << selected_alert)) != 0) {
                // The bit is known to be set here, so subtracting it clears it. Example: a mask of
                // 5 with incoming tapped becomes 4.
                app_alert_type = app_alert_type - (1 << selected_alert);
                views[selected_alert].setRightDrawable(R.drawable.switch_off);
            } else {
                app_alert_type = app_alert_type + (1 << selected_alert);
                views[selected_alert].setRightDrawable(R.drawable.switch_on);
            }
            // Turning on one of these two can complete the mask, so select-all is recomputed
            // rather than just cleared.
            ir_all_selected.setRightDrawable(app_alert_type == 0x1ffff ? R.drawable.switch_on : R.drawable.switch_off);
            SPUtils.putInt(this, SPUtils.APP_ALERT_TYPE, app_alert_type);
        } else {
            if ((app_alert_type & (1 << selected_alert)) != 0) {
                app_alert_type = app_alert_type - (1 << selected_alert);
                views[selected_alert].setRightDrawable(R.drawable.switch_off);
                // Clearing any bit means the mask can no longer be 0x1ffff, so select-all always
                // goes off here.
                ir_all_selected.setRightDrawable(R.drawable.switch_off);
                SPUtils.putInt(this, SPUtils.APP_ALERT_TYPE, app_alert_type);
            } else {
                if (AppApplication.isAccessibilityEnabled) {
                    // Example: a mask of 5 with qq tapped (index 3) becomes 5 + 8 = 13.
                    app_alert_type = app_alert_type + (1 << selected_alert);
                    views[selected_alert].setRightDrawable(R.drawable.switch_on);
                    if (app_alert_type == 0x1ffff) {//全选的时候把全选也变亮
                        ir_all_selected.setRightDrawable(R.drawable.switch_on);
                    } else {
                        ir_all_selected.setRightDrawable(R.drawable.switch_off);
                    }
                    SPUtils.putInt(this, SPUtils.APP_ALERT_TYPE, app_alert_type);
                } else {
                    // The bit stays clear for now. onActivityResult adds it only if access is
                    // granted when the user returns.
                    gotoNotificationAccessSetting();
                }
            }

        }

    }

    /**
     * 跳转到权限开启界面
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    private void gotoNotificationAccessSetting() {
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        // Does nothing if no activity can handle the listener-settings action, so the tap has no
        // visible effect.
        if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            try {
                // Request code 1 is what onActivityResult checks to re-read access and finish the
                // pending toggle.
                startActivityForResult(intent, 1);
            } catch (ActivityNotFoundException e) {
                intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$NotificationAccessSettingsActivity"));
                intent.putExtra(":settings:show_fragment", "NotificationAccessSettings");
                // This fallback starts the settings screen from the Application context with
                // NEW_TASK, so no result comes back and onActivityResult is not called for it.
                this.getApplication().startActivity(intent);
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //判断当前点击的是否为back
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
        if(requestCode == 1){
            // Access is checked again, since the user may come back from settings without granting
            // it. In that case nothing changes and the switches stay as they were.
            AppApplication.isAccessibilityEnabled = SettingUtils.isNotificationListenersEnabled(this);
            if (AppApplication.isAccessibilityEnabled){
                //权限开启后，打开之前点击的开关
                if(selected_alert == -1){
                    app_alert_type = 0x1ffff;
                    for (int i = 0; i < views.length; i++) {
                        views[i].setRightDrawable(R.drawable.switch_on);
                    }
                }else {
                    // Only reached after a tap whose bit was clear, so adding the bit is the same
                    // as setting it.
                    app_alert_type = app_alert_type + (1 << selected_alert);
                    views[selected_alert].setRightDrawable(R.drawable.switch_on);
                }
                ir_all_selected.setRightDrawable(app_alert_type == 0x1ffff ? R.drawable.switch_on : R.drawable.switch_off);
                SPUtils.putInt(this, SPUtils.APP_ALERT_TYPE, app_alert_type);
                // Also saves a flag that access was granted, under a key separate from the alert
                // mask.
                SPUtils.putBoolean(this, "IS_ACCESSIBILITY_ENABLED", true);
            }
        }
    }
}
