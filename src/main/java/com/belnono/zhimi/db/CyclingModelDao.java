/*
 * Maps CyclingModel entities to and from rows of the CYCLING_MODEL table for greenDAO's
 * AbstractDao, which calls these methods when it inserts, updates, loads and keys entities. Writes
 * go through bindValues, which fills statement parameters in column order. Reads go through
 * readKey and readEntity, which take the same columns back out of a cursor starting at a given
 * offset. The path list has no SQLite type of its own, so one LatLngConverent instance turns it
 * into text on write and back into a list on read. The static createTable must have run before any
 * row is read or written.
 */
package com.belnono.zhimi.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belnono.zhimi.model.CyclingModel;
import com.amap.api.maps.model.LatLng;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CYCLING_MODEL".
*/
public class CyclingModelDao extends AbstractDao<CyclingModel, Long> {

    public static final String TABLENAME = "CYCLING_MODEL";

    /**
     * Properties of entity CyclingModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, property name, primary-key flag and column name;
         * the ordinal is the column's position within this entity's cursor block and, plus one,
         * its bind index.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Total_distence = new Property(1, float.class, "total_distence", false, "TOTAL_DISTENCE");
        public final static Property Total_time = new Property(2, long.class, "total_time", false, "TOTAL_TIME");
        public final static Property Cal = new Property(3, float.class, "cal", false, "CAL");
        public final static Property RecordTime = new Property(4, long.class, "recordTime", false, "RECORD_TIME");
        /**
         * Typed String because the column holds the converted text, while the entity itself holds
         * a List<LatLng>.
         */
        public final static Property PathLine = new Property(5, String.class, "pathLine", false, "PATH_LINE");
    }

    /**
     * Used by both bindValues overloads and both readEntity methods, so the text written and the
     * text parsed go through the same conversion.
     */
    private final LatLngConverent pathLineConverter = new LatLngConverent();

    public CyclingModelDao(DaoConfig config) {
        super(config);
    }
    
    public CyclingModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the CREATE fails when the table already exists; with true a
        // repeat call does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A row inserted with a NULL _id gets a fresh key from SQLite through AUTOINCREMENT;
        // PATH_LINE is the only column that may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CYCLING_MODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"TOTAL_DISTENCE\" REAL NOT NULL ," + // 1: total_distence
                "\"TOTAL_TIME\" INTEGER NOT NULL ," + // 2: total_time
                "\"CAL\" REAL NOT NULL ," + // 3: cal
                "\"RECORD_TIME\" INTEGER NOT NULL ," + // 4: recordTime
                "\"PATH_LINE\" TEXT);"); // 5: pathLine
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CYCLING_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CyclingModel entity) {
        // Resets every parameter to NULL first, so a column skipped below because its value is
        // null is written as NULL rather than keeping a value bound for an earlier entity.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        // A null id is left unbound so that SQLite assigns one; updateKeyAfterInsert then stores
        // it on the entity.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        // Bind indices are the Property ordinals plus one; for example, distance has ordinal 1 and
        // binds at 2. The float is widened to double for the REAL column.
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
    protected final void bindValues(SQLiteStatement stmt, CyclingModel entity) {
        // Binds the same parameters as the DatabaseStatement overload, for the platform
        // SQLiteStatement; both must follow the column order in createTable.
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
        // The key is the first column of this entity's block, so it is read at offset itself, and
        // NULL gives a null Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CyclingModel readEntity(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor row; with offset 3,
        // pathLine is read at index 8. Only the nullable columns are checked with isNull.
        CyclingModel entity = new CyclingModel(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.getFloat(offset + 1), // total_distence
            cursor.getLong(offset + 2), // total_time
            cursor.getFloat(offset + 3), // cal
            cursor.getLong(offset + 4), // recordTime
            cursor.isNull(offset + 5) ? null : pathLineConverter.convertToEntityProperty(cursor.getString(offset + 5)) // pathLine
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CyclingModel entity, int offset) {
        // Overwrites every field of an existing instance instead of building a new one, reading
        // the same offsets as the constructor form.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTotal_distence(cursor.getFloat(offset + 1));
        entity.setTotal_time(cursor.getLong(offset + 2));
        entity.setCal(cursor.getFloat(offset + 3));
        entity.setRecordTime(cursor.getLong(offset + 4));
        entity.setPathLine(cursor.isNull(offset + 5) ? null : pathLineConverter.convertToEntityProperty(cursor.getString(offset + 5)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CyclingModel entity, long rowId) {
        // Stores the row id SQLite assigned, so a later hasKey returns true and an update targets
        // this row.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CyclingModel entity) {
        // Returns null for a null entity, whereas hasKey expects a non-null entity.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(CyclingModel entity) {
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Reports to the base class that stored rows of this type may be updated in place.
        return true;
    }
    
}
