/*
 * Binds each saved AddedDeviceModel to a row of lv_item_added_device. Each row shows the device
 * name, its address, a battery text, a connection state, a reconnect button and an icon chosen by
 * device type. Connection facts are read on every bind from the AppApplication singleton's
 * isConnected, macAddress and batteryPercent, not stored here. A row counts as the live device
 * only when isConnected is true and its address equals macAddress exactly. setDatas swaps the
 * backing list and triggers a rebind, getView reuses inflated rows through a ViewHolder tag and
 * hands the icon to updateUI, and reconnect taps go to an OnConnectClickListener set by the host.
 */
package com.belnono.zhimi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.R;
import com.belnono.zhimi.model.AddedDeviceModel;

import java.util.List;

/**
 * Rows show the singleton's connection state only as of their last bind, so the adapter must be
 * notified to rebind after isConnected, macAddress or batteryPercent change.
 */
public class AddedDeviceListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference as passed in. It is null until setDatas is called, and getCount treats
     * that as an empty list.
     */
    private List<AddedDeviceModel> deviceModels;
    /**
     * Optional; while it is null, reconnect taps do nothing.
     */
    private OnConnectClickListener onConnectClickListener;

    public AddedDeviceListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole list and asks attached views to rebind; passing null empties the list
     * view.
     */
    public void setDatas(List<AddedDeviceModel> deviceModels) {
        this.deviceModels = deviceModels;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return deviceModels == null ? 0 : deviceModels.size();
    }

    @Override
    public AddedDeviceModel getItem(int position) {
        // Unlike getCount this has no null guard, so it is only valid after setDatas and for a
        // position below getCount().
        return deviceModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just row positions, so they shift when the list is replaced or reordered and do
        // not identify a device.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row to reuse. The layout is inflated with
        // attachToRoot false so the parent's layout params apply without attaching the view twice.
        // The child views are cached in the tag so later binds skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_item_added_device, parent, false);
            holder = new ViewHolder();
            holder.iv_device = (ImageView) convertView.findViewById(R.id.iv_device);
            holder.tv_device_name = (TextView) convertView.findViewById(R.id.tv_device_name);
            holder.tv_macaddress = (TextView) convertView.findViewById(R.id.tv_macaddress);
            holder.tv_battery_percent = (TextView) convertView.findViewById(R.id.tv_battery_percent);
            holder.tv_connect_state = (TextView) convertView.findViewById(R.id.tv_connect_state);
            holder.tv_retry_connect = (TextView) convertView.findViewById(R.id.tv_retry_connect);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every view below is written in every branch, because a recycled row still carries the
        // text and visibility of the device it showed before.
        AddedDeviceModel model = deviceModels.get(position);
        // Name and address are shown as stored; the address also decides below whether this row is
        // the live device.
        String deviceAddress = model.getMacAddress();
        String deviceName = model.getDeviceName();
        holder.tv_device_name.setText(deviceName);
        holder.tv_macaddress.setText(deviceAddress);
        // Three situations collapse into two displays. The live device shows its real battery and
        // hides the button. Every other row, whether another device is connected or none is, shows
        // the placeholder battery text and an enabled reconnect button.
        if (AppApplication.getInstance().isConnected) {
            //是否是连接的设备
            if (deviceAddress.equals(AppApplication.getInstance().macAddress)) {
                // battery_d is used as a format pattern filled with the singleton's
                // batteryPercent; that value is global, so it is shown only on the one row whose
                // address matches.
                holder.tv_battery_percent.setText(String.format(context.getString(R.string.battery_d), AppApplication.getInstance().batteryPercent));
                holder.tv_connect_state.setText(context.getString(R.string.connected));
                // INVISIBLE rather than GONE keeps the button's space, so the row layout does not
                // shift between the two states.
                holder.tv_retry_connect.setVisibility(View.INVISIBLE);//隐藏重新连接按钮
                holder.tv_retry_connect.setEnabled(false);
            } else {
                holder.tv_battery_percent.setText(context.getString(R.string.battery_));
                holder.tv_connect_state.setText(context.getString(R.string.unconnected));
                holder.tv_retry_connect.setText(context.getString(R.string.reconnect));
                holder.tv_retry_connect.setVisibility(View.VISIBLE);//显示重新连接按钮
                holder.tv_retry_connect.setEnabled(true);
            }
        } else {
            // With no connection at all, every row gets the same treatment as a non-matching row
            // above.
            holder.tv_battery_percent.setText(context.getString(R.string.battery_));
            holder.tv_connect_state.setText(context.getString(R.string.unconnected));
            holder.tv_retry_connect.setText(context.getString(R.string.reconnect));
            holder.tv_retry_connect.setVisibility(View.VISIBLE);//显示重新连接按钮
            holder.tv_retry_connect.setEnabled(true);
        }

        //根据设备类型来修改ui
        updateUI(model, holder.iv_device);

        // A new listener is attached on each bind, so a recycled button reports the position it
        // currently shows rather than the one it was first created for.
        holder.tv_retry_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at tap time, so a listener registered after rows were bound
                // still receives taps.
                if (onConnectClickListener != null) {
                    onConnectClickListener.onConnectClick(v, position);
                }
            }
        });
        return convertView;
    }

    /**
     * Reconnect callback: view is the tapped button, and position is the row index as of the last
     * bind; the host can map it back to a device with getItem.
     */
    public interface OnConnectClickListener {
        void onConnectClick(View view, int position);
    }

    /**
     * Passing null later turns reconnect taps back into no-ops.
     */
    public void setOnConnectClickListener(OnConnectClickListener onConnectClickListener) {
        this.onConnectClickListener = onConnectClickListener;
    }

    /**
     * Caches one row's child views and is stored as that row's tag; getView casts a reused
     * convertView's tag back to this type.
     */
    class ViewHolder {
        ImageView iv_device;
        TextView tv_device_name;
        TextView tv_macaddress;
        TextView tv_battery_percent;
        TextView tv_connect_state;
        TextView tv_retry_connect;
    }

    /**
     * Picks the icon for one row. The device type is compared, ignoring case, against a fixed
     * else-if chain of keys, so the first key that matches wins and later keys are not tested.
     * Each family has a full-color icon, used only for the live device, and a _gray icon used
     * otherwise, including whenever nothing is connected. A type matching no key, including null
     * (equalsIgnoreCase on a literal returns false for null), falls through to the
     * icon_device_other pair.
     */
    private void updateUI(AddedDeviceModel model, ImageView iv_device) {
        String type = model.getDeviceType();
        String macAddress = model.getMacAddress();
        // 04:8A:41, 04:8A:42 and 04:8A:43 each select the mi4 pair. For example, type "04:8a:42"
        // on the row whose address equals macAddress, while isConnected is true, gets
        // icon_device_mi4; on any other row it gets icon_device_mi4_gray.
        if ("04:8A:41".equalsIgnoreCase(type)) {
            // Each branch repeats the same test getView uses for the text, so a colored icon
            // always appears together with the connected label and a hidden reconnect button.
            if (AppApplication.getInstance().isConnected) {
                // The address match is exact and case-sensitive, unlike the type match, so the
                // same address written in a different letter case counts as another device.
                if (macAddress.equals(AppApplication.getInstance().macAddress)) {
                    iv_device.setImageResource(R.drawable.icon_device_mi4);
                } else {
                    iv_device.setImageResource(R.drawable.icon_device_mi4_gray);
                }
            } else {
                iv_device.setImageResource(R.drawable.icon_device_mi4_gray);
            }
        } else if ("04:8A:42".equalsIgnoreCase(type)) {
            if (AppApplication.getInstance().isConnected) {
                if (macAddress.equals(AppApplication.getInstance().macAddress)) {
                    iv_device.setImageResource(R.drawable.icon_device_mi4);
                } else {
                    iv_device.setImageResource(R.drawable.icon_device_mi4_gray);
                }
            } else {
                iv_device.setImageResource(R.drawable.icon_device_mi4_gray);
            }
        } else if ("04:8A:43".equalsIgnoreCase(type)) {
            if (AppApplication.getInstance().isConnected) {
                if (macAddress.equals(AppApplication.getInstance().macAddress)) {
                    iv_device.setImageResource(R.drawable.icon_device_mi4);
                } else {
                    iv_device.setImageResource(R.drawable.icon_device_mi4_gray);
                }
            } else {
                iv_device.setImageResource(R.drawable.icon_device_mi4_gray);
            }
        } else if ("04:8A:4E".equalsIgnoreCase(type)) {
            if (AppApplication.getInstance().isConnected) {
                if (macAddress.equals(AppApplication.getInstance().macAddress)) {
                    iv_device.setImageResource(R.drawable.icon_device_zhimi_d20);
                } else {
                    iv_device.setImageResource(R.drawable.icon_device_zhimi_d20_gray);
                }
            } else {
                iv_device.setImageResource(R.drawable.icon_device_zhimi_d20_gray);
            }
        } else if ("14:8A:4E".equalsIgnoreCase(type)) {//d20
            if (AppApplication.getInstance().isConnected) {
                if (macAddress.equals(AppApplication.getInstance().macAddress)) {
                    iv_device.setImageResource(R.drawable.icon_device_zhimi_d20);
                } else {
                    iv_device.setImageResource(R.drawable.icon_device_zhimi_d20_gray);
                }
            } else {
                iv_device.setImageResource(R.drawable.icon_device_zhimi_d20_gray);
            }
        } else if ("A5:08:E0".equalsIgnoreCase(type)) {//a5
            if (AppApplication.getInstance().isConnected) {
                if (macAddress.equals(AppApplication.getInstance().macAddress)) {
                    iv_device.setImageResource(R.drawable.icon_device_a5);
                } else {
                    iv_device.setImageResource(R.drawable.icon_device_a5_gray);
                }
            } else {
                iv_device.setImageResource(R.drawable.icon_device_a5_gray);
            }
        } else if ("A5:03:40".equalsIgnoreCase(type)) {//a5
            if (AppApplication.getInstance().isConnected) {
                if (macAddress.equals(AppApplication.getInstance().macAddress)) {
                    iv_device.setImageResource(R.drawable.icon_device_a5);
                } else {
                    iv_device.setImageResource(R.drawable.icon_device_a5_gray);
                }
            } else {
                iv_device.setImageResource(R.drawable.icon_device_a5_gray);
            }
        } else if ("C3:1A:43".equalsIgnoreCase(type)) {//a5
            if (AppApplication.getInstance().isConnected) {
                if (macAddress.equals(AppApplication.getInstance().macAddress)) {
                    iv_device.setImageResource(R.drawable.icon_device_a5);
                } else {
                    iv_device.setImageResource(R.drawable.icon_device_a5_gray);
                }
            } else {
                iv_device.setImageResource(R.drawable.icon_device_a5_gray);
            }
        } else if ("14:0A:EA".equalsIgnoreCase(type)) {//mtb030
            if (AppApplication.getInstance().isConnected) {
                if (macAddress.equals(AppApplication.getInstance().macAddress)) {
                    iv_device.setImageResource(R.drawable.icon_device_mtb030);
                } else {
                    iv_device.setImageResource(R.drawable.icon_device_mtb030_gray);
                }
            } else {
                iv_device.setImageResource(R.drawable.icon_device_mtb030_gray);
            }
        } else if ("13:0A:EA".equalsIgnoreCase(type)) {//mtb030
            if (AppApplication.getInstance().isConnected) {
                if (macAddress.equals(AppApplication.getInstance().macAddress)) {
                    iv_device.setImageResource(R.drawable.icon_device_mtb030);
                } else {
                    iv_device.setImageResource(R.drawable.icon_device_mtb030_gray);
                }
            } else {
                iv_device.setImageResource(R.drawable.icon_device_mtb030_gray);
            }
        } else if ("A1:0A:A2".equalsIgnoreCase(type)) {//i1s
            if (AppApplication.getInstance().isConnected) {
                if (macAddress.equals(AppApplication.getInstance().macAddress)) {
                    iv_device.setImageResource(R.drawable.icon_device_i1s);
                } else {
                    iv_device.setImageResource(R.drawable.icon_device_i1s_gray);
                }
            } else {
                iv_device.setImageResource(R.drawable.icon_device_i1s_gray);
            }
        } else if ("11:72:28".equalsIgnoreCase(type)) {//q1
            if (AppApplication.getInstance().isConnected) {
                if (macAddress.equals(AppApplication.getInstance().macAddress)) {
                    iv_device.setImageResource(R.drawable.icon_device_q1);
                } else {
                    iv_device.setImageResource(R.drawable.icon_device_q1_gray);
                }
            } else {
                iv_device.setImageResource(R.drawable.icon_device_q1_gray);
            }
        } else if ("11:78:C8".equalsIgnoreCase(type)) {//q1
            if (AppApplication.getInstance().isConnected) {
                if (macAddress.equals(AppApplication.getInstance().macAddress)) {
                    iv_device.setImageResource(R.drawable.icon_device_q1);
                } else {
                    iv_device.setImageResource(R.drawable.icon_device_q1_gray);
                }
            } else {
                iv_device.setImageResource(R.drawable.icon_device_q1_gray);
            }
        } else if ("A0:76:A0".equalsIgnoreCase(type)) {//q7
            if (AppApplication.getInstance().isConnected) {
                if (macAddress.equals(AppApplication.getInstance().macAddress)) {
                    iv_device.setImageResource(R.drawable.icon_device_q7);
                } else {
                    iv_device.setImageResource(R.drawable.icon_device_q7_gray);
                }
            } else {
                iv_device.setImageResource(R.drawable.icon_device_q7_gray);
            }
        } else if ("13:0A:EA".equalsIgnoreCase(type)) {//z80
            if (AppApplication.getInstance().isConnected) {
                if (macAddress.equals(AppApplication.getInstance().macAddress)) {
                    iv_device.setImageResource(R.drawable.icon_device_z80);
                } else {
                    iv_device.setImageResource(R.drawable.icon_device_z80_gray);
                }
            } else {
                iv_device.setImageResource(R.drawable.icon_device_z80_gray);
            }
        } else if ("13:0A:29".equalsIgnoreCase(type)) {//z80
            if (AppApplication.getInstance().isConnected) {
                if (macAddress.equals(AppApplication.getInstance().macAddress)) {
                    iv_device.setImageResource(R.drawable.icon_device_z80);
                } else {
                    iv_device.setImageResource(R.drawable.icon_device_z80_gray);
                }
            } else {
                iv_device.setImageResource(R.drawable.icon_device_z80_gray);
            }
        } else if ("13:0A:2A".equalsIgnoreCase(type)) {//z80
            if (AppApplication.getInstance().isConnected) {
                if (macAddress.equals(AppApplication.getInstance().macAddress)) {
                    iv_device.setImageResource(R.drawable.icon_device_z80);
                } else {
                    iv_device.setImageResource(R.drawable.icon_device_z80_gray);
                }
            } else {
                iv_device.setImageResource(R.drawable.icon_device_z80_gray);
            }
        } else if ("13:0A:86".equalsIgnoreCase(type)) {//z80
            if (AppApplication.getInstance().isConnected) {
                if (macAddress.equals(AppApplication.getInstance().macAddress)) {
                    iv_device.setImageResource(R.drawable.icon_device_z80);
                } else {
                    iv_device.setImageResource(R.drawable.icon_device_z80_gray);
                }
            } else {
                iv_device.setImageResource(R.drawable.icon_device_z80_gray);
            }
        } else if ("B3:12:E0".equalsIgnoreCase(type)) {//by1s
            if (AppApplication.getInstance().isConnected) {
                if (macAddress.equals(AppApplication.getInstance().macAddress)) {
                    iv_device.setImageResource(R.drawable.icon_device_by1s);
                } else {
                    iv_device.setImageResource(R.drawable.icon_device_by1s_gray);
                }
            } else {
                iv_device.setImageResource(R.drawable.icon_device_by1s_gray);
            }
        } else if ("11:58:4E".equalsIgnoreCase(type)) {//hr30
            if (AppApplication.getInstance().isConnected) {
                if (macAddress.equals(AppApplication.getInstance().macAddress)) {
                    iv_device.setImageResource(R.drawable.icon_device_hr30);
                } else {
                    iv_device.setImageResource(R.drawable.icon_device_hr30_gray);
                }
            } else {
                iv_device.setImageResource(R.drawable.icon_device_hr30_gray);
            }
        } else if ("1C:A2:63".equalsIgnoreCase(type)) {//s5
            if (AppApplication.getInstance().isConnected) {
                if (macAddress.equals(AppApplication.getInstance().macAddress)) {
                    iv_device.setImageResource(R.drawable.icon_device_s5);
                } else {
                    iv_device.setImageResource(R.drawable.icon_device_s5_gray);
                }
            } else {
                iv_device.setImageResource(R.drawable.icon_device_s5_gray);
            }
        } else if ("C3:A3:0D".equalsIgnoreCase(type)) {//h30
            if (AppApplication.getInstance().isConnected) {
                if (macAddress.equals(AppApplication.getInstance().macAddress)) {
                    iv_device.setImageResource(R.drawable.icon_device_h30);
                } else {
                    iv_device.setImageResource(R.drawable.icon_device_h30_gray);
                }
            } else {
                iv_device.setImageResource(R.drawable.icon_device_h30_gray);
            }
        } else if ("C4:A2:2C".equalsIgnoreCase(type)) {//zm08
            if (AppApplication.getInstance().isConnected) {
                if (macAddress.equals(AppApplication.getInstance().macAddress)) {
                    iv_device.setImageResource(R.drawable.icon_device_zm08);
                } else {
                    iv_device.setImageResource(R.drawable.icon_device_zm08_gray);
                }
            } else {
                iv_device.setImageResource(R.drawable.icon_device_zm08_gray);
            }
        } else if ("C5:AA:CB".equalsIgnoreCase(type)) {//zm12
            if (AppApplication.getInstance().isConnected) {
                if (macAddress.equals(AppApplication.getInstance().macAddress)) {
                    iv_device.setImageResource(R.drawable.icon_device_zm12);
                } else {
                    iv_device.setImageResource(R.drawable.icon_device_zm12_gray);
                }
            } else {
                iv_device.setImageResource(R.drawable.icon_device_zm12_gray);
            }
        } else if ("13:1A:A6".equalsIgnoreCase(type)) {//t10
            if (AppApplication.getInstance().isConnected) {
                if (macAddress.equals(AppApplication.getInstance().macAddress)) {
                    iv_device.setImageResource(R.drawable.icon_device_t10);
                } else {
                    iv_device.setImageResource(R.drawable.icon_device_t10_gray);
                }
            } else {
                iv_device.setImageResource(R.drawable.icon_device_t10_gray);
            }
        } else {//其它
            if (AppApplication.getInstance().isConnected) {
                if (macAddress.equals(AppApplication.getInstance().macAddress)) {
                    iv_device.setImageResource(R.drawable.icon_device_other);
                } else {
                    iv_device.setImageResource(R.drawable.icon_device_other_gray);
                }
            } else {
                iv_device.setImageResource(R.drawable.icon_device_other_gray);
            }
        }
    }
}
