/*
 * Reads a region hierarchy from the rjz_districts_sqlite table and turns each row into a City
 * built from the seven columns named in Contract.CitiesColumns. One shared instance, reached
 * through getInstance, opens the database lazily on the first query and reuses that connection for
 * every later call. Single-row lookups (by name and cno, by pid, name and cno, or by id) return
 * the last matching row or null. The list methods each return one level: level 1 ordered by sort,
 * and levels 2 to 4 filtered by parent id and ordered by id. The level 2 to 4 methods clear and
 * refill one list per level, so each call replaces what the previous call returned.
 */
package com.calsalia.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calsalia.data.Contract.CitiesColumns;
import com.calsalia.entity.City;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市三级联动，DatabaseManager
 */
public class DatabaseManager {

    private static final String TAG = "DatabaseManager";
    /**
     * Null until the first getInstance call creates the manager.
     */
    private static DatabaseManager mInstance = null;
    /**
     * 实例化数据库
     */
    private DatabaseHelper mDatabaseHelper;
    /**
     * Opened by whichever query runs first and then kept; no method here closes it.
     */
    private SQLiteDatabase mDatabase;
    /**
     * 返回数据容器
     */
    private ArrayList<City> mCity = new ArrayList<>();
    /**
     * Shared result list for getDistrict; its contents are replaced on every call.
     */
    private ArrayList<City> mDistrict = new ArrayList<>();
    /**
     * Shared result list for getTown; its contents are replaced on every call.
     */
    private ArrayList<City> mTown = new ArrayList<>();


    /**
     * Only fetches the helper; the database itself is not opened until a query needs it.
     */
    private DatabaseManager() {
        mDatabaseHelper = DatabaseHelper.getInstance();
    }

    /**
     * 单例模式实现DatabaseManager
     */
    public static DatabaseManager getInstance() {
        // Created on the first call and returned unchanged afterwards, so every caller shares one
        // database handle and the same per-level result lists.
        if (mInstance == null) {
            mInstance = new DatabaseManager();
        }
        return mInstance;
    }

    /**
     * 按名称和编号获取一级（省级）城市数据
     */
    public City getProvince(String provinceName, String provinceNo) {
        if (mDatabase == null) {
            mDatabase = mDatabaseHelper.getWritableDatabase();
        }

        // Name and cno are passed as bound arguments. The loop reassigns city for each matching
        // row, so with several matches the last one wins, and with none the method returns null.
        Cursor cursor = mDatabase.rawQuery("select * from rjz_districts_sqlite WHERE name = ? AND cno = ?", new String[]{provinceName, provinceNo});
        City city = null;
        while (cursor.moveToNext()) {
            String cid = cursor.getString(cursor.getColumnIndex(CitiesColumns.CITY_ID));
            String cpid = cursor.getString(cursor.getColumnIndex(CitiesColumns.CITY_PID));
            String ccno = cursor.getString(cursor.getColumnIndex(CitiesColumns.CITY_CNO));
            String cname = cursor.getString(cursor.getColumnIndex(CitiesColumns.CITY_NAME));
            String cpno = cursor.getString(cursor.getColumnIndex(CitiesColumns.CITY_PNO));
            String clevel = cursor.getString(cursor.getColumnIndex(CitiesColumns.CITY_LEVEL));
            String csort = cursor.getString(cursor.getColumnIndex(CitiesColumns.CITY_SORT));
            city = new City(cid, cpid, ccno, cname, cpno, clevel, csort);
        }
        // The City already holds copies of the column strings, so closing the cursor before
        // returning does not affect the result.
        cursor.close();
        return city;
    }

