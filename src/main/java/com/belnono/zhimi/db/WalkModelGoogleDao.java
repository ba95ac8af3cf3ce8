/*
 * Stores WalkModelGoogle records in the WALK_MODEL_GOOGLE table, with the same column layout as
 * the WALK_MODEL table but a separate table and entity type. Distance, time, calories and record
 * time are plain columns; the LatLng path is turned into TEXT by pathLineConverter when binding
 * and turned back into a list by the same converter when reading. The Properties ordinals, the
 * CREATE TABLE order, the 1-based bind indices and the cursor offsets must stay aligned, and
 * updateKeyAfterInsert writes the new row id back into the entity.
 */
package com.belnono.zhimi.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.amap.api.maps.model.LatLng;
import com.belnono.zhimi.model.WalkModelGoogle;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "WALK_MODEL_GOOGLE".
*/
public class WalkModelGoogleDao extends AbstractDao<WalkModelGoogle, Long> {

    /**
     * Must match the quoted name in the CREATE and DROP statements.
     */
    public static final String TABLENAME = "WALK_MODEL_GOOGLE";

    /**
     * Properties of entity WalkModelGoogle.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals give cursor offsets; adding 1 gives the bind index, so PathLine (ordinal 5)
         * binds at index 6.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Total_distence = new Property(1, float.class, "total_distence", false, "TOTAL_DISTENCE");
        public final static Property Total_time = new Property(2, long.class, "total_time", false, "TOTAL_TIME");
        public final static Property Cal = new Property(3, float.class, "cal", false, "CAL");
        public final static Property RecordTime = new Property(4, long.class, "recordTime", false, "RECORD_TIME");
        /**
         * Typed as String because the column stores the converter's text, not the entity's List of
         * LatLng.
         */
        public final static Property PathLine = new Property(5, String.class, "pathLine", false, "PATH_LINE");
    }

    /**
     * Shared by writes and reads in this DAO, so a path round-trips through the same conversion
     * format.
     */
    private final LatLngConverent pathLineConverter = new LatLngConverent();

    public WalkModelGoogleDao(DaoConfig config) {
        super(config);
    }
    
    public WalkModelGoogleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PATH_LINE is the only column other than _id without NOT NULL, since the path list may be
        // null.
        db.execSQL("CREATE TABLE " + constraint + "\"WALK_MODEL_GOOGLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"TOTAL_DISTENCE\" REAL NOT NULL ," + // 1: total_distence
                "\"TOTAL_TIME\" INTEGER NOT NULL ," + // 2: total_time
                "\"CAL\" REAL NOT NULL ," + // 3: cal
                "\"RECORD_TIME\" INTEGER NOT NULL ," + // 4: recordTime
                "\"PATH_LINE\" TEXT);"); // 5: pathLine
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WALK_MODEL_GOOGLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WalkModelGoogle entity) {
        // Cleared so an unbound id or path becomes NULL, not a value left from the previous
        // entity.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindDouble(2, entity.getTotal_distence());
        stmt.bindLong(3, entity.getTotal_time());
        stmt.bindDouble(4, entity.getCal());
        stmt.bindLong(5, entity.getRecordTime());
 
        // The converter runs only for a non-null list; a null list leaves parameter 6 as NULL.
        List<LatLng> pathLine = entity.getPathLine();
        if (pathLine != null) {
            stmt.bindString(6, pathLineConverter.convertToDatabaseValue(pathLine));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WalkModelGoogle entity) {
        // SQLiteStatement twin of the overload above; both must bind identical indices.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindDouble(2, entity.getTotal_distence());
        stmt.bindLong(3, entity.getTotal_time());
        stmt.bindDouble(4, entity.getCal());
        stmt.bindLong(5, entity.getRecordTime());
 
        List<LatLng> pathLine = entity.getPathLine();
        if (pathLine != null) {
            stmt.bindString(6, pathLineConverter.convertToDatabaseValue(pathLine));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from this entity's first column; NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WalkModelGoogle readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward; isNull is checked only for the id and the path
        // text, because the other columns are NOT NULL primitives.
        WalkModelGoogle entity = new WalkModelGoogle( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.getFloat(offset + 1), // total_distence
            cursor.getLong(offset + 2), // total_time
            cursor.getFloat(offset + 3), // cal
            cursor.getLong(offset + 4), // recordTime
            cursor.isNull(offset + 5) ? null : pathLineConverter.convertToEntityProperty(cursor.getString(offset + 5)) // pathLine
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WalkModelGoogle entity, int offset) {
        // Same mapping as the constructor form, applied to an existing instance.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTotal_distence(cursor.getFloat(offset + 1));
        entity.setTotal_time(cursor.getLong(offset + 2));
        entity.setCal(cursor.getFloat(offset + 3));
        entity.setRecordTime(cursor.getLong(offset + 4));
        entity.setPathLine(cursor.isNull(offset + 5) ? null : pathLineConverter.convertToEntityProperty(cursor.getString(offset + 5)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WalkModelGoogle entity, long rowId) {
        // The insert's rowid equals the stored INTEGER PRIMARY KEY _id, so assigning it keys the
        // entity for later updates.
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WalkModelGoogle entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WalkModelGoogle entity) {
        // The entity must be non-null; a null id means not yet persisted.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Enables in-place refresh of existing instances by the base DAO.
        return true;
    }
    
}
