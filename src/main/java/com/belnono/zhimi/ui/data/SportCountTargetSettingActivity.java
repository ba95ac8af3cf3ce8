/*
 * Lets the user pick a weekly sport count goal from a wheel of the values 1 to 30 and save it.
 * initView loads the stored goal, builds the wheel and tracks the current choice in
 * sportCountTarget. The Save button in the top bar writes that value to SPUtils, broadcasts it on
 * EventBus and closes the screen. Nothing is stored until Save is tapped, so leaving any other way
 * discards the change.
 */
package com.belnono.zhimi.ui.data;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.belnono.zhimi.R;
import com.belnono.zhimi.model.BaseEvent;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.widget.layout.CommonTopBar;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SportCountTargetSettingActivity extends BaseActivity {


    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.wheelView)
    WheelView wheelView;
    /**
     * Starts as the stored value and follows the wheel; it is read only when Save is pressed.
     */
    private int sportCountTarget;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_count_target_setting);
        initView();
    }

    @Override
    public void initTopBar() {
        commonTopBar.setUpNavigateMode();
        commonTopBar.setTvTitle(getString(R.string.weekly_sports_goals));
        commonTopBar.setTvRight(getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Persisted before the event is posted, so a subscriber that reads SPUtils on the
                // event sees the new value. The event also carries it as an Integer.
                SPUtils.putInt(SportCountTargetSettingActivity.this, SPUtils.TARGET_SPORT_COUNT, sportCountTarget);
                BaseEvent event = new BaseEvent(BaseEvent.EventType.UPDATE_SPORT_COUNT_TARGET);
                event.setmObject(sportCountTarget);
                EventBus.getDefault().post(event);
                finish();

            }
        });
    }

    private void initView() {
        // Defaults to 5 when nothing is stored. The list holds 1..30, so a value v sits at index
        // v-1; for example, 5 selects index 4. indexOf receives the boxed Integer and matches it
        // by equals.
        sportCountTarget = SPUtils.getInt(this, SPUtils.TARGET_SPORT_COUNT, 5);
        List<Integer> list = new ArrayList<>();
        for (int i = 1; i <= 30; i++) {
            list.add(i);
        }
        ArrayWheelAdapter adapter = new ArrayWheelAdapter<>(list);
        wheelView.setAdapter(adapter);
        wheelView.setCyclic(false);
        wheelView.setCurrentItem(list.indexOf(sportCountTarget));
        wheelView.setTextColorCenter(getResources().getColor(R.color.theme_color));
        wheelView.setLineSpacingMultiplier(2.4f);
        wheelView.setDividerColor(getResources().getColor(R.color.sport_yellow));
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Maps the wheel index back to its value through the adapter, so the result stays
                // correct if the list contents change.
                sportCountTarget = (Integer) adapter.getItem(index);
            }
        });
    }
}
