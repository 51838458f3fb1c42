/*
 * Keeps accounts, per-account extras, per-realm auth tokens and meta values in a local SQLite
 * database, and sid-prefixed values in AccountManager. Names and most values are encoded with
 * ProgressDialogUtil.encode on write and decoded on read. Accounts match on encoded name plus
 * CountryCodeUtil.getAccountType. Most methods open and close their own DatabaseHelper per call;
 * the InTransaction and WithDatabase variants work on the caller's database and close only their
 * cursor. An account row must exist, through insertAccount or setCurrentAccount, before
 * setUserData or storeAuthToken writes anything for it. Database errors are printed and become
 * null, false or a silent return.
 */
package com.lenovo.lsf.lenovoid.data;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lenovo.lsf.lenovoid.utility.CountryCodeUtil;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;
import com.lenovo.lsf.lenovoid.utility.ProgressDialogUtil;

public class DBDataStorage {
    /**
     * Projection for extras reads; getUserData and getUserDataWithDatabase take the value from
     * index 1 of it.
     */
    private final static String[] KEY_VALUE_COLUMNS = new String[]{"key",
		"value"};

    /**
     * Eagerly built singleton that holds no fields of its own, so every call works only through
     * the Context it is passed.
     */
    private static final DBDataStorage instance = new DBDataStorage();

