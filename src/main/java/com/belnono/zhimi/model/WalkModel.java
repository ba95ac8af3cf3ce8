/*
 * Holds one recorded walk summary (distance, elapsed time, a calorie figure, a record timestamp
 * and the route's map points) and can be written to and rebuilt from an Android Parcel.
 * writeToParcel and the Parcel constructor must list the same fields in the same order. A field
 * added or moved in only one of them misaligns every read after it.
 */
package com.belnono.zhimi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public class WalkModel implements Parcelable {

    /**
     * Boxed Long so it can be null; the parcel form writes a presence byte before it.
     */
    private Long _id;           //id
    private float total_distence;    //总距离
    private long total_time;    //总时间
    private float cal;           //卡路里
    private long recordTime;    //记录时间
    /**
     * Stored and returned by reference, so the caller and this object share one list.
     */
    private List<LatLng> pathLine;    //轨迹线

    public WalkModel(Long _id, float total_distence, long total_time, float cal, long recordTime, List<LatLng> pathLine) {
        this._id = _id;
        this.total_distence = total_distence;
        this.total_time = total_time;
        this.cal = cal;
        this.recordTime = recordTime;
        this.pathLine = pathLine;
    }

    public WalkModel() {
    }

    /**
     * Mirrors writeToParcel step by step: a leading byte 1 then the long 7 gives _id 7, while a
     * leading byte 0 means no long was written and _id is left null.
     */
    protected WalkModel(Parcel in) {
        if (in.readByte() == 0) {
            _id = null;
        } else {
            _id = in.readLong();
        }
        total_distence = in.readFloat();
        total_time = in.readLong();
        cal = in.readFloat();
        recordTime = in.readLong();
        // Returns null when writeTypedList was given a null list, so pathLine can still be null
        // after a round trip.
        pathLine = in.createTypedArrayList(LatLng.CREATOR);
    }

    /**
     * The parcel framework looks up this static field by the name CREATOR when unmarshalling
     * instances or arrays.
     */
    public static final Creator<WalkModel> CREATOR = new Creator<WalkModel>() {
        @Override
        public WalkModel createFromParcel(Parcel in) {
            return new WalkModel(in);
        }

        @Override
        public WalkModel[] newArray(int size) {
            return new WalkModel[size];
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
        return "WalkModel{" +
                "_id=" + _id +
                ", total_distence=" + total_distence +
                ", total_time=" + total_time +
                ", cal=" + cal +
                ", recordTime=" + recordTime +
                ", pathLine=" + pathLine +
                '}';
    }

    /**
     * Zero declares that no file descriptors are among the written contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The marker byte exists because a null Long cannot be written with writeLong; the reading
        // side checks it first.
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
