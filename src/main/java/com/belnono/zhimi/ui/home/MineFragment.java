/*
 * Shows the user's profile and activity summary on the "mine" screen and routes taps to the
 * settings, help, about, medal and weekly screens. onViewCreated binds the views, registers for
 * EventBus events, reads the stored UserInfo row and then fills the profile and the statistics.
 * initData reloads the preferences each time the fragment is shown again; when a device address is
 * stored, it starts ReadStepDataTask, which totals steps per day off the main thread and writes
 * the averages and counts to the text views. UPDATE_USER_INFO events refresh the profile, and the
 * theme picker saves the chosen skin, applies it and broadcasts UPDATE_THEME.
 */
package com.belnono.zhimi.ui.home;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.R;
import com.belnono.zhimi.db.DaoSession;
import com.belnono.zhimi.db.StepAndSleepModelDao;
import com.belnono.zhimi.db.UserInfoDao;
import com.belnono.zhimi.manager.UpdateManager;
import com.belnono.zhimi.model.BaseEvent;
import com.belnono.zhimi.model.StepAndSleepModel;
import com.belnono.zhimi.model.UserInfo;
import com.belnono.zhimi.ui.BaseFragment;
import com.belnono.zhimi.ui.mine.AboutActivity;
import com.belnono.zhimi.ui.mine.MyDedalActivity;
import com.belnono.zhimi.ui.mine.MyWeeklyActivity;
import com.belnono.zhimi.ui.mine.UseHelpActivity;
import com.belnono.zhimi.ui.mine.UserInfoActivity;
import com.belnono.zhimi.ui.mine.setting.LanguageSettingActivity;
import com.belnono.zhimi.ui.setting.UnitSettingActivity;
import com.belnono.zhimi.util.ConvertUtils;
import com.belnono.zhimi.util.DataUtils;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.util.TimeUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.greendao.query.QueryBuilder;

