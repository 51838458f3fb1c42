/*
 * Subclasses the generated DaoMaster helper and changes only the upgrade step; the constructor
 * passes its arguments straight through.
 */
package com.briritia.bluetoothlibrary.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.briritia.bluetoothlibrary.gen.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the library's database. On a schema upgrade the stored rows are kept and only the tables
 * that are missing are created.
 */
public class MyOpenHelper extends DaoMaster.OpenHelper {

    public MyOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The true flag means create-if-not-exists, so a table that already exists keeps its rows
        // and its old columns. oldVersion and newVersion are not used.
        DaoMaster.createAllTables(db, true);
    }
}
