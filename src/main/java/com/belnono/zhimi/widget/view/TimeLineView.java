/*
 * A horizontally scrolling date strip that keeps one item centred and highlighted, and reports
 * that item's index and start timestamp once scrolling settles. setParameter pads the caller's
 * labels with blanks so the end items can reach the middle. initAdapter then installs a fresh
 * adapter and a scroll listener that adds up the horizontal scroll. From that sum,
 * calculateMiddlePosition finds the centred position and restyles it, and scrollOffsetX snaps it
 * to the screen centre. Once the item sits exactly there, downloadData calls the ScrollListener;
 * item taps and setScrollBy follow the same path.
 */
package com.belnono.zhimi.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnono.zhimi.R;
import com.belnono.zhimi.util.ScreenUtils;
import com.belnono.zhimi.util.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 列表日期推来推去的控件
 */
public class TimeLineView extends FrameLayout {

    public static final int DAY_TYPE = 1;
    public static final int WEEK_TYPE = 2;
    public static final int MONTH_TYPE = 3;
    public static final int OTHER_TYPE = 4;
    /**
     * Milliseconds in a day, held as a long so multiples of it are computed in long arithmetic.
     */
    public static long TimeInMillisPerDay = 1000L * 60 * 60 * 24;
    private int selectedTextColor;
    private int unselectedTextColor;

    private float selectedTextSize;
    private float unselectedTextSize;
    private RecyclerView recyclerView;
    private RecyAdapter adapter;
    private int screenWidth;
    /**
     * tempCount is the highlighted position and currentCount the one last computed as centred;
     * when the two differ, a new selection has been made.
     */
    private int tempCount;
    private int currentCount;
    // 控件要展示的item个数
    private int num;

    //标识是否是第一次加载
    private boolean isFirstLoad = true;

    //第一个的位置
    private int selectedPosition;

    //是否是手指触摸下，
    private boolean isDargDown = false;

    //是否直接刷新数据
    private boolean isDownLoadData = false;


    private int itemWidth;
    private ScrollListener listener;
    private List<String> datas;
    /**
     * The attached holder at the highlighted position, set by setSelectedTextView; scrollOffsetX
     * does nothing while this is null.
     */
    private RecyViewHolder currentViewHolder;
    private int dateType;

    public TimeLineView(Context context) {
        this(context, null);
    }

