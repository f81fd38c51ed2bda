package com.selravan.kids.component;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.selravan.kids.dao.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the greenDAO "data" database; an upgrade drops and recreates the tables.
 */
public class MyOpenHelper extends DaoMaster.OpenHelper {
    public MyOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
    }
}
