/*
 * Holds one recorded route summary (distance, elapsed time, a calorie figure, a record timestamp
 * and the map points along the way) and lets it travel through an Android Parcel. writeToParcel
 * and the Parcel constructor are mirror images: they must write and read the same fields in the
 * same order. Adding or reordering a field in only one of them shifts every later read.
 */
package com.belnono.zhimi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public class RunModel implements Parcelable {

    /**
     * Boxed Long so the id can be null; the parcel code puts a marker byte ahead of it for that
     * case.
     */
    private Long _id;           //id
    private float total_distence;    //总距离
    private long total_time;    //总时间
    private float cal;           //卡路里
    private long recordTime;    //记录时间
    /**
     * Stored and handed back by reference, not copied here, so changes the caller makes to its
     * list show up in this object.
     */
    private List<LatLng> pathLine;    //轨迹线

    public RunModel(Long _id, float total_distence, long total_time, float cal, long recordTime, List<LatLng> pathLine) {
        this._id = _id;
        this.total_distence = total_distence;
        this.total_time = total_time;
        this.cal = cal;
        this.recordTime = recordTime;
        this.pathLine = pathLine;
    }

    public RunModel() {
    }

    /**
     * Reads fields in the order writeToParcel wrote them: a byte 1 followed by the long 42
     * restores _id as 42, while a byte 0 means no long follows and _id stays null.
     */
    protected RunModel(Parcel in) {
        if (in.readByte() == 0) {
            _id = null;
        } else {
            _id = in.readLong();
        }
        total_distence = in.readFloat();
        total_time = in.readLong();
        cal = in.readFloat();
        recordTime = in.readLong();
        // A list that writeTypedList wrote as null comes back as null here, not as an empty list.
        pathLine = in.createTypedArrayList(LatLng.CREATOR);
    }

    /**
     * Android locates this static field by the name CREATOR to rebuild single instances and typed
     * arrays from a parcel.
     */
    public static final Creator<RunModel> CREATOR = new Creator<RunModel>() {
        @Override
        public RunModel createFromParcel(Parcel in) {
            return new RunModel(in);
        }

        @Override
        public RunModel[] newArray(int size) {
            return new RunModel[size];
        }
    };

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public float getTotal_distence() {
        return total_distence;
    }

    public void setTotal_distence(float total_distence) {
        this.total_distence = total_distence;
    }

    public long getTotal_time() {
        return total_time;
    }

    public void setTotal_time(long total_time) {
        this.total_time = total_time;
    }

    public float getCal() {
        return cal;
    }

    public void setCal(float cal) {
        this.cal = cal;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public List<LatLng> getPathLine() {
        return pathLine;
    }

    public void setPathLine(List<LatLng> pathLine) {
        this.pathLine = pathLine;
    }

    @Override
    public String toString() {
        return "RunModel{" +
                "_id=" + _id +
                ", total_distence=" + total_distence +
                ", total_time=" + total_time +
                ", cal=" + cal +
                ", recordTime=" + recordTime +
                ", pathLine=" + pathLine +
                '}';
    }

    /**
     * Zero flags that the parcel holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeLong cannot carry null, so the marker byte is written first and the constructor
        // reads it to decide whether a long follows.
        if (_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(_id);
        }
        dest.writeFloat(total_distence);
        dest.writeLong(total_time);
        dest.writeFloat(cal);
        dest.writeLong(recordTime);
        dest.writeTypedList(pathLine);
    }
}
