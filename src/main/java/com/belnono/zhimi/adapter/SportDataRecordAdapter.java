/*
 * Lists sport sessions as rows, each with start date and time, duration, calories, and a type icon
 * and label; only run sessions show steps. A date header and its divider appear only on the first
 * row of each calendar day. Each row's top and bottom dividers are chosen by comparing its
 * formatted date with the rows next to it. The row layout therefore relies on the list keeping
 * sessions from the same day next to each other. Taps pass the clicked view itself to
 * OnItemClickListener.
 */
package com.belnono.zhimi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnono.zhimi.R;
import com.belnono.zhimi.model.SportDataModel;
import com.belnono.zhimi.util.TimeUtils;

import java.util.List;

public class SportDataRecordAdapter extends RecyclerView.Adapter<SportDataRecordAdapter.MyViewHolder> {
    private List<SportDataModel> datas;
    /**
     * Used only to look up the type label strings.
     */
    private Context context;

    public SportDataRecordAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<SportDataModel> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Passes the clicked view through unchanged; no position tag is set on rows here, so the
     * receiver must find the position itself.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v);
            }
        }
    };

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recy_item_sport_date_record, parent, false);
        view.setOnClickListener(onClickListener);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // datas must have been set with setDatas before any bind; getItemCount returns 0 while it
        // is null, so no bind happens.
        SportDataModel sportDataModel = datas.get(position);
        long startTimeInMillis = sportDataModel.getStart_timeInMillis();
        int duration = sportDataModel.getSport_duration();
        String dateStr = TimeUtils.getYYYYMMdd(startTimeInMillis);
        holder.tv_date.setText(dateStr);
        holder.tv_time.setText(TimeUtils.getHHmm(startTimeInMillis));
        // Duration is in seconds: 3725 becomes 01:02:05. Hours are not wrapped at 24, so 90000
        // shows as 25:00:00.
        holder.tv_duration.setText(String.format("%02d:%02d:%02d", duration / 60 / 60, duration / 60 % 60, duration % 60));
        holder.tv_cal.setText(String.valueOf(sportDataModel.getCal()));
        // The date header is hidden when the previous row's formatted date is the same. Row 0
        // always shows it. Both branches set visibility, because recycled views keep whatever
        // state they had before.
        if (position != 0) {
            SportDataModel preSportDataModel = datas.get(position - 1);
            long preStartTimeInMillis = preSportDataModel.getStart_timeInMillis();
            String preDateStr = TimeUtils.getYYYYMMdd(preStartTimeInMillis);
            if (dateStr.equals(preDateStr)) {
                holder.tv_date.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.tv_date.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.VISIBLE);
            }
        } else {
            holder.tv_date.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
        }
        // divider2 joins rows of the same day, and divider3 closes the day. The last row always
        // closes it. For dates [A, A, B], rows 0, 1 and 2 show divider2, divider3 and divider3.
        if (position != datas.size() - 1) {
            SportDataModel nextSportDataModel = datas.get(position + 1);
            long nextStartTimeInMillis = nextSportDataModel.getStart_timeInMillis();
            String nextDateStr = TimeUtils.getYYYYMMdd(nextStartTimeInMillis);
            if (dateStr.equals(nextDateStr)) {
                holder.divider2.setVisibility(View.VISIBLE);
                holder.divider3.setVisibility(View.INVISIBLE);
            } else {
                holder.divider2.setVisibility(View.INVISIBLE);
                holder.divider3.setVisibility(View.VISIBLE);
            }
        } else {
            holder.divider2.setVisibility(View.INVISIBLE);
            holder.divider3.setVisibility(View.VISIBLE);
        }

        int sport_type = sportDataModel.getSport_type();
        // Types other than 3, 4, 23 and 24 have no icon or label of their own, so they are
        // shown blank and without steps.
        switch (sport_type) {
            // Types 3 and 4 both show as a run and are the only types that display a step count.
            case 3:
            case 4:
                holder.iv_sport_type.setImageResource(R.drawable.icon_run_big);
                holder.tv_sport_type.setText(context.getString(R.string.run));
                holder.tv_step.setVisibility(View.VISIBLE);
                holder.tv_step.setText(String.valueOf(sportDataModel.getStep()));
                break;
            case 23:
                holder.iv_sport_type.setImageResource(R.drawable.icon_rope_skippi_big);
                holder.tv_sport_type.setText(context.getString(R.string.rope_skipping));
                holder.tv_step.setVisibility(View.GONE);
                break;
            case 24:
                holder.iv_sport_type.setImageResource(R.drawable.icon_sit_ups_big);
                holder.tv_sport_type.setText(context.getString(R.string.sit_ups));
                holder.tv_step.setVisibility(View.GONE);
                break;
            default:
                // The icon and label are cleared, not left alone, so a recycled row doesn't keep
                // another session's type.
                holder.iv_sport_type.setImageDrawable(null);
                holder.tv_sport_type.setText("");
                holder.tv_step.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Its constructor binds all ten views through ButterKnife, so the row layout must contain
     * every id.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_date)
        TextView tv_date;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.divider)
        View divider;
        @BindView(R.id.divider2)
        View divider2;
        @BindView(R.id.divider3)
        View divider3;
        @BindView(R.id.iv_sport_type)
        ImageView iv_sport_type;
        @BindView(R.id.tv_sport_type)
        TextView tv_sport_type;
        @BindView(R.id.tv_duration)
        TextView tv_duration;
        @BindView(R.id.tv_cal)
        TextView tv_cal;
        @BindView(R.id.tv_step)
        TextView tv_step;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private OnItemClickListener onItemClickListener;

    /**
     * Receives the tapped row view rather than a position.
     */
    public interface OnItemClickListener {
        void onItemClick(View v);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
