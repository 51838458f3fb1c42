/*
 * Builds and holds one data-access object per stored entity type, thirteen in all, over a single
 * database, and hands each out through a getter. The constructor takes a shared map of per-DAO
 * configurations. For each one it clones the entry, sets up the clone's identity scope with the
 * given type, hands the clone to a new DAO together with this session, and registers that DAO
 * under its entity class. The cloned configs stay as fields so that clear() can later empty every
 * identity scope. Every field is final and is set only in the constructor.
 */
package com.briritia.bluetoothlibrary.gen;

import com.briritia.bluetoothlibrary.model.BloodOxygenModel;
import com.briritia.bluetoothlibrary.model.BloodPressureModel;
import com.briritia.bluetoothlibrary.model.CVRRModel;
import com.briritia.bluetoothlibrary.model.HRVModel;
import com.briritia.bluetoothlibrary.model.HeartRateModel;
import com.briritia.bluetoothlibrary.model.RespirationRateModel;
import com.briritia.bluetoothlibrary.model.SleepDetailModel;
import com.briritia.bluetoothlibrary.model.SleepModel;
import com.briritia.bluetoothlibrary.model.SportDetailModel;
import com.briritia.bluetoothlibrary.model.SportModel;
import com.briritia.bluetoothlibrary.model.StepHistoryModel;
import com.briritia.bluetoothlibrary.model.StepModel;
import com.briritia.bluetoothlibrary.model.TemperatureModel;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master access point for DAOs. Holds DAO instances for each entity in the current schema.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the configs taken from daoConfigMap; each holds the identity scope
     * that its DAO uses and that clear() empties.
     */
    private final DaoConfig bloodOxygenModelDaoConfig;
    private final DaoConfig bloodPressureModelDaoConfig;
    private final DaoConfig cVRRModelDaoConfig;
    private final DaoConfig hRVModelDaoConfig;
    private final DaoConfig heartRateModelDaoConfig;
    private final DaoConfig respirationRateModelDaoConfig;
    private final DaoConfig sleepDetailModelDaoConfig;
    private final DaoConfig sleepModelDaoConfig;
    private final DaoConfig sportDetailModelDaoConfig;
    private final DaoConfig sportModelDaoConfig;
    private final DaoConfig stepHistoryModelDaoConfig;
    private final DaoConfig stepModelDaoConfig;
    private final DaoConfig temperatureModelDaoConfig;

    /**
     * One DAO per entity type, built over the matching config above and shared by every caller of
     * this session's getters.
     */
    private final BloodOxygenModelDao bloodOxygenModelDao;
    private final BloodPressureModelDao bloodPressureModelDao;
    private final CVRRModelDao cVRRModelDao;
    private final HRVModelDao hRVModelDao;
    private final HeartRateModelDao heartRateModelDao;
    private final RespirationRateModelDao respirationRateModelDao;
    private final SleepDetailModelDao sleepDetailModelDao;
    private final SleepModelDao sleepModelDao;
    private final SportDetailModelDao sportDetailModelDao;
    private final SportModelDao sportModelDao;
    private final StepHistoryModelDao stepHistoryModelDao;
    private final StepModelDao stepModelDao;
    private final TemperatureModelDao temperatureModelDao;

    /**
     * daoConfigMap must hold an entry for every one of the thirteen DAO classes below. A missing
     * key makes get() return null, the following clone() throws a NullPointerException, and the
     * session is never built. The same type is applied to all thirteen configs.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Hands the database to the base session before any DAO is created or registered.
        super(db);

        // Because initIdentityScope runs on the clone, the entry in daoConfigMap is not touched.
        // Several sessions built from one map therefore each set up their own scope.
        bloodOxygenModelDaoConfig = daoConfigMap.get(BloodOxygenModelDao.class).clone();
        bloodOxygenModelDaoConfig.initIdentityScope(type);

        bloodPressureModelDaoConfig = daoConfigMap.get(BloodPressureModelDao.class).clone();
        bloodPressureModelDaoConfig.initIdentityScope(type);

        cVRRModelDaoConfig = daoConfigMap.get(CVRRModelDao.class).clone();
        cVRRModelDaoConfig.initIdentityScope(type);

        hRVModelDaoConfig = daoConfigMap.get(HRVModelDao.class).clone();
        hRVModelDaoConfig.initIdentityScope(type);

        heartRateModelDaoConfig = daoConfigMap.get(HeartRateModelDao.class).clone();
        heartRateModelDaoConfig.initIdentityScope(type);

        respirationRateModelDaoConfig = daoConfigMap.get(RespirationRateModelDao.class).clone();
        respirationRateModelDaoConfig.initIdentityScope(type);

        sleepDetailModelDaoConfig = daoConfigMap.get(SleepDetailModelDao.class).clone();
        sleepDetailModelDaoConfig.initIdentityScope(type);

        sleepModelDaoConfig = daoConfigMap.get(SleepModelDao.class).clone();
        sleepModelDaoConfig.initIdentityScope(type);

        sportDetailModelDaoConfig = daoConfigMap.get(SportDetailModelDao.class).clone();
        sportDetailModelDaoConfig.initIdentityScope(type);

        sportModelDaoConfig = daoConfigMap.get(SportModelDao.class).clone();
        sportModelDaoConfig.initIdentityScope(type);

        stepHistoryModelDaoConfig = daoConfigMap.get(StepHistoryModelDao.class).clone();
        stepHistoryModelDaoConfig.initIdentityScope(type);

        stepModelDaoConfig = daoConfigMap.get(StepModelDao.class).clone();
        stepModelDaoConfig.initIdentityScope(type);

        temperatureModelDaoConfig = daoConfigMap.get(TemperatureModelDao.class).clone();
        temperatureModelDaoConfig.initIdentityScope(type);

        // Every config above must be initialised before this point, because each DAO is built from
        // its config and keeps using it; passing this lets the DAO reach back to the session.
        bloodOxygenModelDao = new BloodOxygenModelDao(bloodOxygenModelDaoConfig, this);
        bloodPressureModelDao = new BloodPressureModelDao(bloodPressureModelDaoConfig, this);
        cVRRModelDao = new CVRRModelDao(cVRRModelDaoConfig, this);
        hRVModelDao = new HRVModelDao(hRVModelDaoConfig, this);
        heartRateModelDao = new HeartRateModelDao(heartRateModelDaoConfig, this);
        respirationRateModelDao = new RespirationRateModelDao(respirationRateModelDaoConfig, this);
        sleepDetailModelDao = new SleepDetailModelDao(sleepDetailModelDaoConfig, this);
        sleepModelDao = new SleepModelDao(sleepModelDaoConfig, this);
        sportDetailModelDao = new SportDetailModelDao(sportDetailModelDaoConfig, this);
        sportModelDao = new SportModelDao(sportModelDaoConfig, this);
        stepHistoryModelDao = new StepHistoryModelDao(stepHistoryModelDaoConfig, this);
        stepModelDao = new StepModelDao(stepModelDaoConfig, this);
        temperatureModelDao = new TemperatureModelDao(temperatureModelDaoConfig, this);

        // Maps each entity class to its DAO in the base session. This lets generic calls such as
        // insert(entity) or load(SomeModel.class, key) pick the right DAO from the object's class;
        // an entity class not registered here cannot go through those calls.
        registerDao(BloodOxygenModel.class, bloodOxygenModelDao);
        registerDao(BloodPressureModel.class, bloodPressureModelDao);
        registerDao(CVRRModel.class, cVRRModelDao);
        registerDao(HRVModel.class, hRVModelDao);
        registerDao(HeartRateModel.class, heartRateModelDao);
        registerDao(RespirationRateModel.class, respirationRateModelDao);
        registerDao(SleepDetailModel.class, sleepDetailModelDao);
        registerDao(SleepModel.class, sleepModelDao);
        registerDao(SportDetailModel.class, sportDetailModelDao);
        registerDao(SportModel.class, sportModelDao);
        registerDao(StepHistoryModel.class, stepHistoryModelDao);
        registerDao(StepModel.class, stepModelDao);
        registerDao(TemperatureModel.class, temperatureModelDao);
    }
    
    /**
     * Empties the identity scope of all thirteen configs, so objects cached from earlier loads are
     * forgotten and later queries through these DAOs build new instances from the rows. The
     * database rows themselves are not changed.
     */
    public void clear() {
        bloodOxygenModelDaoConfig.clearIdentityScope();
        bloodPressureModelDaoConfig.clearIdentityScope();
        cVRRModelDaoConfig.clearIdentityScope();
        hRVModelDaoConfig.clearIdentityScope();
        heartRateModelDaoConfig.clearIdentityScope();
        respirationRateModelDaoConfig.clearIdentityScope();
        sleepDetailModelDaoConfig.clearIdentityScope();
        sleepModelDaoConfig.clearIdentityScope();
        sportDetailModelDaoConfig.clearIdentityScope();
        sportModelDaoConfig.clearIdentityScope();
        stepHistoryModelDaoConfig.clearIdentityScope();
        stepModelDaoConfig.clearIdentityScope();
        temperatureModelDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the single DAO built in the constructor, so repeated calls give the same
     * object and its cached entities are shared by all its callers in this session.
     */
    public BloodOxygenModelDao getBloodOxygenModelDao() {
        return bloodOxygenModelDao;
    }

    public BloodPressureModelDao getBloodPressureModelDao() {
        return bloodPressureModelDao;
    }

    public CVRRModelDao getCVRRModelDao() {
        return cVRRModelDao;
    }

    public HRVModelDao getHRVModelDao() {
        return hRVModelDao;
    }

    public HeartRateModelDao getHeartRateModelDao() {
        return heartRateModelDao;
    }

    public RespirationRateModelDao getRespirationRateModelDao() {
        return respirationRateModelDao;
    }

    public SleepDetailModelDao getSleepDetailModelDao() {
        return sleepDetailModelDao;
    }

    public SleepModelDao getSleepModelDao() {
        return sleepModelDao;
    }

    public SportDetailModelDao getSportDetailModelDao() {
        return sportDetailModelDao;
    }

    public SportModelDao getSportModelDao() {
        return sportModelDao;
    }

    public StepHistoryModelDao getStepHistoryModelDao() {
        return stepHistoryModelDao;
    }

    public StepModelDao getStepModelDao() {
        return stepModelDao;
    }

    /**
     * Temperature readings follow the same rule: one DAO per session, created with the session and
     * cleared by clear().
     */
    public TemperatureModelDao getTemperatureModelDao() {
        return temperatureModelDao;
    }

}
