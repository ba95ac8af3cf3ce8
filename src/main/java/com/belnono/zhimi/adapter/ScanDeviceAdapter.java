/*
 * Keeps the list of scanned Bluetooth devices shown in a RecyclerView, deduplicated by device
 * address and ordered strongest signal first. Each row shows the device's name and address, a
 * model icon chosen from the address's first three colon-separated pairs, and either a signal
 * reading or a progress spinner. Callers feed results through addDevices, mark one row busy with
 * setSelectedPosition, and receive taps as list positions through OnItemClickListener. Every
 * change calls notifyDataSetChanged, so all rows, and the position tags stored on them, are
 * rebound after each update.
 */
package com.belnono.zhimi.adapter;

import android.bluetooth.BluetoothDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnono.zhimi.R;
import com.belnono.zhimi.model.ScanDeviceModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ScanDeviceAdapter extends RecyclerView.Adapter<ScanDeviceAdapter.ScanDeviceViewHolder> {
    /**
     * Starts empty and is never reassigned here. getDevices returns this same list, so changes
     * made through it skip deduplication, sorting and notification.
     */
    private List<ScanDeviceModel> deviceModels = new ArrayList<>();
    /**
     * A value of -1 selects no row, and so does any position outside the list.
     */
    private int selectedPosition = -1;

    /**
     * Rebinds every row, so the previously selected row loses its spinner and the new one gains
     * it.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public List<ScanDeviceModel> getDevices() {
        return deviceModels;
    }

    /**
     * A result whose address is already listed is dropped, even if it carries a newer RSSI.
     * Otherwise the list is re-sorted after the add, so existing rows can change position. For
     * example, [-40, -70] plus -55 becomes [-40, -55, -70].
     */
    public void addDevices(ScanDeviceModel scanDeviceModel) {
        for (ScanDeviceModel deviceModel : deviceModels) {
            if (deviceModel.getBluetoothDevice().getAddress().equals(scanDeviceModel.getBluetoothDevice().getAddress())) {
                return;
            }
        }
        deviceModels.add(scanDeviceModel);
        Collections.sort(deviceModels, new Comparator<ScanDeviceModel>() {

            @Override
            public int compare(ScanDeviceModel o1, ScanDeviceModel o2) {
                // Sorts in descending order: for o1 = -70 and o2 = -40 this returns 30, so -40
                // sorts ahead of -70.
                return o2.getRssi() - o1.getRssi();
            }
        });
        notifyDataSetChanged();
    }

    public void clearDevices() {
        deviceModels.clear();
        notifyDataSetChanged();
    }

    /**
     * Throws for a position outside the list, such as a stale position after clearDevices.
     */
    public ScanDeviceModel getItemAtPosition(int position) {
        return deviceModels.get(position);
    }

    /**
     * One listener is shared by all rows. It reads the position from the tag set in
     * onBindViewHolder, so it reports the position as of the row's last bind.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick((Integer) v.getTag());
            }
        }
    };

    @Override
    public ScanDeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_list, parent, false);
        // The click listener is attached once per created view, not on each bind.
        view.setOnClickListener(onClickListener);
        return new ScanDeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ScanDeviceViewHolder holder, int position) {
        // The tag must be reset on every bind, because a recycled view still carries the position
        // it had before.
        holder.itemView.setTag(position);
        ScanDeviceModel model = deviceModels.get(position);
        BluetoothDevice device = model.getBluetoothDevice();
        String address = device.getAddress();
        holder.tv_name.setText(device.getName());
        holder.tv_address.setText(address);
        // Keeps the first eight characters, i.e. the first three two-digit pairs and the two
        // colons between them.
        address = address.substring(0, 8);
        // The comparisons ignore case and run top to bottom, so the first matching branch wins. A
        // prefix that matches no branch gets the generic icon.
        if ("04:8A:41".equalsIgnoreCase(address)) {
            //小米手环
            holder.iv_band.setImageResource(R.drawable.icon_device_mi4);
        } else if ("04:8A:42".equalsIgnoreCase(address)) {
            //小米手环
            holder.iv_band.setImageResource(R.drawable.icon_device_mi4);
        } else if ("04:8A:43".equalsIgnoreCase(address)) {
            //小米手环
            holder.iv_band.setImageResource(R.drawable.icon_device_mi4);
        } else if ("04:8A:4E".equalsIgnoreCase(address)) {
            holder.iv_band.setImageResource(R.drawable.icon_device_zhimi_d20);
        } else if ("14:8A:4E".equalsIgnoreCase(address)) {
            holder.iv_band.setImageResource(R.drawable.icon_device_zhimi_d20);
        } else if ("A5:08:E0".equalsIgnoreCase(address)) {
            holder.iv_band.setImageResource(R.drawable.icon_device_a5);
        } else if ("A5:03:40".equalsIgnoreCase(address)) {
            holder.iv_band.setImageResource(R.drawable.icon_device_a5);
        } else if ("C3:1A:43".equalsIgnoreCase(address)) {
            holder.iv_band.setImageResource(R.drawable.icon_device_a5);
        } else if ("A1:0A:A2".equalsIgnoreCase(address)) {
            holder.iv_band.setImageResource(R.drawable.icon_device_i1s);
        } else if ("11:72:28".equalsIgnoreCase(address)) {
            // q1
            holder.iv_band.setImageResource(R.drawable.icon_device_q1);
        } else if ("11:78:C8".equalsIgnoreCase(address)) {
            // q1
            holder.iv_band.setImageResource(R.drawable.icon_device_q1);
        } else if ("A0:76:A0".equalsIgnoreCase(address)) {
            // q7
            holder.iv_band.setImageResource(R.drawable.icon_device_q7);
        } else if ("13:0A:EA".equalsIgnoreCase(address)) {
            holder.iv_band.setImageResource(R.drawable.icon_device_z80);
        } else if ("13:0A:29".equalsIgnoreCase(address)) {
            holder.iv_band.setImageResource(R.drawable.icon_device_z80);
        } else if ("13:0A:2A".equalsIgnoreCase(address)) {
            holder.iv_band.setImageResource(R.drawable.icon_device_z80);
        } else if ("13:0A:86".equalsIgnoreCase(address)) {
            holder.iv_band.setImageResource(R.drawable.icon_device_z80);
        } else if ("B3:12:E0".equalsIgnoreCase(address)) {
            // by1s
            holder.iv_band.setImageResource(R.drawable.icon_device_by1s);
        } else if ("11:58:4E".equalsIgnoreCase(address)) {
            // hr30
            holder.iv_band.setImageResource(R.drawable.icon_device_hr30);
        } else if ("C3:A3:0D".equalsIgnoreCase(address)) {
            // h30
            holder.iv_band.setImageResource(R.drawable.icon_device_h30);
        } else if ("14:0A:EA".equalsIgnoreCase(address)) {
            holder.iv_band.setImageResource(R.drawable.icon_device_mtb030);
        } else if ("13:0A:EA".equalsIgnoreCase(address)) {
            holder.iv_band.setImageResource(R.drawable.icon_device_mtb030);
        } else if ("1C:A2:63".equalsIgnoreCase(address)) {
            holder.iv_band.setImageResource(R.drawable.icon_device_s5);
        } else if ("C4:A2:2C".equalsIgnoreCase(address)) {
            holder.iv_band.setImageResource(R.drawable.icon_device_zm08);
        } else if ("C5:AA:CB".equalsIgnoreCase(address)) {
            holder.iv_band.setImageResource(R.drawable.icon_device_zm12);
        } else if ("13:1A:A6".equalsIgnoreCase(address)) {
            holder.iv_band.setImageResource(R.drawable.icon_device_t10);
        } else {
            holder.iv_band.setImageResource(R.drawable.icon_device_other);
        }
        // The selected row hides its signal icon and number and shows the progress bar. Using
        // INVISIBLE rather than GONE keeps their space in the layout.
        if (selectedPosition == position) {
            holder.iv_rssi.setVisibility(View.INVISIBLE);
            holder.tv_rssi.setVisibility(View.INVISIBLE);
            holder.progressbar.setVisibility(View.VISIBLE);
        } else {
            holder.iv_rssi.setVisibility(View.VISIBLE);
            holder.tv_rssi.setVisibility(View.VISIBLE);
            holder.progressbar.setVisibility(View.INVISIBLE);
            int rssi = model.getRssi();
            // map the rssi onto the signal icon's level range
            int i = (int) ((rssi + 127) * 100f / 147f);

            // For example, rssi -60 gives (67 × 100 / 147), truncated to 45. An rssi of -127 maps
            // to 0 and 20 maps to 100.
            holder.iv_rssi.setImageLevel(i);
            holder.tv_rssi.setText(String.valueOf(rssi));
        }
    }

    @Override
    public int getItemCount() {
        return deviceModels == null ? 0 : deviceModels.size();
    }

    /**
     * Holds one row's views. ButterKnife.bind fills the annotated fields from itemView when the
     * holder is constructed.
     */
    class ScanDeviceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_band)
        ImageView iv_band;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_address)
        TextView tv_address;
        @BindView(R.id.iv_rssi)
        ImageView iv_rssi;
        @BindView(R.id.tv_rssi)
        TextView tv_rssi;
        @BindView(R.id.progressbar)
        ProgressBar progressbar;

        public ScanDeviceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private OnItemClickListener onItemClickListener;

    /**
     * Receives the tapped row's position as it was last bound, not the device itself. Use
     * getItemAtPosition to resolve the device.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
