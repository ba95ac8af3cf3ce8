/*
 * Shows one period label between previous and next arrows and reports the chosen period as an
 * index plus a start timestamp. The constructor reads the period type, inflates the layout and
 * loads the labels from TimeUtils. Every change of selectedPosition goes through updateView, which
 * notifies the listener and then sets the label and the arrow visibility. Position 0 is the period
 * that contains today, and larger positions go further back, so the previous arrow raises the
 * index and the next arrow lowers it.
 */
package com.belnono.zhimi.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belnono.zhimi.R;
import com.belnono.zhimi.util.TimeUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日期选择，上一个，下一个控件，用于展示当前选中的数据
 */
public class TimeClickView extends FrameLayout implements View.OnClickListener {

    public static final int DAY_TYPE = 1;
    public static final int WEEK_TYPE = 2;
    public static final int MONTH_TYPE = 3;
    public static final int YEAR_TYPE = 4;

    private TextView tv_date;
    private ImageView iv_pre;
    private ImageView iv_next;

    private int timeType = DAY_TYPE;
    /**
     * One label per position, filled once by initDatas; it stays null for an unrecognised type.
     */
    private List<String> datas = null;
    private int selectedPosition = 0;
    /**
     * Registered after construction, so the updateView call made by the constructor reaches no
     * listener; a caller that wants an initial callback should call setSelectedPosition after
     * registering.
     */
    private OnTimeChangeListener onTimeChangeListener;

    public TimeClickView(@NonNull Context context) {
        this(context, null);
    }

    public TimeClickView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeClickView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TimeClickView);
        // The timeType attribute picks the period. A value outside 1–4 leaves datas null, and
        // both arrows are then hidden.
        timeType = typedArray.getInteger(R.styleable.TimeClickView_timeType, timeType);
        typedArray.recycle();

        View view = View.inflate(context, R.layout.view_time_click, null);
        iv_pre = (ImageView) view.findViewById(R.id.iv_pre);
        iv_next = (ImageView) view.findViewById(R.id.iv_next);
        tv_date = (TextView) view.findViewById(R.id.tv_date);

        iv_pre.setOnClickListener(this);
        iv_next.setOnClickListener(this);

        initDatas(context, timeType);

        addView(view);
    }

    private void initDatas(Context context, int timeType) {
        switch (timeType) {
            case DAY_TYPE:
                datas = TimeUtils.getDays(context);
                break;
            case WEEK_TYPE:
                datas = TimeUtils.getWeeks(context);
                break;
            case MONTH_TYPE:
                datas = TimeUtils.getMonths(context);
                break;
            case YEAR_TYPE:
                datas = TimeUtils.getYears(context);
                break;
        }
        updateView();
    }

    private void updateView() {
        if (onTimeChangeListener != null) {
            // The listener is called before the empty-list check, so it is notified even when
            // there are no labels.
            onTimeChangeListener.onTimeValue(selectedPosition, getTimeInMillis(timeType, selectedPosition));
        }

        if (datas == null || datas.isEmpty()) {
            iv_pre.setVisibility(GONE);
            iv_next.setVisibility(GONE);
            tv_date.setText("");
            return;
        }

        // At position 0 only the previous arrow shows, at the last index only the next arrow
        // shows, and in between both show; a single label hides both.
        if (datas.size() > 1) {
            if (selectedPosition == 0) {
                iv_pre.setVisibility(VISIBLE);
                iv_next.setVisibility(GONE);
            } else if (selectedPosition == (datas.size() - 1)) {
                iv_pre.setVisibility(GONE);
                iv_next.setVisibility(VISIBLE);
            } else {
                iv_pre.setVisibility(VISIBLE);
                iv_next.setVisibility(VISIBLE);
            }
        } else {
            iv_pre.setVisibility(GONE);
            iv_next.setVisibility(GONE);
        }


        // selectedPosition must lie in 0..datas.size()-1 here, or get throws
        // IndexOutOfBoundsException.
        tv_date.setText(datas.get(selectedPosition));
    }

    /**
     * Counts back from the start of today. For DAY_TYPE, position 3 gives three days before
     * today's start. WEEK_TYPE steps 7 days from today, so the result is not aligned to a week
     * boundary. MONTH_TYPE and YEAR_TYPE use Calendar.add, which clamps a day of month that the
     * target month lacks. An unknown type returns 0.
     */
    private long getTimeInMillis(int timeType, int position) {

        long timeInMillis = 0;

        switch (timeType) {
            case DAY_TYPE:
                timeInMillis = TimeUtils.getStartTimeStampOfDay(new Date()) - position * TimeUtils.timeInMillisPerDay;
                break;
            case WEEK_TYPE:
                timeInMillis = TimeUtils.getStartTimeStampOfDay(new Date()) - position * TimeUtils.timeInMillisPerDay * 7L;
                break;
            case MONTH_TYPE:
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date(TimeUtils.getStartTimeStampOfDay(new Date())));
                calendar.add(Calendar.MONTH, -position);
                timeInMillis = calendar.getTimeInMillis();
                break;
            case YEAR_TYPE:
                Calendar calendar2 = Calendar.getInstance();
                calendar2.setTime(new Date(TimeUtils.getStartTimeStampOfDay(new Date())));
                calendar2.add(Calendar.YEAR, -position);
                timeInMillis = calendar2.getTimeInMillis();
                break;
        }

        return timeInMillis;
    }

    @Override
    public void onClick(View v) {

        // Tap events do nothing while there are no labels.
        if (datas == null || datas.isEmpty()) {
            return;
        }

        switch (v.getId()) {
            case R.id.iv_next:
                setNextPosition();
                break;
            case R.id.iv_pre:
                setPrePosition();
                break;
        }

    }

    /**
     * Steps one period further into the past and stops at the last label; when it is already
     * there, nothing is redrawn or reported.
     */
    private void setPrePosition() {
        if (selectedPosition < (datas.size() - 1)) {
            selectedPosition = selectedPosition + 1;
            updateView();
        }
    }

    /**
     * Steps one period toward today and stops at position 0.
     */
    private void setNextPosition() {
        if (selectedPosition > 0) {
            selectedPosition = selectedPosition - 1;
            updateView();
        }
    }

    /**
     * The value is not clamped, so it must be a valid label index; updateView runs and notifies
     * the listener even when the position is unchanged.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        updateView();
    }

    /**
     * Drives the arrows from code with the same limits as a tap: true steps back in time, false
     * steps toward today.
     */
    public void setSelectedPositionChange(boolean isPre) {
        if (isPre) {
            setPrePosition();
        } else {
            setNextPosition();
        }
    }

    public void setOnTimeChangeListener(OnTimeChangeListener onTimeChangeListener) {
        this.onTimeChangeListener = onTimeChangeListener;
    }

    public interface OnTimeChangeListener {
        void onTimeValue(int position, long timeInMillis);
    }
}
