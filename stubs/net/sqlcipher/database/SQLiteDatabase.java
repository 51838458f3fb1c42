/*
 * Stand-in for SQLCipher for Android's SQLiteDatabase (net.sqlcipher), which greenDAO's encrypted
 * database path needs. SQLCipher's native library can't load on this host, so these classes run
 * greenDAO's encrypted path over Android's own SQLite: the password is taken, nothing is encrypted.
 */
package net.sqlcipher.database;

import android.content.Context;
import android.database.CursorWrapper;

import net.sqlcipher.Cursor;

public class SQLiteDatabase {

    /**
     * Empty here; SQLCipher's CursorFactory declares newCursor, which its database calls to build
     * query cursors.
     */
    public interface CursorFactory {
    }

    final android.database.sqlite.SQLiteDatabase delegate;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase delegate) {
        this.delegate = delegate;
    }

    /** There is no native library to load: Android's SQLite is built in. */
    public static void loadLibs(Context context) {
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return new QueryCursor(delegate.rawQuery(sql, selectionArgs));
    }

    public void execSQL(String sql) {
        delegate.execSQL(sql);
    }

    public void execSQL(String sql, Object[] bindArgs) {
        delegate.execSQL(sql, bindArgs);
    }

    public void beginTransaction() {
        delegate.beginTransaction();
    }

    public void endTransaction() {
        delegate.endTransaction();
    }

    public boolean inTransaction() {
        return delegate.inTransaction();
    }

    public void setTransactionSuccessful() {
        delegate.setTransactionSuccessful();
    }

    public SQLiteStatement compileStatement(String sql) {
        return new SQLiteStatement(delegate.compileStatement(sql));
    }

    public boolean isDbLockedByCurrentThread() {
        return delegate.isDbLockedByCurrentThread();
    }

    public boolean isOpen() {
        return delegate.isOpen();
    }

    public void close() {
        delegate.close();
    }

    private static class QueryCursor extends CursorWrapper implements Cursor {
        QueryCursor(android.database.Cursor cursor) {
            super(cursor);
        }
    }
}
