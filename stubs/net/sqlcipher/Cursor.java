/*
 * Stand-in for SQLCipher for Android's Cursor (net.sqlcipher), which greenDAO's encrypted database
 * path needs. SQLCipher's native library can't load on this host, so these classes run greenDAO's
 * encrypted path over Android's own SQLite: the password is taken, nothing is encrypted.
 */
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
