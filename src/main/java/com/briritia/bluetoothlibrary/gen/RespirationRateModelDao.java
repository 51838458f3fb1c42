/*
 * Translates between RespirationRateModel objects and the RESPIRATION_RATE_MODEL table, supplying
 * the table-specific steps that greenDAO's AbstractDao calls while saving and loading. Saving
 * binds entity fields to numbered statement parameters in bindValues. Loading reads numbered
 * cursor columns in readEntity, with readKey reading only the id. The seven columns keep the same
 * order in Properties, createTable, both bindValues and both readEntity methods, and a column
 * change must be made in all of them. When an insert leaves the id to SQLite, updateKeyAfterInsert
 * copies the new row id onto the entity.
 */
package com.briritia.bluetoothlibrary.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.briritia.bluetoothlibrary.model.RespirationRateModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "RESPIRATION_RATE_MODEL".
*/
public class RespirationRateModelDao extends AbstractDao<RespirationRateModel, Long> {

    public static final String TABLENAME = "RESPIRATION_RATE_MODEL";

    /**
     * Properties of entity RespirationRateModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals run 0 to 6. offset + ordinal is the cursor column and ordinal + 1 is
         * the bind parameter, so Upload reads at offset + 6 and binds at 7.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mac = new Property(1, String.class, "mac", false, "MAC");
        public final static Property User_id = new Property(2, int.class, "user_id", false, "USER_ID");
        public final static Property Device_model_id = new Property(3, int.class, "device_model_id", false, "DEVICE_MODEL_ID");
        public final static Property DateStr = new Property(4, String.class, "dateStr", false, "DATE_STR");
        public final static Property RespirationRate = new Property(5, int.class, "respirationRate", false, "RESPIRATION_RATE");
        public final static Property Upload = new Property(6, boolean.class, "upload", false, "UPLOAD");
    }


    public RespirationRateModelDao(DaoConfig config) {
        super(config);
    }
    
    public RespirationRateModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"RESPIRATION_RATE_MODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MAC\" TEXT," + // 1: mac
                "\"USER_ID\" INTEGER NOT NULL ," + // 2: user_id
                "\"DEVICE_MODEL_ID\" INTEGER NOT NULL ," + // 3: device_model_id
                "\"DATE_STR\" TEXT," + // 4: dateStr
                "\"RESPIRATION_RATE\" INTEGER NOT NULL ," + // 5: respirationRate
                "\"UPLOAD\" INTEGER NOT NULL );"); // 6: upload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, the statement succeeds even when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RESPIRATION_RATE_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RespirationRateModel entity) {
        // The statement may be reused for many entities, so old bindings are cleared before the
        // conditional binds below.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving the id unbound on insert lets SQLite assign it.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(2, mac);
        }
        stmt.bindLong(3, entity.getUser_id());
        stmt.bindLong(4, entity.getDevice_model_id());
 
        String dateStr = entity.getDateStr();
        if (dateStr != null) {
            stmt.bindString(5, dateStr);
        }
        // respirationRate goes to parameter 6, the column after DATE_STR.
        stmt.bindLong(6, entity.getRespirationRate());
        stmt.bindLong(7, entity.getUpload() ? 1L: 0L);
    }

    /**
     * Companion to the DatabaseStatement overload using Android's SQLiteStatement; the two must
     * bind identical positions.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RespirationRateModel entity) {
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
 
        String dateStr = entity.getDateStr();
        if (dateStr != null) {
            stmt.bindString(5, dateStr);
        }
        stmt.bindLong(6, entity.getRespirationRate());
        stmt.bindLong(7, entity.getUpload() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the key column is NULL, so callers can tell a missing key from id 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RespirationRateModel readEntity(Cursor cursor, int offset) {
        // The null checks cover only the nullable columns; a row with no MAC, for example, yields
        // an entity whose mac is null.
        RespirationRateModel entity = new RespirationRateModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mac
            cursor.getInt(offset + 2), // user_id
            cursor.getInt(offset + 3), // device_model_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // dateStr
            cursor.getInt(offset + 5), // respirationRate
            cursor.getShort(offset + 6) != 0 // upload
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RespirationRateModel entity, int offset) {
        // Uses the same offsets as the constructor-based readEntity, applied through setters to an
        // existing instance.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMac(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUser_id(cursor.getInt(offset + 2));
        entity.setDevice_model_id(cursor.getInt(offset + 3));
        entity.setDateStr(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRespirationRate(cursor.getInt(offset + 5));
        // Non-zero means uploaded; a stored 0 reads back as false.
        entity.setUpload(cursor.getShort(offset + 6) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RespirationRateModel entity, long rowId) {
        // Returning rowId also hands the new key back to AbstractDao.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RespirationRateModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(RespirationRateModel entity) {
        // Returns false for an entity whose id is still null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true permits update calls for this entity type.
        return true;
    }
    
}
