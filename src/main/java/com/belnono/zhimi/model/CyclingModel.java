/*
 * Holds one cycling record: nullable id, total distance, total time, calories, record time and a
 * path of AMap LatLng points. It implements Parcelable so it can travel in Intents or Bundles:
 * writeToParcel writes the fields in one fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order.
 */
package com.belnono.zhimi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public class CyclingModel implements Parcelable {

    /**
     * Nullable, so it is written to a parcel behind a one-byte presence flag rather than as a bare
     * long.
     */
    private Long _id;
    private float total_distence;
    private long total_time;
    private float cal;
    private long recordTime;
    private List<LatLng> pathLine;

    public CyclingModel(Long _id, float total_distence, long total_time, float cal, long recordTime, List<LatLng> pathLine) {
        this._id = _id;
        this.total_distence = total_distence;
        this.total_time = total_time;
        this.cal = cal;
        this.recordTime = recordTime;
        this.pathLine = pathLine;
    }

    public CyclingModel() {
    }

    /**
     * Reads must match writeToParcel step by step; e.g. a null _id was written as byte 0 with no
     * long after it, so the next read is already total_distence. Reordering either side shifts
     * every later field.
     */
    protected CyclingModel(Parcel in) {
        if (in.readByte() == 0) {
            _id = null;
        } else {
            _id = in.readLong();
        }
        total_distence = in.readFloat();
        total_time = in.readLong();
        cal = in.readFloat();
        recordTime = in.readLong();
        // Rebuilds the list with LatLng.CREATOR; a null list written by writeTypedList comes back
        // as null, not empty.
        pathLine = in.createTypedArrayList(LatLng.CREATOR);
    }

    /**
     * Required by the Parcelable contract; Android uses it to unmarshal single instances and
     * arrays.
     */
    public static final Creator<CyclingModel> CREATOR = new Creator<CyclingModel>() {
        @Override
        public CyclingModel createFromParcel(Parcel in) {
            return new CyclingModel(in);
        }

        @Override
        public CyclingModel[] newArray(int size) {
            return new CyclingModel[size];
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

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
