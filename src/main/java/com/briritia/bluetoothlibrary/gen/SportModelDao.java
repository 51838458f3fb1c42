/*
 * Maps SportModel objects to rows of SPORT_MODEL, a fifteen-column table. Each row holds
 * sport_type, start and end times, steps, heart rates, calories, mileages, sport_total, key and
 * the upload flag. AbstractDao owns the flow: it prepares insert and update statements and fills
 * them through bindValues, and turns query rows into objects with readEntity. After an insert it
 * writes the new row id back through updateKeyAfterInsert. createTable and dropTable are static
 * and run against a Database directly, so the schema can be built before any DAO instance exists.
 */
package com.briritia.bluetoothlibrary.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.briritia.bluetoothlibrary.model.SportModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SPORT_MODEL".
*/
public class SportModelDao extends AbstractDao<SportModel, Long> {

    /**
     * The same name is hard-coded again in the SQL strings of createTable and dropTable.
     */
    public static final String TABLENAME = "SPORT_MODEL";

    /**
     * Properties of entity SportModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals run from 0 to 14 and equal the cursor column positions; bind indexes
         * are one higher, from 1 to 15.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Imei = new Property(1, String.class, "imei", false, "IMEI");
        public final static Property User_id = new Property(2, int.class, "user_id", false, "USER_ID");
        public final static Property Device_model_id = new Property(3, int.class, "device_model_id", false, "DEVICE_MODEL_ID");
        /**
         * Sport_type is at ordinal 4, so START_TIME is bound at 6 and read at offset + 5.
         */
        public final static Property Sport_type = new Property(4, int.class, "sport_type", false, "SPORT_TYPE");
        public final static Property Start_time = new Property(5, String.class, "start_time", false, "START_TIME");
        public final static Property End_time = new Property(6, String.class, "end_time", false, "END_TIME");
        public final static Property Sport_step = new Property(7, int.class, "sport_step", false, "SPORT_STEP");
        public final static Property Avg_heart_rate = new Property(8, int.class, "avg_heart_rate", false, "AVG_HEART_RATE");
        public final static Property Max_heart_rate = new Property(9, int.class, "max_heart_rate", false, "MAX_HEART_RATE");
        public final static Property Calories = new Property(10, int.class, "calories", false, "CALORIES");
        public final static Property Mileages = new Property(11, int.class, "mileages", false, "MILEAGES");
        /**
         * Like the other counters, sport_total is NOT NULL and read without a null check.
         */
        public final static Property Sport_total = new Property(12, int.class, "sport_total", false, "SPORT_TOTAL");
        /**
         * Key is a nullable text field of the entity; the table's primary key is Id.
         */
        public final static Property Key = new Property(13, String.class, "key", false, "KEY");
        /**
         * Highest ordinal, 14, so upload is always bound last, at index 15.
         */
        public final static Property Upload = new Property(14, boolean.class, "upload", false, "UPLOAD");
    }


    /**
     * Creates the DAO from a DaoConfig alone, without a session.
     */
    public SportModelDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also passes the owning DaoSession to the base class.
     */
    public SportModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true adds IF NOT EXISTS, so repeated calls do nothing once the table exists; false lets
        // SQLite fail on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The nullable TEXT columns (imei, start_time, end_time and key) are the ones bindValues
        // may skip; every INTEGER column except _id is NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SPORT_MODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"IMEI\" TEXT," + // 1: imei
                "\"USER_ID\" INTEGER NOT NULL ," + // 2: user_id
                "\"DEVICE_MODEL_ID\" INTEGER NOT NULL ," + // 3: device_model_id
                "\"SPORT_TYPE\" INTEGER NOT NULL ," + // 4: sport_type
                "\"START_TIME\" TEXT," + // 5: start_time
                "\"END_TIME\" TEXT," + // 6: end_time
                "\"SPORT_STEP\" INTEGER NOT NULL ," + // 7: sport_step
                "\"AVG_HEART_RATE\" INTEGER NOT NULL ," + // 8: avg_heart_rate
                "\"MAX_HEART_RATE\" INTEGER NOT NULL ," + // 9: max_heart_rate
                "\"CALORIES\" INTEGER NOT NULL ," + // 10: calories
                "\"MILEAGES\" INTEGER NOT NULL ," + // 11: mileages
                "\"SPORT_TOTAL\" INTEGER NOT NULL ," + // 12: sport_total
                "\"KEY\" TEXT," + // 13: key
                "\"UPLOAD\" INTEGER NOT NULL );"); // 14: upload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Drops the table and every row in it; with ifExists false, a missing table is an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPORT_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SportModel entity) {
        // Clearing first makes each skipped null string bind as NULL; otherwise the reused
        // statement would keep the value from the previous entity.
        stmt.clearBindings();
 
        // A null id is left unbound, so SQLite assigns the row id and updateKeyAfterInsert copies
        // it back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String imei = entity.getImei();
        if (imei != null) {
            stmt.bindString(2, imei);
        }
        stmt.bindLong(3, entity.getUser_id());
        stmt.bindLong(4, entity.getDevice_model_id());
        // Each index is the Properties ordinal plus one; for example Sport_type at ordinal 4 binds
        // at 5 and Sport_step at ordinal 7 binds at 8.
        stmt.bindLong(5, entity.getSport_type());
 
        // Example: when start_time and end_time are both null, slots 6 and 7 stay NULL and reading
        // the row gives null for both.
        String start_time = entity.getStart_time();
        if (start_time != null) {
            stmt.bindString(6, start_time);
        }
 
        String end_time = entity.getEnd_time();
        if (end_time != null) {
            stmt.bindString(7, end_time);
        }
        stmt.bindLong(8, entity.getSport_step());
        stmt.bindLong(9, entity.getAvg_heart_rate());
        stmt.bindLong(10, entity.getMax_heart_rate());
        stmt.bindLong(11, entity.getCalories());
        stmt.bindLong(12, entity.getMileages());
        stmt.bindLong(13, entity.getSport_total());
 
        // key is bound at 14 only when non-null, and a stored NULL reads back as null.
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(14, key);
        }
        // true binds 1L and false binds 0L; readEntity maps any nonzero value back to true.
        stmt.bindLong(15, entity.getUpload() ? 1L: 0L);
    }

    /**
     * Same fifteen bindings as the DatabaseStatement overload, for a raw Android statement; the
     * two must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SportModel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String imei = entity.getImei();
        if (imei != null) {
            stmt.bindString(2, imei);
        }
        stmt.bindLong(3, entity.getUser_id());
        stmt.bindLong(4, entity.getDevice_model_id());
        stmt.bindLong(5, entity.getSport_type());
 
        String start_time = entity.getStart_time();
        if (start_time != null) {
            stmt.bindString(6, start_time);
        }
 
        String end_time = entity.getEnd_time();
        if (end_time != null) {
            stmt.bindString(7, end_time);
        }
        stmt.bindLong(8, entity.getSport_step());
        stmt.bindLong(9, entity.getAvg_heart_rate());
        stmt.bindLong(10, entity.getMax_heart_rate());
        stmt.bindLong(11, entity.getCalories());
        stmt.bindLong(12, entity.getMileages());
        stmt.bindLong(13, entity.getSport_total());
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(14, key);
        }
        stmt.bindLong(15, entity.getUpload() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the _id at offset, returning null for a NULL column instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SportModel readEntity(Cursor cursor, int offset) {
        // Example: at offset 0, calories come from column 10 and upload from 14. At offset 15, as
        // when another fifteen columns come first in the row, calories come from column 25.
        SportModel entity = new SportModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // imei
            cursor.getInt(offset + 2), // user_id
            cursor.getInt(offset + 3), // device_model_id
            cursor.getInt(offset + 4), // sport_type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // start_time
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // end_time
            cursor.getInt(offset + 7), // sport_step
            cursor.getInt(offset + 8), // avg_heart_rate
            cursor.getInt(offset + 9), // max_heart_rate
            cursor.getInt(offset + 10), // calories
            cursor.getInt(offset + 11), // mileages
            cursor.getInt(offset + 12), // sport_total
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // key
            cursor.getShort(offset + 14) != 0 // upload
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SportModel entity, int offset) {
        // Overwrites all fifteen fields of the given object, the id included, from the row at
        // offset.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setImei(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUser_id(cursor.getInt(offset + 2));
        entity.setDevice_model_id(cursor.getInt(offset + 3));
        // Read at offset + 4 because sport_type is the fifth column.
        entity.setSport_type(cursor.getInt(offset + 4));
        entity.setStart_time(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEnd_time(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSport_step(cursor.getInt(offset + 7));
        entity.setAvg_heart_rate(cursor.getInt(offset + 8));
        entity.setMax_heart_rate(cursor.getInt(offset + 9));
        entity.setCalories(cursor.getInt(offset + 10));
        entity.setMileages(cursor.getInt(offset + 11));
        entity.setSport_total(cursor.getInt(offset + 12));
        // Key at offset + 13 is the only nullable text column after end_time.
        entity.setKey(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUpload(cursor.getShort(offset + 14) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SportModel entity, long rowId) {
        // The id SQLite stored for the new row becomes the entity's id and is returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SportModel entity) {
        // Null for a null entity, or for an entity whose id was never set.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(SportModel entity) {
        // No null check here, so unlike getKey a null entity cannot be passed.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows AbstractDao to write into existing instances through setters, which readEntity
        // with an entity argument and updateKeyAfterInsert need.
        return true;
    }
    
}
