/*
 * Maps CVRRModel objects to rows of the CVRRMODEL table for greenDAO's AbstractDao. Its five
 * columns (id, user_id, dateStr, cvrr, upload) include no mac or device model column, so every
 * position differs from the other model tables and must not be copied from them. bindValues writes
 * an entity into a statement, readEntity and readKey read it back from a cursor, and
 * updateKeyAfterInsert records the row id SQLite assigned.
 */
package com.briritia.bluetoothlibrary.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.briritia.bluetoothlibrary.model.CVRRModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CVRRMODEL".
*/
public class CVRRModelDao extends AbstractDao<CVRRModel, Long> {

    public static final String TABLENAME = "CVRRMODEL";

    /**
     * Properties of entity CVRRModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * User_id is ordinal 1 here, where tables with a mac column use 2; the bind index is the
         * ordinal plus one, so user_id binds at parameter 2.
         */
        public final static Property User_id = new Property(1, int.class, "user_id", false, "USER_ID");
        public final static Property DateStr = new Property(2, String.class, "dateStr", false, "DATE_STR");
        public final static Property Cvrr = new Property(3, int.class, "cvrr", false, "CVRR");
        public final static Property Upload = new Property(4, boolean.class, "upload", false, "UPLOAD");
    }


    public CVRRModelDao(DaoConfig config) {
        super(config);
    }
    
    public CVRRModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CVRRMODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: user_id
                "\"DATE_STR\" TEXT," + // 2: dateStr
                "\"CVRR\" INTEGER NOT NULL ," + // 3: cvrr
                "\"UPLOAD\" INTEGER NOT NULL );"); // 4: upload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CVRRMODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CVRRModel entity) {
        // Clearing old bindings lets a null id or dateStr, skipped below, be stored as NULL
        // instead of a previous row's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // When id is null, parameter 1 stays NULL and SQLite generates the primary key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUser_id());
 
        String dateStr = entity.getDateStr();
        if (dateStr != null) {
            stmt.bindString(3, dateStr);
        }
        stmt.bindLong(4, entity.getCvrr());
        // Upload is the last column, ordinal 4, so it binds at parameter 5 as 1 or 0.
        stmt.bindLong(5, entity.getUpload() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CVRRModel entity) {
        // Kept identical to the DatabaseStatement overload, but for Android's SQLiteStatement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUser_id());
 
        String dateStr = entity.getDateStr();
        if (dateStr != null) {
            stmt.bindString(3, dateStr);
        }
        stmt.bindLong(4, entity.getCvrr());
        stmt.bindLong(5, entity.getUpload() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // For example, with offset 3 the key is read from cursor column 3; a NULL yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CVRRModel readEntity(Cursor cursor, int offset) {
        // Only id and dateStr are nullable; user_id and cvrr are NOT NULL and are read straight
        // into ints.
        CVRRModel entity = new CVRRModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // user_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // dateStr
            cursor.getInt(offset + 3), // cvrr
            cursor.getShort(offset + 4) != 0 // upload
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CVRRModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.getInt(offset + 1));
        entity.setDateStr(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCvrr(cursor.getInt(offset + 3));
        // Reads the 0/1 upload column; any non-zero value counts as true.
        entity.setUpload(cursor.getShort(offset + 4) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CVRRModel entity, long rowId) {
        // Writing rowId back gives the inserted entity its key, so hasKey becomes true.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CVRRModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(CVRRModel entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