import skin.support.SkinCompatManager;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.iv_head_portrait)
    ImageView iv_head_portrait;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_step_value)
    TextView tv_step_value;
    @BindView(R.id.tv_total_distance)
    TextView tv_total_distance;
    @BindView(R.id.tv_standrad_count)
    TextView tv_standrad_count;
    @BindView(R.id.tv_medal)
    TextView tv_medal;
    @BindView(R.id.tv_weekly)
    TextView tv_weekly;
    @BindView(R.id.rl_user_info)
    RelativeLayout rl_user_info;
    @BindView(R.id.rl_unit_setting)
    RelativeLayout rl_unit_setting;
    @BindView(R.id.rl_use_help)
    RelativeLayout rl_use_help;
    @BindView(R.id.rl_check_version)
    RelativeLayout rl_check_version;
    @BindView(R.id.rl_about)
    RelativeLayout rl_about;
    @BindView(R.id.rl_language_setting)
    RelativeLayout rl_language_setting;

    /**
     * Labels for the theme picker; index 0, 1 and 2 must stay in the same order as the themeType
     * branches in initOptionsPicker.
     */
    private List<String> themeTypes;
    private UserInfoDao userInfoDao;
    private UserInfo userInfo;
    private String profile_image_url;
    private String name;
    private StepAndSleepModelDao stepAndSleepModelDao;
    /**
     * Device address used to filter step records; while it is empty, no statistics are loaded.
     */
    private String macAddress;
    private boolean isMetricSystem;
    /**
     * Daily step goal; a day counts toward tv_standrad_count when its total reaches this value.
     */
    private int target_step;
    /**
     * Picker index of the current skin, persisted under SPUtils.THEME_TYPE.
     */
    private int themeType;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroy, so events keep arriving while the fragment is
        // only hidden.
        EventBus.getDefault().register(this);
        DaoSession daoSession = AppApplication.getInstance().getDaoSession();
        stepAndSleepModelDao = daoSession.getStepAndSleepModelDao();
        userInfoDao = daoSession.getUserInfoDao();
        // Row 1 is loaded only when the table has rows; otherwise userInfo stays null and
        // initUserInfo shows the default avatar and nickname.
        if (userInfoDao.count() != 0) {
            userInfo = userInfoDao.loadByRowId(1);
        }
        // The profile is filled only here and on UPDATE_USER_INFO, while initData also reruns from
        // onHiddenChanged.
        initUserInfo();
        initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Showing the fragment again reloads the goal, the unit and the device, then
            // recomputes the statistics.
            initData();
        }
    }

    private void initData() {
        // Falls back to 8000 steps when no goal has been saved.
        target_step = SPUtils.getInt(getContext(), SPUtils.TARGET_STEP, 8000);
        macAddress = SPUtils.getString(getContext(), SPUtils.MAC_ADDRESS);
        isMetricSystem = SPUtils.getBoolean(getContext(), SPUtils.LENGTH_UNIT, true);
        // Rebuilt on each call, so the labels come from the current string resources.
        themeTypes = new ArrayList<>();
        themeTypes.add(getString(R.string.light_mode));
        themeTypes.add(getString(R.string.dark_mode));
        themeTypes.add(getString(R.string.red_mode));
        themeType = SPUtils.getInt(getContext(), SPUtils.THEME_TYPE, 0);
        // Without a stored device the three statistic views keep their layout text, because no
        // task runs.
        if (!TextUtils.isEmpty(macAddress)) {
            new ReadStepDataTask().execute();
        }
    }

    private void initUserInfo() {
        if (userInfo != null) {
            profile_image_url = userInfo.getImg_url();
            name = userInfo.getName();
        }
        // An empty or missing image URL shows the bundled avatar; otherwise Glide loads the URL
        // and crops it to a circle.
        if (TextUtils.isEmpty(profile_image_url)) {
            iv_head_portrait.setImageResource(R.drawable.icon_head_portrait);
        } else {
            Glide.with(this)
                    .load(profile_image_url)
                    .apply(RequestOptions.bitmapTransform(new CropCircleTransformation()))
                    .into(iv_head_portrait);
        }
        Log.d("头像", "initHeadPortrait: " + profile_image_url);
        if (TextUtils.isEmpty(name)) {
            tv_name.setText(getString(R.string.nick_name));
        } else {
            tv_name.setText(name);
        }
    }

    private void initOptionsPicker(Context context) {
        int margin = ConvertUtils.dp2px(context, 16);
        OptionsPickerView pickerView = new OptionsPickerBuilder(context, 5)
                .setSubmitText(getString(R.string.sure))
                .setCancelText(getString(R.string.cancel))
                .setOptionsSelectListener(new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // Choosing the theme that is already active does nothing, so the skin is
                        // not reloaded and no event is posted.
                        if (options1 != themeType) {
                            themeType = options1;
                            SPUtils.putInt(context, SPUtils.THEME_TYPE, themeType);
                            // Index 0 restores the default skin, 1 loads "night" and 2 loads
                            // "red"; any other index saves the value but changes no skin.
                            if (themeType == 0) {
                                SkinCompatManager.getInstance().restoreDefaultTheme();
                            } else if (themeType == 1) {
                                SkinCompatManager.getInstance().loadSkin("night", null, 1);
                            } else if (themeType == 2) {
                                SkinCompatManager.getInstance().loadSkin("red", null, 1);
                            }
                            // Posted after the skin switch, so subscribers see the new theme when
                            // they handle the event.
                            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_THEME));
                        }
                    }
                })
                .setTitleText(getString(R.string.theme_setting))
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
                .setSelectOptions(themeType)
                .build();
        // Fills the picker with themeTypes; setSelectOptions(themeType) above preselects the
        // current theme.
        pickerView.setPicker(themeTypes);
        pickerView.show();
    }

    @OnClick({R.id.iv_head_portrait, R.id.rl_user_info, R.id.rl_unit_setting, R.id.rl_use_help,
            R.id.rl_about, R.id.rl_check_version, R.id.rl_language_setting, R.id.tv_weekly, R.id.tv_medal})

    @Override
    public void onClick(View v) {
        // Each case opens one screen, except rl_check_version, which starts the update check
        // without leaving this fragment.
        switch (v.getId()) {
            // The avatar and the user info row both open UserInfoActivity.
            case R.id.iv_head_portrait:
            case R.id.rl_user_info:
                startAct(UserInfoActivity.class);
                break;
            case R.id.rl_unit_setting:
                startAct(UnitSettingActivity.class);
                break;
            case R.id.rl_language_setting:
                startAct(LanguageSettingActivity.class);
                break;
            case R.id.rl_about:
                startAct(AboutActivity.class);
                break;
            case R.id.rl_check_version:
                // Asks the server for the latest app version; flag 1 also says when there is none.
                new UpdateManager(getActivity()).checkUpdate(1);
                break;
            case R.id.rl_use_help:
                startAct(UseHelpActivity.class);
                break;
            case R.id.tv_medal:
                startAct(MyDedalActivity.class);
                break;
            case R.id.tv_weekly:
                startAct(MyWeeklyActivity.class);
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        // Only UPDATE_USER_INFO is handled; the event object is cast to UserInfo, and any other
        // event type is ignored.
        switch (event.getEventType()) {
            case UPDATE_USER_INFO:
                userInfo = (UserInfo) event.getmObject();
                initUserInfo();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register call in onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 计算步数、距离
     */
    private class ReadStepDataTask extends AsyncTask<Void, Void, Map<String, Integer>> {
        /**
         * Summed in doInBackground and read in onPostExecute; a new task is created on each run,
         * so the sum restarts from zero.
         */
        private int total_distance = 0;

        @Override
        protected Map<String, Integer> doInBackground(Void... voids) {
            // Stays null when no rows match, and onPostExecute then shows 0 steps, 0 distance and
            // 0 goal days.
            Map<String, Integer> data = null;

            QueryBuilder builder = stepAndSleepModelDao.queryBuilder();
            // Selects this device's records with Data_type 0 and a positive step count, so
            // zero-step rows never count as days.
            List<StepAndSleepModel> list = builder.where(StepAndSleepModelDao.Properties.MacAddress.eq(macAddress), StepAndSleepModelDao.Properties.Data_type.eq(0), StepAndSleepModelDao.Properties.Step.gt(0)).list();
            if (list != null && list.size() != 0) {
                data = new HashMap<>();
                for (StepAndSleepModel stepAndSleepModel : list) {
                    // Records are grouped by calendar day, so several records on one day add up to
                    // one daily total.
                    String yyyyMMdd = TimeUtils.getYYYYMMdd(stepAndSleepModel.getTimeInMillis());
                    total_distance += stepAndSleepModel.getDistance();
                    // For example, two records of 3000 and 6000 steps on one day leave 9000 under
                    // that day's key.
                    if (data.containsKey(yyyyMMdd)) {
                        int currentTotalStep = data.get(yyyyMMdd);
                        data.put(yyyyMMdd, currentTotalStep + stepAndSleepModel.getStep());
                    } else {
                        data.put(yyyyMMdd, stepAndSleepModel.getStep());
                    }
                }
            }
            // Maps each day string to its step total; the distance sum is kept in total_distance,
            // not in the map.
            return data;
        }

        @Override
        protected void onPostExecute(Map<String, Integer> stringIntegerMap) {
            // Both counters start at zero, so an empty or null map still writes "0" to the views.
            int step = 0;
            int standrad_count = 0;

            if (stringIntegerMap != null && stringIntegerMap.size() != 0) {
                Set<String> keys = stringIntegerMap.keySet();
                if (keys != null && keys.size() != 0) {
                    for (String key : keys) {
                        int data = (int) stringIntegerMap.get(key);
                        step += data;
                        // With a goal of 8000, days of 9000 and 5000 give standrad_count 1.
                        if (data >= target_step) {
                            standrad_count++;
                        }
                    }
                }
                // Integer average over days that have steps; for example (9001 + 5000) / 2 gives
                // 7000, with the remainder dropped.
                step /= stringIntegerMap.size();
            }
            tv_step_value.setText(String.valueOf(step));
            // Divides the distance sum by 1000 when isMetricSystem is true and by 1609 otherwise,
            // then passes it to getFloatRoundFloor with 2; for example 3218 / 1609 = 2.0.
            tv_total_distance.setText(String.valueOf(DataUtils.getFloatRoundFloor(2, total_distance / (isMetricSystem ? 1000f : 1609f))));
            tv_standrad_count.setText(String.valueOf(standrad_count));
        }
    }

}
