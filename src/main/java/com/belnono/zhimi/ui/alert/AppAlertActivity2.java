/*
 * Shows a settings screen with fourteen notification-type switches and one master switch. The
 * choice is stored in SPUtils as a 14-bit mask under APP_ALERT_TYPE, and each row also keeps its
 * own boolean preference under the key listMas holds for it. Row views[i], key listMas[i] and mask
 * bit 1 << i all refer to the same item, so these three orders must stay aligned. A click first
 * flips the row's boolean and drawable in onClick; updateClickItem then changes the mask, redraws
 * the switches and saves the mask. Turning on the master switch, or any row from index 2 up, needs
 * notification-listener access; without it the system settings screen is opened, and
 * onActivityResult completes the change once access is granted. Leaving through the top-bar back
 * icon or the back key posts the mask on EventBus as an APP_ALERT BaseEvent.
 */
package com.belnono.zhimi.ui.alert;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;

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

/**
 * 1.来电
 * 2.短信
 * 3.微信
 * 4.QQ
 * 5.Facebook
 * 6.Twitter
 * 7.LinkedIn
 * 8.WhatsApp
 * 9.Line
 * 10.Instagram
 * 11.Snapchat
 * 12.Skype
 * 13.Gmail
 * 14.其他应用
 */
public class AppAlertActivity2 extends BaseActivity {

    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    /**
     * Master switch; the code draws it as on only while the mask equals 16383, meaning all
     * fourteen bits are set.
     */
    @BindView(R.id.ir_all_selected)
    ItemLeftDrawableLayout ir_all_selected;

    /**
     * The fourteen row fields below own bits 0 to 13 in the order they are listed, through the
     * views array built in onCreate.
     */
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
     * Index of the row clicked last, from 0 to 13, or -1 after a master-switch click. It starts at
     * 0, and updateClickItem and onActivityResult read it to pick the bit to change.
     */
    private int selected_alert;
    /**
     * Bitmask in which bit i set means views[i] is on. 16383 (0x3FFF) is all fourteen bits set,
     * and 0 is none.
     */
    private int app_alert_type;//选中的类型
    /**
     * Caches SettingUtils.isNotificationListenersEnabled. It is read in onCreate and read again
     * when onActivityResult receives request code 1.
     */
    private boolean isAccessibilityEnabled;

