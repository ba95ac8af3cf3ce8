/*
 * Lets the user choose a daily step target on a wheel and save it. initDatas reads the stored
 * target (default 8000) and loads user row 1, or creates a new UserInfo when the table is empty.
 * initView fills the wheel with 4000 to 30000 in steps of 1000 and starts it on the stored target.
 * Turning the wheel writes the target to SharedPreferences at once. Save also writes the user
 * record, sends it through CommandManager, posts an UPDATE_TARGET_STEP event and closes the
 * screen.
 */
package com.belnono.zhimi.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.R;
import com.belnono.zhimi.db.UserInfoDao;
import com.belnono.zhimi.manager.CommandManager;
import com.belnono.zhimi.model.BaseEvent;
import com.belnono.zhimi.model.UserInfo;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.util.ToastUtils;
import com.belnono.zhimi.widget.layout.CommonTopBar;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StepSettingActivity extends BaseActivity {

    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.wheelView)
    WheelView wheelView;
    private int step_target;
    private UserInfoDao userInfoDao;
    private UserInfo userInfo;
    /**
     * Row count taken once in initDatas. The save handler uses it to choose between insert and
     * update.
     */
    private long count;

    private String source;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step_setting);
        Intent intent = getIntent();
        if (null != intent) {
            source = intent.getStringExtra("source");
        }
        initDatas();
        initView();
    }

    @Override
    public void initTopBar() {
        commonTopBar.setUpNavigateMode();
        commonTopBar.setTvTitle(getString(R.string.sport_target));
    }

    private void initDatas() {
        step_target = SPUtils.getInt(this, SPUtils.TARGET_STEP, 8000);
        userInfoDao = AppApplication.getInstance().getDaoSession().getUserInfoDao();
        count = userInfoDao.count();
        if (count != 0) {
            // The single user record is read from row id 1.
            userInfo = userInfoDao.loadByRowId(1L);
        } else {
            userInfo = new UserInfo();
        }
    }

    //初始化运动目标滚轮
    private void initView() {
        List<Integer> stepTargets = new ArrayList<>();
        // i runs from 4 to 30, giving 27 entries from 4000 through 30000.
        for (int i = 4; i <= 30; i++) {
            stepTargets.add(i * 1000);
        }
        final ArrayWheelAdapter adapter = new ArrayWheelAdapter(stepTargets);
        wheelView.setAdapter(adapter);
        wheelView.setCyclic(false);
        // Each value sits at index value/1000 - 4, so the default 8000 starts at index 4. A stored
        // value outside that set makes indexOf return -1.
        wheelView.setCurrentItem(stepTargets.indexOf(step_target));
        wheelView.setTextColorCenter(getResources().getColor(R.color.theme_color));
        wheelView.setDividerColor(getResources().getColor(R.color.dividerColor));
        wheelView.setLineSpacingMultiplier(2.4f);
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {
                // The adapter returns the boxed Integer values, which are cast back to int here.
                step_target = (int) adapter.getItem(i);
                SPUtils.putInt(StepSettingActivity.this, SPUtils.TARGET_STEP, step_target);
            }
        });
    }

    @OnClick({R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                userInfo.setTarget_step(step_target);
                // With count 0 the fresh UserInfo is inserted; otherwise the loaded row 1 is
                // updated.
                if (count == 0) {
                    userInfoDao.insert(userInfo);
                } else {
                    userInfoDao.update(userInfo);
                }
                CommandManager.getInstance(this).setUserInfo(userInfo);
                SPUtils.putInt(this, SPUtils.TARGET_STEP, step_target);
                BaseEvent event = new BaseEvent(BaseEvent.EventType.UPDATE_TARGET_STEP);
                event.setmObject(step_target);
                EventBus.getDefault().post(event);
                ToastUtils.showSingleToast(this, getString(R.string.save_succeed));
                finish();
                break;
        }
    }
}
