/*
 * Maps HRVModel objects to rows of the HRVMODEL table and back. The Properties ordinals fix each
 * column's place: bindValues writes an entity's eighteen fields into a statement at ordinal plus
 * one. readEntity reads a cursor row at offset plus ordinal, either into a new object or into an
 * existing one. createTable and dropTable manage the table itself, and the key methods tie the _id
 * column to the entity's id, including writing back the row id after an insert. Null id and text
 * fields are bound as SQL NULL, while int and boolean fields are always bound.
 */
package com.briritia.bluetoothlibrary.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.briritia.bluetoothlibrary.model.HRVModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "HRVMODEL".
*/
public class HRVModelDao extends AbstractDao<HRVModel, Long> {

    /**
     * Must match the quoted table name written out in createTable and dropTable.
     */
    public static final String TABLENAME = "HRVMODEL";

    /**
     * Properties of entity HRVModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key (fourth argument true) and maps to column
         * _id. The first argument is the ordinal, which readEntity uses as the cursor position
         * after offset and bindValues uses, plus one, as the bind index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Imei = new Property(1, String.class, "imei", false, "IMEI");
        public final static Property Date = new Property(2, String.class, "date", false, "DATE");
        public final static Property Key = new Property(3, String.class, "key", false, "KEY");
        public final static Property Hrv = new Property(4, int.class, "hrv", false, "HRV");
        public final static Property Heart_rate = new Property(5, int.class, "heart_rate", false, "HEART_RATE");
        public final static Property Diastolic_pressure = new Property(6, int.class, "diastolic_pressure", false, "DIASTOLIC_PRESSURE");
        public final static Property Systolic_pressure = new Property(7, int.class, "systolic_pressure", false, "SYSTOLIC_PRESSURE");
        public final static Property Type = new Property(8, int.class, "type", false, "TYPE");
        /**
         * Boolean properties such as this one and Upload are stored as INTEGER 1 or 0 and read
         * back as true for any nonzero value.
         */
        public final static Property Atrial_fibrillation = new Property(9, boolean.class, "atrial_fibrillation", false, "ATRIAL_FIBRILLATION");
        public final static Property Heavy_load = new Property(10, int.class, "heavy_load", false, "HEAVY_LOAD");
        public final static Property Pressure_load = new Property(11, int.class, "pressure_load", false, "PRESSURE_LOAD");
        public final static Property Hrv_load = new Property(12, int.class, "hrv_load", false, "HRV_LOAD");
        public final static Property Body_load = new Property(13, int.class, "body_load", false, "BODY_LOAD");
        public final static Property Data = new Property(14, String.class, "data", false, "DATA");
        public final static Property Upload = new Property(15, boolean.class, "upload", false, "UPLOAD");
        public final static Property User_id = new Property(16, int.class, "user_id", false, "USER_ID");
        public final static Property Device_model_id = new Property(17, int.class, "device_model_id", false, "DEVICE_MODEL_ID");
    }


    /**
     * Builds the DAO with no session; DaoSession uses the two-argument form below.
     */
    public HRVModelDao(DaoConfig config) {
        super(config);
    }
    
    public HRVModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "HRVMODEL", so
        // calling it when the table already exists does nothing instead of failing. Primitive
        // fields get NOT NULL columns; only _id, IMEI, DATE, KEY and DATA accept NULL.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HRVMODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"IMEI\" TEXT," + // 1: imei
                "\"DATE\" TEXT," + // 2: date
                "\"KEY\" TEXT," + // 3: key
                "\"HRV\" INTEGER NOT NULL ," + // 4: hrv
                "\"HEART_RATE\" INTEGER NOT NULL ," + // 5: heart_rate
                "\"DIASTOLIC_PRESSURE\" INTEGER NOT NULL ," + // 6: diastolic_pressure
                "\"SYSTOLIC_PRESSURE\" INTEGER NOT NULL ," + // 7: systolic_pressure
                "\"TYPE\" INTEGER NOT NULL ," + // 8: type
                "\"ATRIAL_FIBRILLATION\" INTEGER NOT NULL ," + // 9: atrial_fibrillation
                "\"HEAVY_LOAD\" INTEGER NOT NULL ," + // 10: heavy_load
                "\"PRESSURE_LOAD\" INTEGER NOT NULL ," + // 11: pressure_load
                "\"HRV_LOAD\" INTEGER NOT NULL ," + // 12: hrv_load
                "\"BODY_LOAD\" INTEGER NOT NULL ," + // 13: body_load
                "\"DATA\" TEXT," + // 14: data
                "\"UPLOAD\" INTEGER NOT NULL ," + // 15: upload
                "\"USER_ID\" INTEGER NOT NULL ," + // 16: user_id
                "\"DEVICE_MODEL_ID\" INTEGER NOT NULL );"); // 17: device_model_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true yields DROP TABLE IF EXISTS "HRVMODEL", which does not fail when the table
        // is missing; every stored row is lost either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HRVMODEL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, HRVModel entity) {
        // Clearing first matters because a statement can be reused. A null field skips its bind,
        // and without this the slot would keep the previous entity's value instead of becoming
        // NULL.
        stmt.clearBindings();
 
        // When id is null it stays unbound, so NULL goes into the INTEGER PRIMARY KEY column and
        // SQLite assigns a new rowid.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String imei = entity.getImei();
        if (imei != null) {
            stmt.bindString(2, imei);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(4, key);
        }
        // Bind indices are the property ordinal plus one: for example Hrv, ordinal 4, binds at 5,
        // and Device_model_id, ordinal 17, binds at 18.
        stmt.bindLong(5, entity.getHrv());
        stmt.bindLong(6, entity.getHeart_rate());
        stmt.bindLong(7, entity.getDiastolic_pressure());
        stmt.bindLong(8, entity.getSystolic_pressure());
        stmt.bindLong(9, entity.getType());
        // true is stored as 1 and false as 0, matching the getShort(...) != 0 read in readEntity.
        stmt.bindLong(10, entity.getAtrial_fibrillation() ? 1L: 0L);
        stmt.bindLong(11, entity.getHeavy_load());
        stmt.bindLong(12, entity.getPressure_load());
        stmt.bindLong(13, entity.getHrv_load());
        stmt.bindLong(14, entity.getBody_load());
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(15, data);
        }
        stmt.bindLong(16, entity.getUpload() ? 1L: 0L);
        stmt.bindLong(17, entity.getUser_id());
        stmt.bindLong(18, entity.getDevice_model_id());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HRVModel entity) {
        // Same binding as the DatabaseStatement version above, but for Android's SQLiteStatement;
        // any column change must be made identically in both methods.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String imei = entity.getImei();
        if (imei != null) {
            stmt.bindString(2, imei);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(4, key);
        }
        stmt.bindLong(5, entity.getHrv());
        stmt.bindLong(6, entity.getHeart_rate());
        stmt.bindLong(7, entity.getDiastolic_pressure());
        stmt.bindLong(8, entity.getSystolic_pressure());
        stmt.bindLong(9, entity.getType());
        stmt.bindLong(10, entity.getAtrial_fibrillation() ? 1L: 0L);
        stmt.bindLong(11, entity.getHeavy_load());
        stmt.bindLong(12, entity.getPressure_load());
        stmt.bindLong(13, entity.getHrv_load());
        stmt.bindLong(14, entity.getBody_load());
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(15, data);
        }
        stmt.bindLong(16, entity.getUpload() ? 1L: 0L);
        stmt.bindLong(17, entity.getUser_id());
        stmt.bindLong(18, entity.getDevice_model_id());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, at offset itself; a NULL id gives
        // null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HRVModel readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the same code serves
        // rows that carry other columns first. id and the text columns are checked for NULL; int
        // columns are read directly, and booleans are true for any nonzero value.
        HRVModel entity = new HRVModel(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // imei
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // date
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // key
            cursor.getInt(offset + 4), // hrv
            cursor.getInt(offset + 5), // heart_rate
            cursor.getInt(offset + 6), // diastolic_pressure
            cursor.getInt(offset + 7), // systolic_pressure
            cursor.getInt(offset + 8), // type
            cursor.getShort(offset + 9) != 0, // atrial_fibrillation
            cursor.getInt(offset + 10), // heavy_load
            cursor.getInt(offset + 11), // pressure_load
            cursor.getInt(offset + 12), // hrv_load
            cursor.getInt(offset + 13), // body_load
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // data
            cursor.getShort(offset + 15) != 0, // upload
            cursor.getInt(offset + 16), // user_id
            cursor.getInt(offset + 17) // device_model_id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HRVModel entity, int offset) {
        // Fills an existing object in place from the same positions as the constructor form above,
        // replacing every field, including id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setImei(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setKey(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHrv(cursor.getInt(offset + 4));
        entity.setHeart_rate(cursor.getInt(offset + 5));
        entity.setDiastolic_pressure(cursor.getInt(offset + 6));
        entity.setSystolic_pressure(cursor.getInt(offset + 7));
        entity.setType(cursor.getInt(offset + 8));
        entity.setAtrial_fibrillation(cursor.getShort(offset + 9) != 0);
        entity.setHeavy_load(cursor.getInt(offset + 10));
        entity.setPressure_load(cursor.getInt(offset + 11));
        entity.setHrv_load(cursor.getInt(offset + 12));
        entity.setBody_load(cursor.getInt(offset + 13));
        entity.setData(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUpload(cursor.getShort(offset + 15) != 0);
        entity.setUser_id(cursor.getInt(offset + 16));
        entity.setDevice_model_id(cursor.getInt(offset + 17));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(HRVModel entity, long rowId) {
        // rowId is the value SQLite returned for the insert, and since _id is INTEGER PRIMARY KEY
        // it equals the new _id, so the entity now carries its database key. For example, an
        // entity with null id that lands as row 42 gets id 42, and 42 is returned.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HRVModel entity) {
        // A null entity yields null rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(HRVModel entity) {
        // Unlike getKey, this requires a non-null entity; it returns false when id is null, as for
        // an entity that has not yet been inserted.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Fixed at true; HRVModel has setters, which readEntity and updateKeyAfterInsert use to
        // change objects in place.
        return true;
    }
    
}
