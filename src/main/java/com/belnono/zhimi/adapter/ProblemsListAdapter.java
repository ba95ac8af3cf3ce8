/*
 * Shows a numbered list of CommonProblemModel items as accordion rows, where at most one item's
 * content is expanded at a time. selectedItem holds the expanded position, or -1 when none is.
 * onBindViewHolder restores that state on rows as they are bound, and a title tap changes it
 * directly on live holders. The RecyclerView given to the constructor is used to find the
 * previously expanded row so it can be closed.
 */
package com.belnono.zhimi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnono.zhimi.R;
import com.belnono.zhimi.model.CommonProblemModel;
import com.belnono.zhimi.widget.layout.ExpandableLayout;

import java.util.List;

public class ProblemsListAdapter extends RecyclerView.Adapter<ProblemsListAdapter.MyViewHolder> {
    private List<CommonProblemModel> datas;
    /**
     * -1 means no row is expanded, and it is the starting state.
     */
    private int selectedItem = -1;
    private RecyclerView recyclerView;
    private final int themeType;

    /**
     * Kept so that onClick can look up the holder of the previously expanded row.
     */
    public ProblemsListAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        themeType = 0;
    }

    public void setDatas(List<CommonProblemModel> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_problem_list, parent, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        CommonProblemModel model = datas.get(position);
        // Numbers start at 1; for example, position 0 with title "X" displays "1.X".
        holder.tv_title.setText((position + 1) + "." + model.getTitle());
        holder.tv_content.setText(model.getContent());
        // Sets the expanded state without animation, so recycled rows match selectedItem. The
        // title color is set to match as well.
        holder.expandableLayout.setExpanded(position == selectedItem, false);
        holder.tv_title.setTextColor(holder.itemView.getContext().getResources().getColor(
                position == selectedItem ? R.color.theme_color_night : R.color.textColor4));
    }



    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_title, tv_content;
        ExpandableLayout expandableLayout;


        public MyViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            expandableLayout = itemView.findViewById(R.id.expandableLayout);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_title.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_title) {
                // Closes the current row first. The holder is null when selectedItem is -1 or that
                // row is off screen; in that case the row's state comes from selectedItem the next
                // time it is bound.
                MyViewHolder viewHolder = (MyViewHolder) recyclerView.findViewHolderForAdapterPosition(selectedItem);
                if (viewHolder != null) {
                    viewHolder.expandableLayout.collapse();
                    viewHolder.tv_title.setTextColor(v.getContext().getResources().getColor(R.color.textColor4));
                }
                // For example, with 2 selected, tapping row 2 collapses it above and sets -1;
                // tapping row 5 instead collapses row 2, expands row 5 and stores 5.
                int curPosition = getAdapterPosition();
                if (curPosition == selectedItem) {
                    selectedItem = -1;
                } else {
                    expandableLayout.expand();
                    tv_title.setTextColor(v.getContext().getResources().getColor(R.color.theme_color_night));
                    selectedItem = curPosition;
                }
            }
        }
    }


}