    public TimeLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TimeLineView);
        selectedTextColor = typedArray.getColor(R.styleable.TimeLineView_selectedTextColor, getResources().getColor(R.color.yellow));
        unselectedTextColor = typedArray.getColor(R.styleable.TimeLineView_unselectedTextColor, getResources().getColor(R.color.textColor_c8));
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        // getDimension returns pixels, so dividing by scaledDensity gives the sp value that
        // TextView.setTextSize(float) expects; the defaults are 13 sp for the selected item and 11
        // sp otherwise.
        selectedTextSize = typedArray.getDimension(R.styleable.TimeLineView_selectedTextSize, 13 * scaledDensity) / scaledDensity;
        unselectedTextSize = typedArray.getDimension(R.styleable.TimeLineView_unselectedTextSize, 11 * scaledDensity) / scaledDensity;
        typedArray.recycle();

        init(context);
    }

    private void init(Context context) {
        screenWidth = ScreenUtils.getScreenWidth(context);

        recyclerView = new RecyclerView(context);
        recyclerView.setHasFixedSize(true);

        // reverseLayout puts adapter position 0 at the right end, so higher positions, which
        // downloadData maps further into the past, lie to the left.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);//recyclerView水平布局

        recyclerView.setLayoutManager(linearLayoutManager);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(recyclerView, layoutParams);
    }

    /**
     * itemWidth divides the screen width by num, so num must be at least 1. num - 1 blanks are
     * created and the real labels are inserted at num / 2: num 5 gives two blanks on each side,
     * and num 4 gives two before and one after, so the first and last labels can reach the middle.
     * With num 1 the caller's list is used as it is.
     */
    public void setParameter(int dateType, List<String> datas, int num, int selectedPosition, ScrollListener listener) {
        this.dateType = dateType;
        this.num = num;
        this.itemWidth = screenWidth / num;
        this.selectedPosition = selectedPosition;
        this.listener = listener;

        if (num > 1) {
            this.datas = new ArrayList<>();

            for (int i = 0; i < (num - 1); i++) {
                this.datas.add("");
            }
            this.datas.addAll(num / 2, datas);
        } else {
            this.datas = datas;
        }

        initAdapter();
    }

    private void initAdapter() {

        // Resets the selection state so each setParameter starts like a first load; removing the
        // old listeners stops scroll distance from being counted twice.
        isFirstLoad = true;
        isDargDown = false;
        isDownLoadData = false;
        tempCount = 0;
        currentViewHolder = null;
        recyclerView.clearOnScrollListeners();

        adapter = new RecyAdapter();

        recyclerView.setAdapter(adapter);

        // Jumps without animation; the zero-length onScrolled that follows the layout, with
        // isFirstLoad set, highlights and centres the initial item.
        recyclerView.scrollToPosition(selectedPosition);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Sum of all horizontal scroll since this listener was added, so it is the offset from
            // the scrollToPosition start.
            int trax = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                trax += dx;
                // Mid-scroll updates happen only on the first callback and just after setScrollBy;
                // ordinary drags are resolved when scrolling goes idle.
                if (isDargDown || isFirstLoad) {
                    calculateMiddlePosition(trax);
                    scrollOffsetX();

                    isDargDown = false;
                    isFirstLoad = false;
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Idle follows a drag or fling and also each snap, so a snap ends with another
                // pass that finds the offset at zero and loads data.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    calculateMiddlePosition(trax);
                    scrollOffsetX();
                }
            }
        });
    }

    //计算在中间位置的ITEM position
    private void calculateMiddlePosition(int offsetX) {
        // Rounds the scroll to whole items; e.g. num 5, selectedPosition 0 and trax = -2.6 ×
        // itemWidth give rint(2.6) + 2 + 0 = 5, the padded slot of the label at index 3.
        currentCount = (int) Math.rint(-offsetX * 1f / itemWidth) + (num / 2) + selectedPosition;

        // Only a change of position restyles items and marks data for loading, so repeated idle
        // callbacks on the same item do not reload it.
        if (tempCount != currentCount) {
            //操作改变颜色，
            adapter.setSelectedTextView(currentCount);
            tempCount = currentCount;
            //需要重新取数据
            isDownLoadData = true;
        }
    }

    /**
     * 从外部滚动列表，滚动后重新计算选中项
     */
    public void setScrollBy(int delateX) {
        isDargDown = true;
        recyclerView.scrollBy(delateX, 0);
    }

    public void scrollOffsetX() {
        if (currentViewHolder != null) {
            // Distance in pixels between the screen centre and the midpoint of the centred text;
            // this assumes the strip starts at the left edge of the screen and spans its full
            // width, as itemWidth also assumes.
            int offsetX = screenWidth / 2 - (currentViewHolder.textView.getRight() + currentViewHolder.textView.getLeft()) / 2;
            if (offsetX != 0) {
                recyclerView.smoothScrollBy(-offsetX, 0);
            } else {
                // Loading waits until the item sits exactly in the centre, so the listener is
                // called once per settled selection.
                if (isDownLoadData) {
                    downloadData();
                    isDownLoadData = false;
                }
            }
        }

    }

    private void downloadData() {
        if (listener != null) {
            // Removes the num / 2 leading blanks to give the index in the caller's list; e.g.
            // currentCount 5 with num 5 gives 3, which for DAY_TYPE reports the start of the day
            // three days before today.
            int positionCount = currentCount - num / 2;
            //加载数据
            switch (dateType) {
                case DAY_TYPE:
                    listener.onSelectedItem(positionCount, TimeUtils.getStartTimeStampOfDay(new Date()) - positionCount * TimeInMillisPerDay);
                    break;
                case WEEK_TYPE:
                    listener.onSelectedItem(positionCount, TimeUtils.getStartTimeStampOfDay(new Date()) - positionCount * TimeInMillisPerDay * 7);
                    break;
                case MONTH_TYPE:
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(new Date(TimeUtils.getStartTimeStampOfDay(new Date())));
                    calendar.add(Calendar.MONTH, -positionCount);
                    listener.onSelectedItem(positionCount, calendar.getTimeInMillis());
                    break;
                case OTHER_TYPE:
                    // OTHER_TYPE reports only the index, with 0 as the timestamp.
                    listener.onSelectedItem(positionCount, 0);
                    break;
            }
        }
    }

    /**
     * recyclerview的itemClick事件
     */
    private OnClickListener onClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tapped item is highlighted at once; the snap that follows moves it to the
            // centre, and the idle pass after the snap loads its data.
            int getPosition = recyclerView.getChildAdapterPosition(v);
            if (tempCount != getPosition) {
                //操作改变颜色，
                adapter.setSelectedTextView(getPosition);
                tempCount = getPosition;
                //需要重新取数据
                isDownLoadData = true;
            }
            scrollOffsetX();
        }
    };

    /**
     * 数据适配器
     */
    class RecyAdapter extends RecyclerView.Adapter<RecyViewHolder> {

        /**
         * Holds every holder ever created, whether attached or not, so setSelectedTextView can
         * restyle them all without a rebind.
         */
        private List<RecyViewHolder> recyViewHolders = new ArrayList<>();

        public RecyAdapter() {
        }

        @Override
        public RecyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            TextView textView = new TextView(parent.getContext());
            textView.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, RecyclerView.LayoutParams.MATCH_PARENT));
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(unselectedTextColor);
            textView.setTextSize(unselectedTextSize);
            RecyViewHolder recyViewHolder = new RecyViewHolder(textView);
            recyViewHolders.add(recyViewHolder);

            textView.setOnClickListener(onClickListener);

            return recyViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyViewHolder holder, int position) {
            holder.textView.setText(datas.get(position));
            // Recycled holders get the colour and text size matching the current selection.
            boolean selected = position == tempCount;
            holder.textView.setTextColor(selected ? selectedTextColor : unselectedTextColor);
            holder.textView.setTextSize(selected ? selectedTextSize : unselectedTextSize);
            // Stored so setSelectedTextView can match holders to adapter positions.
            holder.position = position;
        }

        @Override
        public int getItemCount() {
            // Returns zero until setParameter supplies the data.
            return datas == null ? 0 : datas.size();
        }

        /**
         * 更新选中的view
         */
        public void setSelectedTextView(int selectedTextCount) {

            for (RecyViewHolder recyViewHolder : recyViewHolders) {
                // Only an attached holder can become currentViewHolder, because scrollOffsetX
                // measures its on-screen position.
                if (recyViewHolder.position == selectedTextCount && recyViewHolder.itemView.getParent() != null) {
                    recyViewHolder.textView.setTextColor(selectedTextColor);
                    recyViewHolder.textView.setTextSize(selectedTextSize);
                    currentViewHolder = recyViewHolder;
                } else {
                    recyViewHolder.textView.setTextColor(unselectedTextColor);
                    recyViewHolder.textView.setTextSize(unselectedTextSize);
                }
            }
        }
    }

    /**
     * 自定义的viewHolder
     */
    class RecyViewHolder extends RecyclerView.ViewHolder {

        int position;
        TextView textView;

        public RecyViewHolder(View itemView) {
            super(itemView);

            textView = (TextView) itemView;
        }
    }

    /**
     * 滚动监听
     */
    public interface ScrollListener {
        void onSelectedItem(int position, long timeInMillis);
    }

}
