/*
 * Persists SportDetailModel objects in SPORT_DETAIL_MODEL, an eleven-column table. It holds heart
 * rate, latitude and longitude as numbers, alongside text columns for imei, start_time, date and
 * key. bindValues converts an entity into statement parameters and readEntity converts a cursor
 * row back, both in the column order fixed by createTable and Properties. AbstractDao calls these
 * methods during inserts, updates and queries. After an insert, updateKeyAfterInsert gives the new
 * entity its row id.
 */
package com.briritia.bluetoothlibrary.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.briritia.bluetoothlibrary.model.SportDetailModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SPORT_DETAIL_MODEL".
*/
public class SportDetailModelDao extends AbstractDao<SportDetailModel, Long> {

    public static final String TABLENAME = "SPORT_DETAIL_MODEL";

    /**
     * Properties of entity SportDetailModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary-key flag is set only on Id, so _id is the key AbstractDao uses for loading,
         * updating and deleting by key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Imei = new Property(1, String.class, "imei", false, "IMEI");
        public final static Property User_id = new Property(2, int.class, "user_id", false, "USER_ID");
        public final static Property Device_model_id = new Property(3, int.class, "device_model_id", false, "DEVICE_MODEL_ID");
        public final static Property Start_time = new Property(4, String.class, "start_time", false, "START_TIME");
        public final static Property Date = new Property(5, String.class, "date", false, "DATE");
        public final static Property Heart_rate = new Property(6, int.class, "heart_rate", false, "HEART_RATE");
        /**
         * Latitude and Longitude are doubles stored as REAL, bound with bindDouble and read with
         * getDouble.
         */
        public final static Property Latitude = new Property(7, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(8, double.class, "longitude", false, "LONGITUDE");
        /**
         * Key is an ordinary text column of the entity, not the table's primary key, which is Id.
         */
        public final static Property Key = new Property(9, String.class, "key", false, "KEY");
        public final static Property Upload = new Property(10, boolean.class, "upload", false, "UPLOAD");
    }


    /**
     * Builds the DAO from the table's DaoConfig without a session.
     */
    public SportDetailModelDao(DaoConfig config) {
        super(config);
    }
    
    public SportDetailModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, this can run on every start without failing when the table
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column names are double-quoted, so a name like KEY is read as an identifier rather than
        // a SQL keyword.
        db.execSQL("CREATE TABLE " + constraint + "\"SPORT_DETAIL_MODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"IMEI\" TEXT," + // 1: imei
                "\"USER_ID\" INTEGER NOT NULL ," + // 2: user_id
                "\"DEVICE_MODEL_ID\" INTEGER NOT NULL ," + // 3: device_model_id
                "\"START_TIME\" TEXT," + // 4: start_time
                "\"DATE\" TEXT," + // 5: date
                "\"HEART_RATE\" INTEGER NOT NULL ," + // 6: heart_rate
                "\"LATITUDE\" REAL NOT NULL ," + // 7: latitude
                "\"LONGITUDE\" REAL NOT NULL ," + // 8: longitude
                "\"KEY\" TEXT," + // 9: key
                "\"UPLOAD\" INTEGER NOT NULL );"); // 10: upload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPORT_DETAIL_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SportDetailModel entity) {
        // Unset slots bind as NULL only because of this reset. imei, start_time, date and key are
        // skipped when null, so without it they would keep the previous entity's values.
        stmt.clearBindings();
 
        // When id is null, slot 1 stays NULL and SQLite assigns the next row id.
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
 
        String start_time = entity.getStart_time();
        if (start_time != null) {
            stmt.bindString(5, start_time);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(6, date);
        }
        stmt.bindLong(7, entity.getHeart_rate());
        // No null check: the doubles are primitives and their columns are NOT NULL.
        stmt.bindDouble(8, entity.getLatitude());
        stmt.bindDouble(9, entity.getLongitude());
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(10, key);
        }
        // Slot 11 is the last column, so the bind indexes here run from 1 to 11 without gaps.
        stmt.bindLong(11, entity.getUpload() ? 1L: 0L);
    }

    /**
     * Must bind the same eleven values at the same indexes as the overload above, here for a raw
     * Android statement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SportDetailModel entity) {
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
 
        String start_time = entity.getStart_time();
        if (start_time != null) {
            stmt.bindString(5, start_time);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(6, date);
        }
        stmt.bindLong(7, entity.getHeart_rate());
        stmt.bindDouble(8, entity.getLatitude());
        stmt.bindDouble(9, entity.getLongitude());
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(10, key);
        }
        stmt.bindLong(11, entity.getUpload() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // With offset 0 the key is column 0; a NULL _id yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SportDetailModel readEntity(Cursor cursor, int offset) {
        // Example: at offset 0, heart_rate is column 6, latitude 7 and longitude 8. A stored
        // upload of 1 becomes true and 0 becomes false.
        SportDetailModel entity = new SportDetailModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // imei
            cursor.getInt(offset + 2), // user_id
            cursor.getInt(offset + 3), // device_model_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // start_time
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // date
            cursor.getInt(offset + 6), // heart_rate
            cursor.getDouble(offset + 7), // latitude
            cursor.getDouble(offset + 8), // longitude
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // key
            cursor.getShort(offset + 10) != 0 // upload
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SportDetailModel entity, int offset) {
        // Overwrites every field of the given entity, its id included, from the row at offset.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setImei(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUser_id(cursor.getInt(offset + 2));
        entity.setDevice_model_id(cursor.getInt(offset + 3));
        entity.setStart_time(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHeart_rate(cursor.getInt(offset + 6));
        entity.setLatitude(cursor.getDouble(offset + 7));
        entity.setLongitude(cursor.getDouble(offset + 8));
        entity.setKey(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUpload(cursor.getShort(offset + 10) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SportDetailModel entity, long rowId) {
        // The row id becomes the entity's id, so later updates and deletes by key find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SportDetailModel entity) {
        // Null for a null entity; otherwise the entity's id, which may itself be null before the
        // first insert.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(SportDetailModel entity) {
        // Unlike getKey, this dereferences entity and so requires a non-null argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Entities are mutable, so the base class may update them in place via setters.
        return true;
    }
    
}
