/*
 * Maps MindfulClockModel entities to the MINDFUL_CLOCK_MODEL table through greenDAO: an
 * auto-increment _id plus three NOT NULL integer columns ORDER, HOUR and MINUTE. Column order is
 * fixed by the Properties ordinals and is repeated in createTable, in the 1-based parameters of
 * bindValues and in the offset-based reads of readEntity, so all must change together. A null _id
 * is left unbound on insert and the row id SQLite assigns is copied back by updateKeyAfterInsert.
 */
package com.belnono.zhimi.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belnono.zhimi.model.MindfulClockModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "MINDFUL_CLOCK_MODEL".
*/
public class MindfulClockModelDao extends AbstractDao<MindfulClockModel, Long> {

    public static final String TABLENAME = "MINDFUL_CLOCK_MODEL";

    /**
     * Properties of entity MindfulClockModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals double as cursor offsets: ORDER is read at offset + 1, HOUR at offset + 2,
         * MINUTE at offset + 3.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Order = new Property(1, int.class, "order", false, "ORDER");
        public final static Property Hour = new Property(2, int.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(3, int.class, "minute", false, "MINUTE");
    }

    public MindfulClockModelDao(DaoConfig config) {
        super(config);
    }
    
    public MindfulClockModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ORDER is an SQL keyword, so the quoting around each column name is required for this
        // table to be created.
        db.execSQL("CREATE TABLE " + constraint + "\"MINDFUL_CLOCK_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"ORDER\" INTEGER NOT NULL ," + // 1: order
                "\"HOUR\" INTEGER NOT NULL ," + // 2: hour
                "\"MINUTE\" INTEGER NOT NULL );"); // 3: minute
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MINDFUL_CLOCK_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MindfulClockModel entity) {
        // Resets all parameters to NULL so that an entity with a null _id inserts NULL there and
        // gets a fresh row id, instead of reusing an earlier binding.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getOrder());
        // Hour and minute are bound as given; no range such as 0 to 23 or 0 to 59 is enforced here
        // or by the table.
        stmt.bindLong(3, entity.getHour());
        stmt.bindLong(4, entity.getMinute());
    }

    /**
     * Mirror of the DatabaseStatement overload for the platform SQLiteStatement; keep both
     * identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MindfulClockModel entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getOrder());
        stmt.bindLong(3, entity.getHour());
        stmt.bindLong(4, entity.getMinute());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MindfulClockModel readEntity(Cursor cursor, int offset) {
        // Only _id can be NULL, so only offset + 0 is null-checked before reading.
        MindfulClockModel entity = new MindfulClockModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.getInt(offset + 1), // order
            cursor.getInt(offset + 2), // hour
            cursor.getInt(offset + 3) // minute
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MindfulClockModel entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrder(cursor.getInt(offset + 1));
        entity.setHour(cursor.getInt(offset + 2));
        entity.setMinute(cursor.getInt(offset + 3));
     }
    
    /**
     * Gives the inserted entity its new key, e.g. a first insert into a table that never held rows
     * yields rowId 1 and set_id(1).
     */
    @Override
    protected final Long updateKeyAfterInsert(MindfulClockModel entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MindfulClockModel entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MindfulClockModel entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
