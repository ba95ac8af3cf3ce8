/*
 * Lists stored alarms. Each row shows the time as HH:mm, an optional event text, a repeat summary
 * decoded from a bitmask, and an on/off switch. Tapping the switch flips the model's open flag,
 * moves a one-time alarm's timestamp into the future, saves the model through the ClockModelDao
 * given to the constructor, and posts a CLOCK_ALERT BaseEvent on the default EventBus. The adapter
 * edits the same model objects that setDatas supplied, in place.
 */
package com.belnono.zhimi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnono.zhimi.R;
import com.belnono.zhimi.db.ClockModelDao;
import com.belnono.zhimi.model.BaseEvent;
import com.belnono.zhimi.model.ClockModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClockAlertAdapter extends BaseAdapter {
    private Context context;
    private List<ClockModel> clockModels;
    /**
     * Used only by the switch handler, to save the toggled model.
     */
    private ClockModelDao clockModelDao;

    public ClockAlertAdapter(Context context, ClockModelDao clockModelDao) {
        this.context = context;
        this.clockModelDao = clockModelDao;
    }

    public void setDatas(List<ClockModel> clockModels) {
        this.clockModels = clockModels;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return clockModels == null ? 0 : clockModels.size();
    }

    @Override
    public ClockModel getItem(int position) {
        return clockModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ClockViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_clock, parent, false);
            holder = new ClockViewHolder();
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_event_content = (TextView) convertView.findViewById(R.id.tv_event_content);
            holder.tv_repeat = (TextView) convertView.findViewById(R.id.tv_repeat);
            holder.iv_switch = (ImageView) convertView.findViewById(R.id.iv_switch);
            convertView.setTag(holder);
        } else {
            holder = (ClockViewHolder) convertView.getTag();
        }
        ClockModel model = clockModels.get(position);
        int repeat = model.getRepeat();
        int type = model.getType();
        boolean open = model.getIsOpen();
        StringBuilder builder = new StringBuilder();
        // Bits 0 to 6 of repeat stand for Monday through Sunday, and bit 7 marks a one-time alarm.
        // Three exact values get a single label before the per-day fallback: 128 reads as once,
        // 127 (all seven days) as every day, and 31 (bits 0 to 4, Monday to Friday) as working
        // days.
        if (repeat == 0b10000000) {//只响一次
            builder.append(context.getString(R.string.only_remind_once));
        } else if (repeat == 0b01111111) {
            builder.append(context.getString(R.string.everyday));
        } else if (repeat == 0b0011111) {//工作日
            builder.append(context.getString(R.string.working_day));
        } else {
            // Any other mask lists each set day in week order, each followed by a space. For
            // example, 0b0100001 (33) yields Monday and Saturday. 129 (bit 7 plus Monday) is not
            // exactly 128, so it lists only Monday, and 0 leaves the summary blank.
            if ((repeat & 0b00000001) == 0b00000001) {//星期一
                builder.append(context.getString(R.string.Monday));
                builder.append(" ");
            }
            if ((repeat & 0b00000010) == 0b00000010) {//星期二
                builder.append(context.getString(R.string.Tuesday));
                builder.append(" ");
            }
            if ((repeat & 0b00000100) == 0b00000100) {//星期三
                builder.append(context.getString(R.string.Wednesday));
                builder.append(" ");
            }
            if ((repeat & 0b00001000) == 0b00001000) {//星期四
                builder.append(context.getString(R.string.Thursday));
                builder.append(" ");
            }
            if ((repeat & 0b00010000) == 0b00010000) {//星期五
                builder.append(context.getString(R.string.Friday));
                builder.append(" ");
            }
            if ((repeat & 0b00100000) == 0b00100000) {//星期六
                builder.append(context.getString(R.string.Saturday));
                builder.append(" ");
            }
            if ((repeat & 0b01000000) == 0b01000000) {//星期日
                builder.append(context.getString(R.string.Sunday));
                builder.append(" ");
            }
        }
        // %02d pads to two digits, so hour 7 and minute 5 show as 07:05.
        holder.tv_time.setText(String.format("%02d:%02d", model.getHour(), model.getMinute()));
        // Type 1 hides the event text and type 2 shows event_content; any other type leaves the
        // visibility the recycled row already had.
        if (type == 1) {
            holder.tv_event_content.setVisibility(View.GONE);
        } else if (type == 2) {
            String eventContent = model.getEvent_content();
            holder.tv_event_content.setVisibility(View.VISIBLE);
            holder.tv_event_content.setText(eventContent);
        }
        holder.tv_repeat.setText(builder.toString());
        holder.iv_switch.setImageResource(open ? R.drawable.switch_on : R.drawable.switch_off);
        holder.iv_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read again from the model at tap time rather than from the
                // bind-time locals, so repeated taps without a rebind keep toggling correctly.
                ClockModel model = clockModels.get(position);
                boolean open = model.getIsOpen();
                open = !open;
                ImageView iv_switch = (ImageView) v;
                // Only the tapped image changes, and nothing else in the row depends on the open
                // flag, so no rebind is requested.
                iv_switch.setImageResource(open ? R.drawable.switch_on : R.drawable.switch_off);
                model.setIsOpen(open);
                if (open) {
                    int repeat = model.getRepeat();
                    // A one-time alarm whose time has already passed is moved forward one day
                    // (86,400,000 ms) at a time until it lies in the future.
                    if (repeat == 0b10000000) {//如果只响一次，在开启按钮之后判断明天就行
                        long timeInMillis = model.getTimeInMillis();
                        // For example, a one-time alarm set 30 hours in the past is advanced twice
                        // and ends 18 hours ahead; one still in the future is left as it is.
                        while (timeInMillis <= System.currentTimeMillis()) {
                            long addMillis = 24 * 60 * 60 * 1000L;
                            timeInMillis += addMillis;
                            model.setTimeInMillis(timeInMillis);
                        }
                    }
                }
                // The model is saved whether it was switched on or off, after any time shift, and
                // the event is posted only after this save call.
                clockModelDao.update(model);
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.CLOCK_ALERT));
            }
        });
        return convertView;
    }

    class ClockViewHolder {
        TextView tv_time;
        TextView tv_event_content;
        TextView tv_repeat;
        ImageView iv_switch;
    }
}
