/*
 * Keeps one greenDAO session over an encrypted SQLite database and offers upsert, range-read,
 * latest-record and pending-upload helpers for each health record type the device stores.
 * getInstance builds the object once. The DaoMaster and DaoSession it opens are shared by every
 * helper, and each helper fetches its DAO from the current session through getSession. Each save
 * method looks up an existing row by a per-type key; if it finds one it copies that row's id and
 * upload flag and updates, otherwise it inserts. Range readers bound a text date column with
 * day-start and day-end suffixes, and most of them turn query failures into an empty list or a
 * blank model. deleteData wipes one user's rows from every table in turn.
 */
package com.briritia.bluetoothlibrary.utils;

import android.content.Context;

import com.briritia.bluetoothlibrary.gen.BloodOxygenModelDao;
import com.briritia.bluetoothlibrary.gen.BloodPressureModelDao;
import com.briritia.bluetoothlibrary.gen.CVRRModelDao;
import com.briritia.bluetoothlibrary.gen.DaoMaster;
import com.briritia.bluetoothlibrary.gen.DaoSession;
import com.briritia.bluetoothlibrary.gen.HRVModelDao;
import com.briritia.bluetoothlibrary.gen.HeartRateModelDao;
import com.briritia.bluetoothlibrary.gen.RespirationRateModelDao;
import com.briritia.bluetoothlibrary.gen.SleepDetailModelDao;
import com.briritia.bluetoothlibrary.gen.SleepModelDao;
import com.briritia.bluetoothlibrary.gen.SportDetailModelDao;
import com.briritia.bluetoothlibrary.gen.SportModelDao;
import com.briritia.bluetoothlibrary.gen.StepHistoryModelDao;
import com.briritia.bluetoothlibrary.gen.StepModelDao;
import com.briritia.bluetoothlibrary.gen.TemperatureModelDao;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GreenDaoManager {
  private static final String TAG = "GreenDaoManager";
  /**
   * Process-wide instance handed out by getInstance; it is assigned only there, after the
   * constructor has returned.
   */
  private static GreenDaoManager mInstance;
  /**
   * Opened once per instance over the encrypted database; getNewSession uses it to create
   * replacement sessions.
   */
  private DaoMaster mDaoMaster;
  /**
   * Session shared by every DAO getter below. getNewSession swaps it, so DAOs fetched afterwards
   * come from the new session while DAO references taken earlier still belong to the old one.
   */
  private DaoSession mDaoSession;
  /**
   * Day-only pattern that GetSleepModel uses to parse its start date and to format the day before
   * it. Its output is the same day prefix that the range queries extend with a time of day.
   */
  public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
  /**

   * 建议在Application里面初始化

   */

  public GreenDaoManager(Context context) {
    // The database is opened only while no shared instance has been assigned yet.
    if(mInstance == null) {
      // MyOpenHelper opens the database file by the given name.
      MyOpenHelper helper = new MyOpenHelper(context, "LenovoHealthDB", null);
      // The DaoMaster is built on greenDAO's encrypted readable database, opened with the given
      // password string; every DAO in this class works through it.
      mDaoMaster = new DaoMaster(helper.getEncryptedReadableDb("DB_PASSWORD_PLACEHOLDER"));
      // A first session is created here so that getSession has a session to return right after
      // construction.
      mDaoSession = mDaoMaster.newSession();
    }
  }

  /**

   * 获取单例

   * <p/>

   * 建议在Application里面初始化

   */

  public static GreenDaoManager getInstance(Context context) {
    // Double-checked locking: the outer check skips the lock once an instance exists, and the
    // inner check stops two threads that both saw null from each building an instance.
    if(mInstance == null) {
      synchronized(GreenDaoManager.class) {
        if(mInstance == null) {
          // Only the context of the first successful call is used; later calls get the same
          // instance whatever context they pass.
          mInstance = new GreenDaoManager(context);
        }
      }
    }
    return mInstance;
  }

  public DaoMaster getMaster() {
    return mDaoMaster;
  }

  /**
   * All DAO getters go through this method, so they follow any replacement made by getNewSession.
   */
  public DaoSession getSession() {
    return mDaoSession;
  }

  /**
   * Replaces the shared session with a fresh one from the same DaoMaster; the previous session and
   * its cached entities are no longer handed out by this class.
   */
  public DaoSession getNewSession() {
    mDaoSession = mDaoMaster.newSession();
    return mDaoSession;
  }

  /**
   * Each call fetches the DAO from whichever session is current instead of caching it in a field.
   */
  public StepModelDao getStepModelDao() {
    return getSession().getStepModelDao();
  }

  /**
   * Upsert of one step row, identified by dateStr, user_id and device_model_id together; unlike
   * most other types, no mac column is part of the key.
   */
  public void SaveSteps(StepModel stepModel) {
    // unique() returns null when nothing matches and throws when more than one row matches, so
    // these columns must identify at most one row. Nothing in this method catches that exception.
    StepModel stepModel1 = getStepModelDao().queryBuilder()
        .where(
            StepModelDao.Properties.DateStr.eq(stepModel.dateStr),
            StepModelDao.Properties.User_id.eq(stepModel.user_id),
            StepModelDao.Properties.Device_model_id.eq(stepModel.device_model_id)).build().unique();
    if (stepModel1 != null) {
      // Copying the stored id makes update target the existing row instead of adding a duplicate.
      stepModel.setId(stepModel1.getId());
      // The stored upload flag overrides the incoming one, so a record already marked uploaded
      // stays marked after it is overwritten with fresh values; for example, stored true and
      // incoming false saves true.
      stepModel.setUpload(stepModel1.getUpload());
      getStepModelDao().update(stepModel);
    } else {
      // With no match the model is inserted as given, including whatever upload flag it carries.
      getStepModelDao().insert(stepModel);
    }

  }

  /**
   * Returns the single step row for one exact date string, user and device, or an empty StepModel
   * when there is none, so callers never get null.
   */
  public StepModel GetSteps(String imei, int user_id, int device_model_id, String date) {
    StepModel steps = new StepModel();
    // The date is matched exactly, with no time suffix, so it must equal the stored dateStr text
    // character for character.
    steps = getStepModelDao().queryBuilder().where(StepModelDao.Properties.DateStr.eq(date),
        StepModelDao.Properties.User_id.eq(user_id), StepModelDao.Properties.Device_model_id.eq(device_model_id)).build().unique();
    if (steps == null) {
      steps = new StepModel();
    }
    return steps;
  }

  /**
   * 计步记录
   */
  public StepHistoryModelDao getStepsHistoryModelDao() {
    // Step history rows cover a start-to-end interval rather than a single day.
    return getSession().getStepHistoryModelDao();
  }

  /**
   * Upsert keyed on mac, start and end strings, user_id and device_model_id. Because the end
   * string is part of the key, a record with the same start but a different end does not match and
   * is inserted as a new row.
   */
  public void SaveStepsHistory(StepHistoryModel stepHistoryModel) {
    StepHistoryModel stepHistoryModel1 = getStepsHistoryModelDao().queryBuilder()
        .where(
            StepHistoryModelDao.Properties.Mac.eq(stepHistoryModel.mac),
            StepHistoryModelDao.Properties.StartDateStr.eq(stepHistoryModel.startDateStr),
            StepHistoryModelDao.Properties.EndDateStr.eq(stepHistoryModel.endDateStr),
            StepHistoryModelDao.Properties.User_id.eq(stepHistoryModel.user_id),
            StepHistoryModelDao.Properties.Device_model_id.eq(stepHistoryModel.device_model_id)).build().unique();
    if (stepHistoryModel1 != null) {
      stepHistoryModel.setId(stepHistoryModel1.getId());
      stepHistoryModel.setUpload(stepHistoryModel1.getUpload());
      getStepsHistoryModelDao().update(stepHistoryModel);
    } else {
      getStepsHistoryModelDao().insert(stepHistoryModel);
    }

  }

  public List<StepHistoryModel> GetStepsHistoryModel(String imei, int user_id, int device_model_id,
                                                     String startdate, String enddate) {
    List<StepHistoryModel> queryBuilder = new ArrayList<>();
    try {
      // Bounds are built by appending times of day: startdate D gives 'D 00:00:00' and enddate E
      // gives 'E 23:59:59', so both whole days are included. The comparison is on text, so it
      // follows time order only when StartDateStr is stored zero-padded as yyyy-MM-dd HH:mm:ss.
      // orderDesc puts the newest start first.
      queryBuilder = getStepsHistoryModelDao().queryBuilder().where(

          StepHistoryModelDao.Properties.User_id.eq(user_id),
          StepHistoryModelDao.Properties.Device_model_id.eq(device_model_id),
          StepHistoryModelDao.Properties.StartDateStr.ge(startdate + " 00:00:00"),
          StepHistoryModelDao.Properties.StartDateStr.le(enddate + " 23:59:59"))
          .orderDesc(
              StepHistoryModelDao.Properties.StartDateStr).build().list();
      for (StepHistoryModel model : queryBuilder) {
      }
    } catch (Exception e) {

      // Any failure while building or running the query becomes an empty list after the stack
      // trace is printed, so callers get neither null nor an exception.
      queryBuilder = new ArrayList<>();
      e.printStackTrace();
    }
    return queryBuilder;
  }

  /**
   * Returns every step history row, across all users and devices, whose upload flag is false.
   */
  public List<StepHistoryModel> GetStepsHistoryModelUpload() {
    List<StepHistoryModel> queryBuilder = new ArrayList<>();
    try {
      // list() on the builder builds and runs the query in one call; no order is requested, so
      // rows come back in whatever order the database yields.
      queryBuilder = getStepsHistoryModelDao().queryBuilder().where(
          StepHistoryModelDao.Properties.Upload.eq(false))
          .list();
    } catch (Exception e) {
      queryBuilder = new ArrayList<StepHistoryModel>();
      e.printStackTrace();
    }
    return queryBuilder;
  }

  /**
   * 心率记录
   */
  public HeartRateModelDao getHeartRateModelDao() {
    return getSession().getHeartRateModelDao();
  }

  /**
   * Heart rate rows are keyed by mac, exact dateStr, user_id and device_model_id, with the same id
   * and upload-flag carry-over as the other save methods.
   */
  public void SaveHeartRateModel(HeartRateModel heartRateModel) {
    HeartRateModel heartRateModel1 = getHeartRateModelDao().queryBuilder()
        .where(
            HeartRateModelDao.Properties.Mac.eq(heartRateModel.mac),
            HeartRateModelDao.Properties.DateStr.eq(heartRateModel.dateStr),
            HeartRateModelDao.Properties.User_id.eq(heartRateModel.user_id),
            HeartRateModelDao.Properties.Device_model_id.eq(heartRateModel.device_model_id)).build().unique();
    if (heartRateModel1 != null) {
      heartRateModel.setId(heartRateModel1.getId());
      heartRateModel.setUpload(heartRateModel1.getUpload());
      getHeartRateModelDao().update(heartRateModel);
    } else {
      getHeartRateModelDao().insert(heartRateModel);
    }
  }

  /**
   * Returns the newest heart rate reading in the day range. The descending DateStr order makes
   * element 0 the latest, and an empty result gives a blank HeartRateModel rather than null.
   */
  public HeartRateModel GetHeartRateModelNews(String imei, int user_id, int device_model_id,
                                              String startdate, String enddate) {
    List<HeartRateModel> query = new ArrayList<>();
    try {
      query = getHeartRateModelDao().queryBuilder().where(HeartRateModelDao.Properties.User_id.eq(user_id),
          HeartRateModelDao.Properties.Device_model_id.eq(device_model_id),
          HeartRateModelDao.Properties.DateStr.ge(startdate + " 00:00:00"),
          HeartRateModelDao.Properties.DateStr.le(enddate + " 23:59:59")).orderDesc(HeartRateModelDao.Properties.DateStr).build().list();
      for (HeartRateModel model : query) {
      }
    } catch (Exception e) {
      // After a failure the list is empty, so the size check below falls through to the blank
      // model.
      query = new ArrayList<HeartRateModel>();
      e.printStackTrace();
    }
    if (query.size() > 0) {
      return query.get(0);
    }
    return new HeartRateModel();
  }

  /**
   * Uses the same filter and newest-first order as GetHeartRateModelNews but returns every row in
   * the range instead of only the first.
   */
  public List<HeartRateModel> GetHeartRateModel(String imei, int user_id, int device_model_id,
                                                String startdate, String enddate) {
    List<HeartRateModel> query = new ArrayList<>();
    try {
      query = getHeartRateModelDao().queryBuilder().where(HeartRateModelDao.Properties.User_id.eq(user_id),
          HeartRateModelDao.Properties.Device_model_id.eq(device_model_id),
          HeartRateModelDao.Properties.DateStr.ge(startdate + " 00:00:00"),
          HeartRateModelDao.Properties.DateStr.le(enddate + " 23:59:59")).orderDesc(HeartRateModelDao.Properties.DateStr).build().list();
      for (HeartRateModel model : query) {
      }
    } catch (Exception e) {
      query = new ArrayList<HeartRateModel>();
      e.printStackTrace();
    }
    return query;
  }

  /**
   * Pending-upload heart rate rows for all users and devices; rows whose flag is already true are
   * left out.
   */
  public List<HeartRateModel> GetHeartRateModelUpload() {
    List<HeartRateModel> query = new ArrayList<>();
    try {
      query = getHeartRateModelDao().queryBuilder()
          .where(HeartRateModelDao.Properties.Upload.eq(false)).list();
    } catch (Exception e) {
      query = new ArrayList<HeartRateModel>();
      e.printStackTrace();
    }
    return query;
  }

  /**
   * 血压记录
   */
  public BloodPressureModelDao getBloodPressureModelDao() {
    return getSession().getBloodPressureModelDao();
  }

  /**
   * Blood pressure upsert keyed on mac, exact dateStr, device_model_id and user_id; the order of
   * the conditions does not change which row matches.
   */
  public void SaveBloodPressureModel(BloodPressureModel bloodPressureModel) {
    BloodPressureModel bloodPressureModel1 = getBloodPressureModelDao().queryBuilder()
        .where(BloodPressureModelDao.Properties.Mac.eq(bloodPressureModel.mac),
            BloodPressureModelDao.Properties.DateStr.eq(bloodPressureModel.dateStr),
            BloodPressureModelDao.Properties.Device_model_id.eq(bloodPressureModel.device_model_id),
            BloodPressureModelDao.Properties.User_id.eq(bloodPressureModel.user_id)).build().unique();
    if (bloodPressureModel1 != null) {
      bloodPressureModel.setId(bloodPressureModel1.getId());
      bloodPressureModel.setUpload(bloodPressureModel1.getUpload());
      getBloodPressureModelDao().update(bloodPressureModel);
    } else {
      getBloodPressureModelDao().insert(bloodPressureModel);
    }

  }

  /**
   * All blood pressure rows for the user and device from the start of startdate to the end of
   * enddate, newest first; a failure yields an empty list.
   */
  public List<BloodPressureModel> GetBloodPressureModel(String imei, int user_id, int device_model_id,
                                                        String startdate, String enddate) {
    List<BloodPressureModel> query = new ArrayList<>();
    try {
      query = getBloodPressureModelDao().queryBuilder().where(BloodPressureModelDao.Properties.User_id.eq(user_id),
          BloodPressureModelDao.Properties.Device_model_id.eq(device_model_id),
          BloodPressureModelDao.Properties.DateStr.ge(startdate + " 00:00:00"),
          BloodPressureModelDao.Properties.DateStr.le(enddate + " 23:59:59"))
          .orderDesc(BloodPressureModelDao.Properties.DateStr).build().list();
      for (BloodPressureModel model : query) {
      }
    } catch (Exception e) {
      query = new ArrayList<BloodPressureModel>();
      e.printStackTrace();
    }
    return query;
  }

  /**
   * Runs the same query as GetBloodPressureModel and keeps only the first, most recent row, or
   * returns a blank model when the range is empty.
   */
  public BloodPressureModel GetBloodPressureModelNews(String imei, int user_id, int device_model_id,
                                                      String startdate, String enddate) {
    List<BloodPressureModel> query = new ArrayList<>();
    try {
      query = getBloodPressureModelDao().queryBuilder().where(BloodPressureModelDao.Properties.User_id.eq(user_id),
          BloodPressureModelDao.Properties.Device_model_id.eq(device_model_id),
          BloodPressureModelDao.Properties.DateStr.ge(startdate + " 00:00:00"),
          BloodPressureModelDao.Properties.DateStr.le(enddate + " 23:59:59"))
          .orderDesc(BloodPressureModelDao.Properties.DateStr).build().list();
      for (BloodPressureModel model : query) {
      }
    } catch (Exception e) {
      query = new ArrayList<BloodPressureModel>();
      e.printStackTrace();
    }
    if (query.size() > 0) {
      return query.get(0);
    }
    return new BloodPressureModel();
  }

  /**
   * Blood pressure rows not yet uploaded, for every user and device.
   */
  public List<BloodPressureModel> GetBloodPressureModelUpload() {
    List<BloodPressureModel> query = new ArrayList<>();
    try {
      query = getBloodPressureModelDao().queryBuilder()
          .where(BloodPressureModelDao.Properties.Upload.eq(false)).list();
    } catch (Exception e) {
      query = new ArrayList<BloodPressureModel>();
      e.printStackTrace();
    }
    return query;
  }

  /**
   * 血氧记录
   */

  public BloodOxygenModelDao getBloodOxygenModelDao() {
    return getSession().getBloodOxygenModelDao();
  }

  /**
   * Blood oxygen upsert using the same four-column key as heart rate and blood pressure.
   */
  public void SaveBloodOxygenModel(BloodOxygenModel bloodOxygenModel) {
    BloodOxygenModel bloodOxygenModel1 = getBloodOxygenModelDao().queryBuilder()
        .where(BloodOxygenModelDao.Properties.Mac.eq(bloodOxygenModel.mac),
            BloodOxygenModelDao.Properties.DateStr.eq(bloodOxygenModel.dateStr),
            BloodOxygenModelDao.Properties.User_id.eq(bloodOxygenModel.user_id),
            BloodOxygenModelDao.Properties.Device_model_id.eq(bloodOxygenModel.device_model_id)).build().unique();
    if (bloodOxygenModel1 != null) {
      bloodOxygenModel.setId(bloodOxygenModel1.getId());
      bloodOxygenModel.setUpload(bloodOxygenModel1.getUpload());
      getBloodOxygenModelDao().update(bloodOxygenModel);
    } else {
      getBloodOxygenModelDao().insert(bloodOxygenModel);
    }
  }

  /**
   * Latest blood oxygen reading in the range. For example, with rows at 'D 08:00:00' and 'D
   * 21:30:00', the descending order puts the 21:30 row first and that row is returned.
   */
  public BloodOxygenModel GetBloodOxygenModelNews(String imei, int user_id, int device_model_id,
                                                  String startdate, String enddate) {
    List<BloodOxygenModel> query = new ArrayList<>();
    try {
      query = getBloodOxygenModelDao().queryBuilder()
          .where(BloodOxygenModelDao.Properties.User_id.eq(user_id),
              BloodOxygenModelDao.Properties.Device_model_id.eq(device_model_id),
              BloodOxygenModelDao.Properties.DateStr.ge(startdate + " 00:00:00"),
              BloodOxygenModelDao.Properties.DateStr.le(enddate + " 23:59:59")).orderDesc(BloodOxygenModelDao.Properties.DateStr).build().list();
      for (BloodOxygenModel model : query) {
      }
    } catch (Exception e) {
      query = new ArrayList<BloodOxygenModel>();
      e.printStackTrace();
    }
    if (query.size() > 0) {
      return query.get(0);
    }
    return new BloodOxygenModel();
  }

  /**
   * Every blood oxygen row in the day range for the user and device, newest first.
   */
  public List<BloodOxygenModel> GetBloodOxygenModel(String imei, int user_id, int device_model_id,
                                                    String startdate, String enddate) {
    List<BloodOxygenModel> query = new ArrayList<>();
    try {
      query = getBloodOxygenModelDao().queryBuilder()
          .where(BloodOxygenModelDao.Properties.User_id.eq(user_id),
              BloodOxygenModelDao.Properties.Device_model_id.eq(device_model_id),
              BloodOxygenModelDao.Properties.DateStr.ge(startdate + " 00:00:00"),
              BloodOxygenModelDao.Properties.DateStr.le(enddate + " 23:59:59")).orderDesc(BloodOxygenModelDao.Properties.DateStr).build().list();
      for (BloodOxygenModel model : query) {
      }
    } catch (Exception e) {
      query = new ArrayList<BloodOxygenModel>();
      e.printStackTrace();
    }
    return query;
  }

  /**
   * Blood oxygen rows whose upload flag is false, across all users.
   */
  public List<BloodOxygenModel> GetBloodOxygenModelUpload() {
    List<BloodOxygenModel> query = new ArrayList<>();
    try {
      query = getBloodOxygenModelDao().queryBuilder()
          .where(BloodOxygenModelDao.Properties.Upload.eq(false)).list();
    } catch (Exception e) {
      query = new ArrayList<BloodOxygenModel>();
      e.printStackTrace();
    }
    return query;
  }

  /**
   * 体温记录
   */

  public TemperatureModelDao getTemperatureModelDao() {
    return getSession().getTemperatureModelDao();
  }

  /**
   * Temperature upsert keyed on mac, exact dateStr, user_id and device_model_id.
   */
  public void SaveTemperatureModel(TemperatureModel temperatureModel) {
    TemperatureModel temperatureModel1 = getTemperatureModelDao().queryBuilder()
        .where(TemperatureModelDao.Properties.Mac.eq(temperatureModel.mac),
            TemperatureModelDao.Properties.DateStr.eq(temperatureModel.dateStr),
            TemperatureModelDao.Properties.User_id.eq(temperatureModel.user_id),
            TemperatureModelDao.Properties.Device_model_id.eq(temperatureModel.device_model_id)).build().unique();
    if (temperatureModel1 != null) {
      temperatureModel.setId(temperatureModel1.getId());
      temperatureModel.setUpload(temperatureModel1.getUpload());
      getTemperatureModelDao().update(temperatureModel);
    } else {
      getTemperatureModelDao().insert(temperatureModel);
    }
  }

  /**
   * Latest temperature row in the day range, or a blank TemperatureModel when none is found or the
   * query fails.
   */
  public TemperatureModel GetTemperatureModelNews(String imei, int user_id, int device_model_id,
                                                  String startdate, String enddate) {
    List<TemperatureModel> query = new ArrayList<>();
    try {
      query = getTemperatureModelDao().queryBuilder()
          .where(TemperatureModelDao.Properties.User_id.eq(user_id),
              TemperatureModelDao.Properties.Device_model_id.eq(device_model_id),
              TemperatureModelDao.Properties.DateStr.ge(startdate + " 00:00:00"),
              TemperatureModelDao.Properties.DateStr.le(enddate + " 23:59:59")).orderDesc(TemperatureModelDao.Properties.DateStr).build().list();
      for (TemperatureModel model : query) {
      }
    } catch (Exception e) {
      query = new ArrayList<TemperatureModel>();
      e.printStackTrace();
    }
    if (query.size() > 0) {
      return query.get(0);
    }
    return new TemperatureModel();
  }

  /**
   * Every temperature row in the day range, newest first; the text bounds again assume zero-padded
   * timestamps.
   */
  public List<TemperatureModel> GetTemperatureModel(String imei, int user_id, int device_model_id,
                                                    String startdate, String enddate) {
    List<TemperatureModel> query = new ArrayList<>();
    try {
      query = getTemperatureModelDao().queryBuilder()
          .where(TemperatureModelDao.Properties.User_id.eq(user_id),
              TemperatureModelDao.Properties.Device_model_id.eq(device_model_id),
              TemperatureModelDao.Properties.DateStr.ge(startdate + " 00:00:00"),
              TemperatureModelDao.Properties.DateStr.le(enddate + " 23:59:59")).orderDesc(TemperatureModelDao.Properties.DateStr).build().list();
      for (TemperatureModel model : query) {
      }
    } catch (Exception e) {
      query = new ArrayList<TemperatureModel>();
      e.printStackTrace();
    }
    return query;
  }

  /**
   * Temperature rows still waiting for upload, for every user and device.
   */
  public List<TemperatureModel> GetTemperatureModelUpload() {
    List<TemperatureModel> query = new ArrayList<>();
    try {
      query = getTemperatureModelDao().queryBuilder()
          .where(TemperatureModelDao.Properties.Upload.eq(false)).list();
    } catch (Exception e) {
      query = new ArrayList<TemperatureModel>();
      e.printStackTrace();
    }
    return query;
  }

  /**
   * 呼吸率记录
   */
  public RespirationRateModelDao getRespirationRateModelDao() {
    return getSession().getRespirationRateModelDao();
  }

  /**
   * Respiration rate upsert, keyed on mac, dateStr, device_model_id and user_id.
   */
  public void SaveRespirationRateModel(RespirationRateModel respirationRateModel) {
    RespirationRateModel respirationRateModel1 = getRespirationRateModelDao().queryBuilder()
        .where(RespirationRateModelDao.Properties.Mac.eq(respirationRateModel.mac),
            RespirationRateModelDao.Properties.DateStr.eq(respirationRateModel.dateStr),
            RespirationRateModelDao.Properties.Device_model_id.eq(respirationRateModel.device_model_id),
            RespirationRateModelDao.Properties.User_id.eq(respirationRateModel.user_id)).build().unique();
    if (respirationRateModel1 != null) {
      respirationRateModel.setId(respirationRateModel1.getId());
      respirationRateModel.setUpload(respirationRateModel1.getUpload());
      getRespirationRateModelDao().update(respirationRateModel);
    } else {
      getRespirationRateModelDao().insert(respirationRateModel);
    }
  }

  /**
   * Latest respiration rate reading in the range; element 0 of the newest-first list, otherwise a
   * blank model.
   */
  public RespirationRateModel GetRespirationRateModelNews(String imei, int user_id, int device_model_id,
                                                          String startdate, String enddate) {
    List<RespirationRateModel> query = new ArrayList<>();
    try {
      query = getRespirationRateModelDao().queryBuilder()
          .where(RespirationRateModelDao.Properties.User_id.eq(user_id),
              RespirationRateModelDao.Properties.Device_model_id.eq(device_model_id),
              RespirationRateModelDao.Properties.DateStr.ge(startdate + " 00:00:00"),
              RespirationRateModelDao.Properties.DateStr.le(enddate + " 23:59:59")).orderDesc(RespirationRateModelDao.Properties.DateStr).build().list();
      for (RespirationRateModel model : query) {
      }
    } catch (Exception e) {
      query = new ArrayList<RespirationRateModel>();
      e.printStackTrace();
    }
    if (query.size() > 0) {
      return query.get(0);
    }
    return new RespirationRateModel();
  }

  /**
   * Every respiration rate row between the start of startdate and the end of enddate, newest
   * first.
   */
  public List<RespirationRateModel> GetRespirationRateModel(String imei, int user_id, int device_model_id,
                                                            String startdate, String enddate) {
    List<RespirationRateModel> query = new ArrayList<>();
    try {
      query = getRespirationRateModelDao().queryBuilder()
          .where(RespirationRateModelDao.Properties.User_id.eq(user_id),
              RespirationRateModelDao.Properties.Device_model_id.eq(device_model_id),
              RespirationRateModelDao.Properties.DateStr.ge(startdate + " 00:00:00"),
              RespirationRateModelDao.Properties.DateStr.le(enddate + " 23:59:59")).orderDesc(RespirationRateModelDao.Properties.DateStr).build().list();
      for (RespirationRateModel model : query) {
      }
    } catch (Exception e) {
      query = new ArrayList<RespirationRateModel>();
      e.printStackTrace();
    }
    return query;
  }

  /**
   * Respiration rate rows whose upload flag is false.
   */
  public List<RespirationRateModel> GetRespirationRateModelUpload() {
    List<RespirationRateModel> query = new ArrayList<>();
    try {
      query = getRespirationRateModelDao().queryBuilder()
          .where(RespirationRateModelDao.Properties.Upload.eq(false)).list();
    } catch (Exception e) {
      query = new ArrayList<RespirationRateModel>();
      e.printStackTrace();
    }
    return query;
  }

  /**
   * 心率变异记录
   */

  public HRVModelDao getHRVModelDao() {
    return getSession().getHRVModelDao();
  }

  /**
   * HRV rows use the imei and date columns as their key, where most other types use mac and
   * dateStr.
   */
  public void SaveHRVModel(HRVModel hrvModel) {
    HRVModel hrvModel1 = getHRVModelDao().queryBuilder()
        .where(HRVModelDao.Properties.Imei.eq(hrvModel.imei),
            HRVModelDao.Properties.Date.eq(hrvModel.date),
            HRVModelDao.Properties.User_id.eq(hrvModel.user_id),
            HRVModelDao.Properties.Device_model_id.eq(hrvModel.device_model_id)).build().unique();
    if (hrvModel1 != null) {
      hrvModel.setId(hrvModel1.getId());
      hrvModel.setUpload(hrvModel1.getUpload());
      getHRVModelDao().update(hrvModel);
    } else {
      getHRVModelDao().insert(hrvModel);
    }

  }

  public HRVModel GetHRVModelNews(String imei, int user_id, int device_model_id,
                                  String startdate, String enddate) {
    List<HRVModel> query = new ArrayList<>();
    try {
      // The date column is bounded with the same time suffixes, so it has to hold full timestamps
      // for whole days to be covered. A value holding only the day, such as 'D', sorts before 'D
      // 00:00:00' as text and falls outside the start bound.
      query = getHRVModelDao().queryBuilder()
          .where(HRVModelDao.Properties.User_id.eq(user_id),
              HRVModelDao.Properties.Device_model_id.eq(device_model_id),
              HRVModelDao.Properties.Date.ge(startdate + " 00:00:00"),
              HRVModelDao.Properties.Date.le(enddate + " 23:59:59")
          ).orderDesc(HRVModelDao.Properties.Date).build().list();

      for (HRVModel model : query) {
      }
    } catch (Exception e) {
      query = new ArrayList<HRVModel>();
      e.printStackTrace();
    }
    if (query.size() > 0) {
      return query.get(0);
    }
    return new HRVModel();
  }

  /**
   * Every HRV row in the range, newest date first, for the user and device.
   */
  public List<HRVModel> GetHRVModel(String imei, int user_id, int device_model_id,
                                    String startdate, String enddate) {
    List<HRVModel> query = new ArrayList<>();
    try {
      query = getHRVModelDao().queryBuilder()
          .where(HRVModelDao.Properties.User_id.eq(user_id),
              HRVModelDao.Properties.Device_model_id.eq(device_model_id),
              HRVModelDao.Properties.Date.ge(startdate + " 00:00:00"),
              HRVModelDao.Properties.Date.le(enddate + " 23:59:59")
          ).orderDesc(HRVModelDao.Properties.Date).build().list();

      for (HRVModel model : query) {
      }
    } catch (Exception e) {
      query = new ArrayList<HRVModel>();
      e.printStackTrace();
    }
    return query;
  }

  /**
   * HRV rows not yet uploaded.
   */
  public List<HRVModel> GetHRVModelUpload() {
    List<HRVModel> query = new ArrayList<>();
    try {
      query = getHRVModelDao().queryBuilder()
          .where(HRVModelDao.Properties.Upload.eq(false)).list();
    } catch (Exception e) {
      query = new ArrayList<HRVModel>();
      e.printStackTrace();
    }
    return query;
  }

  /**
   * CVRR
   */
  public CVRRModelDao getCVRRModelDao() {
    return getSession().getCVRRModelDao();
  }

  /**
   * CVRR rows are keyed only by dateStr and user_id, with no mac or device column, so two readings
   * for the same user and time string resolve to one row even if they come from different devices.
   */
  public void SaveCVRRModel(CVRRModel cvrrModel) {
    CVRRModel cvrrModel1 = getCVRRModelDao().queryBuilder()
        .where(CVRRModelDao.Properties.DateStr.eq(cvrrModel.dateStr),
            CVRRModelDao.Properties.User_id.eq(cvrrModel.user_id)).build().unique();
    if (cvrrModel1 != null) {
      cvrrModel.setId(cvrrModel1.getId());
      cvrrModel.setUpload(cvrrModel1.getUpload());
      getCVRRModelDao().update(cvrrModel);
    } else {
      getCVRRModelDao().insert(cvrrModel);
    }
  }

  /**
   * Latest CVRR row for the user in the day range. No device filter applies here, and user_id is a
   * boxed Integer.
   */
  public CVRRModel GetCVRRModelNews(String imei, Integer user_id, String startdate, String enddate) {
    List<CVRRModel> query = new ArrayList<>();
    try {
      query = getCVRRModelDao().queryBuilder()
          .where(CVRRModelDao.Properties.User_id.eq(user_id),
              CVRRModelDao.Properties.DateStr.ge(startdate + " 00:00:00"),
              CVRRModelDao.Properties.DateStr.le(enddate + " 23:59:59")
          ).orderDesc(CVRRModelDao.Properties.DateStr).build().list();
    } catch (Exception e) {
      query = new ArrayList<CVRRModel>();
      e.printStackTrace();
    }
    if (query.size() > 0) {
      return query.get(0);
    }
    return new CVRRModel();
  }

  /**
   * Every CVRR row for the user in the day range, newest first, with failures turned into an empty
   * list.
   */
  public List<CVRRModel> GetCVRRModel(String imei, Integer user_id, String startdate, String enddate) {
    List<CVRRModel> query = new ArrayList<>();
    try {
      query = getCVRRModelDao().queryBuilder()
          .where(CVRRModelDao.Properties.User_id.eq(user_id),
              CVRRModelDao.Properties.DateStr.ge(startdate + " 00:00:00"),
              CVRRModelDao.Properties.DateStr.le(enddate + " 23:59:59")
          ).orderDesc(CVRRModelDao.Properties.DateStr).build().list();
    } catch (Exception e) {
      query = new ArrayList<CVRRModel>();
      e.printStackTrace();
    }
    return query;
  }

  /**
   * CVRR rows whose upload flag is false.
   */
  public List<CVRRModel> GetCVRRModelUpload() {
    List<CVRRModel> query = new ArrayList<>();
    try {
      query = getCVRRModelDao().queryBuilder()
          .where(CVRRModelDao.Properties.Upload.eq(false)).list();
    } catch (Exception e) {
      query = new ArrayList<CVRRModel>();
      e.printStackTrace();
    }
    return query;
  }

  /**
   * 睡眠记录
   */
  public SleepModelDao getSleepModelDao() {
    return getSession().getSleepModelDao();
  }

  /**
   * Sleep sessions are keyed by mac, exact startTime, user_id and device_model_id, so a session
   * reported again with the same start is updated in place.
   */
  public void SaveSleepModel(SleepModel sleepModel) {
    SleepModel sleepModel1 = getSleepModelDao().queryBuilder()
        .where(SleepModelDao.Properties.Mac.eq(sleepModel.mac),
            SleepModelDao.Properties.StartTime.eq(sleepModel.startTime),
            SleepModelDao.Properties.User_id.eq(sleepModel.user_id),
            SleepModelDao.Properties.Device_model_id.eq(sleepModel.device_model_id)).build().unique();
    if (sleepModel1 != null) {
      sleepModel.setId(sleepModel1.getId());
      sleepModel.setUpload(sleepModel1.getUpload());
      getSleepModelDao().update(sleepModel);
    } else {
      getSleepModelDao().insert(sleepModel);
    }
  }

  /**
   * Collects the sleep sessions for a night-based window, from 20:00 on the day before startdate
   * until noon on enddate, oldest first.
   */
  public List<SleepModel> GetSleepModel(String imei, int user_id, int device_model_id,
                                        String startdate, String enddate) {

    Date data = null;
    try {
      // startdate must be a bare day matching the yyyy-MM-dd pattern; a parse failure here is only
      // printed.
      data = dateFormat.parse(startdate);
    } catch (ParseException e) {
      e.printStackTrace();
    }

    Calendar calendar = Calendar.getInstance();
    calendar.setTime(data);//把开始日期赋给日历
    // Subtracting one from DAY_OF_MONTH on a lenient Calendar rolls across month and year edges:
    // on the 1st it gives the last day of the previous month, and on the first day of the year it
    // gives the last day of the previous year.
    calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 1);  //设置为前一天
    String lastDay = dateFormat.format(calendar.getTime());  //前一天的日期

    List<SleepModel> query = new ArrayList<>();
    try {
      // For startdate D and enddate E the bounds become StartTime >= '(D-1) 20:00:00' and EndTime
      // <= 'E 12:00:00'. A sleep that began the evening before D and ended on the morning of E is
      // included, so startdate names the morning on which the first night ends.
      query = getSleepModelDao().queryBuilder()
          .where(SleepModelDao.Properties.User_id.eq(user_id),
              SleepModelDao.Properties.Device_model_id.eq(device_model_id),
              SleepModelDao.Properties.StartTime.ge(lastDay + " 20:00:00"),
              SleepModelDao.Properties.EndTime.le(enddate + " 12:00:00")
          ).orderAsc(SleepModelDao.Properties.StartTime).build().list();
      for (SleepModel model : query) {
        List<SleepDetailModel> sleepDetailModels = GetSleepDetailModel(imei, user_id, model.startTime, model.endTime);
      }
    } catch (Exception e) {
      query = new ArrayList<SleepModel>();
      e.printStackTrace();
    }
    return query;
  }

  /**
   * Sleep sessions whose upload flag is false, across all users and devices.
   */
  public List<SleepModel> GetSleepModelUpload() {
    List<SleepModel> query = new ArrayList<>();
    try {
      query = getSleepModelDao().queryBuilder()
          .where(SleepModelDao.Properties.Upload.eq(false)).list();
    } catch (Exception e) {
      query = new ArrayList<SleepModel>();
      e.printStackTrace();
    }
    return query;
  }


  /**
   * 睡眠详情
   */
  public SleepDetailModelDao getSleepDetailModelDao() {
    return getSession().getSleepDetailModelDao();
  }

  /**
   * Sleep detail rows are keyed by mac, sleepStartTime, user_id and device_model_id.
   */
  public void SaveSleepDetailModel(SleepDetailModel sleepDetailModel) {
    SleepDetailModel sleepDetailModel1 = getSleepDetailModelDao().queryBuilder()
        .where(SleepDetailModelDao.Properties.Mac.eq(sleepDetailModel.mac),
            SleepDetailModelDao.Properties.SleepStartTime.eq(sleepDetailModel.sleepStartTime),
            SleepDetailModelDao.Properties.User_id.eq(sleepDetailModel.user_id),
            SleepDetailModelDao.Properties.Device_model_id.eq(sleepDetailModel.device_model_id)).build().unique();
    if (sleepDetailModel1 != null) {
      sleepDetailModel.setId(sleepDetailModel1.getId());
      sleepDetailModel.setUpload(sleepDetailModel1.getUpload());
      getSleepDetailModelDao().update(sleepDetailModel);
    } else {
      getSleepDetailModelDao().insert(sleepDetailModel);
    }
  }

  /**
   * Unlike the day-range readers, this method uses its bounds as passed, with no time suffix, so
   * callers give full timestamps, as GetSleepModel does with a session's startTime and endTime.
   * Results are oldest first and are not filtered by device.
   */
  public List<SleepDetailModel> GetSleepDetailModel(String imei, int user_id,
                                                    String startdate, String enddate) {
    List<SleepDetailModel> models = new ArrayList<>();
    try {
      models = getSleepDetailModelDao().queryBuilder()
          .where(SleepDetailModelDao.Properties.User_id.eq(user_id),
              SleepDetailModelDao.Properties.SleepStartTime.ge(startdate),
              SleepDetailModelDao.Properties.SleepStartTime.le(enddate)
          ).orderAsc(SleepDetailModelDao.Properties.SleepStartTime).build().list();
      for (SleepDetailModel model : models) {
      }
    } catch (Exception e) {
      models = new ArrayList<SleepDetailModel>();
      e.printStackTrace();
    }
    return models;
  }

  /**
   * Sleep detail rows still waiting for upload.
   */
  public List<SleepDetailModel> GetSleepDetailModelUpload() {
    List<SleepDetailModel> query = new ArrayList<>();
    try {
      query = getSleepDetailModelDao().queryBuilder()
          .where(SleepDetailModelDao.Properties.Upload.eq(false)).list();
    } catch (Exception e) {
      query = new ArrayList<SleepDetailModel>();
      e.printStackTrace();
    }
    return query;
  }

  /**
   * 运动记录
   */

  public SportModelDao getSportModelDao() {
    return getSession().getSportModelDao();
  }

  /**
   * Sport sessions are keyed by imei, start_time, user_id and device_model_id.
   */
  public void SaveSportModel(SportModel sportModel) {
    SportModel sportModel1 = getSportModelDao().queryBuilder()
        .where(SportModelDao.Properties.Imei.eq(sportModel.imei),
            SportModelDao.Properties.Start_time.eq(sportModel.start_time),
            SportModelDao.Properties.User_id.eq(sportModel.user_id),
            SportModelDao.Properties.Device_model_id.eq(sportModel.device_model_id)).build().unique();
    if (sportModel1 != null) {
      sportModel.setId(sportModel1.getId());
      sportModel.setUpload(sportModel1.getUpload());
      getSportModelDao().update(sportModel);
    } else {
      getSportModelDao().insert(sportModel);
    }
  }

  /**
   * Returns every session of one sport type for the user and device, with no date bound, newest
   * start_time first; sport_type is a boxed Integer matched by equality.
   */
  public List<SportModel> GetSportModel(String imei, int user_id, int device_model_id,
                                        Integer sport_type) {
    List<SportModel> models = new ArrayList<>();
    try {
      models = getSportModelDao().queryBuilder()
          .where(SportModelDao.Properties.User_id.eq(user_id),
              SportModelDao.Properties.Device_model_id.eq(device_model_id),
              SportModelDao.Properties.Sport_type.eq(sport_type)
          ).orderDesc(SportModelDao.Properties.Start_time).build().list();
      for (SportModel model : models) {
      }
    } catch (Exception e) {
      models = new ArrayList<SportModel>();
      e.printStackTrace();
    }
    return models;
  }

  /**
   * Sport sessions whose upload flag is false.
   */
  public List<SportModel> GetSportModelUpload() {
    List<SportModel> query = new ArrayList<>();
    try {
      query = getSportModelDao().queryBuilder()
          .where(SportModelDao.Properties.Upload.eq(false)).list();
    } catch (Exception e) {
      query = new ArrayList<SportModel>();
      e.printStackTrace();
    }
    return query;
  }
  /**
   * 运动详情
   */

  public SportDetailModelDao getSportDetailModelDao() {
    return getSession().getSportDetailModelDao();
  }

  /**
   * Sport detail rows are keyed by imei, date, user_id and device_model_id.
   */
  public void SaveSportDetailModel(SportDetailModel sportDetailModel) {
    SportDetailModel sportDetailModel1 = getSportDetailModelDao().queryBuilder()
        .where(SportDetailModelDao.Properties.Imei.eq(sportDetailModel.imei),
            SportDetailModelDao.Properties.Date.eq(sportDetailModel.date),
            SportDetailModelDao.Properties.User_id.eq(sportDetailModel.user_id),
            SportDetailModelDao.Properties.Device_model_id.eq(sportDetailModel.device_model_id)).build().unique();
    if (sportDetailModel1 != null) {
      sportDetailModel.setId(sportDetailModel1.getId());
      sportDetailModel.setUpload(sportDetailModel1.getUpload());
      getSportDetailModelDao().update(sportDetailModel);
    } else {
      getSportDetailModelDao().insert(sportDetailModel);
    }
  }

  /**
   * Filters on the date column with the bounds as given, with no time suffix, but orders by
   * start_time ascending, so rows in the result follow start time rather than date.
   */
  public List<SportDetailModel> GetSportDetailModel(String imei, int user_id, int device_model_id,
                                                    String startdate, String enddate) {
    List<SportDetailModel> models = new ArrayList<>();
    try {
      models = getSportDetailModelDao().queryBuilder()
          .where(SportDetailModelDao.Properties.User_id.eq(user_id),
              SportDetailModelDao.Properties.Device_model_id.eq(device_model_id),
              SportDetailModelDao.Properties.Date.ge(startdate),
              SportDetailModelDao.Properties.Date.le(enddate)
          ).orderAsc(SportDetailModelDao.Properties.Start_time).build().list();
      for (SportDetailModel model : models) {
      }
    } catch (Exception e) {
      models = new ArrayList<SportDetailModel>();
      e.printStackTrace();
    }
    return models;
  }

  /**
   * Sport detail rows not yet uploaded.
   */
  public List<SportDetailModel> GetSportDetailModelUpload() {
    List<SportDetailModel> query = new ArrayList<>();
    try {
      query = getSportDetailModelDao().queryBuilder()
          .where(SportDetailModelDao.Properties.Upload.eq(false)).list();
    } catch (Exception e) {
      query = new ArrayList<SportDetailModel>();
      e.printStackTrace();
    }
    return query;
  }

  /**
   * 删除该用户的全部数据
   */
  public void deleteData(int user_id){

    // Each line issues one bulk SQL delete for the user's rows, and each delete runs on its own,
    // so an exception from one stops the deletes after it. executeDeleteWithoutDetachingEntities
    // leaves entities already loaded in the session's identity scope in place; getNewSession
    // yields a session without them.
    getStepModelDao().queryBuilder().where(StepModelDao.Properties.User_id.eq(user_id)).buildDelete().executeDeleteWithoutDetachingEntities();
    getStepsHistoryModelDao().queryBuilder().where(StepHistoryModelDao.Properties.User_id.eq(user_id)).buildDelete().executeDeleteWithoutDetachingEntities();
    getHeartRateModelDao().queryBuilder().where(HeartRateModelDao.Properties.User_id.eq(user_id)).buildDelete().executeDeleteWithoutDetachingEntities();
    getBloodPressureModelDao().queryBuilder().where(BloodPressureModelDao.Properties.User_id.eq(user_id)).buildDelete().executeDeleteWithoutDetachingEntities();
    getBloodOxygenModelDao().queryBuilder().where(BloodOxygenModelDao.Properties.User_id.eq(user_id)).buildDelete().executeDeleteWithoutDetachingEntities();
    getTemperatureModelDao().queryBuilder().where(TemperatureModelDao.Properties.User_id.eq(user_id)).buildDelete().executeDeleteWithoutDetachingEntities();
    getSleepModelDao().queryBuilder().where(SleepModelDao.Properties.User_id.eq(user_id)).buildDelete().executeDeleteWithoutDetachingEntities();
    getSleepDetailModelDao().queryBuilder().where(SleepDetailModelDao.Properties.User_id.eq(user_id)).buildDelete().executeDeleteWithoutDetachingEntities();
    getRespirationRateModelDao().queryBuilder().where(RespirationRateModelDao.Properties.User_id.eq(user_id)).buildDelete().executeDeleteWithoutDetachingEntities();
    getSportModelDao().queryBuilder().where(SportModelDao.Properties.User_id.eq(user_id)).buildDelete().executeDeleteWithoutDetachingEntities();
    getSportDetailModelDao().queryBuilder().where(SportDetailModelDao.Properties.User_id.eq(user_id)).buildDelete().executeDeleteWithoutDetachingEntities();
    getHRVModelDao().queryBuilder().where(HRVModelDao.Properties.User_id.eq(user_id)).buildDelete().executeDeleteWithoutDetachingEntities();
    getCVRRModelDao().queryBuilder().where(CVRRModelDao.Properties.User_id.eq(user_id)).buildDelete().executeDeleteWithoutDetachingEntities();
  }

}
