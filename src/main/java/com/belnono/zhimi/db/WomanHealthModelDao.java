/*
 * Maps WomanHealthModel objects to rows of the WOMAN_HEALTH_MODEL table for greenDAO. The static
 * helpers create and drop the table. bindValues writes an entity's fields into statement
 * parameters 1 to 12, and readEntity rebuilds an entity from cursor columns starting at a given
 * offset. The key methods expose the nullable _id primary key. Four places share one column order:
 * the Properties ordinals, the CREATE statement, the bind indexes (ordinal + 1) and the cursor
 * offsets (ordinal). A column added or moved must be changed in all four. Booleans are stored as
 * INTEGER 0 or 1.
 */
package com.belnono.zhimi.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belnono.zhimi.model.WomanHealthModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "WOMAN_HEALTH_MODEL".
*/
public class WomanHealthModelDao extends AbstractDao<WomanHealthModel, Long> {

    /**
     * The CREATE and DROP statements spell this name out themselves rather than using the
     * constant, so a rename must touch both of them as well.
     */
    public static final String TABLENAME = "WOMAN_HEALTH_MODEL";

    /**
     * Properties of entity WomanHealthModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the ordinal. It equals the cursor offset used in readEntity and is
         * one less than the bind index used in bindValues. Only _id has the primary-key flag
         * (fourth argument) set to true.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * Properties typed boolean.class sit in INTEGER columns holding 1 for true and 0 for
         * false.
         */
        public final static Property WomanHealthAlert = new Property(1, boolean.class, "womanHealthAlert", false, "WOMAN_HEALTH_ALERT");
        public final static Property ShowPredictResult = new Property(2, boolean.class, "showPredictResult", false, "SHOW_PREDICT_RESULT");
        public final static Property ShowPregnancyResult = new Property(3, boolean.class, "showPregnancyResult", false, "SHOW_PREGNANCY_RESULT");
        public final static Property StartTimeInMillis = new Property(4, long.class, "startTimeInMillis", false, "START_TIME_IN_MILLIS");
        public final static Property PeriodTime = new Property(5, int.class, "periodTime", false, "PERIOD_TIME");
        public final static Property CycleTime = new Property(6, int.class, "cycleTime", false, "CYCLE_TIME");
        public final static Property IsBleed = new Property(7, boolean.class, "isBleed", false, "IS_BLEED");
        public final static Property BleedVolume = new Property(8, int.class, "bleedVolume", false, "BLEED_VOLUME");
        public final static Property SymptomType = new Property(9, int.class, "symptomType", false, "SYMPTOM_TYPE");
        public final static Property MoodType = new Property(10, int.class, "moodType", false, "MOOD_TYPE");
        public final static Property IsProject = new Property(11, boolean.class, "isProject", false, "IS_PROJECT");
    }


    public WomanHealthModelDao(DaoConfig config) {
        super(config);
    }
    
    public WomanHealthModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space in "IF NOT EXISTS " keeps it separate from the quoted table name.
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, so it is SQLite's rowid. Every other column is NOT
        // NULL because bindValues always binds a value for it from a primitive getter.
        db.execSQL("CREATE TABLE " + constraint + "\"WOMAN_HEALTH_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"WOMAN_HEALTH_ALERT\" INTEGER NOT NULL ," + // 1: womanHealthAlert
                "\"SHOW_PREDICT_RESULT\" INTEGER NOT NULL ," + // 2: showPredictResult
                "\"SHOW_PREGNANCY_RESULT\" INTEGER NOT NULL ," + // 3: showPregnancyResult
                "\"START_TIME_IN_MILLIS\" INTEGER NOT NULL ," + // 4: startTimeInMillis
                "\"PERIOD_TIME\" INTEGER NOT NULL ," + // 5: periodTime
                "\"CYCLE_TIME\" INTEGER NOT NULL ," + // 6: cycleTime
                "\"IS_BLEED\" INTEGER NOT NULL ," + // 7: isBleed
                "\"BLEED_VOLUME\" INTEGER NOT NULL ," + // 8: bleedVolume
                "\"SYMPTOM_TYPE\" INTEGER NOT NULL ," + // 9: symptomType
                "\"MOOD_TYPE\" INTEGER NOT NULL ," + // 10: moodType
                "\"IS_PROJECT\" INTEGER NOT NULL );"); // 11: isProject
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WOMAN_HEALTH_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WomanHealthModel entity) {
        // Clearing matters because the statement is reused. When _id is null, parameter 1 is left
        // unbound (NULL), so SQLite assigns a fresh rowid on insert. Without the clear, the
        // previous entity's id would stay bound.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        // Booleans become 1L or 0L; for example, an enabled alert binds 1.
        stmt.bindLong(2, entity.getWomanHealthAlert() ? 1L: 0L);
        stmt.bindLong(3, entity.getShowPredictResult() ? 1L: 0L);
        stmt.bindLong(4, entity.getShowPregnancyResult() ? 1L: 0L);
        // The millisecond timestamp is bound as-is, and the int fields below widen to long without
        // loss.
        stmt.bindLong(5, entity.getStartTimeInMillis());
        stmt.bindLong(6, entity.getPeriodTime());
        stmt.bindLong(7, entity.getCycleTime());
        stmt.bindLong(8, entity.getIsBleed() ? 1L: 0L);
        stmt.bindLong(9, entity.getBleedVolume());
        stmt.bindLong(10, entity.getSymptomType());
        stmt.bindLong(11, entity.getMoodType());
        stmt.bindLong(12, entity.getIsProject() ? 1L: 0L);
    }

    /**
     * Does the same job as the DatabaseStatement overload for a raw Android SQLiteStatement, so
     * the two must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WomanHealthModel entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getWomanHealthAlert() ? 1L: 0L);
        stmt.bindLong(3, entity.getShowPredictResult() ? 1L: 0L);
        stmt.bindLong(4, entity.getShowPregnancyResult() ? 1L: 0L);
        stmt.bindLong(5, entity.getStartTimeInMillis());
        stmt.bindLong(6, entity.getPeriodTime());
        stmt.bindLong(7, entity.getCycleTime());
        stmt.bindLong(8, entity.getIsBleed() ? 1L: 0L);
        stmt.bindLong(9, entity.getBleedVolume());
        stmt.bindLong(10, entity.getSymptomType());
        stmt.bindLong(11, entity.getMoodType());
        stmt.bindLong(12, entity.getIsProject() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets this entity's columns start past index 0 in a wider cursor. A NULL _id
        // column yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WomanHealthModel readEntity(Cursor cursor, int offset) {
        // The argument order must match the WomanHealthModel constructor's parameters. Boolean
        // columns test for non-zero, so a stored 1 (or any non-zero value) reads as true.
        WomanHealthModel entity = new WomanHealthModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.getShort(offset + 1) != 0, // womanHealthAlert
            cursor.getShort(offset + 2) != 0, // showPredictResult
            cursor.getShort(offset + 3) != 0, // showPregnancyResult
            cursor.getLong(offset + 4), // startTimeInMillis
            cursor.getInt(offset + 5), // periodTime
            cursor.getInt(offset + 6), // cycleTime
            cursor.getShort(offset + 7) != 0, // isBleed
            cursor.getInt(offset + 8), // bleedVolume
            cursor.getInt(offset + 9), // symptomType
            cursor.getInt(offset + 10), // moodType
            cursor.getShort(offset + 11) != 0 // isProject
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WomanHealthModel entity, int offset) {
        // Refreshes an existing instance in place, using the same offsets as the constructor-based
        // readEntity above.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWomanHealthAlert(cursor.getShort(offset + 1) != 0);
        entity.setShowPredictResult(cursor.getShort(offset + 2) != 0);
        entity.setShowPregnancyResult(cursor.getShort(offset + 3) != 0);
        entity.setStartTimeInMillis(cursor.getLong(offset + 4));
        entity.setPeriodTime(cursor.getInt(offset + 5));
        entity.setCycleTime(cursor.getInt(offset + 6));
        entity.setIsBleed(cursor.getShort(offset + 7) != 0);
        entity.setBleedVolume(cursor.getInt(offset + 8));
        entity.setSymptomType(cursor.getInt(offset + 9));
        entity.setMoodType(cursor.getInt(offset + 10));
        entity.setIsProject(cursor.getShort(offset + 11) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(WomanHealthModel entity, long rowId) {
        // Stores the new rowid into the entity after an insert, so later updates and deletes
        // address the right row. Because _id is INTEGER PRIMARY KEY, the rowid and _id are the
        // same value.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(WomanHealthModel entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WomanHealthModel entity) {
        // Unlike getKey, this dereferences entity directly, so callers must pass a non-null
        // entity. It returns true once an id is set, either by the caller or by
        // updateKeyAfterInsert.
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update and refresh rows through this DAO.
        return true;
    }
    
}
