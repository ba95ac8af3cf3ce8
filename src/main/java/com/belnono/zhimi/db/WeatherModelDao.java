/*
 * Persists WeatherModel objects in a nine-column SQLite table through greenDAO's AbstractDao.
 * Apart from the Long key every field is a String kept in a nullable TEXT column, so each write
 * binds only the non-null fields and each read maps NULL back to null. Property ordinal n, bind
 * index n+1 and cursor column offset+n line up with the column order in createTable, and the two
 * bindValues overloads and the two readEntity methods repeat that order, so a field change has to
 * touch all of them.
 */
package com.belnono.zhimi.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belnono.zhimi.model.WeatherModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "WEATHER_MODEL".
*/
public class WeatherModelDao extends AbstractDao<WeatherModel, Long> {

    /**
     * Also written literally into the SQL of createTable and dropTable; the three must agree.
     */
    public static final String TABLENAME = "WEATHER_MODEL";

    /**
     * Properties of entity WeatherModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only _id is flagged as primary key; the last argument of each entry is the SQL column
         * name the upgrade helper matches against an old table.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property WeatherTimes = new Property(1, String.class, "weatherTimes", false, "WEATHER_TIMES");
        public final static Property WeatherDate = new Property(2, String.class, "weatherDate", false, "WEATHER_DATE");
        /**
         * The temperatures are Strings, so the table stores them as TEXT and SQL comparisons on
         * them are textual: "9" sorts after "10".
         */
        public final static Property WeatherTemp = new Property(3, String.class, "weatherTemp", false, "WEATHER_TEMP");
        public final static Property WeatherHighTemp = new Property(4, String.class, "weatherHighTemp", false, "WEATHER_HIGH_TEMP");
        public final static Property WeatherLowTemp = new Property(5, String.class, "weatherLowTemp", false, "WEATHER_LOW_TEMP");
        public final static Property WeatherState = new Property(6, String.class, "weatherState", false, "WEATHER_STATE");
        public final static Property WeatherHumidity = new Property(7, String.class, "weatherHumidity", false, "WEATHER_HUMIDITY");
        /**
         * No entry here is a primitive, so when the upgrade helper meets one of these columns
         * missing from an old table, it leaves the column NULL instead of filling 0.
         */
        public final static Property CitySend = new Property(8, String.class, "citySend", false, "CITY_SEND");
    }

    public WeatherModelDao(DaoConfig config) {
        super(config);
    }
    
    public WeatherModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true yields CREATE TABLE IF NOT EXISTS, the form the upgrade helper invokes by
        // reflection, so the static createTable(Database, boolean) signature must stay as it is.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id is plain TEXT with no NOT NULL, which is why no field is bound
        // or read unconditionally.
        db.execSQL("CREATE TABLE " + constraint + "\"WEATHER_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"WEATHER_TIMES\" TEXT," + // 1: weatherTimes
                "\"WEATHER_DATE\" TEXT," + // 2: weatherDate
                "\"WEATHER_TEMP\" TEXT," + // 3: weatherTemp
                "\"WEATHER_HIGH_TEMP\" TEXT," + // 4: weatherHighTemp
                "\"WEATHER_LOW_TEMP\" TEXT," + // 5: weatherLowTemp
                "\"WEATHER_STATE\" TEXT," + // 6: weatherState
                "\"WEATHER_HUMIDITY\" TEXT," + // 7: weatherHumidity
                "\"CITY_SEND\" TEXT);"); // 8: citySend
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEATHER_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WeatherModel entity) {
        // Clearing first keeps a reused statement from carrying a previous entity's value into a
        // field that is null now; unbound positions are written as NULL.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        // A null _id stays unbound, so an insert gets an AUTOINCREMENT id.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String weatherTimes = entity.getWeatherTimes();
        if (weatherTimes != null) {
            stmt.bindString(2, weatherTimes);
        }
 
        String weatherDate = entity.getWeatherDate();
        if (weatherDate != null) {
            stmt.bindString(3, weatherDate);
        }
 
        String weatherTemp = entity.getWeatherTemp();
        if (weatherTemp != null) {
            stmt.bindString(4, weatherTemp);
        }
 
        String weatherHighTemp = entity.getWeatherHighTemp();
        if (weatherHighTemp != null) {
            stmt.bindString(5, weatherHighTemp);
        }
 
        String weatherLowTemp = entity.getWeatherLowTemp();
        if (weatherLowTemp != null) {
            stmt.bindString(6, weatherLowTemp);
        }
 
        String weatherState = entity.getWeatherState();
        if (weatherState != null) {
            stmt.bindString(7, weatherState);
        }
 
        String weatherHumidity = entity.getWeatherHumidity();
        if (weatherHumidity != null) {
            stmt.bindString(8, weatherHumidity);
        }
 
        String citySend = entity.getCitySend();
        if (citySend != null) {
            // citySend is the ninth and last position, matching ordinal 8.
            stmt.bindString(9, citySend);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WeatherModel entity) {
        // Same bindings as the DatabaseStatement overload, for Android's SQLiteStatement; both
        // must change together.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String weatherTimes = entity.getWeatherTimes();
        if (weatherTimes != null) {
            stmt.bindString(2, weatherTimes);
        }
 
        String weatherDate = entity.getWeatherDate();
        if (weatherDate != null) {
            stmt.bindString(3, weatherDate);
        }
 
        String weatherTemp = entity.getWeatherTemp();
        if (weatherTemp != null) {
            stmt.bindString(4, weatherTemp);
        }
 
        String weatherHighTemp = entity.getWeatherHighTemp();
        if (weatherHighTemp != null) {
            stmt.bindString(5, weatherHighTemp);
        }
 
        String weatherLowTemp = entity.getWeatherLowTemp();
        if (weatherLowTemp != null) {
            stmt.bindString(6, weatherLowTemp);
        }
 
        String weatherState = entity.getWeatherState();
        if (weatherState != null) {
            stmt.bindString(7, weatherState);
        }
 
        String weatherHumidity = entity.getWeatherHumidity();
        if (weatherHumidity != null) {
            stmt.bindString(8, weatherHumidity);
        }
 
        String citySend = entity.getCitySend();
        if (citySend != null) {
            stmt.bindString(9, citySend);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin; NULL in the key column
        // gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WeatherModel readEntity(Cursor cursor, int offset) {
        // Every column goes through isNull because all are nullable; with offset 3, weatherTimes
        // is read from column 4 and citySend from column 11.
        WeatherModel entity = new WeatherModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // weatherTimes
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // weatherDate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // weatherTemp
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // weatherHighTemp
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // weatherLowTemp
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // weatherState
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // weatherHumidity
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // citySend
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WeatherModel entity, int offset) {
        // Refills an existing instance, setting every field including nulls, so no earlier value
        // is left behind.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWeatherTimes(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWeatherDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWeatherTemp(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWeatherHighTemp(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWeatherLowTemp(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWeatherState(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setWeatherHumidity(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCitySend(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WeatherModel entity, long rowId) {
        // Copies the row id of the new row into the entity so later calls see it as keyed.
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WeatherModel entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WeatherModel entity) {
        // Dereferences entity directly, so it must not be null.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True because the entity's setters are written to by updateKeyAfterInsert and the
        // refilling readEntity.
        return true;
    }
    
}
