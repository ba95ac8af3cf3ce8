/*
 * Maps SportModeModel entities to rows of the SPORT_MODE_MODEL table for greenDAO's AbstractDao,
 * with bindValues writing rows and readEntity reading them back. Each row holds a Long key, an int
 * sportId, a nullable name, an int order and a hidden flag stored as 1 or 0. The Properties
 * ordinals, the createTable column order, the bind indexes (ordinal plus one) and the cursor
 * offsets all follow one order and must change together.
 */
package com.belnono.zhimi.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belnono.zhimi.model.SportModeModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SPORT_MODE_MODEL".
*/
public class SportModeModelDao extends AbstractDao<SportModeModel, Long> {

    public static final String TABLENAME = "SPORT_MODE_MODEL";

    /**
     * Properties of entity SportModeModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property SportId = new Property(1, int.class, "sportId", false, "SPORT_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        /**
         * ORDER is an SQL keyword, so raw SQL that names this column has to quote it, as
         * createTable does.
         */
        public final static Property Order = new Property(3, int.class, "order", false, "ORDER");
        /**
         * A boolean kept in an INTEGER column as 1 for true and 0 for false.
         */
        public final static Property IsHide = new Property(4, boolean.class, "isHide", false, "IS_HIDE");
    }

    public SportModeModelDao(DaoConfig config) {
        super(config);
    }
    
    public SportModeModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS, making creation a no-op for an existing table instead of
        // an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Quoting every identifier lets the ORDER column be created even though ORDER is a
        // reserved word.
        db.execSQL("CREATE TABLE " + constraint + "\"SPORT_MODE_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"SPORT_ID\" INTEGER NOT NULL ," + // 1: sportId
                "\"NAME\" TEXT," + // 2: name
                "\"ORDER\" INTEGER NOT NULL ," + // 3: order
                "\"IS_HIDE\" INTEGER NOT NULL );"); // 4: isHide
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table fails in SQLite.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPORT_MODE_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SportModeModel entity) {
        // The statement is reused, so old bindings are cleared first; a null name then really
        // leaves parameter 3 NULL.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            // A null key leaves parameter 1 unbound, so SQLite assigns the next AUTOINCREMENT id.
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getSportId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getOrder());
        // true binds 1 and false binds 0, which readEntity reverses with != 0.
        stmt.bindLong(5, entity.getIsHide() ? 1L: 0L);
    }

    /**
     * Same bindings as the DatabaseStatement overload, for a plain Android SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SportModeModel entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getSportId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getOrder());
        stmt.bindLong(5, entity.getIsHide() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column comes back as null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SportModeModel readEntity(Cursor cursor, int offset) {
        // Reads five columns from offset. With offset 1, for example, the key is column 1, name is
        // column 3 and isHide is column 5.
        SportModeModel entity = new SportModeModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.getInt(offset + 1), // sportId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getInt(offset + 3), // order
            cursor.getShort(offset + 4) != 0 // isHide
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SportModeModel entity, int offset) {
        // Refills an existing entity in place from the same offsets as the constructor form.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSportId(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrder(cursor.getInt(offset + 3));
        entity.setIsHide(cursor.getShort(offset + 4) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SportModeModel entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so it now has a key.
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SportModeModel entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SportModeModel entity) {
        // An entity with a null _id reports that it has no key.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Always true; entities are changed in place through setters by readEntity and
        // updateKeyAfterInsert.
        return true;
    }
    
}
