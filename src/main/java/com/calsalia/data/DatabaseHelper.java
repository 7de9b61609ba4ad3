/*
 * Gives one shared SQLiteOpenHelper over monet.db and a check for whether a named table exists.
 * getInstance creates the helper lazily with the application context, and tabIsExist opens the
 * database for reading and queries sqlite_master.
 */
package com.calsalia.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calsalia.MyApplication;

/**
 * 城市三级联动，打开 HomeActivity 从 assets 导入的 monet.db
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "monet.db";
    private static final int DB_VERSION = 1;
    /**
     * The singleton is created lazily, and getInstance is synchronized so two threads cannot
     * create two helpers.
     */
    private static DatabaseHelper mInstance;

    private DatabaseHelper() {
        super(MyApplication.getAppContext(), DB_NAME, null, DB_VERSION);
    }

    public static synchronized DatabaseHelper getInstance() {
        if (mInstance == null) {
            mInstance = new DatabaseHelper();
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // 表由 HomeActivity 导入 rjz_districts.sql 创建
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 表是否存在
     */
    public boolean tabIsExist(String tableName) {
        Cursor cursor = getReadableDatabase().rawQuery(
                "select count(*) from sqlite_master where type = 'table' and name = ?", new String[]{tableName});
        try {
            // An empty cursor makes moveToFirst false, so the method returns false. The finally
            // block closes the cursor on every path, including when getInt throws.
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }
}
