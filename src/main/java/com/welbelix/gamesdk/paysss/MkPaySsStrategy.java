/*
 * Keeps pending order rows in a private SQLite database. The database name, table and columns come
 * from setDbSqlArgs, which must run before the other methods because they all read those fields.
 * getDb opens the database and creates the table on the first call that needs it, then reuses the
 * handle. insertOrUpdateSub upserts a row by a key column, getLocalDbOrderInfo reads every row
 * back as maps, and deleteDbData removes rows by key.
 */
package com.welbelix.gamesdk.paysss;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welbelix.gamesdk.paysss.util.MkLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 补单：本地保存未通知成功的订单，之后重新通知。库名、表名和列（列名 -> 类型）由 setDbSqlArgs 给定，
 * 行以某一列（如 orderID）为键新增或更新
 */
public class MkPaySsStrategy {
    private static MkPaySsStrategy instance;

    private String dbName;
    private String tableName;
    private Map<String, String> columnTypes = new HashMap<>();
    private SQLiteDatabase db;

    public static MkPaySsStrategy getInsance() {
        if (instance == null) {
            instance = new MkPaySsStrategy();
        }
        return instance;
    }

    /**
     * Dropping the cached handle makes the next call open the newly named database and create the
     * table for the new columns.
     */
    public void setDbSqlArgs(Context context, String dbName, String tableName, Map<String, String> columnTypes) {
        this.dbName = dbName;
        this.tableName = tableName;
        this.columnTypes = columnTypes;
        this.db = null;
    }

    public void initSssDb(Context context) {
        getDb(context);
    }

    private SQLiteDatabase getDb(Context context) {
        if (db == null) {
            db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
            // The table gets an autoincrement id plus one column per map entry, in map iteration
            // order. IF NOT EXISTS leaves an existing table's columns as they were.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + tableName + "(id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Map.Entry<String, String> column : columnTypes.entrySet()) {
                sql.append(", ").append(column.getKey()).append(' ').append(column.getValue());
            }
            db.execSQL(sql.append(")").toString());
        }
        return db;
    }

    public void insertOrUpdateSub(Context context, String keyColumn, String keyValue, Map<String, String> values) {
        ContentValues contentValues = new ContentValues();
        for (Map.Entry<String, String> value : values.entrySet()) {
            contentValues.put(value.getKey(), value.getValue());
        }
        // Put after the loop so the key argument wins over any same-named entry in values.
        contentValues.put(keyColumn, keyValue);
        SQLiteDatabase database = getDb(context);
        // Updates first and inserts only when no row matched, so saving orderID=A1 twice leaves
        // one row holding the latest values.
        if (database.update(tableName, contentValues, keyColumn + "=?", new String[]{keyValue}) == 0) {
            database.insert(tableName, null, contentValues);
        }
        MkLog.d("补单数据已保存: " + keyColumn + "=" + keyValue);
    }

    /**
     * 每行一个 Map（列名 -> 值），没有数据时为空列表
     */
    public List<Map> getLocalDbOrderInfo(Context context) {
        List<Map> rows = new ArrayList<>();
        try (Cursor cursor = getDb(context).query(tableName, null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                Map<String, String> row = new HashMap<>();
                // Only the configured columns are read, so the id column never appears in a row
                // map, and every value comes back as a string.
                for (String column : columnTypes.keySet()) {
                    row.put(column, cursor.getString(cursor.getColumnIndexOrThrow(column)));
                }
                rows.add(row);
            }
        }
        return rows;
    }

    public void deleteDbData(Context context, String keyColumn, String keyValue) {
        getDb(context).delete(tableName, keyColumn + "=?", new String[]{keyValue});
    }
}
