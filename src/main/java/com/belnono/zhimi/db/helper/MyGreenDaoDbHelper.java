/*
 * Opens the app's greenDAO database and, on a schema version upgrade, hands the raw SQLiteDatabase
 * and a list of DAO classes to GreenDaoCompatibleUpdateHelper. This replaces the generated
 * development helper's upgrade step. SQLiteOpenHelper calls the SQLiteDatabase onUpgrade when the
 * stored version is lower than the requested one. That method first calls super, which in greenDAO
 * forwards to the empty Database overload below, and then runs the helper. Success and failure are
 * reported only through log lines written by the helper's callback.
 */
package com.belnono.zhimi.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belnono.zhimi.db.AddedDeviceModelDao;
import com.belnono.zhimi.db.ClockModelDao;
import com.belnono.zhimi.db.CyclingModelDao;
import com.belnono.zhimi.db.CyclingModelGoogleDao;
import com.belnono.zhimi.db.DBModelDao;
import com.belnono.zhimi.db.DaoMaster;
import com.belnono.zhimi.db.DisturbanceModelDao;
import com.belnono.zhimi.db.HomeOrderModelDao;
import com.belnono.zhimi.db.MindfulClockModelDao;
import com.belnono.zhimi.db.MindfulModelDao;
import com.belnono.zhimi.db.RunModelDao;
import com.belnono.zhimi.db.RunModelGoogleDao;
import com.belnono.zhimi.db.SedentarinessModelDao;
import com.belnono.zhimi.db.SleepModelDao;
import com.belnono.zhimi.db.SleepOriginalModelDao;
import com.belnono.zhimi.db.SportDataModelDao;
import com.belnono.zhimi.db.SportModeModelDao;
import com.belnono.zhimi.db.StepAndSleepModelDao;
import com.belnono.zhimi.db.UserInfoDao;
import com.belnono.zhimi.db.WalkModelDao;
import com.belnono.zhimi.db.WalkModelGoogleDao;
import com.belnono.zhimi.db.WaterClockModelDao;
import com.belnono.zhimi.db.WaterIntakeModelDao;
import com.belnono.zhimi.db.WaterModelDao;
import com.belnono.zhimi.db.WeatherModelDao;
import com.belnono.zhimi.db.WeightModelDao;
import com.belnono.zhimi.db.WomanHealthModelDao;

import org.greenrobot.greendao.database.Database;

public class MyGreenDaoDbHelper extends DaoMaster.DevOpenHelper {
    private final static String TAG = MyGreenDaoDbHelper.class.getSimpleName();

    /**
     * name is passed unchanged to the generated DevOpenHelper as the database name.
     */
    public MyGreenDaoDbHelper(Context context, String name) {
        super(context, name);
    }
	
    public MyGreenDaoDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }
	
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // In greenDAO this wraps db and calls onUpgrade(Database), which is overridden empty here.
        // So this call changes no tables, and the generated drop-and-recreate never runs.
        super.onUpgrade(db, oldVersion, newVersion);
        Log.d(TAG, "----"+oldVersion + "---先前和更新之后的版本---" + newVersion + "----");
        // SQLiteOpenHelper invokes onUpgrade only when the stored version is lower, so this guard
        // passes on each normal upgrade call.
        if (oldVersion < newVersion) {
            Log.d(TAG, "进行数据库升级");
            // The callback is set before compatibleUpdate is called, so messages reported during
            // the run reach the log. The helper receives the same db the upgrade was called with,
            // plus each DAO class listed. To cover a new table, add its DAO class to this list.
            new GreenDaoCompatibleUpdateHelper()
                .setCallBack(new GreenDaoCompatibleUpdateHelper.GreenDaoCompatibleUpdateCallBack() {

                    @Override
                    public void onFinalSuccess() {
                        Log.d(TAG, "进行数据库升级 ===> 成功");
                    }

                    @Override
                    public void onFailedLog(String info) {
                        // info is logged as received, without being parsed.
                        Log.d(TAG, "升级失败日志 ===> " + info);
                    }

                })
                .compatibleUpdate(
                    db,
                    AddedDeviceModelDao.class,
                    ClockModelDao.class,
                    CyclingModelDao.class,
                    CyclingModelGoogleDao.class,
                    DBModelDao.class,
                    DisturbanceModelDao.class,
                    HomeOrderModelDao.class,
                    MindfulClockModelDao.class,
                    MindfulModelDao.class,
                    RunModelDao.class,
                    RunModelGoogleDao.class,
                    SedentarinessModelDao.class,
                    SleepModelDao.class,
                    SleepOriginalModelDao.class,
                    SportDataModelDao.class,
                    SportModeModelDao.class,
                    StepAndSleepModelDao.class,
                    UserInfoDao.class,
                    WalkModelDao.class,
                    WalkModelGoogleDao.class,
                    WaterClockModelDao.class,
                    WaterIntakeModelDao.class,
                    WaterModelDao.class,
                    WeatherModelDao.class,
                    WeightModelDao.class,
                    WomanHealthModelDao.class
                );
            // Runs after compatibleUpdate returns. Whether the update succeeded is visible only
            // through the two callback log lines above, not from this line.
            Log.d(TAG, "进行数据库升级--完成");
        }
	}

    // Left empty so the DevOpenHelper default (drop and recreate all tables) does not run.
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {}
}
