/*
 * Horizontal row of round dots whose size and count come from XML attributes. Each dot is drawn
 * selected or unselected in one of two modes, chosen by the point_isgps attribute. In count mode
 * the first selectCount dots are selected. In list mode the dots whose indexes are in the
 * selecteds list are selected. Each setter overload feeds one mode and triggers a redraw.
 */
package com.belnono.zhimi.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.belnono.zhimi.R;

import java.util.List;

/**
 * 自定义圆点指示器
 */
public class PointView extends View {

    private Paint paint;
    private int point_count;
    private float point_width;
    private int select_color;
    private int unselect_color;
    private float point_magin;
    private boolean isPointGPS;

    private int selectCount;
    private List<Integer> selecteds;

    public PointView(Context context) {
        this(context, null);
    }

    public PointView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PointView);
        point_count = typedArray.getInteger(R.styleable.PointView_point_counts, 5);
        // When the XML gives no value, dot diameter and gap fall back to dimension resources.
        point_width = typedArray.getDimension(R.styleable.PointView_point_width, getResources().getDimension(R.dimen.padding10));
        select_color = typedArray.getColor(R.styleable.PointView_select_color, Color.parseColor("#3DE789"));
        unselect_color = typedArray.getColor(R.styleable.PointView_unselect_color, Color.parseColor("#D2D3D3"));
        point_magin = typedArray.getDimension(R.styleable.PointView_point_magin, getResources().getDimension(R.dimen.magin3));
        // Defaults to count mode.
        isPointGPS = typedArray.getBoolean(R.styleable.PointView_point_isgps, true);
        typedArray.recycle();
        // The attributes must already be read, because init sizes the paint stroke from
        // point_width.
        init();
    }

    private void init() {
        paint = new Paint();
        //抗锯齿
        paint.setAntiAlias(true);
        //圆形端点，使画出的点为圆点
        paint.setStrokeCap(Paint.Cap.ROUND);
        //设置填充
        paint.setStyle(Paint.Style.FILL);
        //画笔宽度
        paint.setStrokeWidth(point_width);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //注意使用padding属性会导致圆心的确定出现误差
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Size ignores the parent's measure specs: 5 dots of width 10 with a gap of 3 give 5 * 10
        // + 4 * 3 = 62 px wide and 10 px tall.
        int width = (int) (point_count * point_width + (point_count - 1) * point_magin);
        int height = (int) point_width;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < point_count; i++) {
            if (isPointGPS) {
                // Count mode, so setSelectedCount(2) fills dots 0 and 1. A count of 0 or less
                // selects none, and a count above point_count selects all.
                if (i < selectCount) {
                    paint.setColor(select_color);
                } else {
                    paint.setColor(unselect_color);
                }
            } else {
                // List mode. A null list leaves every dot unselected.
                if (selecteds != null && selecteds.contains(i)) {
                    paint.setColor(select_color);
                } else {
                    paint.setColor(unselect_color);
                }
            }
            // Centres are point_width / 2 + i * (gap + width), so with width 10 and gap 3 they
            // fall at x 5, 18, 31, and so on.
            canvas.drawPoint(point_width / 2 + i * (point_magin + point_width), point_width / 2, paint);
        }

    }

    public void setSelectedCount(int count) {
        selectCount = count;
        invalidate();
    }

    public void setSelectedCount(List<Integer> selecteds) {
        this.selecteds = selecteds;
        invalidate();
    }
}
