/*
 * Shows a card with the week's latest sport record and how many sessions remain before the weekly
 * target is reached. The constructor inflates the layout, binds five child views into the fields,
 * and reads the stored weekly target. setDatas takes the week's records and session count, fills
 * in duration, calories and a type icon and label from the last record, and sets the
 * remaining-count text. updateTargetSportCount reuses the session count saved by setDatas to
 * recompute that text when the target changes. Touches never reach the child views because this
 * view intercepts them all.
 */
package com.belnono.zhimi.widget.band;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnono.zhimi.R;
import com.belnono.zhimi.model.SportDataModel;
import com.belnono.zhimi.util.SPUtils;

import java.util.List;

public class BandSportView extends FrameLayout implements View.OnClickListener {
    @BindView(R.id.tv_sport_times)
    TextView tv_sport_times;
    @BindView(R.id.iv_sport_type)
    ImageView iv_sport_type;
    @BindView(R.id.tv_sport_type)
    TextView tv_sport_type;
    @BindView(R.id.tv_sport_duration)
    TextView tv_sport_duration;
    @BindView(R.id.tv_sport_cal)
    TextView tv_sport_cal;

    private Context mContext;
    //一周目标运动次数
    private int targetSportCount;

    /**
     * Saved by setDatas so updateTargetSportCount can recompute the remaining count; stays 0 until
     * setDatas runs.
     */
    private int weekSportCount;

    /**
     * Sport type codes matched against getSport_type in setDatas. Codes 1, 5, 7 and 11 have no
     * case there, so records of those types leave the icon and label as they were.
     */
    public final static int WALK_IN_DOOR = 1;
    public final static int WALK = 2;
    public final static int RUN_IN_DOOR = 3;
    public final static int RUN_OUT_DOOR = 4;
    public final static int CYCLING_IN_DOOR = 5;
    public final static int CYCLING = 6;
    public static final int HIGH_INTENSITY_TRAINING = 7;
    public final static int BASKETBALL = 8;
    public final static int SOCCER = 9;
    public final static int EXERCISE = 10;
    public final static int MOUNTAINEERING = 11;
    public final static int SWIM = 12;
    //羽毛球
    public final static int BADMINTON = 13;
    //网球
    public final static int TENNIS = 14;
    //足球
    public final static int FOOTBALL = 15;
    //高尔夫
    public final static int GOLF = 16;
    //健身车
    public final static int SPINNING_BIKE = 17;
    //举重
    public final static int WEIGHTLIFTING = 18;
    //轮滑
    public final static int ROLLER_SKATING = 19;
    //跳舞
    public final static int DANCING = 20;
    //瑜伽
    public final static int YOGA = 21;
    //步行
    public final static int ON_FOOT = 22;

    public BandSportView(Context context) {
        this(context, null);
    }

