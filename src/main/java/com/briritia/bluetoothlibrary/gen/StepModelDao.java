/*
 * Maps StepModel objects to rows of the STEP_MODEL table with greenDAO, in the same way as the
 * step-history DAO but with a single date string and nine columns. The column order is shared by
 * Properties, createTable, the bind indexes and the cursor offsets, so all four must change
 * together. bindValues writes an entity into an insert or update statement. The readEntity forms
 * rebuild or refill an entity from a cursor. updateKeyAfterInsert stores the generated row id back
 * on the entity.
 */
package com.briritia.bluetoothlibrary.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.briritia.bluetoothlibrary.model.StepModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "STEP_MODEL".
*/
public class StepModelDao extends AbstractDao<StepModel, Long> {

    /**
     * createTable and dropTable repeat this name as a literal, so the two must stay the same.
     */
    public static final String TABLENAME = "STEP_MODEL";

    /**
     * Properties of entity StepModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only property with the primary-key flag set, mapping the id field to
         * the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mac = new Property(1, String.class, "mac", false, "MAC");
        public final static Property User_id = new Property(2, int.class, "user_id", false, "USER_ID");
        public final static Property Device_model_id = new Property(3, int.class, "device_model_id", false, "DEVICE_MODEL_ID");
        /**
         * DateStr is the only text column besides MAC; both may be NULL, while every int and
         * boolean column is NOT NULL.
         */
        public final static Property DateStr = new Property(4, String.class, "dateStr", false, "DATE_STR");
        public final static Property Step = new Property(5, int.class, "step", false, "STEP");
        public final static Property Distance = new Property(6, int.class, "distance", false, "DISTANCE");
        public final static Property Calories = new Property(7, int.class, "calories", false, "CALORIES");
        public final static Property Upload = new Property(8, boolean.class, "upload", false, "UPLOAD");
    }


    /**
     * The session-less form passes only the config; the second form also gives AbstractDao the
     * owning DaoSession.
     */
    public StepModelDao(DaoConfig config) {
        super(config);
    }
    
    public StepModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left alone instead of causing an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"STEP_MODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MAC\" TEXT," + // 1: mac
                "\"USER_ID\" INTEGER NOT NULL ," + // 2: user_id
                "\"DEVICE_MODEL_ID\" INTEGER NOT NULL ," + // 3: device_model_id
                "\"DATE_STR\" TEXT," + // 4: dateStr
                "\"STEP\" INTEGER NOT NULL ," + // 5: step
                "\"DISTANCE\" INTEGER NOT NULL ," + // 6: distance
                "\"CALORIES\" INTEGER NOT NULL ," + // 7: calories
                "\"UPLOAD\" INTEGER NOT NULL );"); // 8: upload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists controls whether a missing table is an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STEP_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StepModel entity) {
        // Clears earlier parameters so that a null id, mac or dateStr, which is skipped below,
        // binds as NULL and not as a leftover value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // With no id bound, the INTEGER PRIMARY KEY gets a row id from SQLite.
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
        // Each index is ordinal + 1: step has ordinal 5 and binds at 6, and upload has ordinal 8
        // and binds at 9 as 1 or 0.
        stmt.bindLong(6, entity.getStep());
        stmt.bindLong(7, entity.getDistance());
        stmt.bindLong(8, entity.getCalories());
        stmt.bindLong(9, entity.getUpload() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StepModel entity) {
        // Mirror of the DatabaseStatement overload for Android's SQLiteStatement; any column
        // change must be made in both.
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
        stmt.bindLong(6, entity.getStep());
        stmt.bindLong(7, entity.getDistance());
        stmt.bindLong(8, entity.getCalories());
        stmt.bindLong(9, entity.getUpload() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at the entity's starting offset in the row, giving null when that column
        // is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public StepModel readEntity(Cursor cursor, int offset) {
        // Column offset + n feeds the constructor's n-th parameter, so the constructor's order
        // must match the table's; upload is true for any non-zero value.
        StepModel entity = new StepModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mac
            cursor.getInt(offset + 2), // user_id
            cursor.getInt(offset + 3), // device_model_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // dateStr
            cursor.getInt(offset + 5), // step
            cursor.getInt(offset + 6), // distance
            cursor.getInt(offset + 7), // calories
            cursor.getShort(offset + 8) != 0 // upload
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StepModel entity, int offset) {
        // Refills an existing instance from the same offsets rather than creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMac(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUser_id(cursor.getInt(offset + 2));
        entity.setDevice_model_id(cursor.getInt(offset + 3));
        entity.setDateStr(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStep(cursor.getInt(offset + 5));
        entity.setDistance(cursor.getInt(offset + 6));
        entity.setCalories(cursor.getInt(offset + 7));
        entity.setUpload(cursor.getShort(offset + 8) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(StepModel entity, long rowId) {
        // SQLite's assigned row id is written into the entity, so a later update or delete of that
        // object finds its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(StepModel entity) {
        // Tolerates a null entity by returning null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(StepModel entity) {
        // Requires a non-null entity; reports whether the id has been set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows AbstractDao to update and refresh StepModel rows.
        return true;
    }
    
}
