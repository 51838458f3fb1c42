/*
 * Stand-in for SQLCipher for Android's SQLiteStatement (net.sqlcipher), which greenDAO's encrypted
 * database path needs. SQLCipher's native library can't load on this host, so these classes run
 * greenDAO's encrypted path over Android's own SQLite: the password is taken, nothing is encrypted.
 */
package net.sqlcipher.database;

public class SQLiteStatement {

    private final android.database.sqlite.SQLiteStatement delegate;

    SQLiteStatement(android.database.sqlite.SQLiteStatement delegate) {
        this.delegate = delegate;
    }

    public void execute() {
        delegate.execute();
    }

    public long simpleQueryForLong() {
        return delegate.simpleQueryForLong();
    }

    public long executeInsert() {
        return delegate.executeInsert();
    }

    public void bindNull(int index) {
        delegate.bindNull(index);
    }

    public void bindString(int index, String value) {
        delegate.bindString(index, value);
    }

    public void bindBlob(int index, byte[] value) {
        delegate.bindBlob(index, value);
    }

    public void bindLong(int index, long value) {
        delegate.bindLong(index, value);
    }

    public void bindDouble(int index, double value) {
        delegate.bindDouble(index, value);
    }

    public void clearBindings() {
        delegate.clearBindings();
    }

    public void close() {
        delegate.close();
    }
}