    /**
     * The SDK's own database of signed-in accounts, their values, tokens and login history.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Opens lenovoid.db at schema version 1 with the default cursor factory; every call site
	 * creates a fresh helper and closes it when done.
	 */
	public DatabaseHelper(Context context) {
	    super(context, "lenovoid.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	    // An accounts row is identified by name plus type, and authtokens and extras point back at
	    // accounts._id through accounts_id; no foreign keys are declared, so deleting from one
	    // table leaves rows in the others in place.
	    db.execSQL("CREATE TABLE accounts (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, type TEXT NOT NULL)");
	    db.execSQL("CREATE TABLE authtokens (_id INTEGER PRIMARY KEY AUTOINCREMENT, accounts_id INTEGER NOT NULL,"
		    + " type TEXT NOT NULL, authtoken TEXT, authtokenTtl TEXT, authtokenTime TEXT)");
	    db.execSQL("CREATE TABLE extras (_id INTEGER PRIMARY KEY AUTOINCREMENT, accounts_id INTEGER NOT NULL,"
		    + " key TEXT NOT NULL, value TEXT)");
	    // key is the primary key, so a second insert with the same key fails; setMetaValue,
	    // setLocation and setUserId look the key up first and update instead.
	    db.execSQL("CREATE TABLE meta (key TEXT PRIMARY KEY NOT NULL, value TEXT)");
	    db.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, time INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
    }

    public static DBDataStorage getInstance() {
	return instance;
    }

    /**
     * Delegates to getAccountNames: decoded names in insertion order, or null when the table is
     * empty.
     */
    public String[] getAccounts(Context context) {
	return getAccountNames(context);
    }

    /**
     * Delegates to getUserData; the result is null when the name is null, the account or key is
     * missing, or the query fails.
     */
    public String getValue(Context context, String key, String accountName) {
	return getUserData(context, key, accountName);
    }

    /**
     * Delegates to setUserData, which writes nothing unless the account row already exists.
     */
    public void putValue(Context context, String key, String value, String accountName) {
	setUserData(context, key, value, accountName);
    }

    /**
     * Delegates to storeAuthToken; realm becomes the token row's type, and an earlier token for
     * the same account and realm is deleted first.
     */
    public void saveToken(Context context, String accountName, String realm, String token, String ttl, String time) {
	storeAuthToken(context, accountName, realm, token, ttl, time);
    }

    /**
     * Reads one column (authtoken, authtokenTtl or authtokenTime) of the token stored for the
     * account and realm; null when there is none.
     */
    public String getTokenValue(Context context, String accountName, String realm, String column) {
	if (accountName == null) {
	    return null;
	}
	SQLiteOpenHelper helper = null;
	SQLiteDatabase db = null;
	Cursor cursor = null;
	try {
	    helper = new DatabaseHelper(context);
	    db = helper.getReadableDatabase();
	    // column goes into the projection as given, so it must name an authtokens column; the
	    // subquery resolves the account id from encoded name and account type, and only the first
	    // matching row is read.
	    cursor = db.query("authtokens", new String[] { column },
		    "type = ? and accounts_id=(select _id FROM accounts WHERE name=? AND type=?)",
		    new String[] { realm, ProgressDialogUtil.encode(accountName, context),
			    CountryCodeUtil.getAccountType(context) }, null, null, null);
	    if (cursor.moveToNext()) {
		return ProgressDialogUtil.decode(cursor.getString(0), context);
	    }
	    return null;
	} catch (Exception e) {
	    e.printStackTrace();
	    return null;
	} finally {
	    // Cleanup runs in reverse order of opening; each handle is still null if an earlier step
	    // threw.
	    if (cursor != null) {
		cursor.close();
	    }
	    if (db != null) {
		db.close();
	    }
	    if (helper != null) {
		helper.close();
	    }
	}
    }

    /**
     * Adds the account when it is new and makes it the current one.
     */
    public void setCurrentAccount(Context context, String accountName) {
	if (accountName == null) {
	    return;
	}
	// insertAccount just returns false when the row already exists, so calling this again for the
	// same name only rewrites the meta entry.
	insertAccount(context, accountName);
	// Stored under meta key UserName; setMetaValue encodes the name and getMetaValue decodes it on
	// read.
	setMetaValue(context, "UserName", accountName);
    }

    /**
     * The current account name, or null.
     */
    String getCurrentAccount(Context context) {
	return getMetaValue(context, "UserName");
    }

    /**
     * Drops the account's values and tokens; the account row itself stays.
     */
    public void removeUserData(Context context, String accountName) {
	// Tokens go first, in their own transaction and connection; the extras delete below uses a
	// second connection, so if it fails the tokens are already gone. Meta entries such as UserName
	// are left as they are.
	removeAuthTokenByAccount(context, accountName);
	SQLiteOpenHelper helper = null;
	SQLiteDatabase db = null;
	try {
	    helper = new DatabaseHelper(context);
	    db = helper.getWritableDatabase();
	    db.delete("extras", "accounts_id=(select _id FROM accounts WHERE name=? AND type=?)",
		    new String[] { ProgressDialogUtil.encode(accountName, context),
			    CountryCodeUtil.getAccountType(context) });
	} catch (Exception e) {
	    e.printStackTrace();
	} finally {
	    if (db != null) {
		db.close();
	    }
	    if (helper != null) {
		helper.close();
	    }
	}
    }

    /**
     * Writes "sid#key" into the system account's user data; without an account, into the meta
     * row "sid#" + encoded key (the form setUserId uses).
     */
    public void putAccountData(Context context, String sid, String key, String value, Account account) {
	// With a system account the value goes to AccountManager as given; in the fallback meta row,
	// setMetaValue encodes the value.
	if (account != null) {
	    AccountManager.get(context).setUserData(account, sid + "#" + key, value);
	} else {
	    setMetaValue(context, sid + "#" + ProgressDialogUtil.encode(key, context), value);
	}
    }

    /**
     * Reads only AccountManager, so a value written by putAccountData's meta fallback (null
     * account) is not returned here.
     */
    public String getAccountData(Context context, String sid, String key, Account account) {
	if (account == null) {
	    return null;
	}
	return AccountManager.get(context).getUserData(account, sid + "#" + key);
    }

    /**
     * Setting the user data to null clears that key; with no account nothing happens, and any meta
     * fallback row stays.
     */
    public void clearAccountData(Context context, String sid, String key, Account account) {
	if (account != null) {
	    AccountManager.get(context).setUserData(account, sid + "#" + key, null);
	}
    }

    /**
     * Returns the decoded value of the meta row, or null when the key is absent or the query
     * fails.
     */
    static String getMetaValue(Context context, String key) {
	SQLiteOpenHelper helper = null;
	SQLiteDatabase db = null;
	Cursor cursor = null;
	try {
	    helper = new DatabaseHelper(context);
	    db = helper.getReadableDatabase();
	    cursor = db.query("meta", new String[] { "value" }, "key = ?", new String[] { key }, null, null, null);
	    if (cursor.moveToNext()) {
		return ProgressDialogUtil.decode(cursor.getString(0), context);
	    }
	    return null;
	} catch (Exception e) {
	    e.printStackTrace();
	    return null;
	} finally {
	    if (cursor != null) {
		cursor.close();
	    }
	    if (db != null) {
		db.close();
	    }
	    if (helper != null) {
		helper.close();
	    }
	}
    }

    /**
     * Deletes by the key exactly as given; setMetaValue stores keys unencoded, so the caller must
     * pass the same key it wrote with.
     */
    static void deleteMetaValue(Context context, String key) {
	SQLiteOpenHelper helper = null;
	SQLiteDatabase db = null;
	try {
	    helper = new DatabaseHelper(context);
	    db = helper.getWritableDatabase();
	    db.delete("meta", "key = ?", new String[] { key });
	} catch (Exception e) {
	    e.printStackTrace();
	} finally {
	    if (db != null) {
		db.close();
	    }
	    if (helper != null) {
		helper.close();
	    }
	}
    }

    /**
     * Deletes the stored token with this value, whatever account and realm it belongs to.
     */
    static void deleteToken(Context context, String token) {
	SQLiteOpenHelper helper = null;
	SQLiteDatabase db = null;
	try {
	    helper = new DatabaseHelper(context);
	    db = helper.getWritableDatabase();
	    // The token is encoded before matching because storeAuthToken stores only the encoded
	    // form; the delete is not limited to one account or realm.
	    db.delete("authtokens", "authtoken = ?", new String[] { ProgressDialogUtil.encode(token, context) });
	} catch (Exception e) {
	    e.printStackTrace();
	} finally {
	    if (db != null) {
		db.close();
	    }
	    if (helper != null) {
		helper.close();
	    }
	}
    }

    /**
     * Returns false for a null name, an existing row or a failed insert; the encoded name plus the
     * current account type form the identity checked for duplicates.
     */
    static boolean insertAccount(Context context, String accountName) {

	if (accountName == null) {
	    return false;
	}

	SQLiteDatabase db = null;
	SQLiteOpenHelper mOpenHelper = null;
	try {
	    String email = ProgressDialogUtil.encode(accountName, context);
	    mOpenHelper = new DatabaseHelper(context);
	    db = mOpenHelper.getWritableDatabase();

	    // Android's beginTransaction is exclusive, so no other connection can add the same account
	    // between the count below and the insert.
	    db.beginTransaction();

	    final long numMatches = DatabaseUtils.longForQuery(db,
		    "select count(*) from accounts WHERE name=? AND type=?",
		    new String[] { email, CountryCodeUtil.getAccountType(context) });
	    if (numMatches > 0) {
		LogUtil2.warn("DBDataStorage",
			"insertAccountIntoDatabase: , skipping since the account already exists");
		// Returning before setTransactionSuccessful lets endTransaction in finally roll back,
		// which costs nothing here because nothing was written yet.
		return false;
	    }
	    ContentValues values = new ContentValues();
	    values.put("name", email);
	    values.put("type", CountryCodeUtil.getAccountType(context));

	    long accountId = db.insert("accounts", "name", values);
	    if (accountId < 0) {
		LogUtil2.warn("DBDataStorage",
			"insertAccountIntoDatabase: , skipping the DB insert failed");
		return false;
	    }

	    db.setTransactionSuccessful();
	} catch (Exception e) {
	    // failures are only logged; the caller still gets true
	    e.printStackTrace();
	} finally {
	    // endTransaction must run before close; each cleanup step has its own try so one failure
	    // does not skip the rest.
	    if (db != null) {
		try {
		    db.endTransaction();
		} catch (Exception e) {
		    e.printStackTrace();
		}
	    }
	    if (db != null) {
		try {
		    db.close();
		} catch (Exception e) {
		    e.printStackTrace();
		}
	    }
	    if (mOpenHelper != null) {
		try {
		    mOpenHelper.close();
		} catch (Exception e) {
		    e.printStackTrace();
		}
	    }
	}
	return true;
    }

    /**
     * Deletes every token row of the account across all realms; an unknown name finds no id and
     * returns without deleting.
     */
    static void removeAuthTokenByAccount(Context context, String accountName) {
	LogUtil2.debug("DBDataStorage", "removeAuthTokenByAccount");
	SQLiteDatabase db = null;
	SQLiteOpenHelper mOpenHelper = null;
	try {
	    String email = ProgressDialogUtil.encode(accountName, context);
	    mOpenHelper = new DatabaseHelper(context);
	    db = mOpenHelper.getWritableDatabase();
	    db.beginTransaction();
	    // The id lookup only decides whether to delete; the delete resolves the id again through
	    // the subquery.
	    long accountId = findAccountId(db, email, context);
	    if (accountId < 0) {
		return;
	    }
	    db.delete(
		    "authtokens",
		    "accounts_id=(select _id FROM accounts WHERE name=? AND type=?)",
		    new String[] { email, CountryCodeUtil.getAccountType(context) });
	    db.setTransactionSuccessful();
	} catch (Exception e) {
	    e.printStackTrace();
	} finally {
	    if (db != null) {
		try {
		    db.endTransaction();
		} catch (Exception e) {
		    e.printStackTrace();
		}
	    }
	    if (db != null) {
		try {
		    db.close();
		} catch (Exception e) {
		    e.printStackTrace();
		}
	    }
	    if (mOpenHelper != null) {
		try {
		    mOpenHelper.close();
		} catch (Exception e) {
		    e.printStackTrace();
		}
	    }
	}
    }


    /**
     * Stores the location unencoded under meta key Location# plus the encoded account name,
     * replacing the earlier value for that account.
     */
    static void setLocation(Context context, String accountName,
	    String location) {

	SQLiteDatabase db = null;
	SQLiteOpenHelper mOpenHelper = null;
	try {
	    String email = ProgressDialogUtil.encode(accountName, context);
	    mOpenHelper = new DatabaseHelper(context);
	    db = mOpenHelper.getWritableDatabase();
	    db.beginTransaction();
	    // In LIKE, _ matches any one character, so 'Location_%' counts keys such as Location#abc.
	    // At 10 or more, rows whose value equals the new location are deleted first: with 10 rows,
	    // three holding that value, 7 remain before the upsert below. If no row holds that value,
	    // nothing is removed and the count keeps growing.
	    final long numMatches = DatabaseUtils.longForQuery(db,
		    "select count(*) from meta WHERE key like 'Location_%'",
		    null);
	    if (numMatches >= 10) {
		db.delete("meta",
			"key like 'Location_%'  AND value=?",
			new String[] { location });
	    }

	    // If this account's own row was among those just deleted, the lookup returns null and the
	    // row is inserted again.
	    String existMetaKey = findMetaKey(db, "Location#" + email);
	    if (existMetaKey == null) {
		ContentValues values = new ContentValues();
		values.put("key", "Location#" + email);
		values.put("value", location);
		db.insert("meta", null, values);
	    } else {
		ContentValues values = new ContentValues();
		values.put("value", location);
		db.update("meta", values, "key = ?",
			new String[] { "Location#" + email });
	    }
	    db.setTransactionSuccessful();
	} catch (Exception e) {
	    e.printStackTrace();
	} finally {
	    if (db != null) {
		try {
		    db.endTransaction();
		} catch (Exception e) {
		    e.printStackTrace();
		}
	    }
	    if (db != null) {
		try {
		    db.close();
		} catch (Exception e) {
		    e.printStackTrace();
		}
	    }
	    if (mOpenHelper != null) {
		try {
		    mOpenHelper.close();
		} catch (Exception e) {
		    e.printStackTrace();
		}
	    }
	}
    }

    /**
     * Same scheme as setLocation with the Userid# prefix, except the user id is encoded before it
     * is stored and before it is compared.
     */
    static void setUserId(Context context, String accountName, String userId) {

	SQLiteDatabase db = null;
	SQLiteOpenHelper mOpenHelper = null;
	try {
	    String email = ProgressDialogUtil.encode(accountName, context);
	    String mUserId = ProgressDialogUtil.encode(userId, context);
	    mOpenHelper = new DatabaseHelper(context);
	    db = mOpenHelper.getWritableDatabase();
	    db.beginTransaction();

	    final long numMatches = DatabaseUtils.longForQuery(db,
		    "select count(*) from meta WHERE key like 'Userid_%'", null);
	    // With 10 or more Userid keys, rows holding this same encoded id, such as one left under
	    // another account name, are removed before this account's row is written.
	    if (numMatches >= 10) {
		db.delete("meta", "key like 'Userid_%'  AND value=?",
			new String[] { mUserId });
	    }

	    String existMetaKey = findMetaKey(db, "Userid#" + email);
	    if (existMetaKey == null) {
		ContentValues values = new ContentValues();
		values.put("key", "Userid#" + email);
		values.put("value", mUserId);
		db.insert("meta", null, values);
	    } else {
		ContentValues values = new ContentValues();
		values.put("value", mUserId);
		db.update("meta", values, "key = ?",
			new String[] { "Userid#" + email });
	    }
	    db.setTransactionSuccessful();
	} catch (Exception e) {
	    e.printStackTrace();
	} finally {
	    if (db != null) {
		try {
		    db.endTransaction();
		} catch (Exception e) {
		    e.printStackTrace();
		}
	    }
	    if (db != null) {
		try {
		    db.close();
		} catch (Exception e) {
		    e.printStackTrace();
		}
	    }
	    if (mOpenHelper != null) {
		try {
		    mOpenHelper.close();
		} catch (Exception e) {
		    e.printStackTrace();
		}
	    }
	}
    }

    /**
     * Upserts one meta row in a transaction; the key is stored as given and only the value goes
     * through encode, and getMetaValue reads it with decode.
     */
    static void setMetaValue(Context context, String key, String value) {

        SQLiteDatabase db = null;
        SQLiteOpenHelper mOpenHelper = null;
        try {
            // email here holds the encoded value, not an account name.
            String email = ProgressDialogUtil.encode(value, context);
            mOpenHelper = new DatabaseHelper(context);
            db = mOpenHelper.getWritableDatabase();
            db.beginTransaction();


            String existMetaKey = findMetaKey(db, key);
            if (existMetaKey == null) {
                ContentValues values = new ContentValues();
                values.put("key", key);
                values.put("value", email);
                db.insert("meta", null, values);
            } else {
                ContentValues values = new ContentValues();
                values.put("value", email);
                db.update("meta", values, "key = ?",
                        new String[] { key });
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (mOpenHelper != null) {
                try {
                    mOpenHelper.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same checks as insertAccount, but on a database the caller opened and still owns: the
     * transaction nests inside the caller's and db is never closed.
     */
    static boolean insertAccountInTransaction(Context context,
                                              String accountName, SQLiteDatabase db) {
        if (accountName == null) {
            return false;
        }
        try {
            String email = ProgressDialogUtil.encode(accountName, context);
            db.beginTransaction();

            final long numMatches = DatabaseUtils.longForQuery(db,
                    "select count(*) from accounts WHERE name=? AND type=?",
                    new String[] { email, CountryCodeUtil.getAccountType(context) });
            if (numMatches > 0) {
                LogUtil2.warn("DBDataStorage",
                        "insertAccountIntoDatabase: , skipping since the account already exists");
                // Android rolls back the whole outer transaction if any nested one ends without
                // being marked successful, so the duplicate case marks success to leave the
                // caller's work committable.
                db.setTransactionSuccessful();
                return false;
            }
            ContentValues values = new ContentValues();
            values.put("name", email);
            values.put("type", CountryCodeUtil.getAccountType(context));

            long accountId = db.insert("accounts", "name", values);
            if (accountId < 0) {
                LogUtil2.warn("DBDataStorage",
                        "insertAccountIntoDatabase: , skipping the DB insert failed");
                // Returning here without marking success makes the caller's enclosing transaction
                // roll back when it ends.
                return false;
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            // failures are only logged; the caller still gets true
            e.printStackTrace();
        } finally {
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Replaces the account's token for authType by deleting and inserting in one transaction, with
     * token, ttl and time all encoded. Returns false when the name is null, the account row is
     * missing, the insert fails or an exception occurs.
     */
    static boolean storeAuthToken(Context context, String accountName,
	    String authType, String authToken, String authTokenTtl,
	    String authTokenTime) {

	if (accountName == null) {
	    return false;
	}

	SQLiteDatabase db = null;
	SQLiteOpenHelper mOpenHelper = null;
	try {
	    String email = ProgressDialogUtil.encode(accountName, context);

	    String mAuthToken = ProgressDialogUtil
		    .encode(authToken, context);
	    String mAuthTokenTtl = ProgressDialogUtil.encode(
		    authTokenTtl, context);
	    String mAuthTokenTime = ProgressDialogUtil.encode(
		    authTokenTime, context);

	    mOpenHelper = new DatabaseHelper(context);
	    db = mOpenHelper.getWritableDatabase();
	    db.beginTransaction();
	    // The account must already exist; this method never creates it.
	    long accountId = findAccountId(db, email, context);
	    if (accountId < 0) {
		return false;
	    }

	    // accountId is a long from findAccountId, so the concatenation adds only digits; authType
	    // stays a bound argument.
	    db.delete("authtokens", "accounts_id=" + accountId + " AND type=?",
		    new String[] { authType });

	    ContentValues values = new ContentValues();
	    values.put("accounts_id", accountId);
	    values.put("type", authType);
	    values.put("authtoken", mAuthToken);

	    values.put("authtokenTtl", mAuthTokenTtl);
	    values.put("authtokenTime", mAuthTokenTime);
	    long authTokenId = db.insert("authtokens", "authtoken", values);
	    if (authTokenId < 0) {

		return false;
	    }
	    db.setTransactionSuccessful();
	} catch (Exception e) {
	    e.printStackTrace();
	    return false;
	} finally {
	    if (db != null) {
		try {
		    db.endTransaction();
		} catch (Exception e) {
		    e.printStackTrace();
		}
	    }
	    if (db != null) {
		try {
		    db.close();
		} catch (Exception e) {
		    e.printStackTrace();
		}
	    }
	    if (mOpenHelper != null) {
		try {
		    mOpenHelper.close();
		} catch (Exception e) {
		    e.printStackTrace();
		}
	    }
	}

	return true;
    }

    /**
     * Returns decoded names ordered by _id, which under AUTOINCREMENT is the order the accounts
     * were added; null, not an empty array, when there are none.
     */
    public static String[] getAccountNames(Context context) {
	SQLiteDatabase db = null;
	SQLiteOpenHelper mOpenHelper = null;
	Cursor cursor = null;
	String[] result = null;
	try {
	    mOpenHelper = new DatabaseHelper(context);
	    db = mOpenHelper.getReadableDatabase();

	    cursor = db.query("accounts", new String[] { "name" }, null, null,
		    null, null, "_id");
	    int count = 0;
	    if (cursor != null) {
		count = cursor.getCount();
	    }
	    if (count == 0) {
		return null;
	    }
	    // Sized from the row count, so the loop fills each slot unless a read throws; 3 rows fill
	    // indexes 0, 1 and 2.
	    result = new String[cursor.getCount()];
	    // count is above zero here, so moveToFirst lands on a row and the do-while reads it before
	    // advancing.
	    cursor.moveToFirst();

	    int i = 0;
	    do {
		String temp = cursor.getString(cursor.getColumnIndex("name"));
		temp = ProgressDialogUtil.decode(temp, context);
		result[i] = temp;
		i++;
	    } while (cursor.moveToNext());
	    return result;
	} catch (Exception e) {
	    e.printStackTrace();
	    // names read before the failure are still returned
	    return result;
	} finally {
	    try {
		if (cursor != null) {
		    cursor.close();
		}
	    } catch (Exception e) {
	    }
	    try {
		if (db != null) {
		    db.close();
		}
	    } catch (Exception e) {
	    }
	    try {
		if (mOpenHelper != null) {
		    mOpenHelper.close();
		}
	    } catch (Exception e) {
	    }
	}
    }

    /**
     * Same as getAccountNames on the caller's open database, but names are decoded with
     * decodeLegacy instead of decode; the caller keeps and closes db.
     */
    public static String[] getAccountNamesInTransaction(Context context,
                                                        SQLiteDatabase db) {
        Cursor cursor = null;
        String[] result = null;
        try {
            cursor = db.query("accounts", new String[] { "name" }, null, null,
                    null, null, "_id");
            int count = 0;
            if (cursor != null) {
                count = cursor.getCount();
            }
            LogUtil2.debug("DBDataStorage", "getAccounts : count == " + count);
            if (count == 0) {
                return null;
            }
            result = new String[cursor.getCount()];
            cursor.moveToFirst();

            int i = 0;
            do {
                String temp = cursor
                        .getString(cursor.getColumnIndex("name"));
                temp = ProgressDialogUtil.decodeLegacy(temp, context);
                result[i] = temp;
                i++;
            } while (cursor.moveToNext());
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            // names read before the failure are still returned
            return result;
        } finally {

            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Upserts one extras row for the encoded account, with the key stored as given and the value
     * encoded. Returns silently when the name is null or the account row does not exist.
     */
    static void setUserData(Context context, String key, String value,
	    String accountName) {
	if (accountName == null) {
	    LogUtil2.warn("DBDataStorage", "setUserData : accountName is null!");
	    return;
	}
	SQLiteDatabase db = null;
	SQLiteOpenHelper mOpenHelper = null;
	try {
	    String email = ProgressDialogUtil.encode(accountName, context);
	    String mvalue = ProgressDialogUtil.encode(value, context);
	    mOpenHelper = new DatabaseHelper(context);
	    db = mOpenHelper.getWritableDatabase();
	    db.beginTransaction();
	    long accountId = findAccountId(db, email, context);
	    if (accountId < 0) {
		return;
	    }
	    // extras has no unique constraint on account and key, so this lookup chooses between
	    // insert and update; inserting every time would leave duplicate rows.
	    long extrasId = findExtraId(db, accountId, key);
	    if (extrasId < 0) {
		extrasId = insertExtra(db, accountId, key, mvalue);
		if (extrasId < 0) {
		    return;
		}
	    } else {
		ContentValues values = new ContentValues();
		values.put("value", mvalue);
		// extrasId comes from the table as a long, so the concatenated clause holds only digits.
		db.update("extras", values, "_id=" + extrasId, null);
	    }
	    db.setTransactionSuccessful();
	} catch (Exception e) {
	    e.printStackTrace();
	} finally {
	    if (db != null) {
		try {
		    db.endTransaction();
		} catch (Exception e) {
		    e.printStackTrace();
		}
	    }
	    if (db != null) {
		try {
		    db.close();
		} catch (Exception e) {
		    e.printStackTrace();
		}
	    }
	    if (mOpenHelper != null) {
		try {
		    mOpenHelper.close();
		} catch (Exception e) {
		    e.printStackTrace();
		}
	    }
	}
    }

    /**
     * Same as setUserData inside the caller's transaction on a database the caller owns; the early
     * returns end the nested transaction unmarked, which also rolls back the caller's transaction.
     */
    static void setUserDataInTransaction(Context context, String key,
                                         String value, String accountName, SQLiteDatabase db) {
        if (accountName == null) {
            LogUtil2.warn("DBDataStorage", "setUserData : accountName is null!");
            return;
        }
        try {
            String email = ProgressDialogUtil.encode(accountName, context);
            String mvalue = ProgressDialogUtil.encode(value, context);

            db.beginTransaction();
            long accountId = findAccountId(db, email, context);
            if (accountId < 0) {
                return;
            }
            long extrasId = findExtraId(db, accountId, key);
            if (extrasId < 0) {
                extrasId = insertExtra(db, accountId, key, mvalue);
                if (extrasId < 0) {
                    return;
                }
            } else {
                ContentValues values = new ContentValues();
                values.put("value", mvalue);
                db.update("extras", values, "_id=" + extrasId, null);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Matches the raw key against the encoded account name plus account type, and decodes the
     * first matching value; null on a null name, no row or an error.
     */
    static String getUserData(Context context, String key, String accountName) {
	if (accountName == null) {
	    LogUtil2.warn("DBDataStorage", "getUserData : accountName is null!");
	    return null;
	}
	String result = null;
	SQLiteDatabase db = null;
	Cursor cursor = null;
	SQLiteOpenHelper mOpenHelper = null;
	try {
	    String email = ProgressDialogUtil.encode(accountName, context);
	    mOpenHelper = new DatabaseHelper(context);
	    db = mOpenHelper.getReadableDatabase();
	    cursor = db
		    .query("extras",
			    KEY_VALUE_COLUMNS,
			  "key = ? and accounts_id=(select _id FROM accounts WHERE name=? AND type=?)",
			  new String[] { key, email, CountryCodeUtil.getAccountType(context)},
			  null, null, null);
	    if (cursor != null && cursor.moveToNext()) {
		result = cursor.getString(1);
		result = ProgressDialogUtil.decode(result, context);
	    }

	} catch (Exception e) {
	    e.printStackTrace();
	} finally {
	    if (cursor != null) {
		try {
		    cursor.close();
		} catch (Exception e) {
		}
	    }
	    if (db != null) {
		try {
		    db.close();
		} catch (Exception e) {
		}
	    }
	    if (mOpenHelper != null) {
		try {
		    mOpenHelper.close();
		} catch (Exception e) {
		}
	    }
	}
	return result;
    }

    /**
     * Same query as getUserData on a database the caller provides, but the name goes through
     * encodeLegacy and the value through decodeLegacy; only the cursor is closed here.
     */
    static String getUserDataWithDatabase(Context context, String key,
                                          String accountName, SQLiteDatabase database) {
        if (accountName == null) {
            LogUtil2.warn("DBDataStorage", "getUserData : accountName is null!");
            return null;
        }
        String result = null;
        Cursor cursor = null;
        try {
            String email = ProgressDialogUtil.encodeLegacy(accountName, context);
            cursor = database
                    .query("extras",
                            KEY_VALUE_COLUMNS,
                            "key = ? and accounts_id=(select _id FROM accounts WHERE name=? AND type=?)",
                            new String[] { key, email, CountryCodeUtil.getAccountType(context) },
                            null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                result = cursor.getString(1);
                result = ProgressDialogUtil.decodeLegacy(result, context);
                LogUtil2.info("DBDataStorage",
                        "在getOldUserData方法中：" + result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

    /**
     * Returns the new row id, or -1 when SQLite rejects the insert, which callers test with < 0.
     */
    private static long insertExtra(SQLiteDatabase db, long accountId,
	    String key, String value) {
	ContentValues values = new ContentValues();
	values.put("key", key);
	values.put("accounts_id", accountId);
	values.put("value", value);
	return db.insert("extras", "key", values);
    }

    /**
     * Returns accounts._id for the encoded name and the current account type, or -1 when there is
     * none; AUTOINCREMENT ids start at 1, so -1 cannot match a real row. An exception from the
     * query itself goes up to the caller's catch.
     */
    private static long findAccountId(SQLiteDatabase db, String email,
                                      Context context) {
	Cursor cursor = db.query("accounts", new String[] { "_id" },
		"name=? AND type=?", new String[] { email,
			CountryCodeUtil.getAccountType(context) }, null, null, null);
	try {
	    if (cursor.moveToNext()) {
		return cursor.getLong(0);
	    }
	    return -1;
	} catch (Exception e) {
	    return -1;
	} finally {
	    try {
		if (cursor != null) {
		    cursor.close();
		}
	    } catch (Exception e) {
	    }
	}
    }

    /**
     * Finds the extras row for one account and raw key, or -1; if several rows match, only the
     * first is used.
     */
    private static long findExtraId(SQLiteDatabase db, long accountId,
	    String key) {
	Cursor cursor = db.query("extras", new String[] { "_id" }, "accounts_id="
		+ accountId + " AND key=?", new String[] { key }, null,
		null, null);
	try {
	    if (cursor.moveToNext()) {
		return cursor.getLong(0);
	    }
	    return -1;
	} catch (Exception e) {
	    return -1;
	} finally {
	    try {
		if (cursor != null) {
		    cursor.close();
		}
	    } catch (Exception e) {
	    }
	}
    }

    /**
     * Returns the key when the meta row exists, else null; callers use it only to choose between
     * insert and update.
     */
    private static String findMetaKey(SQLiteDatabase db, String key) {
	Cursor cursor = db.query("meta", new String[] { "key" }, "key= ?",
		new String[] { key }, null, null, null);
	try {
	    if (cursor.moveToNext()) {
		return cursor.getString(0);
	    }
	    return null;
	} catch (Exception e) {
	    return null;
	} finally {
	    try {
		if (cursor != null) {
		    cursor.close();
		}
	    } catch (Exception e) {
	    }
	}
    }

}
