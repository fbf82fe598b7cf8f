/*
 * Checks that the helper's schema has the account table and its columns by writing one row through
 * getWritableDatabase and reading it back by user id.
 */
package com.jz.overseasdk.database;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KuSQLiteOpenHelperTest {

    @Test
    public void createsTheAccountTableThatTheLoginScreensRead() {
        KuSQLiteOpenHelper helper = new KuSQLiteOpenHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put(KuSQLiteOpenHelper.ACCOUNT_USER_ID, "u1");
        row.put(KuSQLiteOpenHelper.ACCOUNT_NAME, "guest1");
        row.put(KuSQLiteOpenHelper.LOGIN_TYPE, 1);
        row.put(KuSQLiteOpenHelper.LAST_LOGIN_TIME, "1700000000000");
        // LOGIN_TYPE goes in as an int and is read with getInt, so the column must keep a value
        // readable as a number.
        db.insert(KuSQLiteOpenHelper.TABLE_ACCOUNT_NAME, null, row);

        try (Cursor c = db.query(KuSQLiteOpenHelper.TABLE_ACCOUNT_NAME, null,
                KuSQLiteOpenHelper.ACCOUNT_USER_ID + "=?", new String[]{"u1"}, null, null, null)) {
            c.moveToFirst();
            assertEquals("guest1", c.getString(c.getColumnIndexOrThrow(KuSQLiteOpenHelper.ACCOUNT_NAME)));
            assertEquals(1, c.getInt(c.getColumnIndexOrThrow(KuSQLiteOpenHelper.LOGIN_TYPE)));
        }
        helper.close();
    }
}
