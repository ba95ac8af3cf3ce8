/*
 * Shows an array of country names in a RecyclerView, one row per string written into tv_name.
 * setDatas swaps in the whole array and redraws every row. Every row shares one click listener,
 * which passes only the clicked row view to the OnItemClickListener set through
 * setOnItemClickListener, so the caller must work out the item from that view.
 */
package com.belnono.zhimi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnono.zhimi.R;

public class CountryListAdapter extends RecyclerView.Adapter<CountryListAdapter.MyViewHolder>{

    private String []countrys;

    public void setDatas(String []countrys){
        this.countrys=countrys;
        notifyDataSetChanged();
    }

    private OnItemClickListener onItemClickListener;
    /**
     * One instance is attached to every inflated row; it reads onItemClickListener at click time,
     * so a listener set after rows exist still receives their clicks.
     */
    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(onItemClickListener!=null)
                onItemClickListener.onItemClick(view);
        }
    };

    @NonNull
    @Override
    public CountryListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.recy_item_country_list,parent,false);
        view.setOnClickListener(onClickListener);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CountryListAdapter.MyViewHolder holder, int position) {
        holder.tv_name.setText(countrys[position]);
    }

    @Override
    public int getItemCount() {
        // The array is null until setDatas is first called, so the count falls back to zero
        // instead of reading its length.
        return countrys==null?0:countrys.length;
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        TextView tv_name;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name=itemView.findViewById(R.id.tv_name);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(View view);
    }
}