    public City getCity(String cityPid, String cityName, String cityCno) {
        if (mDatabase == null) {
            mDatabase = mDatabaseHelper.getWritableDatabase();
        }

        // Same lookup as getProvince, with pid added so only children of one parent row can match;
        // the last matching row or null is returned.
        Cursor cursor = mDatabase.rawQuery("select * from rjz_districts_sqlite WHERE pid = ? AND name = ? AND cno = ?", new String[]{cityPid, cityName, cityCno});
        City city = null;
        while (cursor.moveToNext()) {
            String cid = cursor.getString(cursor.getColumnIndex(CitiesColumns.CITY_ID));
            String cpid = cursor.getString(cursor.getColumnIndex(CitiesColumns.CITY_PID));
            String ccno = cursor.getString(cursor.getColumnIndex(CitiesColumns.CITY_CNO));
            String cname = cursor.getString(cursor.getColumnIndex(CitiesColumns.CITY_NAME));
            String cpno = cursor.getString(cursor.getColumnIndex(CitiesColumns.CITY_PNO));
            String clevel = cursor.getString(cursor.getColumnIndex(CitiesColumns.CITY_LEVEL));
            String csort = cursor.getString(cursor.getColumnIndex(CitiesColumns.CITY_SORT));
            city = new City(cid, cpid, ccno, cname, cpno, clevel, csort);
        }
        cursor.close();
        return city;
    }


    /**
     * 获取省份编号
     */
    public String getProvinceNo(String province) {
        if (mDatabase == null) {
            mDatabase = mDatabaseHelper.getWritableDatabase();
        }
        // Matches on the id column, whatever the parameter name suggests, and returns the cno of
        // the last matching row, or null if no row has that id.
        Cursor cur = mDatabase.rawQuery("select * from rjz_districts_sqlite WHERE id = ?", new String[]{province});
        String cno = null;
        while (cur.moveToNext()) {
            cno = cur.getString(cur.getColumnIndex(CitiesColumns.CITY_CNO));
        }
        cur.close();
        return cno;
    }

    /**
     * 获取省份名字
     */
    public String getProvinceName(String province) {
        if (mDatabase == null) {
            mDatabase = mDatabaseHelper.getWritableDatabase();
        }
        // Matches on id as getProvinceNo does, but returns the name column; null when nothing
        // matches.
        Cursor cur = mDatabase.rawQuery("select * from rjz_districts_sqlite WHERE id = ?", new String[]{province});
        String cname = null;
        while (cur.moveToNext()) {
            cname = cur.getString(cur.getColumnIndex(CitiesColumns.CITY_NAME));
        }
        cur.close();
        return cname;
    }

    /**
     * 获取一级（省级）城市数据
     */
    public ArrayList<City> getProvinces() {
        if (mDatabase == null) {
            mDatabase = mDatabaseHelper.getWritableDatabase();
        }
        // Level 1 rows only, ordered by the sort column, unlike the lower levels, which are
        // ordered by id.
        String sql = "select * from rjz_districts_sqlite WHERE level=1 ORDER BY sort ASC";
        Cursor cur = mDatabase.rawQuery(sql, null);
        // A new list on each call, so a caller may keep it across later province queries.
        ArrayList<City> mProvince = new ArrayList<>();
        while (cur.moveToNext()) {
            String cid = cur.getString(cur.getColumnIndex(CitiesColumns.CITY_ID));
            String cpid = cur.getString(cur.getColumnIndex(CitiesColumns.CITY_PID));
            String ccno = cur.getString(cur.getColumnIndex(CitiesColumns.CITY_CNO));
            String cname = cur.getString(cur.getColumnIndex(CitiesColumns.CITY_NAME));
            String cpno = cur.getString(cur.getColumnIndex(CitiesColumns.CITY_PNO));
            String clevel = cur.getString(cur.getColumnIndex(CitiesColumns.CITY_LEVEL));
            String csort = cur.getString(cur.getColumnIndex(CitiesColumns.CITY_SORT));
            City city = new City(cid, cpid, ccno, cname, cpno, clevel, csort);
            mProvince.add(city);
        }
        cur.close();
        return mProvince;
    }

