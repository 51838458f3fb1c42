/*
 * Maps StepHistoryModel objects to rows of the STEP_HISTORY_MODEL SQLite table through greenDAO's
 * AbstractDao, keyed by a Long row id. The Properties ordinals, the column order in createTable,
 * the 1-based bind indexes and the 0-based cursor offsets all follow one column order, so a column
 * added or moved must be changed in all four places together. Writes go from the entity through
 * bindValues into a statement. Reads go from a cursor through readEntity. After an insert,
 * updateKeyAfterInsert copies the new row id back into the entity.
 */
package com.briritia.bluetoothlibrary.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.briritia.bluetoothlibrary.model.StepHistoryModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "STEP_HISTORY_MODEL".
*/
public class StepHistoryModelDao extends AbstractDao<StepHistoryModel, Long> {

    /**
     * The SQL in createTable and dropTable spells this name out again, so a rename must change
     * those strings too.
     */
    public static final String TABLENAME = "STEP_HISTORY_MODEL";

    /**
     * Properties of entity StepHistoryModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, field name, primary-key flag and column name;
         * ordinal 0 with the flag true makes _id the key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mac = new Property(1, String.class, "mac", false, "MAC");
        /**
         * int and boolean properties map to NOT NULL columns, while the Long and String ones may
         * hold NULL.
         */
        public final static Property User_id = new Property(2, int.class, "user_id", false, "USER_ID");
        public final static Property Device_model_id = new Property(3, int.class, "device_model_id", false, "DEVICE_MODEL_ID");
        public final static Property StartDateStr = new Property(4, String.class, "startDateStr", false, "START_DATE_STR");
        public final static Property EndDateStr = new Property(5, String.class, "endDateStr", false, "END_DATE_STR");
        public final static Property Step = new Property(6, int.class, "step", false, "STEP");
        public final static Property Distance = new Property(7, int.class, "distance", false, "DISTANCE");
        public final static Property Calories = new Property(8, int.class, "calories", false, "CALORIES");
        public final static Property SportTime = new Property(9, int.class, "sportTime", false, "SPORT_TIME");
        /**
         * Upload is a Java boolean but is stored as an INTEGER column holding 0 or 1.
         */
        public final static Property Upload = new Property(10, boolean.class, "upload", false, "UPLOAD");
    }


    /**
     * Builds the DAO without a session; the two-argument form also hands the DaoSession to
     * AbstractDao.
     */
    public StepHistoryModelDao(DaoConfig config) {
        super(config);
    }
    
    public StepHistoryModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this on a database that already has the table leaves it
        // as it is instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id carries no NOT NULL, so an insert that binds nothing for it lets SQLite choose the
        // row id.
        db.execSQL("CREATE TABLE " + constraint + "\"STEP_HISTORY_MODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MAC\" TEXT," + // 1: mac
                "\"USER_ID\" INTEGER NOT NULL ," + // 2: user_id
                "\"DEVICE_MODEL_ID\" INTEGER NOT NULL ," + // 3: device_model_id
                "\"START_DATE_STR\" TEXT," + // 4: startDateStr
                "\"END_DATE_STR\" TEXT," + // 5: endDateStr
                "\"STEP\" INTEGER NOT NULL ," + // 6: step
                "\"DISTANCE\" INTEGER NOT NULL ," + // 7: distance
                "\"CALORIES\" INTEGER NOT NULL ," + // 8: calories
                "\"SPORT_TIME\" INTEGER NOT NULL ," + // 9: sportTime
                "\"UPLOAD\" INTEGER NOT NULL );"); // 10: upload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STEP_HISTORY_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StepHistoryModel entity) {
        // Statements are reused across entities, so clearing first makes each skipped null field
        // go in as NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so SQLite assigns the key; a set id is written as
        // the key itself.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(2, mac);
        }
        // The bind index is the property ordinal plus one because SQLite parameters start at 1:
        // user_id, ordinal 2, binds at 3, and step, ordinal 6, binds at 7.
        stmt.bindLong(3, entity.getUser_id());
        stmt.bindLong(4, entity.getDevice_model_id());
 
        String startDateStr = entity.getStartDateStr();
        if (startDateStr != null) {
            stmt.bindString(5, startDateStr);
        }
 
        String endDateStr = entity.getEndDateStr();
        if (endDateStr != null) {
            stmt.bindString(6, endDateStr);
        }
        stmt.bindLong(7, entity.getStep());
        stmt.bindLong(8, entity.getDistance());
        stmt.bindLong(9, entity.getCalories());
        stmt.bindLong(10, entity.getSportTime());
        // true is written as 1 and false as 0.
        stmt.bindLong(11, entity.getUpload() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StepHistoryModel entity) {
        // Same bindings as the DatabaseStatement overload, for Android's own SQLiteStatement; the
        // two bodies must be kept identical.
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
 
        String startDateStr = entity.getStartDateStr();
        if (startDateStr != null) {
            stmt.bindString(5, startDateStr);
        }
 
        String endDateStr = entity.getEndDateStr();
        if (endDateStr != null) {
            stmt.bindString(6, endDateStr);
        }
        stmt.bindLong(7, entity.getStep());
        stmt.bindLong(8, entity.getDistance());
        stmt.bindLong(9, entity.getCalories());
        stmt.bindLong(10, entity.getSportTime());
        stmt.bindLong(11, entity.getUpload() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor row, so the key is at
        // offset + 0; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public StepHistoryModel readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset + 0 to offset + 10, passed in constructor
        // parameter order; only id, mac and the two date strings are checked for NULL.
        StepHistoryModel entity = new StepHistoryModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mac
            cursor.getInt(offset + 2), // user_id
            cursor.getInt(offset + 3), // device_model_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // startDateStr
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // endDateStr
            cursor.getInt(offset + 6), // step
            cursor.getInt(offset + 7), // distance
            cursor.getInt(offset + 8), // calories
            cursor.getInt(offset + 9), // sportTime
            cursor.getShort(offset + 10) != 0 // upload
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StepHistoryModel entity, int offset) {
        // Fills an existing entity in place from the same offsets instead of allocating one;
        // upload turns any non-zero value into true.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMac(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUser_id(cursor.getInt(offset + 2));
        entity.setDevice_model_id(cursor.getInt(offset + 3));
        entity.setStartDateStr(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEndDateStr(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStep(cursor.getInt(offset + 6));
        entity.setDistance(cursor.getInt(offset + 7));
        entity.setCalories(cursor.getInt(offset + 8));
        entity.setSportTime(cursor.getInt(offset + 9));
        entity.setUpload(cursor.getShort(offset + 10) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(StepHistoryModel entity, long rowId) {
        // Receives the row id SQLite assigned, so an entity inserted with a null id afterwards
        // holds its key: rowId 42 makes getId() return 42.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(StepHistoryModel entity) {
        // A null entity yields a null key instead of failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(StepHistoryModel entity) {
        // Unlike getKey this dereferences entity, so entity must not be null; a null id means the
        // entity has no key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run updates and refreshes for this entity type.
        return true;
    }
    
}
