/*
 * Lets the user pick a map provider, open unit settings and wipe locally stored health records.
 * onCreate inflates the layout, takes the shared DAO session and runs initView, which builds the
 * two-item provider list, shows the saved choice and prebuilds the picker. The picker's select
 * listener writes the chosen index to mapType, the row text and SharedPreferences, so the
 * persisted value is an index into mapTypes. The clear-cache row asks for confirmation before
 * deleting all rows from seven tables and posting a CLEAR_PHONE_DATA event.
 */
package com.belnono.zhimi.ui.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.R;
import com.belnono.zhimi.db.DaoSession;
import com.belnono.zhimi.model.BaseEvent;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.util.CommDialogUtils;
import com.belnono.zhimi.util.ConvertUtils;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.widget.layout.CommonTopBar;
import com.belnono.zhimi.widget.layout.ItemRelativeLayout;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.ir_map_setting)
    ItemRelativeLayout ir_map_setting;
    /**
     * Taken from the app singleton; in this class its DAOs are used only by the clear-cache
     * dialog.
     */
    private DaoSession daoSession;
    private List<String> mapTypes;
    private OptionsPickerView<String> pvOptions;
    /**
     * Index into mapTypes, where 0 is the first entry and 1 is Google. It is also the value stored
     * under MAP_TYPE.
     */
    private int mapType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        daoSession = AppApplication.getInstance().getDaoSession();
        initView();
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.setting));
        commonTopBar.setUpNavigateMode();
    }

    private void initView(){
        mapTypes= new ArrayList<>();
        mapTypes.add(getString(R.string.map_gaode));
        mapTypes.add("Google");
        // The stored value must be 0 or 1 because it indexes the two-entry list directly. When
        // nothing is stored it falls back to 0, the first entry.
        mapType = SPUtils.getInt(this, SPUtils.MAP_TYPE, 0);
        ir_map_setting.setRightText(mapTypes.get(mapType));
        initOptionsPicker();
    }

    private void initOptionsPicker(){
        // Converts 16 dp to pixels for the picker's left, right and bottom margins.
        int margin = ConvertUtils.dp2px(this, 16.0f);
        pvOptions = new OptionsPickerBuilder(this, 5)
                .setSubmitText(getString(R.string.sure))
                .setCancelText(getString(R.string.cancel))
                .setOptionsSelectListener(new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // Only the first wheel holds data, so options1 is the chosen row index.
                        mapType = options1;
                        ir_map_setting.setRightText(mapTypes.get(mapType));
                        SPUtils.putInt(SettingActivity.this,SPUtils.MAP_TYPE,mapType);
                    }
                }).setTitleText(getString(R.string.unit))
                .setItemsVisible(7)
                .setMagin(margin, 0, margin, margin)
                .setTitleColor(getResources().getColor(R.color.black2))
                .setCancelColor(getResources().getColor(R.color.black2))
                .setSubmitColor(getResources().getColor(R.color.theme_color))
                .setTextColorCenter(getResources().getColor(R.color.theme_color))
                .setBgColor(getResources().getColor(R.color.white2))
                .setDividerColor(getResources().getColor(R.color.dividerColor))
                .setLineSpacingMultiplier(2.4f)
                .isDialog(true)
                .setDialogGravity(Gravity.BOTTOM)
                .build();
    }

    @OnClick({R.id.ir_map_setting, R.id.ir_clear_cache, R.id.ir_unit_setting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ir_map_setting:
                // Data and starting row are set again on every open, so the picker always starts
                // on the currently saved choice.
                pvOptions.setPicker(mapTypes);
                pvOptions.setSelectOptions(mapType);
                pvOptions.show();
                break;
            case R.id.ir_clear_cache:
                showClearCacheDialog();
                break;
            case R.id.ir_unit_setting:
                startAct(UnitSettingActivity.class);
                break;
        }
    }

    private void showClearCacheDialog() {
        CommDialogUtils.showCommDialog(this, getString(R.string.clear_phone_data),
                getString(R.string.clear_phone_data_message), getString(R.string.sure), getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each deleteAll empties a whole table. The event posted afterwards tells
                        // EventBus subscribers that the phone data has been cleared, and only then
                        // is the dialog dismissed.
                        daoSession.getStepAndSleepModelDao().deleteAll();
                        daoSession.getDBModelDao().deleteAll();
                        daoSession.getSportDataModelDao().deleteAll();
                        daoSession.getSleepOriginalModelDao().deleteAll();
                        daoSession.getSleepModelDao().deleteAll();
                        daoSession.getWaterModelDao().deleteAll();
                        daoSession.getWeightModelDao().deleteAll();
                        EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.CLEAR_PHONE_DATA));
                        dialog.dismiss();
                    }
                });
    }
}
