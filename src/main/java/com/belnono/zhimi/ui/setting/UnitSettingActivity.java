/*
 * Switches the app between metric and imperial units and pushes the user record to the device on
 * leaving. onCreate reads the stored unit flags, registers the activity as the radio group's
 * listener and checks the button that matches LENGTH_UNIT. onCheckedChanged then saves the length,
 * temperature and weight units together and posts length and weight update events. Pressing the
 * back icon or the back key reloads user row 1, hands it to CommandManager.setUserInfo and
 * finishes.
 */
package com.belnono.zhimi.ui.setting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.R;
import com.belnono.zhimi.db.UserInfoDao;
import com.belnono.zhimi.manager.CommandManager;
import com.belnono.zhimi.model.BaseEvent;
import com.belnono.zhimi.model.UserInfo;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.util.SPUtils;

import org.greenrobot.eventbus.EventBus;

public class UnitSettingActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.rg_length_unit)
    RadioGroup rg_length_unit;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.rb_mile)
    RadioButton rb_mile;
    @BindView(R.id.rb_m)
    RadioButton rb_m;
    private CommandManager commandManager;
    private UserInfoDao userInfoDao;
    /**
     * In-memory copy of WEIGHT_UNIT2, read at start and then kept equal to the chosen unit (true
     * for metric).
     */
    private boolean weightUnitFlag;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_setting);
        userInfoDao = AppApplication.getInstance().getDaoSession().getUserInfoDao();
        commandManager = CommandManager.getInstance(this);
        weightUnitFlag = SPUtils.getBoolean(this, SPUtils.WEIGHT_UNIT2);
        // Defaults to true, meaning the metric button, when nothing is stored.
        boolean lengthUnit = SPUtils.getBoolean(this, SPUtils.LENGTH_UNIT, true);
        // The listener is attached before check, so a check that changes the selection runs
        // onCheckedChanged and rewrites the stored units.
        rg_length_unit.setOnCheckedChangeListener(this);
        rg_length_unit.check(lengthUnit ? R.id.rb_m : R.id.rb_mile);
        initView();
    }

    private void initView() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads user row 1 fresh from the database and sends it through CommandManager
                // before closing.
                UserInfo userInfo = userInfoDao.loadByRowId(1);
                commandManager.setUserInfo(userInfo);
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled the same way as the back icon. super.onKeyDown is skipped for this key,
        // so only this path runs, and the method returns false after finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UserInfo userInfo = userInfoDao.loadByRowId(1);
            commandManager.setUserInfo(userInfo);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (checkedId) {
            // Metric sets length, temperature and both weight keys to true, and the imperial case
            // mirrors this with false. Each unit change posts its own event carrying the new
            // boolean.
            case R.id.rb_m:
                SPUtils.putBoolean(this, SPUtils.LENGTH_UNIT, true);
                BaseEvent event = new BaseEvent(BaseEvent.EventType.UPDATE_LENGTH_UNIT);
                event.setmObject(true);
                EventBus.getDefault().post(event);
                SPUtils.putBoolean(this, SPUtils.TEMP_UNIT, true);
                if (!weightUnitFlag) {
                    weightUnitFlag = true;
                }
                SPUtils.putBoolean(this, SPUtils.WEIGHT_UNIT, true);
                SPUtils.putBoolean(this, SPUtils.WEIGHT_UNIT2, true);
                BaseEvent event2 = new BaseEvent(BaseEvent.EventType.UPDATE_WEIGHT_UNIT);
                event2.setmObject(true);
                EventBus.getDefault().post(event2);
                break;
            case R.id.rb_mile:
                SPUtils.putBoolean(this, SPUtils.LENGTH_UNIT, false);
                BaseEvent event3 = new BaseEvent(BaseEvent.EventType.UPDATE_LENGTH_UNIT);
                event3.setmObject(false);
                EventBus.getDefault().post(event3);
                SPUtils.putBoolean(this, SPUtils.TEMP_UNIT, false);
                if (weightUnitFlag) {
                    weightUnitFlag = false;
                }
                SPUtils.putBoolean(this, SPUtils.WEIGHT_UNIT, false);
                SPUtils.putBoolean(this, SPUtils.WEIGHT_UNIT2, false);
                BaseEvent event4 = new BaseEvent(BaseEvent.EventType.UPDATE_WEIGHT_UNIT);
                event4.setmObject(false);
                EventBus.getDefault().post(event4);
                break;
        }
    }

    /*
   截断到小数点后一位（当小数点后至少有两位时）
    */
    public String getPonit(String value) {
        // Null or empty input gives an empty string. The value is cut only at a '.' with at least
        // two characters after it, so "12.345" becomes "12.3", while "12.3" and "12" come back
        // unchanged.
        if (value != null && value.length() != 0) {
            char[] txt = value.toCharArray();
            for (int i = 0; i < txt.length; i++) {
                if (txt[i] == '.') {
                    if ((i + 2) < txt.length) {
                        return value.substring(0, i + 2);
                    }
                }
            }
        } else {
            return "";
        }
        return value;
    }
}
