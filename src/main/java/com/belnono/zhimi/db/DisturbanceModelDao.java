/*
 * Maps DisturbanceModel objects to rows of the DISTURBANCE_MODEL table, which holds an on/off flag
 * and a start and end time, each split into hour and minute. Writes bind the entity's fields to
 * statement parameters in column order, and reads rebuild or refill an entity from cursor columns
 * at a given offset. The key is the nullable _id column, which SQLite fills on insert and
 * updateKeyAfterInsert copies back onto the entity.
 */
package com.belnono.zhimi.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belnono.zhimi.model.DisturbanceModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DISTURBANCE_MODEL".
*/
public class DisturbanceModelDao extends AbstractDao<DisturbanceModel, Long> {

    public static final String TABLENAME = "DISTURBANCE_MODEL";

    /**
     * Properties of entity DisturbanceModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key. Each property's ordinal equals its cursor column offset,
         * and its bind index below is the ordinal plus one, so reordering these breaks both
         * reading and writing.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property IsOpenDisturbanceModel = new Property(1, boolean.class, "isOpenDisturbanceModel", false, "IS_OPEN_DISTURBANCE_MODEL");
        public final static Property StartHour = new Property(2, int.class, "startHour", false, "START_HOUR");
        public final static Property StartMinute = new Property(3, int.class, "startMinute", false, "START_MINUTE");
        public final static Property EndHour = new Property(4, int.class, "endHour", false, "END_HOUR");
        public final static Property EndMinute = new Property(5, int.class, "endMinute", false, "END_MINUTE");
    }


    public DisturbanceModelDao(DaoConfig config) {
        super(config);
    }
    
    public DisturbanceModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so it can run
        // safely against a database that already has the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ids that are not reused after deletes. The other
        // five columns are NOT NULL, matching the primitive fields they are read into.
        db.execSQL("CREATE TABLE " + constraint + "\"DISTURBANCE_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"IS_OPEN_DISTURBANCE_MODEL\" INTEGER NOT NULL ," + // 1: isOpenDisturbanceModel
                "\"START_HOUR\" INTEGER NOT NULL ," + // 2: startHour
                "\"START_MINUTE\" INTEGER NOT NULL ," + // 3: startMinute
                "\"END_HOUR\" INTEGER NOT NULL ," + // 4: endHour
                "\"END_MINUTE\" INTEGER NOT NULL );"); // 5: endMinute
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DISTURBANCE_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DisturbanceModel entity) {
        // Clearing first matters because parameter 1 is bound only when the id is set; without it,
        // a reused statement would keep the previous entity's id.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        // The flag is stored as 1 or 0. For example, an enabled period from 22:30 to 7:00 binds 1,
        // 22, 30, 7 and 0 into parameters 2 to 6.
        stmt.bindLong(2, entity.getIsOpenDisturbanceModel() ? 1L: 0L);
        stmt.bindLong(3, entity.getStartHour());
        stmt.bindLong(4, entity.getStartMinute());
        stmt.bindLong(5, entity.getEndHour());
        stmt.bindLong(6, entity.getEndMinute());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DisturbanceModel entity) {
        // Same binding as the DatabaseStatement version above, for the platform SQLiteStatement
        // path; the two must stay identical.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getIsOpenDisturbanceModel() ? 1L: 0L);
        stmt.bindLong(3, entity.getStartHour());
        stmt.bindLong(4, entity.getStartMinute());
        stmt.bindLong(5, entity.getEndHour());
        stmt.bindLong(6, entity.getEndMinute());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0, the first of this entity's columns within a possibly wider
        // cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DisturbanceModel readEntity(Cursor cursor, int offset) {
        DisturbanceModel entity = new DisturbanceModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.getShort(offset + 1) != 0, // isOpenDisturbanceModel
            cursor.getInt(offset + 2), // startHour
            cursor.getInt(offset + 3), // startMinute
            cursor.getInt(offset + 4), // endHour
            cursor.getInt(offset + 5) // endMinute
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DisturbanceModel entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIsOpenDisturbanceModel(cursor.getShort(offset + 1) != 0);
        entity.setStartHour(cursor.getInt(offset + 2));
        entity.setStartMinute(cursor.getInt(offset + 3));
        entity.setEndHour(cursor.getInt(offset + 4));
        entity.setEndMinute(cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DisturbanceModel entity, long rowId) {
        // Writes the SQLite row id back as the entity's _id, so the object can afterwards be
        // updated or deleted by key.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DisturbanceModel entity) {
        if(entity != null) {
            // A null entity yields a null key rather than an exception.
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DisturbanceModel entity) {
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
