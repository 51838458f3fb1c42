/*
 * Maps SleepModel objects to the eleven-column SLEEP_MODEL table using greenDAO's AbstractDao. The
 * base class drives the work: it builds statements and passes them to bindValues for inserts and
 * updates. It turns query rows into objects through readEntity and readKey. Properties supplies
 * the column metadata and the handles used to build queries. An id column left NULL on insert is
 * filled by SQLite and copied back by updateKeyAfterInsert.
 */
package com.briritia.bluetoothlibrary.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.briritia.bluetoothlibrary.model.SleepModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SLEEP_MODEL".
*/
public class SleepModelDao extends AbstractDao<SleepModel, Long> {

    /**
     * The SQL in createTable and dropTable spells this name out again, so a rename must change all
     * three places.
     */
    public static final String TABLENAME = "SLEEP_MODEL";

    /**
     * Properties of entity SleepModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property handles can build query conditions, for example Properties.Upload.eq(false).
         * Their first argument must match the column's position in CREATE TABLE.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mac = new Property(1, String.class, "mac", false, "MAC");
        public final static Property User_id = new Property(2, int.class, "user_id", false, "USER_ID");
        public final static Property Device_model_id = new Property(3, int.class, "device_model_id", false, "DEVICE_MODEL_ID");
        public final static Property StartTime = new Property(4, String.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(5, String.class, "endTime", false, "END_TIME");
        public final static Property LightSleepCount = new Property(6, int.class, "lightSleepCount", false, "LIGHT_SLEEP_COUNT");
        public final static Property LightSleepTotal = new Property(7, int.class, "lightSleepTotal", false, "LIGHT_SLEEP_TOTAL");
        public final static Property DeepSleepCount = new Property(8, int.class, "deepSleepCount", false, "DEEP_SLEEP_COUNT");
        public final static Property DeepSleepTotal = new Property(9, int.class, "deepSleepTotal", false, "DEEP_SLEEP_TOTAL");
        /**
         * Declared boolean but stored in an INTEGER column, 1 for true and 0 for false.
         */
        public final static Property Upload = new Property(10, boolean.class, "upload", false, "UPLOAD");
    }


    public SleepModelDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands the owning DaoSession to the base class; the one-argument form leaves it out.
     */
    public SleepModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true lets the call run on an existing table without effect; passing false lets
        // SQLite raise an error if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The columns without NOT NULL (mac, startTime and endTime) are exactly the ones
        // bindValues may leave unbound and readEntity may read back as null.
        db.execSQL("CREATE TABLE " + constraint + "\"SLEEP_MODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MAC\" TEXT," + // 1: mac
                "\"USER_ID\" INTEGER NOT NULL ," + // 2: user_id
                "\"DEVICE_MODEL_ID\" INTEGER NOT NULL ," + // 3: device_model_id
                "\"START_TIME\" TEXT," + // 4: startTime
                "\"END_TIME\" TEXT," + // 5: endTime
                "\"LIGHT_SLEEP_COUNT\" INTEGER NOT NULL ," + // 6: lightSleepCount
                "\"LIGHT_SLEEP_TOTAL\" INTEGER NOT NULL ," + // 7: lightSleepTotal
                "\"DEEP_SLEEP_COUNT\" INTEGER NOT NULL ," + // 8: deepSleepCount
                "\"DEEP_SLEEP_TOTAL\" INTEGER NOT NULL ," + // 9: deepSleepTotal
                "\"UPLOAD\" INTEGER NOT NULL );"); // 10: upload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an error; the drop also deletes
        // every stored row.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SLEEP_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SleepModel entity) {
        // Required because skipped null strings would otherwise keep the value bound for the
        // previous entity on this reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(2, mac);
        }
        stmt.bindLong(3, entity.getUser_id());
        stmt.bindLong(4, entity.getDevice_model_id());
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(5, startTime);
        }
 
        // Example: a SleepModel with startTime set and endTime null binds slot 5 and leaves slot 6
        // NULL.
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(6, endTime);
        }
        stmt.bindLong(7, entity.getLightSleepCount());
        stmt.bindLong(8, entity.getLightSleepTotal());
        stmt.bindLong(9, entity.getDeepSleepCount());
        stmt.bindLong(10, entity.getDeepSleepTotal());
        // The boolean becomes 1L or 0L, matching how readEntity turns any nonzero value back into
        // true.
        stmt.bindLong(11, entity.getUpload() ? 1L: 0L);
    }

    /**
     * Overload for a raw Android SQLiteStatement; it must bind the same values at the same indexes
     * as the DatabaseStatement version.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SleepModel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(2, mac);
        }
        stmt.bindLong(3, entity.getUser_id());
        stmt.bindLong(4, entity.getDevice_model_id());
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(5, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(6, endTime);
        }
        stmt.bindLong(7, entity.getLightSleepCount());
        stmt.bindLong(8, entity.getLightSleepTotal());
        stmt.bindLong(9, entity.getDeepSleepCount());
        stmt.bindLong(10, entity.getDeepSleepTotal());
        stmt.bindLong(11, entity.getUpload() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the primary key, returning null when the column is NULL; offset marks where
        // this entity's columns start.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SleepModel readEntity(Cursor cursor, int offset) {
        // Example: at offset 0 the id is at column 0 and upload at column 10. At offset 4 every
        // index shifts by four, so upload is read from column 14.
        SleepModel entity = new SleepModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mac
            cursor.getInt(offset + 2), // user_id
            cursor.getInt(offset + 3), // device_model_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // startTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // endTime
            cursor.getInt(offset + 6), // lightSleepCount
            cursor.getInt(offset + 7), // lightSleepTotal
            cursor.getInt(offset + 8), // deepSleepCount
            cursor.getInt(offset + 9), // deepSleepTotal
            cursor.getShort(offset + 10) != 0 // upload
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SleepModel entity, int offset) {
        // Same mapping as the constructor form, but writes into an existing object through its
        // setters.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMac(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUser_id(cursor.getInt(offset + 2));
        entity.setDevice_model_id(cursor.getInt(offset + 3));
        entity.setStartTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEndTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLightSleepCount(cursor.getInt(offset + 6));
        entity.setLightSleepTotal(cursor.getInt(offset + 7));
        entity.setDeepSleepCount(cursor.getInt(offset + 8));
        entity.setDeepSleepTotal(cursor.getInt(offset + 9));
        entity.setUpload(cursor.getShort(offset + 10) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SleepModel entity, long rowId) {
        // SQLite's row id is written into the entity and also returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SleepModel entity) {
        // Returns null for a null entity, and also for one that has no id set yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(SleepModel entity) {
        // Needs a non-null entity, unlike getKey above.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True means instances may be changed in place through setters, as readEntity with an
        // entity argument and updateKeyAfterInsert do.
        return true;
    }
    
}
