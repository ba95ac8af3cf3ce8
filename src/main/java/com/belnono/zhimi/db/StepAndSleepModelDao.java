/*
 * Maps the StepAndSleepModel entity onto the STEP_AND_SLEEP_MODEL table for the greenDAO
 * framework. createTable and dropTable build the schema, bindValues turns an entity into statement
 * parameters on insert or update, and the readEntity and readKey methods turn a cursor row back
 * into an entity or key. Properties, the CREATE TABLE column list, the bind indices and the cursor
 * offsets all use one column order, so they must be changed together. After an insert,
 * updateKeyAfterInsert writes the generated row id back into the entity so that later updates and
 * deletes can find it by key.
 */
package com.belnono.zhimi.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belnono.zhimi.model.StepAndSleepModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "STEP_AND_SLEEP_MODEL".
*/
public class StepAndSleepModelDao extends AbstractDao<StepAndSleepModel, Long> {

    /**
     * Table name used in the CREATE and DROP statements below; it must match the quoted name in
     * those SQL strings.
     */
    public static final String TABLENAME = "STEP_AND_SLEEP_MODEL";

    /**
     * Properties of entity StepAndSleepModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, a Java type, a field name, a primary-key flag and a
         * column name. The ordinal is the column's position, so it equals the cursor offset used
         * in readEntity and is one less than the 1-based bind index used in bindValues.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * Only _id, macAddress and measureTime are object types that may be null; every other
         * column is a primitive declared NOT NULL in the schema.
         */
        public final static Property MacAddress = new Property(1, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property TimeInMillis = new Property(2, long.class, "timeInMillis", false, "TIME_IN_MILLIS");
        public final static Property MeasureTime = new Property(3, String.class, "measureTime", false, "MEASURE_TIME");
        public final static Property Data_type = new Property(4, int.class, "data_type", false, "DATA_TYPE");
        public final static Property Step = new Property(5, int.class, "step", false, "STEP");
        public final static Property Distance = new Property(6, int.class, "distance", false, "DISTANCE");
        public final static Property Cal = new Property(7, int.class, "cal", false, "CAL");
        public final static Property Run_step = new Property(8, int.class, "run_step", false, "RUN_STEP");
        public final static Property Total_sleep_time = new Property(9, long.class, "total_sleep_time", false, "TOTAL_SLEEP_TIME");
        public final static Property Deep_sleep_time = new Property(10, long.class, "deep_sleep_time", false, "DEEP_SLEEP_TIME");
        public final static Property Light_sleep_time = new Property(11, long.class, "light_sleep_time", false, "LIGHT_SLEEP_TIME");
        public final static Property Sleep_quality = new Property(12, int.class, "sleep_quality", false, "SLEEP_QUALITY");
        public final static Property Sober_count = new Property(13, int.class, "sober_count", false, "SOBER_COUNT");
    }

    public StepAndSleepModelDao(DaoConfig config) {
        super(config);
    }
    
