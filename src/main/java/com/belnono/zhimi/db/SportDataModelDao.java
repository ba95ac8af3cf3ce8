/*
 * Maps SportDataModel entities to rows of the SPORT_DATA_MODEL table for greenDAO's AbstractDao.
 * Most of the thirteen columns are plain integers or text. The pathLine field, a list of LatLng
 * points, is passed through pathLineConverter: it becomes one string in bindValues and is turned
 * back into a list in readEntity. The Properties ordinals, the createTable column order, the bind
 * indexes (ordinal plus one) and the cursor offsets (offset plus ordinal) all follow one order and
 * must change together. Null strings and a null path are stored as SQL NULL.
 */
package com.belnono.zhimi.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.amap.api.maps.model.LatLng;
import com.belnono.zhimi.model.SportDataModel;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SPORT_DATA_MODEL".
*/
public class SportDataModelDao extends AbstractDao<SportDataModel, Long> {

    public static final String TABLENAME = "SPORT_DATA_MODEL";

    /**
     * Properties of entity SportDataModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key; the ordinals run 0 to 12 and match the cursor offsets in
         * readEntity.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property MacAddress = new Property(1, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property Start_timeInMillis = new Property(2, long.class, "start_timeInMillis", false, "START_TIME_IN_MILLIS");
        public final static Property MeasureTime = new Property(3, String.class, "measureTime", false, "MEASURE_TIME");
        public final static Property Data_position = new Property(4, int.class, "data_position", false, "DATA_POSITION");
        public final static Property Sport_type = new Property(5, int.class, "sport_type", false, "SPORT_TYPE");
        public final static Property Sport_duration = new Property(6, int.class, "sport_duration", false, "SPORT_DURATION");
        public final static Property Step = new Property(7, int.class, "step", false, "STEP");
        public final static Property Distance = new Property(8, int.class, "distance", false, "DISTANCE");
        public final static Property Cal = new Property(9, int.class, "cal", false, "CAL");
        public final static Property Max_hr = new Property(10, int.class, "max_hr", false, "MAX_HR");
        public final static Property Min_hr = new Property(11, int.class, "min_hr", false, "MIN_HR");
        /**
         * Declared as a String column because the LatLng list is stored in converted form, not as
         * the list itself.
         */
        public final static Property PathLine = new Property(12, String.class, "pathLine", false, "PATH_LINE");
    }

    /**
     * One converter per DAO instance, used both to write pathLine in bindValues and to read it
     * back in readEntity.
     */
    private final LatLngConverent pathLineConverter = new LatLngConverent();

    public SportDataModelDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands the owning DaoSession to the base class.
     */
    public SportDataModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS, so creation is skipped for an existing table instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SPORT_DATA_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"MAC_ADDRESS\" TEXT," + // 1: macAddress
                "\"START_TIME_IN_MILLIS\" INTEGER NOT NULL ," + // 2: start_timeInMillis
                "\"MEASURE_TIME\" TEXT," + // 3: measureTime
                "\"DATA_POSITION\" INTEGER NOT NULL ," + // 4: data_position
                "\"SPORT_TYPE\" INTEGER NOT NULL ," + // 5: sport_type
                "\"SPORT_DURATION\" INTEGER NOT NULL ," + // 6: sport_duration
                "\"STEP\" INTEGER NOT NULL ," + // 7: step
                "\"DISTANCE\" INTEGER NOT NULL ," + // 8: distance
                "\"CAL\" INTEGER NOT NULL ," + // 9: cal
                "\"MAX_HR\" INTEGER NOT NULL ," + // 10: max_hr
                "\"MIN_HR\" INTEGER NOT NULL ," + // 11: min_hr
                "\"PATH_LINE\" TEXT);"); // 12: pathLine
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists false makes dropping a missing table fail in SQLite.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPORT_DATA_MODEL\"";
        db.execSQL(sql);
    }

    /**
     * Fills the insert statement for one entity through the DatabaseStatement wrapper. The
     * SQLiteStatement overload below must bind the same thirteen values at the same indexes.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SportDataModel entity) {
        // Cleared first because the statement is reused across entities. An unbound parameter then
        // becomes NULL instead of a value left from the last entity.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        // A null key stays unbound, so SQLite assigns the next AUTOINCREMENT id.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String macAddress = entity.getMacAddress();
        // A null macAddress is stored as NULL in MAC_ADDRESS.
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        // The start time is a primitive long, so it is always bound and its column is NOT NULL.
        stmt.bindLong(3, entity.getStart_timeInMillis());
 
        String measureTime = entity.getMeasureTime();
        if (measureTime != null) {
            stmt.bindString(4, measureTime);
        }
        // Indexes 5 through 12 bind the eight int fields in ordinal order, data_position through
        // min_hr; each index is the ordinal plus one.
        stmt.bindLong(5, entity.getData_position());
        stmt.bindLong(6, entity.getSport_type());
        stmt.bindLong(7, entity.getSport_duration());
        stmt.bindLong(8, entity.getStep());
        stmt.bindLong(9, entity.getDistance());
        stmt.bindLong(10, entity.getCal());
        stmt.bindLong(11, entity.getMax_hr());
        stmt.bindLong(12, entity.getMin_hr());
 
        List<LatLng> pathLine = entity.getPathLine();
        // The converter is called only for a non-null list. A null list leaves parameter 13
        // unbound, so PATH_LINE is NULL.
        if (pathLine != null) {
            stmt.bindString(13, pathLineConverter.convertToDatabaseValue(pathLine));
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for a plain Android SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SportDataModel entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        stmt.bindLong(3, entity.getStart_timeInMillis());
 
        String measureTime = entity.getMeasureTime();
        if (measureTime != null) {
            stmt.bindString(4, measureTime);
        }
        stmt.bindLong(5, entity.getData_position());
        stmt.bindLong(6, entity.getSport_type());
        stmt.bindLong(7, entity.getSport_duration());
        stmt.bindLong(8, entity.getStep());
        stmt.bindLong(9, entity.getDistance());
        stmt.bindLong(10, entity.getCal());
        stmt.bindLong(11, entity.getMax_hr());
        stmt.bindLong(12, entity.getMin_hr());
 
        List<LatLng> pathLine = entity.getPathLine();
        if (pathLine != null) {
            stmt.bindString(13, pathLineConverter.convertToDatabaseValue(pathLine));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from offset + 0. NULL gives null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SportDataModel readEntity(Cursor cursor, int offset) {
        // Reads thirteen consecutive columns from offset. With offset 0, for example, step is
        // column 7 and pathLine is column 12.
        SportDataModel entity = new SportDataModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // macAddress
            cursor.getLong(offset + 2), // start_timeInMillis
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // measureTime
            cursor.getInt(offset + 4), // data_position
            cursor.getInt(offset + 5), // sport_type
            cursor.getInt(offset + 6), // sport_duration
            cursor.getInt(offset + 7), // step
            cursor.getInt(offset + 8), // distance
            cursor.getInt(offset + 9), // cal
            cursor.getInt(offset + 10), // max_hr
            cursor.getInt(offset + 11), // min_hr
            cursor.isNull(offset + 12) ? null : pathLineConverter.convertToEntityProperty(cursor.getString(offset + 12)) // pathLine
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SportDataModel entity, int offset) {
        // Refills an existing entity in place, reading the same offsets as the constructor form.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMacAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStart_timeInMillis(cursor.getLong(offset + 2));
        entity.setMeasureTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setData_position(cursor.getInt(offset + 4));
        entity.setSport_type(cursor.getInt(offset + 5));
        entity.setSport_duration(cursor.getInt(offset + 6));
        entity.setStep(cursor.getInt(offset + 7));
        entity.setDistance(cursor.getInt(offset + 8));
        entity.setCal(cursor.getInt(offset + 9));
        entity.setMax_hr(cursor.getInt(offset + 10));
        entity.setMin_hr(cursor.getInt(offset + 11));
        // The same null check as the constructor form, so the converter never sees a NULL column.
        entity.setPathLine(cursor.isNull(offset + 12) ? null : pathLineConverter.convertToEntityProperty(cursor.getString(offset + 12)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SportDataModel entity, long rowId) {
        // rowId is the id SQLite gave the inserted row, for example 12. It is written into the
        // entity so later updates and deletes target that row.
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SportDataModel entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SportDataModel entity) {
        // Reports whether the entity has a key yet; a null _id gives false.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Always true; entities are changed in place through setters by readEntity and
        // updateKeyAfterInsert.
        return true;
    }
    
}
