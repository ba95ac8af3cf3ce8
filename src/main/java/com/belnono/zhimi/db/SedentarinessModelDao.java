/*
 * Maps SedentarinessModel entities to rows of the SEDENTARINESS_MODEL SQLite table through
 * greenDAO's AbstractDao, which calls these hooks when it inserts, updates, queries and loads
 * rows. The Properties ordinals, the column order in createTable, the 1-based bind indexes in
 * bindValues and the cursor offsets in readEntity all follow one order, so adding or moving a
 * column means changing all four together. The switch flag is stored as an INTEGER 1 or 0, and
 * every column except the key is NOT NULL because every field except the key is a primitive.
 */
package com.belnono.zhimi.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belnono.zhimi.model.SedentarinessModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SEDENTARINESS_MODEL".
*/
public class SedentarinessModelDao extends AbstractDao<SedentarinessModel, Long> {

    public static final String TABLENAME = "SEDENTARINESS_MODEL";

    /**
     * Properties of entity SedentarinessModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 marks the primary key. Each ordinal is the cursor offset used in readEntity
         * and is one less than the bind index used in bindValues.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * A boolean field kept in an INTEGER column, so the stored value is 1 for true and 0 for
         * false.
         */
        public final static Property SwitchStatus = new Property(1, boolean.class, "switchStatus", false, "SWITCH_STATUS");
        public final static Property StartHour = new Property(2, int.class, "startHour", false, "START_HOUR");
        public final static Property StartMinute = new Property(3, int.class, "startMinute", false, "START_MINUTE");
        public final static Property EndHour = new Property(4, int.class, "endHour", false, "END_HOUR");
        public final static Property EndMinute = new Property(5, int.class, "endMinute", false, "END_MINUTE");
        public final static Property Repeat = new Property(6, int.class, "repeat", false, "REPEAT");
    }

    public SedentarinessModelDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the first constructor, but also passes the owning DaoSession to the base class.
     */
    public SedentarinessModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the statement does nothing when the table already exists; without
        // it, SQLite raises an error for an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SEDENTARINESS_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"SWITCH_STATUS\" INTEGER NOT NULL ," + // 1: switchStatus
                "\"START_HOUR\" INTEGER NOT NULL ," + // 2: startHour
                "\"START_MINUTE\" INTEGER NOT NULL ," + // 3: startMinute
                "\"END_HOUR\" INTEGER NOT NULL ," + // 4: endHour
                "\"END_MINUTE\" INTEGER NOT NULL ," + // 5: endMinute
                "\"REPEAT\" INTEGER NOT NULL );"); // 6: repeat
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEDENTARINESS_MODEL\"";
        db.execSQL(sql);
    }

    /**
     * Fills the insert statement for one entity through the DatabaseStatement wrapper. The
     * SQLiteStatement overload below binds the same values in the same order, and the two must
     * stay in step.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SedentarinessModel entity) {
        // The statement is reused across entities, so bindings left from the previous entity are
        // cleared first; any parameter left unbound is then NULL.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        // A null key leaves parameter 1 NULL, so SQLite picks the next AUTOINCREMENT id, which
        // updateKeyAfterInsert then writes back into the entity.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        // true binds 1 and false binds 0, which readEntity reverses with its != 0 test.
        stmt.bindLong(2, entity.getSwitchStatus() ? 1L: 0L);
        stmt.bindLong(3, entity.getStartHour());
        stmt.bindLong(4, entity.getStartMinute());
        stmt.bindLong(5, entity.getEndHour());
        stmt.bindLong(6, entity.getEndMinute());
        stmt.bindLong(7, entity.getRepeat());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SedentarinessModel entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getSwitchStatus() ? 1L: 0L);
        stmt.bindLong(3, entity.getStartHour());
        stmt.bindLong(4, entity.getStartMinute());
        stmt.bindLong(5, entity.getEndHour());
        stmt.bindLong(6, entity.getEndMinute());
        stmt.bindLong(7, entity.getRepeat());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this table's columns begin. It is 0 for a plain query
        // and larger when other columns come first in the row. A NULL key is returned as null, not
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SedentarinessModel readEntity(Cursor cursor, int offset) {
        // Reads seven consecutive columns starting at offset. With offset 2, for example, the key
        // comes from column 2 and repeat from column 8.
        SedentarinessModel entity = new SedentarinessModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.getShort(offset + 1) != 0, // switchStatus
            cursor.getInt(offset + 2), // startHour
            cursor.getInt(offset + 3), // startMinute
            cursor.getInt(offset + 4), // endHour
            cursor.getInt(offset + 5), // endMinute
            cursor.getInt(offset + 6) // repeat
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SedentarinessModel entity, int offset) {
        // Refills an existing entity in place from the same columns as the constructor form, so no
        // new object is allocated.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSwitchStatus(cursor.getShort(offset + 1) != 0);
        entity.setStartHour(cursor.getInt(offset + 2));
        entity.setStartMinute(cursor.getInt(offset + 3));
        entity.setEndHour(cursor.getInt(offset + 4));
        entity.setEndMinute(cursor.getInt(offset + 5));
        entity.setRepeat(cursor.getInt(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SedentarinessModel entity, long rowId) {
        // rowId is the id SQLite assigned on insert, for example 5. Storing it lets later updates
        // and deletes of this entity find its row.
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SedentarinessModel entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SedentarinessModel entity) {
        // true once a key is set; an entity whose _id is still null reports false.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Always true; the in-place readEntity and updateKeyAfterInsert both change an existing
        // entity through its setters.
        return true;
    }
    
}