    /**
     * 获取二级（城市）数据
     */
    public ArrayList<City> getCities(int city) {
        if (mDatabase == null) {
            mDatabase = mDatabaseHelper.getWritableDatabase();
        }
        // mCity is the object handed back to callers, so clearing it here also empties any list
        // returned by an earlier getCities call; a caller that needs the previous result must copy
        // it first.
        mCity.clear();
        // The int is concatenated straight into the SQL; for example, getCities(11) builds "select
        // * from rjz_districts_sqlite WHERE level=2 AND pid=11 ORDER BY id ASC".
        String sql = "select * from rjz_districts_sqlite WHERE level=2 AND pid=" + city + " ORDER BY id ASC";
        Cursor cur = mDatabase.rawQuery(sql, null);
        while (cur.moveToNext()) {
            String cid = cur.getString(cur.getColumnIndex(CitiesColumns.CITY_ID));
            String cpid = cur.getString(cur.getColumnIndex(CitiesColumns.CITY_PID));
            String ccno = cur.getString(cur.getColumnIndex(CitiesColumns.CITY_CNO));
            String cname = cur.getString(cur.getColumnIndex(CitiesColumns.CITY_NAME));
            String cpno = cur.getString(cur.getColumnIndex(CitiesColumns.CITY_PNO));
            String clevel = cur.getString(cur.getColumnIndex(CitiesColumns.CITY_LEVEL));
            String csort = cur.getString(cur.getColumnIndex(CitiesColumns.CITY_SORT));
            City city_temp = new City(cid, cpid, ccno, cname, cpno, clevel, csort);
            mCity.add(city_temp);
        }
        cur.close();
        return mCity;
    }

    /**
     * 获取三级（区县）数据
     */
    public List<City> getDistrict(int district) {
        if (mDatabase == null) {
            mDatabase = mDatabaseHelper.getWritableDatabase();
        }
        // Same reuse rule as getCities: an earlier getDistrict result is emptied and refilled by
        // this call.
        mDistrict.clear();
        // The parent id is concatenated as a number, and only level 3 children of that id are
        // returned, ordered by id; an id with no children leaves the list empty.
        String sql = "select * from rjz_districts_sqlite WHERE level=3 AND pid=" + district + " ORDER BY id ASC";
        Cursor cur = mDatabase.rawQuery(sql, null);
        while (cur.moveToNext()) {
            String cid = cur.getString(cur.getColumnIndex(CitiesColumns.CITY_ID));
            String cpid = cur.getString(cur.getColumnIndex(CitiesColumns.CITY_PID));
            String ccno = cur.getString(cur.getColumnIndex(CitiesColumns.CITY_CNO));
            String cname = cur.getString(cur.getColumnIndex(CitiesColumns.CITY_NAME));
            String cpno = cur.getString(cur.getColumnIndex(CitiesColumns.CITY_PNO));
            String clevel = cur.getString(cur.getColumnIndex(CitiesColumns.CITY_LEVEL));
            String csort = cur.getString(cur.getColumnIndex(CitiesColumns.CITY_SORT));
            City city_temp = new City(cid, cpid, ccno, cname, cpno, clevel, csort);
            mDistrict.add(city_temp);
        }
        cur.close();
        return mDistrict;
    }

    /**
     * 获取四级（乡镇）数据
     */
    public List<City> getTown(int town) {
        if (mDatabase == null) {
            mDatabase = mDatabaseHelper.getWritableDatabase();
        }
        // Same reuse rule: the list returned by the previous getTown call is cleared here.
        mTown.clear();
        // Level 4 rows whose pid equals the given number, ordered by id; for example, getTown(5)
        // selects level=4 AND pid=5.
        String sql = "select * from rjz_districts_sqlite WHERE level=4 AND pid=" + town + " ORDER BY id ASC";
        Cursor cur = mDatabase.rawQuery(sql, null);
        while (cur.moveToNext()) {
            String cid = cur.getString(cur.getColumnIndex(CitiesColumns.CITY_ID));
            String cpid = cur.getString(cur.getColumnIndex(CitiesColumns.CITY_PID));
            String ccno = cur.getString(cur.getColumnIndex(CitiesColumns.CITY_CNO));
            String cname = cur.getString(cur.getColumnIndex(CitiesColumns.CITY_NAME));
            String cpno = cur.getString(cur.getColumnIndex(CitiesColumns.CITY_PNO));
            String clevel = cur.getString(cur.getColumnIndex(CitiesColumns.CITY_LEVEL));
            String csort = cur.getString(cur.getColumnIndex(CitiesColumns.CITY_SORT));
            City city_temp = new City(cid, cpid, ccno, cname, cpno, clevel, csort);
            mTown.add(city_temp);
        }
        cur.close();
        return mTown;
    }
}
