/*
 * Runs the upgrade in four passes over the same DAO classes: build each DaoConfig, rename every
 * existing table aside, call each DAO's static createTable by reflection, then copy rows back only
 * for the tables that were renamed. Each pass catches failures per table and hands them to fail,
 * which sets the shared failed flag that withholds onFinalSuccess, so one bad table does not stop
 * the others. The callback has to be set through setCallBack before compatibleUpdate for any
 * report to reach it.
 */
package com.belnono.zhimi.db.helper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Schema upgrade that keeps the stored rows: each DAO's table is renamed to a temporary table,
 * the table is created again in its new form, the columns both forms share are copied back
 * (new NOT NULL columns get 0) and the temporary table is dropped. Tables new in this version
 * are simply created. Failures are reported through the callback, never thrown.
 */
public class GreenDaoCompatibleUpdateHelper {

    /**
     * onFinalSuccess is called once at the end of a call, only if no step failed; onFailedLog gets
     * one message per failing step.
     */
    public interface GreenDaoCompatibleUpdateCallBack {
        void onFinalSuccess();

        void onFailedLog(String info);
    }

    private static final String TEMP_SUFFIX = "_TEMP";

    private GreenDaoCompatibleUpdateCallBack callBack;
    /**
     * Reset at the start of each compatibleUpdate and set by fail; it decides whether
     * onFinalSuccess runs.
     */
    private boolean failed;

    public GreenDaoCompatibleUpdateHelper setCallBack(GreenDaoCompatibleUpdateCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    @SafeVarargs
    public final void compatibleUpdate(SQLiteDatabase sqLiteDatabase, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        Database db = new StandardDatabase(sqLiteDatabase);
        failed = false;
        List<DaoConfig> configs = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            try {
                // DaoConfig reads the DAO's table name and Properties; a class whose config fails
                // skips backup and restore but still gets createTable below.
                configs.add(new DaoConfig(db, daoClass));
            } catch (Exception e) {
                fail("no config for " + daoClass.getSimpleName() + ": " + e);
            }
        }
        List<String> backedUp = new ArrayList<>();
        for (DaoConfig config : configs) {
            try {
                if (tableExists(db, config.tablename)) {
                    String temp = config.tablename + TEMP_SUFFIX;
                    // A temporary table left by an earlier interrupted run is dropped first, or
                    // the rename would collide with it.
                    db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
                    db.execSQL("ALTER TABLE \"" + config.tablename + "\" RENAME TO \"" + temp + "\"");
                    // Only renamed tables are recorded, so restore never looks for a temporary
                    // table that was not made.
                    backedUp.add(config.tablename);
                }
            } catch (Exception e) {
                fail("backup of " + config.tablename + " failed: " + e);
            }
        }
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            try {
                // createTable is static, hence the null receiver; passing true adds IF NOT EXISTS,
                // so a table whose rename failed keeps its old form and rows.
                daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, true);
            } catch (Exception e) {
                fail("create of " + daoClass.getSimpleName() + " failed: " + e);
            }
        }
        for (DaoConfig config : configs) {
            // Tables that did not exist before stay freshly created and empty.
            if (!backedUp.contains(config.tablename)) continue;
            try {
                restore(db, config);
            } catch (Exception e) {
                fail("restore of " + config.tablename + " failed: " + e);
            }
        }
        if (!failed && callBack != null) {
            callBack.onFinalSuccess();
        }
    }

    /** Copies the rows of the temporary table back into the new table, then drops it. */
    private void restore(Database db, DaoConfig config) {
        String temp = config.tablename + TEMP_SUFFIX;
        // Old column names, matched by exact string against each property's column name.
        List<String> oldColumns = columnsOf(db, temp);
        StringBuilder into = new StringBuilder();
        StringBuilder select = new StringBuilder();
        List<Object> args = new ArrayList<>();
        for (Property property : config.properties) {
            String column = property.columnName;
            String value;
            // For example, if the old WEIGHT_MODEL lacked WEIGHT, this builds INSERT INTO
            // "WEIGHT_MODEL" ("_id","TIME_IN_MILLIS","MEASURE_TIME","WEIGHT") SELECT
            // "_id","TIME_IN_MILLIS","MEASURE_TIME",? FROM "WEIGHT_MODEL_TEMP" with argument 0,
            // keeping the old ids.
            if (oldColumns.contains(column)) {
                value = "\"" + column + "\"";
            } else if (property.type.isPrimitive()) {
                // New NOT NULL column: the old rows get 0 (false for booleans).
                value = "?";
                args.add(0);
            } else {
                // A new nullable column is left out of the insert and ends up NULL; old columns
                // with no matching property are not copied.
                continue;
            }
            if (into.length() > 0) {
                into.append(',');
                select.append(',');
            }
            into.append('"').append(column).append('"');
            select.append(value);
        }
        // With no column to fill nothing is inserted, yet the temporary table is still dropped
        // below.
        if (into.length() > 0) {
            db.execSQL("INSERT INTO \"" + config.tablename + "\" (" + into + ") SELECT " + select
                    + " FROM \"" + temp + "\"", args.toArray());
        }
        db.execSQL("DROP TABLE \"" + temp + "\"");
    }

    private static boolean tableExists(Database db, String table) {
        // The table name is a bound argument; moveToFirst guards against an empty cursor.
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static List<String> columnsOf(Database db, String table) {
        // LIMIT 0 returns no rows, but the cursor still carries the column names.
        Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null);
        try {
            return Arrays.asList(cursor.getColumnNames());
        } finally {
            cursor.close();
        }
    }

    private void fail(String info) {
        // Processing goes on after a failure; only the final success report is withheld.
        failed = true;
        if (callBack != null) {
            callBack.onFailedLog(info);
        }
    }
}
