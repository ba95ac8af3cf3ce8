/*
 * Maps WaterIntakeModel objects to rows of a seven-column SQLite table and back, on top of
 * greenDAO's AbstractDao. The Properties entries, the column list in createTable, the bind
 * positions and the cursor offsets all follow one order: property ordinal n is bind index n+1 and
 * cursor column offset+n. A column added or moved must therefore change all four places together.
 * bindValues fills statements for writes, the two readEntity methods build or refill an entity
 * from a query row, and the key methods track rows by the nullable Long _id, which
 * updateKeyAfterInsert fills from the new row id.
 */
package com.belnono.zhimi.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belnono.zhimi.model.WaterIntakeModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "WATER_INTAKE_MODEL".
*/
public class WaterIntakeModelDao extends AbstractDao<WaterIntakeModel, Long> {

    /**
     * The same name is spelled out inside the SQL of createTable and dropTable, so renaming the
     * table means changing all three.
     */
    public static final String TABLENAME = "WATER_INTAKE_MODEL";

    /**
     * Properties of entity WaterIntakeModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument marks _id as the primary key; the last argument is the SQL column
         * name, which the upgrade helper compares against the columns of the old table.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property User_id = new Property(1, String.class, "user_id", false, "USER_ID");
        public final static Property MacAddress = new Property(2, String.class, "macAddress", false, "MAC_ADDRESS");
        /**
         * TimeInMills and Type are primitives, which is why their columns are NOT NULL and why
         * they are bound and read without a null check.
         */
        public final static Property TimeInMills = new Property(3, long.class, "timeInMills", false, "TIME_IN_MILLS");
        public final static Property MeasureTime = new Property(4, String.class, "measureTime", false, "MEASURE_TIME");
        public final static Property Type = new Property(5, int.class, "type", false, "TYPE");
        public final static Property WaterCount = new Property(6, String.class, "waterCount", false, "WATER_COUNT");
    }

    public WaterIntakeModelDao(DaoConfig config) {
        super(config);
    }
    
    public WaterIntakeModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left as it is, which is how the upgrade
        // helper calls this; with false an existing table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert that binds no _id gets a fresh
        // row id from SQLite, never the id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"WATER_INTAKE_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"USER_ID\" TEXT," + // 1: user_id
                "\"MAC_ADDRESS\" TEXT," + // 2: macAddress
                "\"TIME_IN_MILLS\" INTEGER NOT NULL ," + // 3: timeInMills
                "\"MEASURE_TIME\" TEXT," + // 4: measureTime
                "\"TYPE\" INTEGER NOT NULL ," + // 5: type
                "\"WATER_COUNT\" TEXT);"); // 6: waterCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WATER_INTAKE_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WaterIntakeModel entity) {
        // Bindings are cleared first because a compiled statement can be reused: a null field is
        // then left unbound and stored as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        // A null _id stays unbound, so on insert the AUTOINCREMENT key supplies the id.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(3, macAddress);
        }
        // Primitive fields have no null case and are bound every time.
        stmt.bindLong(4, entity.getTimeInMills());
 
        String measureTime = entity.getMeasureTime();
        if (measureTime != null) {
            stmt.bindString(5, measureTime);
        }
        stmt.bindLong(6, entity.getType());
 
        String waterCount = entity.getWaterCount();
        if (waterCount != null) {
            stmt.bindString(7, waterCount);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WaterIntakeModel entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(3, macAddress);
        }
        stmt.bindLong(4, entity.getTimeInMills());
 
        String measureTime = entity.getMeasureTime();
        if (measureTime != null) {
            stmt.bindString(5, measureTime);
        }
        stmt.bindLong(6, entity.getType());
 
        String waterCount = entity.getWaterCount();
        if (waterCount != null) {
            stmt.bindString(7, waterCount);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column; the key is that column, and
        // NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WaterIntakeModel readEntity(Cursor cursor, int offset) {
        // Reads in column order from offset; with offset 2, timeInMills comes from cursor column 5
        // and waterCount from column 8. Nullable columns go through isNull so NULL becomes null,
        // while the NOT NULL columns are read directly.
        WaterIntakeModel entity = new WaterIntakeModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // user_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // macAddress
            cursor.getLong(offset + 3), // timeInMills
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // measureTime
            cursor.getInt(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // waterCount
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WaterIntakeModel entity, int offset) {
        // Refills an existing instance and sets every field, nulls included, so nothing from its
        // earlier state survives.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMacAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTimeInMills(cursor.getLong(offset + 3));
        entity.setMeasureTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.getInt(offset + 5));
        entity.setWaterCount(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WaterIntakeModel entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, so the object now carries its
        // key and hasKey reports true.
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WaterIntakeModel entity) {
        // Tolerates a null entity by returning null.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WaterIntakeModel entity) {
        // Unlike getKey this dereferences entity directly, so the entity must not be null.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Answers true; the entity has setters, which updateKeyAfterInsert and the refilling
        // readEntity write through.
        return true;
    }
    
}
