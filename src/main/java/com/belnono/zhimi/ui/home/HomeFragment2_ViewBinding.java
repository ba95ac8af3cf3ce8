/*
 * Butter Knife binding that looks up every view HomeFragment2 uses, grouped by home card, and
 * stores each one in the fragment's fields; unbind nulls them all again. Only the constructor
 * taking an explicit source view exists, so the caller passes the inflated root, which must
 * contain every id used here. Each lookup fails if its id is missing or the view has a different
 * type. The quoted field name is what that error message shows.
 */
package com.belnono.zhimi.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnono.zhimi.R;
import com.belnono.zhimi.widget.view.LineChartView;
import com.belnono.zhimi.widget.view.StepProgressView;
import com.belnono.zhimi.widget.view.TextViewFont;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment2_ViewBinding implements Unbinder {
  private HomeFragment2 target;

  @UiThread
  public HomeFragment2_ViewBinding(HomeFragment2 target, View source) {
    // target is kept so that unbind can later clear the same fragment's fields.
    this.target = target;

    // Lookups run in order, and the first failing one aborts the constructor with the earlier
    // fields already assigned.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // These views form the top summary: the progress view, the target value, and the cal and
    // distance rows with their unit labels.
    target.stepProgressView = Utils.findRequiredViewAsType(source, R.id.stepProgressView, "field 'stepProgressView'", StepProgressView.class);
    target.tv_target_value = Utils.findRequiredViewAsType(source, R.id.tv_target_value, "field 'tv_target_value'", TextViewFont.class);
    target.ll_target = Utils.findRequiredViewAsType(source, R.id.ll_target, "field 'll_target'", LinearLayout.class);
    target.tv_cal_value = Utils.findRequiredViewAsType(source, R.id.tv_cal_value, "field 'tv_cal_value'", TextViewFont.class);
    target.tv_distance_value = Utils.findRequiredViewAsType(source, R.id.tv_distance_value, "field 'tv_distance_value'", TextViewFont.class);
    target.ll_cal = Utils.findRequiredViewAsType(source, R.id.ll_cal, "field 'll_cal'", LinearLayout.class);
    target.tv_week_day = Utils.findRequiredViewAsType(source, R.id.tv_week_day, "field 'tv_week_day'", TextView.class);
    target.tv_kcal = Utils.findRequiredViewAsType(source, R.id.tv_kcal, "field 'tv_kcal'", TextView.class);
    target.tv_distance_unit = Utils.findRequiredViewAsType(source, R.id.tv_distance_unit, "field 'tv_distance_unit'", TextView.class);
    target.ll_distance = Utils.findRequiredViewAsType(source, R.id.ll_distance, "field 'll_distance'", LinearLayout.class);
    target.tv_data = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tv_data'", TextView.class);
    // From rl_sleep on, each card starts with its RelativeLayout root, followed by the value and
    // time views inside it.
    target.rl_sleep = Utils.findRequiredViewAsType(source, R.id.rl_sleep, "field 'rl_sleep'", RelativeLayout.class);
    target.tv_sleep_hour = Utils.findRequiredViewAsType(source, R.id.tv_sleep_hour, "field 'tv_sleep_hour'", TextViewFont.class);
    target.tv_sleep_minute = Utils.findRequiredViewAsType(source, R.id.tv_sleep_minute, "field 'tv_sleep_minute'", TextViewFont.class);
    // pb_sleep is a plain ProgressBar, unlike the custom StepProgressView above.
    target.pb_sleep = Utils.findRequiredViewAsType(source, R.id.pb_sleep, "field 'pb_sleep'", ProgressBar.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // The rl_hr, rl_bp and rl_bo cards each pair a TextViewFont value and a TextView time with
    // their own LineChartView field, so the three charts need distinct ids in the layout.
    target.rl_hr = Utils.findRequiredViewAsType(source, R.id.rl_hr, "field 'rl_hr'", RelativeLayout.class);
    target.tv_hr_value = Utils.findRequiredViewAsType(source, R.id.tv_hr_value, "field 'tv_hr_value'", TextViewFont.class);
    target.tv_time_hr = Utils.findRequiredViewAsType(source, R.id.tv_time_hr, "field 'tv_time_hr'", TextView.class);
    target.lineChartView = Utils.findRequiredViewAsType(source, R.id.lineChartView, "field 'lineChartView'", LineChartView.class);
    target.rl_bp = Utils.findRequiredViewAsType(source, R.id.rl_bp, "field 'rl_bp'", RelativeLayout.class);
    target.tv_bp_value = Utils.findRequiredViewAsType(source, R.id.tv_bp_value, "field 'tv_bp_value'", TextViewFont.class);
    target.tv_time_bp = Utils.findRequiredViewAsType(source, R.id.tv_time_bp, "field 'tv_time_bp'", TextView.class);
    target.lineChartView_bp = Utils.findRequiredViewAsType(source, R.id.lineChartView_bp, "field 'lineChartView_bp'", LineChartView.class);
    target.rl_bo = Utils.findRequiredViewAsType(source, R.id.rl_bo, "field 'rl_bo'", RelativeLayout.class);
    target.tv_bo_value = Utils.findRequiredViewAsType(source, R.id.tv_bo_value, "field 'tv_bo_value'", TextViewFont.class);
    target.tv_time_bo = Utils.findRequiredViewAsType(source, R.id.tv_time_bo, "field 'tv_time_bo'", TextView.class);
    target.lineChartView_bo = Utils.findRequiredViewAsType(source, R.id.lineChartView_bo, "field 'lineChartView_bo'", LineChartView.class);
    // The rl_weight card uses generic names (tv_unit, tv_prefix, tv_value, iv_add) with no card
    // suffix, unlike the drink card's iv_add_drink and tv_value_drink.
    target.rl_weight = Utils.findRequiredViewAsType(source, R.id.rl_weight, "field 'rl_weight'", RelativeLayout.class);
    target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
    target.tv_prefix = Utils.findRequiredViewAsType(source, R.id.tv_prefix, "field 'tv_prefix'", TextView.class);
    target.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextViewFont.class);
    target.iv_add = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'iv_add'", ImageView.class);
    target.rl_drink = Utils.findRequiredViewAsType(source, R.id.rl_drink, "field 'rl_drink'", RelativeLayout.class);
    target.iv_add_drink = Utils.findRequiredViewAsType(source, R.id.iv_add_drink, "field 'iv_add_drink'", ImageView.class);
    target.tv_value_drink = Utils.findRequiredViewAsType(source, R.id.tv_value_drink, "field 'tv_value_drink'", TextViewFont.class);
    // The sedentary card binds only a value and a time, with no chart or add button.
    target.rl_sedentary = Utils.findRequiredViewAsType(source, R.id.rl_sedentary, "field 'rl_sedentary'", RelativeLayout.class);
    target.tv_value_sedentary = Utils.findRequiredViewAsType(source, R.id.tv_value_sedentary, "field 'tv_value_sedentary'", TextViewFont.class);
    target.tv_time_sedentary = Utils.findRequiredViewAsType(source, R.id.tv_time_sedentary, "field 'tv_time_sedentary'", TextView.class);
    // The sport card binds a type icon plus type, duration and cal text; all four are plain
    // Android views rather than TextViewFont.
    target.rl_sport = Utils.findRequiredViewAsType(source, R.id.rl_sport, "field 'rl_sport'", RelativeLayout.class);
    target.iv_sport_type = Utils.findRequiredViewAsType(source, R.id.iv_sport_type, "field 'iv_sport_type'", ImageView.class);
    target.tv_sport_type = Utils.findRequiredViewAsType(source, R.id.tv_sport_type, "field 'tv_sport_type'", TextView.class);
    target.tv_sport_duration = Utils.findRequiredViewAsType(source, R.id.tv_sport_duration, "field 'tv_sport_duration'", TextView.class);
    target.tv_sport_cal = Utils.findRequiredViewAsType(source, R.id.tv_sport_cal, "field 'tv_sport_cal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read into a local before the field is nulled, so the clears below still reach the
    // fragment.
    HomeFragment2 target = this.target;
    // Calling unbind twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here; a view added there must also be nulled
    // here, or the fragment keeps holding it after unbind.
    target.refreshLayout = null;
    target.stepProgressView = null;
    target.tv_target_value = null;
    target.ll_target = null;
    target.tv_cal_value = null;
    target.tv_distance_value = null;
    target.ll_cal = null;
    target.tv_week_day = null;
    target.tv_kcal = null;
    target.tv_distance_unit = null;
    target.ll_distance = null;
    target.tv_data = null;
    target.rl_sleep = null;
    target.tv_sleep_hour = null;
    target.tv_sleep_minute = null;
    target.pb_sleep = null;
    target.tv_time = null;
    target.rl_hr = null;
    target.tv_hr_value = null;
    target.tv_time_hr = null;
    target.lineChartView = null;
    target.rl_bp = null;
    target.tv_bp_value = null;
    target.tv_time_bp = null;
    target.lineChartView_bp = null;
    target.rl_bo = null;
    target.tv_bo_value = null;
    target.tv_time_bo = null;
    target.lineChartView_bo = null;
    target.rl_weight = null;
    target.tv_unit = null;
    target.tv_prefix = null;
    target.tv_value = null;
    target.iv_add = null;
    target.rl_drink = null;
    target.iv_add_drink = null;
    target.tv_value_drink = null;
    target.rl_sedentary = null;
    target.tv_value_sedentary = null;
    target.tv_time_sedentary = null;
    target.rl_sport = null;
    target.iv_sport_type = null;
    target.tv_sport_type = null;
    target.tv_sport_duration = null;
    target.tv_sport_cal = null;
  }
}
