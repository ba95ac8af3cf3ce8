/*
 * Builds one database session that owns a DAO for each of the 26 entity types in the imports, all
 * over the same Database handle. The constructor takes the per-DAO configuration map and gives
 * each DAO its own copy of its config, with an identity scope of the requested type. It then
 * builds each DAO on that copy and registers it under its entity class, so the base session's
 * generic entity methods can route to it. clear() empties every one of those identity scopes at
 * once, and the getters hand out the DAOs built here for typed access.
 */
package com.belnono.zhimi.db;

import com.belnono.zhimi.model.AddedDeviceModel;
import com.belnono.zhimi.model.ClockModel;
import com.belnono.zhimi.model.CyclingModel;
import com.belnono.zhimi.model.CyclingModelGoogle;
import com.belnono.zhimi.model.DBModel;
import com.belnono.zhimi.model.DisturbanceModel;
import com.belnono.zhimi.model.HomeOrderModel;
import com.belnono.zhimi.model.MindfulClockModel;
import com.belnono.zhimi.model.MindfulModel;
import com.belnono.zhimi.model.RunModel;
import com.belnono.zhimi.model.RunModelGoogle;
import com.belnono.zhimi.model.SedentarinessModel;
import com.belnono.zhimi.model.SleepModel;
import com.belnono.zhimi.model.SleepOriginalModel;
import com.belnono.zhimi.model.SportDataModel;
import com.belnono.zhimi.model.SportModeModel;
import com.belnono.zhimi.model.StepAndSleepModel;
import com.belnono.zhimi.model.UserInfo;
import com.belnono.zhimi.model.WalkModel;
import com.belnono.zhimi.model.WalkModelGoogle;
import com.belnono.zhimi.model.WaterClockModel;
import com.belnono.zhimi.model.WaterIntakeModel;
import com.belnono.zhimi.model.WaterModel;
import com.belnono.zhimi.model.WeatherModel;
import com.belnono.zhimi.model.WeightModel;
import com.belnono.zhimi.model.WomanHealthModel;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-DAO configuration copies owned by this session. Each carries the identity scope for its
     * table, and they are kept as fields so clear() can still reach every scope after
     * construction.
     */
    private final DaoConfig addedDeviceModelDaoConfig;
    private final DaoConfig clockModelDaoConfig;
    private final DaoConfig cyclingModelDaoConfig;
    private final DaoConfig cyclingModelGoogleDaoConfig;
    private final DaoConfig dBModelDaoConfig;
    private final DaoConfig disturbanceModelDaoConfig;
    private final DaoConfig homeOrderModelDaoConfig;
    private final DaoConfig mindfulClockModelDaoConfig;
    private final DaoConfig mindfulModelDaoConfig;
    private final DaoConfig runModelDaoConfig;
    private final DaoConfig runModelGoogleDaoConfig;
    private final DaoConfig sedentarinessModelDaoConfig;
    private final DaoConfig sleepModelDaoConfig;
    private final DaoConfig sleepOriginalModelDaoConfig;
    private final DaoConfig sportDataModelDaoConfig;
    private final DaoConfig sportModeModelDaoConfig;
    private final DaoConfig stepAndSleepModelDaoConfig;
    private final DaoConfig userInfoDaoConfig;
    private final DaoConfig walkModelDaoConfig;
    private final DaoConfig walkModelGoogleDaoConfig;
    private final DaoConfig waterClockModelDaoConfig;
    private final DaoConfig waterIntakeModelDaoConfig;
    private final DaoConfig waterModelDaoConfig;
    private final DaoConfig weatherModelDaoConfig;
    private final DaoConfig weightModelDaoConfig;
    private final DaoConfig womanHealthModelDaoConfig;

    /**
     * One DAO per entity type, each bound to the matching config above and to this session. These
     * are final, so they live as long as the session and are never replaced.
     */
    private final AddedDeviceModelDao addedDeviceModelDao;
    private final ClockModelDao clockModelDao;
    private final CyclingModelDao cyclingModelDao;
    private final CyclingModelGoogleDao cyclingModelGoogleDao;
    private final DBModelDao dBModelDao;
    private final DisturbanceModelDao disturbanceModelDao;
    private final HomeOrderModelDao homeOrderModelDao;
    private final MindfulClockModelDao mindfulClockModelDao;
    private final MindfulModelDao mindfulModelDao;
    private final RunModelDao runModelDao;
    private final RunModelGoogleDao runModelGoogleDao;
    private final SedentarinessModelDao sedentarinessModelDao;
    private final SleepModelDao sleepModelDao;
    private final SleepOriginalModelDao sleepOriginalModelDao;
    private final SportDataModelDao sportDataModelDao;
    private final SportModeModelDao sportModeModelDao;
    private final StepAndSleepModelDao stepAndSleepModelDao;
    private final UserInfoDao userInfoDao;
    private final WalkModelDao walkModelDao;
    private final WalkModelGoogleDao walkModelGoogleDao;
    private final WaterClockModelDao waterClockModelDao;
    private final WaterIntakeModelDao waterIntakeModelDao;
    private final WaterModelDao waterModelDao;
    private final WeatherModelDao weatherModelDao;
    private final WeightModelDao weightModelDao;
    private final WomanHealthModelDao womanHealthModelDao;

    /**
     * The map must hold an entry for every DAO class read below. A missing key makes get return
     * null, and the clone call then throws NullPointerException, so no session is built. The type
     * argument sets caching for every table alike: IdentityScopeType.None leaves the configs
     * without a scope, so each load builds new entity objects, while Session keeps loaded entities
     * keyed by primary key and hands back the same instance for repeated loads.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Hands the Database to the base session, which keeps it for session-wide work such as
        // running transactions.
        super(db);

        // Cloning leaves the map's shared config untouched, so several sessions made from the same
        // map each get separate identity scopes and never see each other's cached entities.
        // initIdentityScope must run on the clone before the DAO below is constructed with it,
        // because the DAO takes its scope from the config when it is built.
        addedDeviceModelDaoConfig = daoConfigMap.get(AddedDeviceModelDao.class).clone();
        addedDeviceModelDaoConfig.initIdentityScope(type);

        clockModelDaoConfig = daoConfigMap.get(ClockModelDao.class).clone();
        clockModelDaoConfig.initIdentityScope(type);

        cyclingModelDaoConfig = daoConfigMap.get(CyclingModelDao.class).clone();
        cyclingModelDaoConfig.initIdentityScope(type);

        cyclingModelGoogleDaoConfig = daoConfigMap.get(CyclingModelGoogleDao.class).clone();
        cyclingModelGoogleDaoConfig.initIdentityScope(type);

        dBModelDaoConfig = daoConfigMap.get(DBModelDao.class).clone();
        dBModelDaoConfig.initIdentityScope(type);

        disturbanceModelDaoConfig = daoConfigMap.get(DisturbanceModelDao.class).clone();
        disturbanceModelDaoConfig.initIdentityScope(type);

        homeOrderModelDaoConfig = daoConfigMap.get(HomeOrderModelDao.class).clone();
        homeOrderModelDaoConfig.initIdentityScope(type);

        mindfulClockModelDaoConfig = daoConfigMap.get(MindfulClockModelDao.class).clone();
        mindfulClockModelDaoConfig.initIdentityScope(type);

        mindfulModelDaoConfig = daoConfigMap.get(MindfulModelDao.class).clone();
        mindfulModelDaoConfig.initIdentityScope(type);

        runModelDaoConfig = daoConfigMap.get(RunModelDao.class).clone();
        runModelDaoConfig.initIdentityScope(type);

        runModelGoogleDaoConfig = daoConfigMap.get(RunModelGoogleDao.class).clone();
        runModelGoogleDaoConfig.initIdentityScope(type);

        sedentarinessModelDaoConfig = daoConfigMap.get(SedentarinessModelDao.class).clone();
        sedentarinessModelDaoConfig.initIdentityScope(type);

        sleepModelDaoConfig = daoConfigMap.get(SleepModelDao.class).clone();
        sleepModelDaoConfig.initIdentityScope(type);

        sleepOriginalModelDaoConfig = daoConfigMap.get(SleepOriginalModelDao.class).clone();
        sleepOriginalModelDaoConfig.initIdentityScope(type);

        sportDataModelDaoConfig = daoConfigMap.get(SportDataModelDao.class).clone();
        sportDataModelDaoConfig.initIdentityScope(type);

        sportModeModelDaoConfig = daoConfigMap.get(SportModeModelDao.class).clone();
        sportModeModelDaoConfig.initIdentityScope(type);

        stepAndSleepModelDaoConfig = daoConfigMap.get(StepAndSleepModelDao.class).clone();
        stepAndSleepModelDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        walkModelDaoConfig = daoConfigMap.get(WalkModelDao.class).clone();
        walkModelDaoConfig.initIdentityScope(type);

        walkModelGoogleDaoConfig = daoConfigMap.get(WalkModelGoogleDao.class).clone();
        walkModelGoogleDaoConfig.initIdentityScope(type);

        waterClockModelDaoConfig = daoConfigMap.get(WaterClockModelDao.class).clone();
        waterClockModelDaoConfig.initIdentityScope(type);

        waterIntakeModelDaoConfig = daoConfigMap.get(WaterIntakeModelDao.class).clone();
        waterIntakeModelDaoConfig.initIdentityScope(type);

        waterModelDaoConfig = daoConfigMap.get(WaterModelDao.class).clone();
        waterModelDaoConfig.initIdentityScope(type);

        weatherModelDaoConfig = daoConfigMap.get(WeatherModelDao.class).clone();
        weatherModelDaoConfig.initIdentityScope(type);

        weightModelDaoConfig = daoConfigMap.get(WeightModelDao.class).clone();
        weightModelDaoConfig.initIdentityScope(type);

        // Every one of the 26 configs follows this clone-then-scope pair. A new entity type needs
        // a pair here plus a field above, a DAO below, a registerDao call and a clearIdentityScope
        // line in clear(). Otherwise its table either cannot be reached through the session or
        // keeps stale cached objects after clear().
        womanHealthModelDaoConfig = daoConfigMap.get(WomanHealthModelDao.class).clone();
        womanHealthModelDaoConfig.initIdentityScope(type);

        // DAOs are created only after every config has been scoped. Passing this gives each DAO a
        // reference back to the session that owns it.
        addedDeviceModelDao = new AddedDeviceModelDao(addedDeviceModelDaoConfig, this);
        clockModelDao = new ClockModelDao(clockModelDaoConfig, this);
        cyclingModelDao = new CyclingModelDao(cyclingModelDaoConfig, this);
        cyclingModelGoogleDao = new CyclingModelGoogleDao(cyclingModelGoogleDaoConfig, this);
        dBModelDao = new DBModelDao(dBModelDaoConfig, this);
        disturbanceModelDao = new DisturbanceModelDao(disturbanceModelDaoConfig, this);
        homeOrderModelDao = new HomeOrderModelDao(homeOrderModelDaoConfig, this);
        mindfulClockModelDao = new MindfulClockModelDao(mindfulClockModelDaoConfig, this);
        mindfulModelDao = new MindfulModelDao(mindfulModelDaoConfig, this);
        runModelDao = new RunModelDao(runModelDaoConfig, this);
        runModelGoogleDao = new RunModelGoogleDao(runModelGoogleDaoConfig, this);
        sedentarinessModelDao = new SedentarinessModelDao(sedentarinessModelDaoConfig, this);
        sleepModelDao = new SleepModelDao(sleepModelDaoConfig, this);
        sleepOriginalModelDao = new SleepOriginalModelDao(sleepOriginalModelDaoConfig, this);
        sportDataModelDao = new SportDataModelDao(sportDataModelDaoConfig, this);
        sportModeModelDao = new SportModeModelDao(sportModeModelDaoConfig, this);
        stepAndSleepModelDao = new StepAndSleepModelDao(stepAndSleepModelDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        walkModelDao = new WalkModelDao(walkModelDaoConfig, this);
        walkModelGoogleDao = new WalkModelGoogleDao(walkModelGoogleDaoConfig, this);
        waterClockModelDao = new WaterClockModelDao(waterClockModelDaoConfig, this);
        waterIntakeModelDao = new WaterIntakeModelDao(waterIntakeModelDaoConfig, this);
        waterModelDao = new WaterModelDao(waterModelDaoConfig, this);
        weatherModelDao = new WeatherModelDao(weatherModelDaoConfig, this);
        weightModelDao = new WeightModelDao(weightModelDaoConfig, this);
        womanHealthModelDao = new WomanHealthModelDao(womanHealthModelDaoConfig, this);

        // Registration maps each entity class to its DAO in the base session, which is how generic
        // calls such as insert(entity) or load(Class, key) find the right table. An entity type
        // left unregistered makes those calls fail with a DaoException, even though its typed
        // getter still works.
        registerDao(AddedDeviceModel.class, addedDeviceModelDao);
        registerDao(ClockModel.class, clockModelDao);
        registerDao(CyclingModel.class, cyclingModelDao);
        registerDao(CyclingModelGoogle.class, cyclingModelGoogleDao);
        registerDao(DBModel.class, dBModelDao);
        registerDao(DisturbanceModel.class, disturbanceModelDao);
        registerDao(HomeOrderModel.class, homeOrderModelDao);
        registerDao(MindfulClockModel.class, mindfulClockModelDao);
        registerDao(MindfulModel.class, mindfulModelDao);
        registerDao(RunModel.class, runModelDao);
        registerDao(RunModelGoogle.class, runModelGoogleDao);
        registerDao(SedentarinessModel.class, sedentarinessModelDao);
        registerDao(SleepModel.class, sleepModelDao);
        registerDao(SleepOriginalModel.class, sleepOriginalModelDao);
        registerDao(SportDataModel.class, sportDataModelDao);
        registerDao(SportModeModel.class, sportModeModelDao);
        registerDao(StepAndSleepModel.class, stepAndSleepModelDao);
        registerDao(UserInfo.class, userInfoDao);
        registerDao(WalkModel.class, walkModelDao);
        registerDao(WalkModelGoogle.class, walkModelGoogleDao);
        registerDao(WaterClockModel.class, waterClockModelDao);
        registerDao(WaterIntakeModel.class, waterIntakeModelDao);
        registerDao(WaterModel.class, waterModelDao);
        registerDao(WeatherModel.class, weatherModelDao);
        registerDao(WeightModel.class, weightModelDao);
        // Registration comes after all DAOs are constructed, so the base session only ever maps
        // entity classes to fully built DAOs.
        registerDao(WomanHealthModel.class, womanHealthModelDao);
    }
    
    /**
     * Drops every cached entity from all 26 identity scopes without touching the database. Objects
     * that callers already hold remain usable, but they are no longer the instances later loads
     * return: a load after clear() builds fresh objects from the stored rows.
     */
    public void clear() {
        addedDeviceModelDaoConfig.clearIdentityScope();
        clockModelDaoConfig.clearIdentityScope();
        cyclingModelDaoConfig.clearIdentityScope();
        cyclingModelGoogleDaoConfig.clearIdentityScope();
        dBModelDaoConfig.clearIdentityScope();
        disturbanceModelDaoConfig.clearIdentityScope();
        homeOrderModelDaoConfig.clearIdentityScope();
        mindfulClockModelDaoConfig.clearIdentityScope();
        mindfulModelDaoConfig.clearIdentityScope();
        runModelDaoConfig.clearIdentityScope();
        runModelGoogleDaoConfig.clearIdentityScope();
        sedentarinessModelDaoConfig.clearIdentityScope();
        sleepModelDaoConfig.clearIdentityScope();
        sleepOriginalModelDaoConfig.clearIdentityScope();
        sportDataModelDaoConfig.clearIdentityScope();
        sportModeModelDaoConfig.clearIdentityScope();
        stepAndSleepModelDaoConfig.clearIdentityScope();
        userInfoDaoConfig.clearIdentityScope();
        walkModelDaoConfig.clearIdentityScope();
        walkModelGoogleDaoConfig.clearIdentityScope();
        waterClockModelDaoConfig.clearIdentityScope();
        waterIntakeModelDaoConfig.clearIdentityScope();
        waterModelDaoConfig.clearIdentityScope();
        weatherModelDaoConfig.clearIdentityScope();
        weightModelDaoConfig.clearIdentityScope();
        // This list must stay in step with the config fields; a config left out here keeps its
        // cached entities across clear().
        womanHealthModelDaoConfig.clearIdentityScope();
    }

    /**
     * Getters do no lookup; each returns the single DAO created in the constructor, so all callers
     * of a getter share that DAO and its identity scope.
     */
    public AddedDeviceModelDao getAddedDeviceModelDao() {
        return addedDeviceModelDao;
    }

    public ClockModelDao getClockModelDao() {
        return clockModelDao;
    }

    public CyclingModelDao getCyclingModelDao() {
        return cyclingModelDao;
    }

    public CyclingModelGoogleDao getCyclingModelGoogleDao() {
        return cyclingModelGoogleDao;
    }

    public DBModelDao getDBModelDao() {
        return dBModelDao;
    }

    public DisturbanceModelDao getDisturbanceModelDao() {
        return disturbanceModelDao;
    }

    public HomeOrderModelDao getHomeOrderModelDao() {
        return homeOrderModelDao;
    }

    public MindfulClockModelDao getMindfulClockModelDao() {
        return mindfulClockModelDao;
    }

    public MindfulModelDao getMindfulModelDao() {
        return mindfulModelDao;
    }

    public RunModelDao getRunModelDao() {
        return runModelDao;
    }

    public RunModelGoogleDao getRunModelGoogleDao() {
        return runModelGoogleDao;
    }

    public SedentarinessModelDao getSedentarinessModelDao() {
        return sedentarinessModelDao;
    }

    public SleepModelDao getSleepModelDao() {
        return sleepModelDao;
    }

    public SleepOriginalModelDao getSleepOriginalModelDao() {
        return sleepOriginalModelDao;
    }

    public SportDataModelDao getSportDataModelDao() {
        return sportDataModelDao;
    }

    public SportModeModelDao getSportModeModelDao() {
        return sportModeModelDao;
    }

    public StepAndSleepModelDao getStepAndSleepModelDao() {
        return stepAndSleepModelDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    public WalkModelDao getWalkModelDao() {
        return walkModelDao;
    }

    public WalkModelGoogleDao getWalkModelGoogleDao() {
        return walkModelGoogleDao;
    }

    public WaterClockModelDao getWaterClockModelDao() {
        return waterClockModelDao;
    }

    public WaterIntakeModelDao getWaterIntakeModelDao() {
        return waterIntakeModelDao;
    }

    public WaterModelDao getWaterModelDao() {
        return waterModelDao;
    }

    public WeatherModelDao getWeatherModelDao() {
        return weatherModelDao;
    }

    public WeightModelDao getWeightModelDao() {
        return weightModelDao;
    }

    /**
     * Like every getter here, this returns a field assigned with new in the constructor, so it is
     * never null once construction succeeds.
     */
    public WomanHealthModelDao getWomanHealthModelDao() {
        return womanHealthModelDao;
    }

}
