/*
 * Maps UserInfo objects onto the USER_INFO table: the schema is created or dropped through static
 * methods, fields go into insert and update statements through bindValues, and rows come back
 * through readEntity. A single column order ties together the Properties ordinals, the CREATE
 * TABLE list, the 1-based bind indices and the cursor offsets. Height and weight are floats stored
 * as REAL, while name, sex and img_url are the only columns that may hold NULL.
 */
package com.belnono.zhimi.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belnono.zhimi.model.UserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "USER_INFO".
*/
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "USER_INFO";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal, the first argument, is this column's cursor offset; bind indices are
         * ordinal + 1, so _id binds at 1 and target_step at 12.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Sex = new Property(2, String.class, "sex", false, "SEX");
        public final static Property Age = new Property(3, int.class, "age", false, "AGE");
        public final static Property Year = new Property(4, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(5, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(6, int.class, "day", false, "DAY");
        /**
         * Height and weight are float properties, which the schema declares as REAL NOT NULL.
         */
        public final static Property Height = new Property(7, float.class, "height", false, "HEIGHT");
        public final static Property Weight = new Property(8, float.class, "weight", false, "WEIGHT");
        public final static Property SkinColor = new Property(9, int.class, "skinColor", false, "SKIN_COLOR");
        public final static Property Img_url = new Property(10, String.class, "img_url", false, "IMG_URL");
        public final static Property Target_step = new Property(11, int.class, "target_step", false, "TARGET_STEP");
    }

    public UserInfoDao(DaoConfig config) {
        super(config);
    }
    
    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space in "IF NOT EXISTS " keeps the table name separated in the final SQL.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must follow Properties ordinals 0 to 11; an INTEGER PRIMARY KEY _id
        // left NULL on insert is filled by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"NAME\" TEXT," + // 1: name
                "\"SEX\" TEXT," + // 2: sex
                "\"AGE\" INTEGER NOT NULL ," + // 3: age
                "\"YEAR\" INTEGER NOT NULL ," + // 4: year
                "\"MONTH\" INTEGER NOT NULL ," + // 5: month
                "\"DAY\" INTEGER NOT NULL ," + // 6: day
                "\"HEIGHT\" REAL NOT NULL ," + // 7: height
                "\"WEIGHT\" REAL NOT NULL ," + // 8: weight
                "\"SKIN_COLOR\" INTEGER NOT NULL ," + // 9: skinColor
                "\"IMG_URL\" TEXT," + // 10: img_url
                "\"TARGET_STEP\" INTEGER NOT NULL );"); // 11: target_step
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // Bindings are cleared so that skipped null strings become SQL NULL instead of leftovers
        // from the previous entity bound to this statement.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(3, sex);
        }
        // The int fields are widened to long for bindLong; they are always bound, matching their
        // NOT NULL columns.
        stmt.bindLong(4, entity.getAge());
        stmt.bindLong(5, entity.getYear());
        stmt.bindLong(6, entity.getMonth());
        stmt.bindLong(7, entity.getDay());
        // The float is widened to double for bindDouble, which is exact; for example, 1.75f is
        // stored as 1.75 and readEntity's getFloat returns 1.75f again.
        stmt.bindDouble(8, entity.getHeight());
        stmt.bindDouble(9, entity.getWeight());
        stmt.bindLong(10, entity.getSkinColor());
 
        String img_url = entity.getImg_url();
        if (img_url != null) {
            stmt.bindString(11, img_url);
        }
        stmt.bindLong(12, entity.getTarget_step());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        // Mirror of the DatabaseStatement overload for Android's SQLiteStatement; a column change
        // must be made in both.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(3, sex);
        }
        stmt.bindLong(4, entity.getAge());
        stmt.bindLong(5, entity.getYear());
        stmt.bindLong(6, entity.getMonth());
        stmt.bindLong(7, entity.getDay());
        stmt.bindDouble(8, entity.getHeight());
        stmt.bindDouble(9, entity.getWeight());
        stmt.bindLong(10, entity.getSkinColor());
 
        String img_url = entity.getImg_url();
        if (img_url != null) {
            stmt.bindString(11, img_url);
        }
        stmt.bindLong(12, entity.getTarget_step());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at this entity's starting offset; NULL maps to null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // Columns are read starting at offset, so with offset 0, name is column 1 and img_url is
        // column 10. isNull is checked only for the nullable Long and String columns.
        UserInfo entity = new UserInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sex
            cursor.getInt(offset + 3), // age
            cursor.getInt(offset + 4), // year
            cursor.getInt(offset + 5), // month
            cursor.getInt(offset + 6), // day
            cursor.getFloat(offset + 7), // height
            cursor.getFloat(offset + 8), // weight
            cursor.getInt(offset + 9), // skinColor
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // img_url
            cursor.getInt(offset + 11) // target_step
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Fills an existing instance field by field from the row, keeping the same offsets as the
        // constructor form.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSex(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAge(cursor.getInt(offset + 3));
        entity.setYear(cursor.getInt(offset + 4));
        entity.setMonth(cursor.getInt(offset + 5));
        entity.setDay(cursor.getInt(offset + 6));
        entity.setHeight(cursor.getFloat(offset + 7));
        entity.setWeight(cursor.getFloat(offset + 8));
        entity.setSkinColor(cursor.getInt(offset + 9));
        entity.setImg_url(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTarget_step(cursor.getInt(offset + 11));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        // rowId is the rowid SQLite assigned. Since _id is an INTEGER PRIMARY KEY, it is also the
        // stored _id, and setting it makes the entity updatable by key.
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserInfo entity) {
        // Gives a null key for a null entity instead of throwing.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserInfo entity) {
        // The entity itself must be non-null here; a null id means it is not yet stored.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets the base DAO reuse and refresh existing entity instances.
        return true;
    }
    
}
