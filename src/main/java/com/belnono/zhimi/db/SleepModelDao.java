/*
 * Maps SleepModel entities to rows of the SLEEP_MODEL table for greenDAO's AbstractDao. Writes go
 * through bindValues and reads through readEntity. Both use the column order fixed by the
 * Properties ordinals and createTable, with bind index equal to ordinal plus one and cursor column
 * equal to offset plus ordinal. The two text columns may hold NULL and are read back as null. The
 * long and int fields map to NOT NULL INTEGER columns.
 */
package com.belnono.zhimi.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belnono.zhimi.model.SleepModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SLEEP_MODEL".
*/
public class SleepModelDao extends AbstractDao<SleepModel, Long> {

    public static final String TABLENAME = "SLEEP_MODEL";

    /**
     * Properties of entity SleepModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary key. It is a Long rather than a long, so an entity can exist with no id
         * before it is inserted.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * String fields map to nullable TEXT columns; primitive fields map to NOT NULL INTEGER
         * columns.
         */
        public final static Property MacAddress = new Property(1, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property TimeInMillis = new Property(2, long.class, "timeInMillis", false, "TIME_IN_MILLIS");
        public final static Property MeasureTime = new Property(3, String.class, "measureTime", false, "MEASURE_TIME");
        public final static Property Sleep_type = new Property(4, int.class, "sleep_type", false, "SLEEP_TYPE");
        public final static Property Sleep_time = new Property(5, int.class, "sleep_time", false, "SLEEP_TIME");
    }

    public SleepModelDao(DaoConfig config) {
        super(config);
    }
    
    public SleepModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS, so calling this against a database that already has the
        // table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SLEEP_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"MAC_ADDRESS\" TEXT," + // 1: macAddress
                "\"TIME_IN_MILLIS\" INTEGER NOT NULL ," + // 2: timeInMillis
                "\"MEASURE_TIME\" TEXT," + // 3: measureTime
                "\"SLEEP_TYPE\" INTEGER NOT NULL ," + // 4: sleep_type
                "\"SLEEP_TIME\" INTEGER NOT NULL );"); // 5: sleep_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping a missing table fails in SQLite unless ifExists adds IF EXISTS.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SLEEP_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SleepModel entity) {
        // Clearing matters because the statement is reused. Without it, a string bound for an
        // earlier entity would stay on a parameter that this entity leaves unbound.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        // With no key bound, SQLite assigns an AUTOINCREMENT id on insert.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String macAddress = entity.getMacAddress();
        // A null address leaves parameter 2 unbound, so the column is stored as NULL.
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        // Bind index 3 matches ordinal 2 for timeInMillis.
        stmt.bindLong(3, entity.getTimeInMillis());
 
        String measureTime = entity.getMeasureTime();
        if (measureTime != null) {
            stmt.bindString(4, measureTime);
        }
        stmt.bindLong(5, entity.getSleep_type());
        stmt.bindLong(6, entity.getSleep_time());
    }

    /**
     * Same bindings as the DatabaseStatement overload, for a plain Android SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SleepModel entity) {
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
        stmt.bindLong(5, entity.getSleep_type());
        stmt.bindLong(6, entity.getSleep_time());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0. A NULL key comes back as null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SleepModel readEntity(Cursor cursor, int offset) {
        // Reads six consecutive columns from offset. With offset 0, for example, macAddress is
        // column 1 and sleep_time is column 5.
        SleepModel entity = new SleepModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // macAddress
            cursor.getLong(offset + 2), // timeInMillis
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // measureTime
            cursor.getInt(offset + 4), // sleep_type
            cursor.getInt(offset + 5) // sleep_time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SleepModel entity, int offset) {
        // Refills an existing entity in place from the same columns and offsets as the constructor
        // form.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMacAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTimeInMillis(cursor.getLong(offset + 2));
        entity.setMeasureTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSleep_type(cursor.getInt(offset + 4));
        entity.setSleep_time(cursor.getInt(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SleepModel entity, long rowId) {
        // Copies the row id SQLite gave the new row into the entity, so the entity now has a key.
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SleepModel entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SleepModel entity) {
        // Reports whether a key has been set on the entity yet.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Always true; the entity is changed in place through its setters by readEntity and
        // updateKeyAfterInsert.
        return true;
    }
    
}