    public BandSportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        View view = View.inflate(mContext, R.layout.item_band_sport_view, null);
        // Binding must happen before any field use, including the text set a few lines below.
        ButterKnife.bind(this, view);
        addView(view);
        setOnClickListener(this);
        // Falls back to a target of 5 sessions when none has been stored.
        targetSportCount = SPUtils.getInt(context, SPUtils.TARGET_SPORT_COUNT, 5);
        tv_sport_times.setText(String.format(mContext.getString(R.string.week_remain_sport_count_d), 6));
    }

    /**
     * @param sportDataModels 一周内的所有运动数据列表
     * @param weekSportCount  一周的运动次数
     */
    public void setDatas(List<SportDataModel> sportDataModels, int weekSportCount) {
        this.weekSportCount = weekSportCount;
        final int sportDuration;
        final int cal;
        final int sportType;
        // With no records, type 0 matches no case, so the icon and label keep their previous
        // content, while duration shows 00:00:00 and calories show 0.
        if (sportDataModels == null || sportDataModels.isEmpty()) {
            sportType = 0;
            sportDuration = 0;
            cal = 0;
        } else {
            //一周内取最后一次运动数据
            SportDataModel sportDataModel = sportDataModels.get(sportDataModels.size() - 1);
            sportDuration = sportDataModel.getSport_duration();
            cal = sportDataModel.getCal();
            sportType = sportDataModel.getSport_type();
        }
        //判断周运动次数是否达到目标次数
        if (weekSportCount >= targetSportCount) {
            tv_sport_times.setText(mContext.getString(R.string.week_target_sport_completed));
        } else {
            tv_sport_times.setText(String.format(mContext.getString(R.string.week_remain_sport_count_d), targetSportCount - weekSportCount));
        }
        // Duration is treated as seconds and hours are not capped, e.g. 3725 gives 01:02:05 and
        // 90000 gives 25:00:00.
        tv_sport_duration.setText(String.format("%02d:%02d:%02d", sportDuration / 60 / 60, sportDuration / 60 % 60,
                sportDuration % 60));
        tv_sport_cal.setText(String.valueOf(cal));
        switch (sportType) {
            case WALK:
                iv_sport_type.setImageResource(R.drawable.icon_walk_gray);
                tv_sport_type.setText(mContext.getString(R.string.walk));
                break;
            case RUN_IN_DOOR:
                iv_sport_type.setImageResource(R.drawable.icon_run_indoor_gray);
                tv_sport_type.setText(mContext.getString(R.string.in_door_run));
                break;
            case RUN_OUT_DOOR:
                iv_sport_type.setImageResource(R.drawable.icon_run_outdoor_gray);
                tv_sport_type.setText(mContext.getString(R.string.out_door_run));
                break;
            case CYCLING:
                iv_sport_type.setImageResource(R.drawable.icon_cycling_gray);
                tv_sport_type.setText(mContext.getString(R.string.in_door_cycling));
                break;
            case BASKETBALL:
                iv_sport_type.setImageResource(R.drawable.icon_basketball_gray);
                // Passing the resource id directly gives the same text as fetching the string
                // first.
                tv_sport_type.setText(R.string.basketball);
                break;
            case SOCCER:
                iv_sport_type.setImageResource(R.drawable.icon_soccerl_gray);
                tv_sport_type.setText(mContext.getString(R.string.soccer));
                break;
            case EXERCISE:
                iv_sport_type.setImageResource(R.drawable.icon_exercise_gray);
                tv_sport_type.setText(mContext.getString(R.string.exercise));
                break;
            case SWIM:
                iv_sport_type.setImageResource(R.drawable.icon_swim_gray);
                tv_sport_type.setText(mContext.getString(R.string.swim));
                break;
            case BADMINTON:
                iv_sport_type.setImageResource(R.drawable.icon_badminton_gray);
                tv_sport_type.setText(mContext.getString(R.string.badminton));
                break;
            case TENNIS:
                iv_sport_type.setImageResource(R.drawable.icon_tennis_gray);
                tv_sport_type.setText(mContext.getString(R.string.tennis));
                break;
            case FOOTBALL:
                iv_sport_type.setImageResource(R.drawable.icon_football_gray);
                tv_sport_type.setText(mContext.getString(R.string.football));
                break;
            case GOLF:
                iv_sport_type.setImageResource(R.drawable.icon_golf_gray);
                tv_sport_type.setText(mContext.getString(R.string.golf));
                break;
            case SPINNING_BIKE:
                iv_sport_type.setImageResource(R.drawable.icon_spinning_bike_gray);
                tv_sport_type.setText(mContext.getString(R.string.spinning_bike));
                break;
            case WEIGHTLIFTING:
                iv_sport_type.setImageResource(R.drawable.icon_weihtlfing_gray);
                tv_sport_type.setText(mContext.getString(R.string.weightlifting));
                break;
            case ROLLER_SKATING:
                iv_sport_type.setImageResource(R.drawable.icon_roller_skating_gray);
                tv_sport_type.setText(mContext.getString(R.string.roller_skating));
                break;
            case DANCING:
                iv_sport_type.setImageResource(R.drawable.icon_dancing_gray);
                tv_sport_type.setText(mContext.getString(R.string.dancing));
                break;
            case YOGA:
                iv_sport_type.setImageResource(R.drawable.icon_yoga_gray);
                tv_sport_type.setText(mContext.getString(R.string.yoga));
                break;
            case ON_FOOT:
                iv_sport_type.setImageResource(R.drawable.icon_on_foot_gray);
                tv_sport_type.setText(mContext.getString(R.string.on_foot));
                break;
            // Any unmatched code leaves the previous icon and label in place.
            default:
                break;
        }
    }

    /**
     * 更新周目标运动次数
     */
    public void updateTargetSportCount(int targetSportCount) {
        // When the target is unchanged, nothing is recomputed, so the text is refreshed only when
        // the target actually changes.
        if (this.targetSportCount != targetSportCount) {
            this.targetSportCount = targetSportCount;
            //判断周运动次数是否达到目标次数
            if (weekSportCount >= targetSportCount) {
                tv_sport_times.setText(mContext.getString(R.string.week_target_sport_completed));
            } else {
                tv_sport_times.setText(String.format(mContext.getString(R.string.week_remain_sport_count_d), targetSportCount - weekSportCount));
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends every touch event to this view itself, so the inflated children
        // never receive them and taps reach this view's click listener.
        return true;
    }

    @Override
    public void onClick(View v) {

    }
}
