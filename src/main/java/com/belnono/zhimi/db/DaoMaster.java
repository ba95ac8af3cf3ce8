/*
 * Ties the app's entity tables to one greenDAO schema at version 2. The static helpers create or
 * drop each table in a fixed list, and the constructor registers the same DAO classes so their
 * configs land in daoConfigMap. newSession then hands that map to a DaoSession that serves the
 * DAOs. OpenHelper creates the tables when the database file is first made, and DevOpenHelper adds
 * an upgrade step that drops and recreates them, discarding stored rows. newDevSession chains
 * these: it opens a writable database through DevOpenHelper, wraps it in a DaoMaster and returns a
 * session.
 */
package com.belnono.zhimi.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 2): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Given both to the base class and to the open helpers; when this number is higher than the
     * version stored in the database file, the helper's onUpgrade runs.
     */
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Creates 26 tables, one per DAO, from the same list as dropAllTables and the constructor;
        // a DAO added to the schema needs a line in all three.
        AddedDeviceModelDao.createTable(db, ifNotExists);
        ClockModelDao.createTable(db, ifNotExists);
        CyclingModelDao.createTable(db, ifNotExists);
        CyclingModelGoogleDao.createTable(db, ifNotExists);
        DBModelDao.createTable(db, ifNotExists);
        DisturbanceModelDao.createTable(db, ifNotExists);
        HomeOrderModelDao.createTable(db, ifNotExists);
        MindfulClockModelDao.createTable(db, ifNotExists);
        MindfulModelDao.createTable(db, ifNotExists);
        RunModelDao.createTable(db, ifNotExists);
        RunModelGoogleDao.createTable(db, ifNotExists);
        SedentarinessModelDao.createTable(db, ifNotExists);
        SleepModelDao.createTable(db, ifNotExists);
        SleepOriginalModelDao.createTable(db, ifNotExists);
        SportDataModelDao.createTable(db, ifNotExists);
        SportModeModelDao.createTable(db, ifNotExists);
        StepAndSleepModelDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
        WalkModelDao.createTable(db, ifNotExists);
        WalkModelGoogleDao.createTable(db, ifNotExists);
        WaterClockModelDao.createTable(db, ifNotExists);
        WaterIntakeModelDao.createTable(db, ifNotExists);
        WaterModelDao.createTable(db, ifNotExists);
        WeatherModelDao.createTable(db, ifNotExists);
        WeightModelDao.createTable(db, ifNotExists);
        WomanHealthModelDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, a table that was never created is skipped instead of raising an
        // error, which the upgrade path depends on.
        AddedDeviceModelDao.dropTable(db, ifExists);
        ClockModelDao.dropTable(db, ifExists);
        CyclingModelDao.dropTable(db, ifExists);
        CyclingModelGoogleDao.dropTable(db, ifExists);
        DBModelDao.dropTable(db, ifExists);
        DisturbanceModelDao.dropTable(db, ifExists);
        HomeOrderModelDao.dropTable(db, ifExists);
        MindfulClockModelDao.dropTable(db, ifExists);
        MindfulModelDao.dropTable(db, ifExists);
        RunModelDao.dropTable(db, ifExists);
        RunModelGoogleDao.dropTable(db, ifExists);
        SedentarinessModelDao.dropTable(db, ifExists);
        SleepModelDao.dropTable(db, ifExists);
        SleepOriginalModelDao.dropTable(db, ifExists);
        SportDataModelDao.dropTable(db, ifExists);
        SportModeModelDao.dropTable(db, ifExists);
        StepAndSleepModelDao.dropTable(db, ifExists);
        UserInfoDao.dropTable(db, ifExists);
        WalkModelDao.dropTable(db, ifExists);
        WalkModelGoogleDao.dropTable(db, ifExists);
        WaterClockModelDao.dropTable(db, ifExists);
        WaterIntakeModelDao.dropTable(db, ifExists);
        WaterModelDao.dropTable(db, ifExists);
        WeatherModelDao.dropTable(db, ifExists);
        WeightModelDao.dropTable(db, ifExists);
        WomanHealthModelDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade!
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file and may run onCreate or the dropping onUpgrade
        // before it returns.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform database in greenDAO's Database interface and delegates to the
        // constructor below.
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        // Registration happens here, before any newSession call, because a session is built from
        // the configs gathered in daoConfigMap.
        super(db, SCHEMA_VERSION);
        registerDaoClass(AddedDeviceModelDao.class);
        registerDaoClass(ClockModelDao.class);
        registerDaoClass(CyclingModelDao.class);
        registerDaoClass(CyclingModelGoogleDao.class);
        registerDaoClass(DBModelDao.class);
        registerDaoClass(DisturbanceModelDao.class);
        registerDaoClass(HomeOrderModelDao.class);
        registerDaoClass(MindfulClockModelDao.class);
        registerDaoClass(MindfulModelDao.class);
        registerDaoClass(RunModelDao.class);
        registerDaoClass(RunModelGoogleDao.class);
        registerDaoClass(SedentarinessModelDao.class);
        registerDaoClass(SleepModelDao.class);
        registerDaoClass(SleepOriginalModelDao.class);
        registerDaoClass(SportDataModelDao.class);
        registerDaoClass(SportModeModelDao.class);
        registerDaoClass(StepAndSleepModelDao.class);
        registerDaoClass(UserInfoDao.class);
        registerDaoClass(WalkModelDao.class);
        registerDaoClass(WalkModelGoogleDao.class);
        registerDaoClass(WaterClockModelDao.class);
        registerDaoClass(WaterIntakeModelDao.class);
        registerDaoClass(WaterModelDao.class);
        registerDaoClass(WeatherModelDao.class);
        registerDaoClass(WeightModelDao.class);
        registerDaoClass(WomanHealthModelDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Uses the Session identity scope; the overload below lets the caller pick another
        // IdentityScopeType.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Shares the same database and config map as the default form, so sessions differ only in
        // their identity scope.
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // Passing SCHEMA_VERSION lets the helper compare it with the stored version and choose
            // between onCreate and onUpgrade.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate runs on a newly created database that has no
            // tables yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Drops everything whatever the two version numbers are, so this upgrade path keeps no
            // data across a schema change.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with ifExists true so a table absent from the old file does not stop the loop;
            // onCreate then rebuilds all 26 tables empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