    /**
     * Preference keys in bit order. onActivityResult looks up listMas[selected_alert], so each key
     * must sit at the same index as its row in views.
     */
    String[] listMas = {"incoming", "msg_alert", "weixin_alert", "qq_alert", "facebook_alert", "twitter_alert",
            "linkeddin_alert", "whatsapp_alert", "line_alert", "instagram_alert", "snapchat_alert", "skype_alert", "gmail_alert", "msg_other_alert"};
    private ItemLeftDrawableLayout[] views;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_alert);

        isAccessibilityEnabled = SettingUtils.isNotificationListenersEnabled(this);
        // Built after setContentView from the row fields as they stand at that point. Its order
        // sets the bit each row owns; for example views[3] is ir_qq_alert and owns 1 << 3 = 8.
        views = new ItemLeftDrawableLayout[]{ir_incoming, ir_msg_alert, ir_weixin_alert, ir_qq_alert, ir_facebook_alert, ir_twitter_alert,
                ir_linkeddin_alert, ir_whatsapp_alert, ir_line_alert, ir_instagram_alert, ir_snapchat_alert, ir_skype_alert, ir_gmail_alert, ir_msg_other_alert};
        initView();
    }

    /**
     * Draws every switch from the stored mask only, with 0 as the default, so the first run shows
     * everything off. The per-row booleans are not read here.
     */
    private void initView() {
        //取出来的是当前选中的提醒类型
        app_alert_type = SPUtils.getInt(this, SPUtils.APP_ALERT_TYPE, 0);

        //更新状态
        ir_all_selected.setRightDrawable((app_alert_type == 16383) ? R.drawable.switch_on : R.drawable.switch_off);
        // Row i is drawn on when bit i is set. For example, a stored mask of 5 (binary 101) turns
        // on views[0] and views[2] and leaves the other rows off.
        for (int i = 0; i < views.length; i++) {
            if ((app_alert_type & (1 << i)) != 0) {
                views[i].setRightDrawable(R.drawable.switch_on);
            } else {
                views[i].setRightDrawable(R.drawable.switch_off);
            }
        }
    }

    /**
     * Sets the title and makes the back icon post the current mask and then close the screen, the
     * same event onKeyDown posts for the back key.
     */
    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.app_reminder));
        commonTopBar.setLeftImage(R.drawable.ic_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The in-memory mask is posted before finish().
                BaseEvent event = new BaseEvent(BaseEvent.EventType.APP_ALERT);
                event.setmObject(app_alert_type);
                EventBus.getDefault().post(event);
                finish();
            }
        });
    }

    /**
     * Every click first flips the row's boolean and drawable in the switch below. updateClickItem
     * then checks access where needed and may draw the row again.
     */
    @OnClick({R.id.ir_all_selected, R.id.ir_incoming, R.id.ir_msg_alert, R.id.ir_weixin_alert, R.id.ir_qq_alert, R.id.ir_facebook_alert,
            R.id.ir_twitter_alert, R.id.ir_linkeddin_alert, R.id.ir_whatsapp_alert, R.id.ir_line_alert, R.id.ir_instagram_alert, R.id.ir_snapchat_alert,
            R.id.ir_skype_alert, R.id.ir_gmail_alert, R.id.ir_msg_other_alert})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ir_all_selected:
                // The master switch toggles on the mask: exactly 16383 becomes 0, and any other
                // value, even a partial one such as 5, becomes 16383.
                if (app_alert_type == 16383) {
                    app_alert_type = 0x0000;
                } else {
                    app_alert_type = 0x0003FFF;
                }
                selected_alert = -1;//负数代表全部操作
                // The per-row booleans and the "all_sms" flag follow the new mask: all true when
                // it is 16383, all false when it is 0.
                if (app_alert_type == 16383) {
                    //关闭状态
                    SPUtils.putBoolean(AppAlertActivity2.this, "all_sms", true);
                    ir_all_selected.setRightDrawable(R.drawable.switch_on);
                    allOpen();
                } else {
                    //开启状态
                    SPUtils.putBoolean(AppAlertActivity2.this, "all_sms", false);
                    ir_all_selected.setRightDrawable(R.drawable.switch_off);
                    allClose();
                }
                break;

            // Each row case flips only its own preference boolean and drawable, under the same key
            // listMas holds at that row's index. The mask bit is left for updateClickItem.
            case R.id.ir_incoming:
                //来电短信数据要单独处理
                selected_alert = 0;
                if (SPUtils.getBoolean(this, "incoming")) {
                    //开启状态
                    SPUtils.putBoolean(this, "incoming", false);
                    ir_incoming.setRightDrawable(R.drawable.switch_off);
                } else {
                    //关闭状态
                    SPUtils.putBoolean(this, "incoming", true);
                    ir_incoming.setRightDrawable(R.drawable.switch_on);
                }
                break;

            case R.id.ir_msg_alert:
                selected_alert = 1;
                if (SPUtils.getBoolean(this, "msg_alert")) {
                    //开启状态
                    SPUtils.putBoolean(this, "msg_alert", false);
                    ir_msg_alert.setRightDrawable(R.drawable.switch_off);
                } else {
                    //关闭状态
                    SPUtils.putBoolean(this, "msg_alert", true);
                    ir_msg_alert.setRightDrawable(R.drawable.switch_on);
                }
                break;

            case R.id.ir_weixin_alert:
                selected_alert = 2;
                if (SPUtils.getBoolean(this, "weixin_alert")) {
                    //开启状态
                    SPUtils.putBoolean(this, "weixin_alert", false);
                    ir_weixin_alert.setRightDrawable(R.drawable.switch_off);
                } else {
                    //关闭状态
                    SPUtils.putBoolean(this, "weixin_alert", true);
                    ir_weixin_alert.setRightDrawable(R.drawable.switch_on);
                }
                break;
            case R.id.ir_qq_alert:
                selected_alert = 3;
                if (SPUtils.getBoolean(this, "qq_alert")) {
                    //开启状态
                    SPUtils.putBoolean(this, "qq_alert", false);
                    ir_qq_alert.setRightDrawable(R.drawable.switch_off);
                } else {
                    //关闭状态
                    SPUtils.putBoolean(this, "qq_alert", true);
                    ir_qq_alert.setRightDrawable(R.drawable.switch_on);
                }
                break;
            case R.id.ir_facebook_alert:
                selected_alert = 4;
                if (SPUtils.getBoolean(this, "facebook_alert")) {
                    //开启状态
                    SPUtils.putBoolean(this, "facebook_alert", false);
                    ir_facebook_alert.setRightDrawable(R.drawable.switch_off);
                } else {
                    //关闭状态
                    SPUtils.putBoolean(this, "facebook_alert", true);
                    ir_facebook_alert.setRightDrawable(R.drawable.switch_on);
                }
                break;
            case R.id.ir_twitter_alert:
                selected_alert = 5;
                if (SPUtils.getBoolean(this, "twitter_alert")) {
                    //开启状态
                    SPUtils.putBoolean(this, "twitter_alert", false);
                    ir_twitter_alert.setRightDrawable(R.drawable.switch_off);
                } else {
                    //关闭状态
                    SPUtils.putBoolean(this, "twitter_alert", true);
                    ir_twitter_alert.setRightDrawable(R.drawable.switch_on);
                }
                break;
            case R.id.ir_linkeddin_alert:
                selected_alert = 6;
                if (SPUtils.getBoolean(this, "linkeddin_alert")) {
                    //开启状态
                    SPUtils.putBoolean(this, "linkeddin_alert", false);
                    ir_linkeddin_alert.setRightDrawable(R.drawable.switch_off);
                } else {
                    //关闭状态
                    SPUtils.putBoolean(this, "linkeddin_alert", true);
                    ir_linkeddin_alert.setRightDrawable(R.drawable.switch_on);
                }
                break;
            case R.id.ir_whatsapp_alert:
                selected_alert = 7;
                if (SPUtils.getBoolean(this, "whatsapp_alert")) {
                    //开启状态
                    SPUtils.putBoolean(this, "whatsapp_alert", false);
                    ir_whatsapp_alert.setRightDrawable(R.drawable.switch_off);
                } else {
                    //关闭状态
                    SPUtils.putBoolean(this, "whatsapp_alert", true);
                    ir_whatsapp_alert.setRightDrawable(R.drawable.switch_on);
                }
                break;

            case R.id.ir_line_alert:
                selected_alert = 8;
                if (SPUtils.getBoolean(this, "line_alert")) {
                    //开启状态
                    SPUtils.putBoolean(this, "line_alert", false);
                    ir_line_alert.setRightDrawable(R.drawable.switch_off);
                } else {
                    //关闭状态
                    SPUtils.putBoolean(this, "line_alert", true);
                    ir_line_alert.setRightDrawable(R.drawable.switch_on);
                }
                break;
            case R.id.ir_instagram_alert:
                selected_alert = 9;
                if (SPUtils.getBoolean(this, "instagram_alert")) {
                    //开启状态
                    SPUtils.putBoolean(this, "instagram_alert", false);
                    ir_instagram_alert.setRightDrawable(R.drawable.switch_off);
                } else {
                    //关闭状态
                    SPUtils.putBoolean(this, "instagram_alert", true);
                    ir_instagram_alert.setRightDrawable(R.drawable.switch_on);
                }
                break;
            case R.id.ir_snapchat_alert:
                selected_alert = 10;
                if (SPUtils.getBoolean(this, "snapchat_alert")) {
                    //开启状态
                    SPUtils.putBoolean(this, "snapchat_alert", false);
                    ir_snapchat_alert.setRightDrawable(R.drawable.switch_off);
                } else {
                    //关闭状态
                    SPUtils.putBoolean(this, "snapchat_alert", true);
                    ir_snapchat_alert.setRightDrawable(R.drawable.switch_on);
                }
                break;

            case R.id.ir_skype_alert:
                selected_alert = 11;
                if (SPUtils.getBoolean(this, "skype_alert")) {
                    //开启状态
                    SPUtils.putBoolean(this, "skype_alert", false);
                    ir_skype_alert.setRightDrawable(R.drawable.switch_off);
                } else {
                    //关闭状态
                    SPUtils.putBoolean(this, "skype_alert", true);
                    ir_skype_alert.setRightDrawable(R.drawable.switch_on);
                }
                break;

            case R.id.ir_gmail_alert:
                selected_alert = 12;
                if (SPUtils.getBoolean(this, "gmail_alert")) {
                    //开启状态
                    SPUtils.putBoolean(this, "gmail_alert", false);
                    ir_gmail_alert.setRightDrawable(R.drawable.switch_off);
                } else {
                    //关闭状态
                    SPUtils.putBoolean(this, "gmail_alert", true);
                    ir_gmail_alert.setRightDrawable(R.drawable.switch_on);
                }
                break;
            // Index 13 is the highest bit, 1 << 13 = 8192. Adding it to 8191 (bits 0 to 12 set)
            // gives 16383 and turns the master switch on.
            case R.id.ir_msg_other_alert:
                selected_alert = 13;
                if (SPUtils.getBoolean(this, "msg_other_alert")) {
                    //开启状态
                    SPUtils.putBoolean(this, "msg_other_alert", false);
                    ir_msg_other_alert.setRightDrawable(R.drawable.switch_off);
                } else {
                    //关闭状态
                    SPUtils.putBoolean(this, "msg_other_alert", true);
                    ir_msg_other_alert.setRightDrawable(R.drawable.switch_on);
                }
                break;
        }
        // Called for every case, after the switch has set selected_alert, because that index
        // decides which bit updateClickItem changes.
        updateClickItem();
    }

    /**
     * Applies the click to the mask, redraws the switches and writes APP_ALERT_TYPE. Setting a bit
     * needs access, except for rows 0 and 1; clearing a bit never does.
     */
    private void updateClickItem() {
        LogUtils.i("lq", "selected_alert:" + selected_alert + ",app_alert_type:" + app_alert_type);
        // -1 marks the master switch. onClick has already set the mask to 0 or 16383, so this
        // branch only redraws the switches and saves the mask.
        if (selected_alert == -1) {
            //全部操作
            if (app_alert_type == 0) {
                for (int i = 0; i < views.length; i++) {
                    views[i].setRightDrawable(R.drawable.switch_off);
                }
                ir_all_selected.setRightDrawable(R.drawable.switch_off);
                SPUtils.putInt(this, SPUtils.APP_ALERT_TYPE, app_alert_type);
            } else {
                // Without access the saved mask, row booleans and switches are restored, and the
                // settings screen is opened. onActivityResult saves 16383 if access is then granted.
                if (isAccessibilityEnabled) {
                    for (int i = 0; i < views.length; i++) {
                        views[i].setRightDrawable(R.drawable.switch_on);
                    }
                    ir_all_selected.setRightDrawable(R.drawable.switch_on);
                    SPUtils.putInt(this, SPUtils.APP_ALERT_TYPE, app_alert_type);
                } else {
                    app_alert_type = SPUtils.getInt(this, SPUtils.APP_ALERT_TYPE, 0);
                    SPUtils.putBoolean(this, "all_sms", false);
                    for (int i = 0; i < views.length; i++) {
                        SPUtils.putBoolean(this, listMas[i], (app_alert_type & (1 << i)) != 0);
                    }
                    initView();
                    gotoNotificationAccessSetting();
                }
            }
        } else {
            //部分操作
            if (selected_alert < 2) {//来电和信息单独处理
                // Rows 0 and 1 toggle without an access check. The bit has just been tested, so
                // subtracting or adding 1 << i clears or sets only that bit with no carry; for
                // example, mask 3 minus 2 gives 1.
                if ((app_alert_type & (1 << selected_alert)) != 0) {
                    app_alert_type -= (1 << selected_alert);
                    views[selected_alert].setRightDrawable(R.drawable.switch_off);
                } else {
                    app_alert_type += (1 << selected_alert);
                    views[selected_alert].setRightDrawable(R.drawable.switch_on);
                }
                // The master switch shows on only if this toggle completed the full mask, for
                // example 16382 plus 1 gives 16383.
                ir_all_selected.setRightDrawable((app_alert_type == 16383) ? R.drawable.switch_on : R.drawable.switch_off);
                SPUtils.putInt(this, SPUtils.APP_ALERT_TYPE, app_alert_type);
            } else {
                // From index 2 up, clearing a bit is always allowed. It also forces the master
                // switch off, because the mask can no longer equal 16383.
                if ((app_alert_type & (1 << selected_alert)) != 0) {//if已选择状态
                    app_alert_type -= (1 << selected_alert);
                    views[selected_alert].setRightDrawable(R.drawable.switch_off);
                    ir_all_selected.setRightDrawable(R.drawable.switch_off);
                    SPUtils.putInt(this, SPUtils.APP_ALERT_TYPE, app_alert_type);
                } else {//未选择状态
                    // Setting a bit needs access. For example, mask 5 with the QQ row (index 3)
                    // clicked becomes 5 + 8 = 13, and the master switch stays off because 13 is
                    // not 16383. Without access the bit stays clear and the settings screen is
                    // opened.
                    if (isAccessibilityEnabled) {
                        app_alert_type += (1 << selected_alert);
                        views[selected_alert].setRightDrawable(R.drawable.switch_on);
                        ir_all_selected.setRightDrawable((app_alert_type == 16383) ? R.drawable.switch_on : R.drawable.switch_off);
                        SPUtils.putInt(this, SPUtils.APP_ALERT_TYPE, app_alert_type);
                    } else {
                        SPUtils.putBoolean(this, listMas[selected_alert], false);
                        views[selected_alert].setRightDrawable(R.drawable.switch_off);
                        gotoNotificationAccessSetting();
                    }
                }
            }
        }
    }

    /**
     * Turns every row drawable on and writes true under all fourteen keys. The mask and the master
     * switch drawable are left to the caller.
     */
    public void allOpen() {
        for (int i = 0; i < views.length; i++) {
            views[i].setRightDrawable(R.drawable.switch_on);
        }
        SPUtils.putBoolean(AppAlertActivity2.this, "incoming", true);
        SPUtils.putBoolean(AppAlertActivity2.this, "msg_alert", true);
        SPUtils.putBoolean(AppAlertActivity2.this, "weixin_alert", true);
        SPUtils.putBoolean(AppAlertActivity2.this, "qq_alert", true);
        SPUtils.putBoolean(AppAlertActivity2.this, "facebook_alert", true);
        SPUtils.putBoolean(AppAlertActivity2.this, "twitter_alert", true);
        SPUtils.putBoolean(AppAlertActivity2.this, "linkeddin_alert", true);
        SPUtils.putBoolean(AppAlertActivity2.this, "whatsapp_alert", true);
        SPUtils.putBoolean(AppAlertActivity2.this, "line_alert", true);
        SPUtils.putBoolean(AppAlertActivity2.this, "instagram_alert", true);
        SPUtils.putBoolean(AppAlertActivity2.this, "snapchat_alert", true);
        SPUtils.putBoolean(AppAlertActivity2.this, "skype_alert", true);
        SPUtils.putBoolean(AppAlertActivity2.this, "gmail_alert", true);
        SPUtils.putBoolean(AppAlertActivity2.this, "msg_other_alert", true);
    }

    /**
     * Mirrors allOpen: every row drawable off and false under all fourteen keys. The mask and the
     * master switch drawable are left to the caller.
     */
    public void allClose() {
        for (int i = 0; i < views.length; i++) {
            views[i].setRightDrawable(R.drawable.switch_off);
        }
        SPUtils.putBoolean(AppAlertActivity2.this, "incoming", false);
        SPUtils.putBoolean(AppAlertActivity2.this, "msg_alert", false);
        SPUtils.putBoolean(AppAlertActivity2.this, "weixin_alert", false);
        SPUtils.putBoolean(AppAlertActivity2.this, "qq_alert", false);
        SPUtils.putBoolean(AppAlertActivity2.this, "facebook_alert", false);
        SPUtils.putBoolean(AppAlertActivity2.this, "twitter_alert", false);
        SPUtils.putBoolean(AppAlertActivity2.this, "linkeddin_alert", false);
        SPUtils.putBoolean(AppAlertActivity2.this, "whatsapp_alert", false);
        SPUtils.putBoolean(AppAlertActivity2.this, "line_alert", false);
        SPUtils.putBoolean(AppAlertActivity2.this, "instagram_alert", false);
        SPUtils.putBoolean(AppAlertActivity2.this, "snapchat_alert", false);
        SPUtils.putBoolean(AppAlertActivity2.this, "skype_alert", false);
        SPUtils.putBoolean(AppAlertActivity2.this, "gmail_alert", false);
        SPUtils.putBoolean(AppAlertActivity2.this, "msg_other_alert", false);
    }

    private void gotoNotificationAccessSetting() {
        // Opens the system notification-listener settings with request code 1, which
        // onActivityResult checks for. The launch is skipped when no activity resolves the intent,
        // and the catch prints the exception instead of letting a failed start propagate.
        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            try {
                startActivityForResult(intent, 1);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the back key, posts the same APP_ALERT event as the top-bar icon. The key is then
        // passed to the superclass for its usual handling, so the event goes out before that
        // handling runs.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            BaseEvent event1 = new BaseEvent(BaseEvent.EventType.APP_ALERT);
            event1.setmObject(app_alert_type);
            EventBus.getDefault().post(event1);
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 from gotoNotificationAccessSetting is handled. Access is read again
        // because the user may have changed it on the settings screen.
        if (requestCode == 1) {
            isAccessibilityEnabled = SettingUtils.isNotificationListenersEnabled(this);
            // If access is still off, nothing changes here, so a turn-on that was waiting for
            // access stays undone.
            if (isAccessibilityEnabled) {
                //允许了监听
                if (selected_alert == -1) {
                    //全部操作
                    app_alert_type = 0x0003FFF;
                    // In the master case the mask is set to all fourteen bits and every key is
                    // written true through allOpen.
                    allOpen();
                } else {
                    //部分操作
                    SPUtils.putBoolean(this, listMas[selected_alert], true);
                    // For a single row, the key at listMas[selected_alert] is written true and the
                    // bit is ORed in, so the clicked row always ends on. OR leaves the mask
                    // unchanged if the bit was already set, for example 13 | 8 is still 13.
                    app_alert_type |= (1 << selected_alert);
                    views[selected_alert].setRightDrawable(R.drawable.switch_on);
                }
                // Recomputed here because either branch above can change whether the mask equals
                // 16383. The mask is then saved so the next initView shows the same state.
                ir_all_selected.setRightDrawable((app_alert_type == 16383) ? R.drawable.switch_on : R.drawable.switch_off);
                SPUtils.putInt(this, SPUtils.APP_ALERT_TYPE, app_alert_type);
            }
        }
    }
}
