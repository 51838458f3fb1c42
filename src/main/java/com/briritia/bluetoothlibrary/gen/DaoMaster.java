/*
 * Ties the measurement DAOs into one database at schema version 1. The static createAllTables and
 * dropAllTables run each DAO's table statement in turn. The constructor registers every DAO class
 * so that newSession can hand their configs to a DaoSession, and the nested OpenHelper classes
 * create the tables when the database file is first made. A DAO added to the schema must be listed
 * in all three places. DevOpenHelper handles a version upgrade by discarding every table and its
 * rows and rebuilding them empty.
 */
package com.briritia.bluetoothlibrary.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both AbstractDaoMaster and the open helpers; raising it makes the helper run
     * onUpgrade on an existing database with a lower stored version.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        BloodOxygenModelDao.createTable(db, ifNotExists);
        BloodPressureModelDao.createTable(db, ifNotExists);
        CVRRModelDao.createTable(db, ifNotExists);
        HRVModelDao.createTable(db, ifNotExists);
        HeartRateModelDao.createTable(db, ifNotExists);
        RespirationRateModelDao.createTable(db, ifNotExists);
        SleepDetailModelDao.createTable(db, ifNotExists);
        SleepModelDao.createTable(db, ifNotExists);
        SportDetailModelDao.createTable(db, ifNotExists);
        SportModelDao.createTable(db, ifNotExists);
        StepHistoryModelDao.createTable(db, ifNotExists);
        StepModelDao.createTable(db, ifNotExists);
        TemperatureModelDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        BloodOxygenModelDao.dropTable(db, ifExists);
        BloodPressureModelDao.dropTable(db, ifExists);
        CVRRModelDao.dropTable(db, ifExists);
        HRVModelDao.dropTable(db, ifExists);
        HeartRateModelDao.dropTable(db, ifExists);
        RespirationRateModelDao.dropTable(db, ifExists);
        SleepDetailModelDao.dropTable(db, ifExists);
        SleepModelDao.dropTable(db, ifExists);
        SportDetailModelDao.dropTable(db, ifExists);
        SportModelDao.dropTable(db, ifExists);
        StepHistoryModelDao.dropTable(db, ifExists);
        StepModelDao.dropTable(db, ifExists);
        TemperatureModelDao.dropTable(db, ifExists);
    }

    /**
     * Registration must happen here, before any session is opened, because newSession passes on
     * daoConfigMap, which holds an entry per registered class.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(BloodOxygenModelDao.class);
        registerDaoClass(BloodPressureModelDao.class);
        registerDaoClass(CVRRModelDao.class);
        registerDaoClass(HRVModelDao.class);
        registerDaoClass(HeartRateModelDao.class);
        registerDaoClass(RespirationRateModelDao.class);
        registerDaoClass(SleepDetailModelDao.class);
        registerDaoClass(SleepModelDao.class);
        registerDaoClass(SportDetailModelDao.class);
        registerDaoClass(SportModelDao.class);
        registerDaoClass(StepHistoryModelDao.class);
        registerDaoClass(StepModelDao.class);
        registerDaoClass(TemperatureModelDao.class);
    }

    /**
     * The Session scope lets a session return the same object for the same key rather than
     * building a new one per query.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets the caller choose another identity scope, such as IdentityScopeType.None, to skip that
     * caching.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is used because onCreate only runs for a newly created database, where none of
            // the tables can exist yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true, so a table missing from the old database does not stop the drop.
            // All stored rows are lost before onCreate rebuilds the tables.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
