/*
 * Maps ClockModel objects to rows of the CLOCK_MODEL table through greenDAO, keyed by a nullable
 * Long _id. A row holds an open flag, type, hour, minute, a long timeInMillis, a repeat int and
 * optional event text. Writes go through either bindValues overload and reads through readEntity
 * or readKey. All of these, along with the Properties ordinals and the createTable column list,
 * share the order 0 to 7.
 */
package com.belnono.zhimi.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belnono.zhimi.model.ClockModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CLOCK_MODEL".
*/
public class ClockModelDao extends AbstractDao<ClockModel, Long> {

    public static final String TABLENAME = "CLOCK_MODEL";

    /**
     * Properties of entity ClockModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument true marks _id as the primary key; every other property passes
         * false.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property IsOpen = new Property(1, boolean.class, "isOpen", false, "IS_OPEN");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Hour = new Property(3, int.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(4, int.class, "minute", false, "MINUTE");
        public final static Property TimeInMillis = new Property(5, long.class, "timeInMillis", false, "TIME_IN_MILLIS");
        public final static Property Repeat = new Property(6, int.class, "repeat", false, "REPEAT");
        public final static Property Event_content = new Property(7, String.class, "event_content", false, "EVENT_CONTENT");
    }


    public ClockModelDao(DaoConfig config) {
        super(config);
    }
    
    public ClockModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only EVENT_CONTENT may hold NULL; every other non-key column is NOT NULL and maps to a
        // primitive field.
        db.execSQL("CREATE TABLE " + constraint + "\"CLOCK_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"IS_OPEN\" INTEGER NOT NULL ," + // 1: isOpen
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"HOUR\" INTEGER NOT NULL ," + // 3: hour
                "\"MINUTE\" INTEGER NOT NULL ," + // 4: minute
                "\"TIME_IN_MILLIS\" INTEGER NOT NULL ," + // 5: timeInMillis
                "\"REPEAT\" INTEGER NOT NULL ," + // 6: repeat
                "\"EVENT_CONTENT\" TEXT);"); // 7: event_content
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLOCK_MODEL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ClockModel entity) {
        // Clearing resets every slot, so when event_content is null and skipped, slot 8 binds as
        // NULL instead of keeping the previous row's text.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        // Leaving a null _id unbound lets AUTOINCREMENT pick the key on insert.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        // isOpen is stored as 1 or 0 and read back with getShort != 0.
        stmt.bindLong(2, entity.getIsOpen() ? 1L: 0L);
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getHour());
        stmt.bindLong(5, entity.getMinute());
        // timeInMillis is a long and is bound in full; the int fields also go through bindLong as
        // widened values.
        stmt.bindLong(6, entity.getTimeInMillis());
        stmt.bindLong(7, entity.getRepeat());
 
        String event_content = entity.getEvent_content();
        if (event_content != null) {
            stmt.bindString(8, event_content);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ClockModel entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; keep both
        // identical.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getIsOpen() ? 1L: 0L);
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getHour());
        stmt.bindLong(5, entity.getMinute());
        stmt.bindLong(6, entity.getTimeInMillis());
        stmt.bindLong(7, entity.getRepeat());
 
        String event_content = entity.getEvent_content();
        if (event_content != null) {
            stmt.bindString(8, event_content);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, giving null when that cell is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ClockModel readEntity(Cursor cursor, int offset) {
        // The constructor arguments run in column order from offset; only _id and event_content
        // can come back null.
        ClockModel entity = new ClockModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.getShort(offset + 1) != 0, // isOpen
            cursor.getInt(offset + 2), // type
            cursor.getInt(offset + 3), // hour
            cursor.getInt(offset + 4), // minute
            cursor.getLong(offset + 5), // timeInMillis
            cursor.getInt(offset + 6), // repeat
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // event_content
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ClockModel entity, int offset) {
        // In-place variant: overwrites every field of an existing entity with the row's values.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIsOpen(cursor.getShort(offset + 1) != 0);
        entity.setType(cursor.getInt(offset + 2));
        entity.setHour(cursor.getInt(offset + 3));
        entity.setMinute(cursor.getInt(offset + 4));
        entity.setTimeInMillis(cursor.getLong(offset + 5));
        entity.setRepeat(cursor.getInt(offset + 6));
        entity.setEvent_content(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ClockModel entity, long rowId) {
        // Copies the database row id into the entity after insert, so it counts as persisted from
        // then on.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ClockModel entity) {
        // Null-safe, unlike hasKey below, which calls get_id directly.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ClockModel entity) {
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows updates for this entity type.
        return true;
    }
    
}
