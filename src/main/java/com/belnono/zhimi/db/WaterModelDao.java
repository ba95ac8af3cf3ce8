/*
 * Stores WaterModel objects in a four-column SQLite table through greenDAO's AbstractDao.
 * bindValues writes an entity's fields into a statement, the readEntity methods turn a query row
 * back into an entity, and the key methods track each row by its nullable Long _id. Ordinal n in
 * Properties is bind position n+1 and cursor column offset+n, and createTable lists the columns in
 * that same order, so all four must be edited together.
 */
package com.belnono.zhimi.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belnono.zhimi.model.WaterModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "WATER_MODEL".
*/
public class WaterModelDao extends AbstractDao<WaterModel, Long> {

    public static final String TABLENAME = "WATER_MODEL";

    /**
     * Properties of entity WaterModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * TimeInMillis and Water are primitive, so their columns are NOT NULL and they are bound
         * and read with no null check.
         */
        public final static Property TimeInMillis = new Property(1, long.class, "timeInMillis", false, "TIME_IN_MILLIS");
        public final static Property MeasureTime = new Property(2, String.class, "measureTime", false, "MEASURE_TIME");
        public final static Property Water = new Property(3, int.class, "water", false, "WATER");
    }

    public WaterModelDao(DaoConfig config) {
        super(config);
    }
    
    public WaterModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the key and MEASURE_TIME may hold NULL; an insert with no _id bound lets
        // AUTOINCREMENT choose the id.
        db.execSQL("CREATE TABLE " + constraint + "\"WATER_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"TIME_IN_MILLIS\" INTEGER NOT NULL ," + // 1: timeInMillis
                "\"MEASURE_TIME\" TEXT," + // 2: measureTime
                "\"WATER\" INTEGER NOT NULL );"); // 3: water
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Called with ifExists true, a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WATER_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WaterModel entity) {
        // Clearing first matters because a statement can be reused: a null _id or measureTime is
        // left unbound and becomes NULL instead of a stale value.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getTimeInMillis());
 
        String measureTime = entity.getMeasureTime();
        if (measureTime != null) {
            stmt.bindString(3, measureTime);
        }
        // water is an int widened to long for binding; it is read back with getInt.
        stmt.bindLong(4, entity.getWater());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WaterModel entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getTimeInMillis());
 
        String measureTime = entity.getMeasureTime();
        if (measureTime != null) {
            stmt.bindString(3, measureTime);
        }
        stmt.bindLong(4, entity.getWater());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WaterModel readEntity(Cursor cursor, int offset) {
        // With offset 0 a row (7, 1500000000000, NULL, 250) becomes id 7, that timestamp, a null
        // measureTime and water 250.
        WaterModel entity = new WaterModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.getLong(offset + 1), // timeInMillis
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // measureTime
            cursor.getInt(offset + 3) // water
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WaterModel entity, int offset) {
        // Overwrites every field of the given instance, with null where the column is NULL.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTimeInMillis(cursor.getLong(offset + 1));
        entity.setMeasureTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWater(cursor.getInt(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WaterModel entity, long rowId) {
        // Stores the id SQLite gave the new row, so the entity now reports hasKey true.
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WaterModel entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WaterModel entity) {
        // Needs a non-null entity, unlike getKey.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