    public StepAndSleepModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The keyword carries its own trailing space, so an empty string gives plain "CREATE
        // TABLE" with no doubled blank.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns must stay in Properties ordinal order. _id is an INTEGER PRIMARY KEY, so SQLite
        // fills it from the rowid when the insert leaves it NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"STEP_AND_SLEEP_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"MAC_ADDRESS\" TEXT," + // 1: macAddress
                "\"TIME_IN_MILLIS\" INTEGER NOT NULL ," + // 2: timeInMillis
                "\"MEASURE_TIME\" TEXT," + // 3: measureTime
                "\"DATA_TYPE\" INTEGER NOT NULL ," + // 4: data_type
                "\"STEP\" INTEGER NOT NULL ," + // 5: step
                "\"DISTANCE\" INTEGER NOT NULL ," + // 6: distance
                "\"CAL\" INTEGER NOT NULL ," + // 7: cal
                "\"RUN_STEP\" INTEGER NOT NULL ," + // 8: run_step
                "\"TOTAL_SLEEP_TIME\" INTEGER NOT NULL ," + // 9: total_sleep_time
                "\"DEEP_SLEEP_TIME\" INTEGER NOT NULL ," + // 10: deep_sleep_time
                "\"LIGHT_SLEEP_TIME\" INTEGER NOT NULL ," + // 11: light_sleep_time
                "\"SLEEP_QUALITY\" INTEGER NOT NULL ," + // 12: sleep_quality
                "\"SOBER_COUNT\" INTEGER NOT NULL );"); // 13: sober_count
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail instead of doing
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STEP_AND_SLEEP_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StepAndSleepModel entity) {
        // Statements can be reused across entities, so old parameters are cleared first; a
        // nullable field that is skipped below then binds as NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        // A null id is left unbound, so the insert stores NULL and SQLite assigns the next key,
        // which updateKeyAfterInsert copies back.
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        // Primitive getters cannot return null, so these columns are always bound, which satisfies
        // their NOT NULL constraints.
        stmt.bindLong(3, entity.getTimeInMillis());
 
        String measureTime = entity.getMeasureTime();
        if (measureTime != null) {
            stmt.bindString(4, measureTime);
        }
        stmt.bindLong(5, entity.getData_type());
        stmt.bindLong(6, entity.getStep());
        stmt.bindLong(7, entity.getDistance());
        stmt.bindLong(8, entity.getCal());
        stmt.bindLong(9, entity.getRun_step());
        stmt.bindLong(10, entity.getTotal_sleep_time());
        stmt.bindLong(11, entity.getDeep_sleep_time());
        stmt.bindLong(12, entity.getLight_sleep_time());
        stmt.bindLong(13, entity.getSleep_quality());
        stmt.bindLong(14, entity.getSober_count());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StepAndSleepModel entity) {
        // Same binding as the DatabaseStatement overload, written against Android's
        // SQLiteStatement; both must list the same indices in the same order.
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
        stmt.bindLong(5, entity.getData_type());
        stmt.bindLong(6, entity.getStep());
        stmt.bindLong(7, entity.getDistance());
        stmt.bindLong(8, entity.getCal());
        stmt.bindLong(9, entity.getRun_step());
        stmt.bindLong(10, entity.getTotal_sleep_time());
        stmt.bindLong(11, entity.getDeep_sleep_time());
        stmt.bindLong(12, entity.getLight_sleep_time());
        stmt.bindLong(13, entity.getSleep_quality());
        stmt.bindLong(14, entity.getSober_count());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, so it is read at offset + 0. A NULL cell
        // gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public StepAndSleepModel readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row; for example, with offset 14
        // macAddress is read from cursor column 15. Only the nullable columns are checked with
        // isNull; primitive columns are read directly because the schema forbids NULL there.
        StepAndSleepModel entity = new StepAndSleepModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // macAddress
            cursor.getLong(offset + 2), // timeInMillis
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // measureTime
            cursor.getInt(offset + 4), // data_type
            cursor.getInt(offset + 5), // step
            cursor.getInt(offset + 6), // distance
            cursor.getInt(offset + 7), // cal
            cursor.getInt(offset + 8), // run_step
            cursor.getLong(offset + 9), // total_sleep_time
            cursor.getLong(offset + 10), // deep_sleep_time
            cursor.getLong(offset + 11), // light_sleep_time
            cursor.getInt(offset + 12), // sleep_quality
            cursor.getInt(offset + 13) // sober_count
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StepAndSleepModel entity, int offset) {
        // Overwrites every field of an existing instance from the row instead of creating a new
        // one, using the same offsets as the constructor form above.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMacAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTimeInMillis(cursor.getLong(offset + 2));
        entity.setMeasureTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setData_type(cursor.getInt(offset + 4));
        entity.setStep(cursor.getInt(offset + 5));
        entity.setDistance(cursor.getInt(offset + 6));
        entity.setCal(cursor.getInt(offset + 7));
        entity.setRun_step(cursor.getInt(offset + 8));
        entity.setTotal_sleep_time(cursor.getLong(offset + 9));
        entity.setDeep_sleep_time(cursor.getLong(offset + 10));
        entity.setLight_sleep_time(cursor.getLong(offset + 11));
        entity.setSleep_quality(cursor.getInt(offset + 12));
        entity.setSober_count(cursor.getInt(offset + 13));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(StepAndSleepModel entity, long rowId) {
        // rowId is the value SQLite returned for the insert. Because _id is an INTEGER PRIMARY
        // KEY, it equals the stored _id, so the entity becomes keyed without another query.
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(StepAndSleepModel entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StepAndSleepModel entity) {
        // Unlike getKey, this calls get_id directly, so the entity must not be null; a false
        // result means the row has not been inserted yet.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base DAO refresh or update existing instances through the
        // three-argument readEntity.
        return true;
    }
    
}
