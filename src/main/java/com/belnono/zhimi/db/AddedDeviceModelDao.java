/*
 * Maps AddedDeviceModel objects to rows of the ADDED_DEVICE_MODEL table through greenDAO, keyed by
 * a nullable Long _id. createTable and dropTable issue the DDL. The two bindValues overloads write
 * an entity's fields into a prepared statement, and readEntity and readKey read them back from a
 * cursor at a given offset. The Properties ordinals, the createTable column list, the bind indexes
 * and the cursor offsets all follow the same order from 0 to 6, so a new column must take the same
 * position in each.
 */
package com.belnono.zhimi.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belnono.zhimi.model.AddedDeviceModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ADDED_DEVICE_MODEL".
*/
public class AddedDeviceModelDao extends AbstractDao<AddedDeviceModel, Long> {

    public static final String TABLENAME = "ADDED_DEVICE_MODEL";

    /**
     * Properties of entity AddedDeviceModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position: its bind index is the ordinal plus one, and its
         * cursor column is the ordinal plus the caller's offset.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property DeviceName = new Property(1, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property MacAddress = new Property(2, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property DeviceType = new Property(3, String.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property IsConnected = new Property(4, boolean.class, "isConnected", false, "IS_CONNECTED");
        public final static Property ScreenSize = new Property(5, int.class, "screenSize", false, "SCREEN_SIZE");
        public final static Property ScreenType = new Property(6, int.class, "screenType", false, "SCREEN_TYPE");
    }


    public AddedDeviceModelDao(DaoConfig config) {
        super(config);
    }
    
    public AddedDeviceModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement gains IF NOT EXISTS and does nothing on an existing
        // table; with false, it fails if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ADDED_DEVICE_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"DEVICE_NAME\" TEXT," + // 1: deviceName
                "\"MAC_ADDRESS\" TEXT," + // 2: macAddress
                "\"DEVICE_TYPE\" TEXT," + // 3: deviceType
                "\"IS_CONNECTED\" INTEGER NOT NULL ," + // 4: isConnected
                "\"SCREEN_SIZE\" INTEGER NOT NULL ," + // 5: screenSize
                "\"SCREEN_TYPE\" INTEGER NOT NULL );"); // 6: screenType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADDED_DEVICE_MODEL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AddedDeviceModel entity) {
        // The statement is reused and null fields are skipped rather than bound, so clearing first
        // makes a skipped slot NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        // A null _id stays unbound, so on insert AUTOINCREMENT assigns the row id, which
        // updateKeyAfterInsert then copies back.
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(2, deviceName);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(3, macAddress);
        }
 
        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(4, deviceType);
        }
        // The boolean is stored as 1 or 0 in a NOT NULL column; readEntity turns any nonzero value
        // back into true.
        stmt.bindLong(5, entity.getIsConnected() ? 1L: 0L);
        // screenSize and screenType are primitive ints, so they are always bound, matching their
        // NOT NULL columns.
        stmt.bindLong(6, entity.getScreenSize());
        stmt.bindLong(7, entity.getScreenType());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AddedDeviceModel entity) {
        // Same binding as the DatabaseStatement overload but for Android's SQLiteStatement; both
        // overloads must change together.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(2, deviceName);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(3, macAddress);
        }
 
        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(4, deviceType);
        }
        stmt.bindLong(5, entity.getIsConnected() ? 1L: 0L);
        stmt.bindLong(6, entity.getScreenSize());
        stmt.bindLong(7, entity.getScreenType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start; _id is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AddedDeviceModel readEntity(Cursor cursor, int offset) {
        // The arguments follow the constructor's parameter order, which must match the column
        // order; text columns become null when the cell is SQL NULL.
        AddedDeviceModel entity = new AddedDeviceModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // deviceName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // macAddress
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deviceType
            cursor.getShort(offset + 4) != 0, // isConnected
            cursor.getInt(offset + 5), // screenSize
            cursor.getInt(offset + 6) // screenType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AddedDeviceModel entity, int offset) {
        // Fills an existing entity in place, using the same column mapping as the constructor
        // path.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMacAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsConnected(cursor.getShort(offset + 4) != 0);
        entity.setScreenSize(cursor.getInt(offset + 5));
        entity.setScreenType(cursor.getInt(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AddedDeviceModel entity, long rowId) {
        // Puts the generated row id on the entity, so later updates and deletes by key find this
        // row.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AddedDeviceModel entity) {
        // Returns null for a null entity, while hasKey below calls get_id directly and so needs a
        // non-null entity.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(AddedDeviceModel entity) {
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run updates for this entity type.
        return true;
    }
    
}
