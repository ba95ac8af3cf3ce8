package com.belnono.zhimi.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belnono.zhimi.model.DBModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DBMODEL".
*/
public class DBModelDao extends AbstractDao<DBModel, Long> {

    public static final String TABLENAME = "DBMODEL";

    /**
     * Properties of entity DBModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key is a Long rather than a long, so a new entity can carry null until SQLite
         * assigns an id.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * Property arguments are ordinal, Java type, property name, primary-key flag and column
         * name; String types here mark the two nullable TEXT columns.
         */
        public final static Property MacAddress = new Property(1, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property TimeInMillis = new Property(2, long.class, "timeInMillis", false, "TIME_IN_MILLIS");
        public final static Property MeasureTime = new Property(3, String.class, "measureTime", false, "MEASURE_TIME");
        public final static Property Max_hr = new Property(4, int.class, "max_hr", false, "MAX_HR");
        public final static Property Min_hr = new Property(5, int.class, "min_hr", false, "MIN_HR");
        public final static Property Avg_hr = new Property(6, int.class, "avg_hr", false, "AVG_HR");
        public final static Property Hr_type = new Property(7, int.class, "hr_type", false, "HR_TYPE");
        public final static Property Systolic = new Property(8, int.class, "systolic", false, "SYSTOLIC");
        public final static Property Diastolic = new Property(9, int.class, "diastolic", false, "DIASTOLIC");
        public final static Property BloodOxygen = new Property(10, int.class, "bloodOxygen", false, "BLOOD_OXYGEN");
        /**
         * Twelve properties with ordinals 0 to 11, matching bind indices 1 to 12 and the column
         * order in createTable.
         */
        public final static Property Data_type = new Property(11, int.class, "data_type", false, "DATA_TYPE");
    }


    public DBModelDao(DaoConfig config) {
        super(config);
    }
    
    public DBModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing DBMODEL table is left untouched; with false the CREATE
        // raises an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // MAC_ADDRESS and MEASURE_TIME lack NOT NULL, so rows may omit them; every INTEGER column
        // besides the key is NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DBMODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"MAC_ADDRESS\" TEXT," + // 1: macAddress
                "\"TIME_IN_MILLIS\" INTEGER NOT NULL ," + // 2: timeInMillis
                "\"MEASURE_TIME\" TEXT," + // 3: measureTime
                "\"MAX_HR\" INTEGER NOT NULL ," + // 4: max_hr
                "\"MIN_HR\" INTEGER NOT NULL ," + // 5: min_hr
                "\"AVG_HR\" INTEGER NOT NULL ," + // 6: avg_hr
                "\"HR_TYPE\" INTEGER NOT NULL ," + // 7: hr_type
                "\"SYSTOLIC\" INTEGER NOT NULL ," + // 8: systolic
                "\"DIASTOLIC\" INTEGER NOT NULL ," + // 9: diastolic
                "\"BLOOD_OXYGEN\" INTEGER NOT NULL ," + // 10: bloodOxygen
                "\"DATA_TYPE\" INTEGER NOT NULL );"); // 11: data_type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBMODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBModel entity) {
        // Clearing first puts every parameter back to NULL, so skipping a null key or string below
        // stores NULL and not a value left from a previous entity.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        // An unbound key reaches SQLite as NULL, which the AUTOINCREMENT primary key replaces with
        // a new id.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String macAddress = entity.getMacAddress();
        // Only non-null strings are bound; a null address leaves parameter 2 NULL, which the
        // nullable TEXT column accepts.
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        // The millisecond time is ordinal 2, so it binds at 3; each index is the Property ordinal
        // plus one.
        stmt.bindLong(3, entity.getTimeInMillis());
 
        String measureTime = entity.getMeasureTime();
        if (measureTime != null) {
            stmt.bindString(4, measureTime);
        }
        // The int measurements go through bindLong, which widens them to long for the INTEGER
        // columns; parameters 5 to 12 follow ordinals 4 to 11.
        stmt.bindLong(5, entity.getMax_hr());
        stmt.bindLong(6, entity.getMin_hr());
        stmt.bindLong(7, entity.getAvg_hr());
        stmt.bindLong(8, entity.getHr_type());
        stmt.bindLong(9, entity.getSystolic());
        stmt.bindLong(10, entity.getDiastolic());
        stmt.bindLong(11, entity.getBloodOxygen());
        stmt.bindLong(12, entity.getData_type());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBModel entity) {
        // Same binding sequence for the platform SQLiteStatement; both overloads must follow the
        // column order in createTable, or values land in the wrong columns.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        stmt.bindLong(3, entity.getTimeInMillis());
 
        String measureTime = entity.getMeasureTime();
        if (measureTime != null) {
            stmt.bindString(4, measureTime);
        }
        stmt.bindLong(5, entity.getMax_hr());
        stmt.bindLong(6, entity.getMin_hr());
        stmt.bindLong(7, entity.getAvg_hr());
        stmt.bindLong(8, entity.getHr_type());
        stmt.bindLong(9, entity.getSystolic());
        stmt.bindLong(10, entity.getDiastolic());
        stmt.bindLong(11, entity.getBloodOxygen());
        stmt.bindLong(12, entity.getData_type());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of the twelve columns in this entity's block, read at offset and
        // mapped to null when NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBModel readEntity(Cursor cursor, int offset) {
        // Each field is read at offset plus its ordinal; with offset 2, data_type comes from index
        // 13. Only the key and the two TEXT columns are null-checked, matching the NOT NULL rules
        // in createTable.
        DBModel entity = new DBModel(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // macAddress
            cursor.getLong(offset + 2), // timeInMillis
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // measureTime
            cursor.getInt(offset + 4), // max_hr
            cursor.getInt(offset + 5), // min_hr
            cursor.getInt(offset + 6), // avg_hr
            cursor.getInt(offset + 7), // hr_type
            cursor.getInt(offset + 8), // systolic
            cursor.getInt(offset + 9), // diastolic
            cursor.getInt(offset + 10), // bloodOxygen
            cursor.getInt(offset + 11) // data_type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBModel entity, int offset) {
        // Updates an existing instance in place from the same offsets, so it must stay aligned
        // with the constructor form above.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // A NULL column sets the field to null instead of the text a getString call might return
        // for NULL.
        entity.setMacAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTimeInMillis(cursor.getLong(offset + 2));
        entity.setMeasureTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMax_hr(cursor.getInt(offset + 4));
        entity.setMin_hr(cursor.getInt(offset + 5));
        entity.setAvg_hr(cursor.getInt(offset + 6));
        entity.setHr_type(cursor.getInt(offset + 7));
        entity.setSystolic(cursor.getInt(offset + 8));
        entity.setDiastolic(cursor.getInt(offset + 9));
        entity.setBloodOxygen(cursor.getInt(offset + 10));
        entity.setData_type(cursor.getInt(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DBModel entity, long rowId) {
        // Puts the id SQLite generated onto the entity right after insert, so it counts as keyed
        // from then on.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBModel entity) {
        // Null-safe lookup of the key; hasKey below expects a non-null entity instead.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(DBModel entity) {
        // True once an id has been assigned, either by updateKeyAfterInsert or by a read from the
        // table.
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that DBModel rows may be updated in place.
        return true;
    }
    
}
