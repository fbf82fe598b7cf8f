/*
 * Stores, lists and removes saved accounts in the local account table through one shared helper
 * instance. Writes go through insertOrUpdate, which encrypts the password, stamps the current
 * time, and then either updates the row with the same user id or inserts a new one. Reads decrypt
 * each row into a KuLocalAccountInfo, keep one entry per user id and return them newest first. The
 * open helper is created by initDB or, failing that, lazily on first use, so callers need not call
 * initDB first.
 */
package com.jz.overseasdk.database;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jz.overseasdk.info.KuLocalAccountInfo;
import com.jz.overseasdk.manager.KuConfigManager;
import com.jz.overseasdk.util.KuAesUtil;
import com.jz.overseasdk.util.KuLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 操作本地APP数据数据库的服务类
 */

public class KuSdkDBHelper {

    /**
     * Created lazily on the first getInstance call and then reused.
     */
    private static KuSdkDBHelper instance;

    private KuSQLiteOpenHelper mLwSQLiteOpenHelper;

    private KuSdkDBHelper() {
    }

    public static KuSdkDBHelper getInstance() {
        if (instance == null) {
            instance = new KuSdkDBHelper();
        }
        return instance;
    }

    public void initDB(Activity context) {
        // Opening a writable database here forces onCreate to run now, so the table exists before
        // any later read or write; the application context keeps the helper from holding the
        // passed activity.
        mLwSQLiteOpenHelper = new KuSQLiteOpenHelper(context.getApplicationContext());
        mLwSQLiteOpenHelper.getWritableDatabase();
    }

    /**
     * 新增或者更新数据库中的Ku的账号信息
     *
     * @param context    上下文
     * @param userId     id
     * @param username   账号名
     * @param loginToken 登录token
     * @param pwd        游戏密码
     * @param loginType  登录类型
     * @param isbind     是否绑定
     * @param account    第三方账号id
     */
    public void insertOrUpdate(Activity context, String userId, String username, String loginToken, String pwd, int loginType, int isbind, String account) {
        // 模式 1：加密
        String aesStr = KuAesUtil.des(pwd, "AES_KEY_PLACEHOLDER", 1);
        // A null result from the cipher is stored as an empty string, so the row is still written.
        String s = aesStr == null ? "" : aesStr;
        try {
            KuSQLiteOpenHelper lwSQLiteOpenHelper = getKuSQLiteOpenHelper(context);
            SQLiteDatabase db = lwSQLiteOpenHelper.getWritableDatabase();
            // The row is stamped with the current time in milliseconds, and this value drives the
            // newest-first order when accounts are read back.
            insertOrUpdateSub(db, KuSQLiteOpenHelper.TABLE_ACCOUNT_NAME, userId, username, loginToken, s, loginType, isbind, account,
                    System.currentTimeMillis());
        } catch (Exception e) {
            KuLog.e(e.getMessage(), e);
        }
    }

    private void insertOrUpdateSub(SQLiteDatabase db, String tblName, String userId, String username, String loginToken, String pwd, int loginType, int isbind, String account, long lastLoginTime) {
        //打开了数据库
        if (db != null && db.isOpen()) {
            // The user id is passed as a bind argument, so its text is matched literally; a match
            // means this account was saved before.
            Cursor cursor = db.query(tblName, null, KuSQLiteOpenHelper.ACCOUNT_USER_ID + "=?", new String[]{userId}, null, null, null);
            //如果存在就更改相同账号信息
            if (cursor.moveToNext()) {
                // Every column is overwritten, including game id and login time, so an update acts
                // like a fresh save of the account.
                db.update(tblName, getAccountContentValues(userId, username, loginToken, pwd, loginType, isbind, account, lastLoginTime),
                        KuSQLiteOpenHelper.ACCOUNT_USER_ID + "=?", new String[]{userId});
                KuLog.d("DbAccount" + KuSQLiteOpenHelper.TABLE_ACCOUNT_NAME + "  刷新用户数据：" + userId);
            } else {
                db.insert(tblName, null, getAccountContentValues(userId, username, loginToken, pwd, loginType, isbind, account, lastLoginTime));
                KuLog.d("DbAccount" + KuSQLiteOpenHelper.TABLE_ACCOUNT_NAME + "  插入用户数据：" + userId);
            }
            cursor.close();
        }
    }

    private ContentValues getAccountContentValues(String userId, String username, String loginToken, String pwd, int loginType, int isbind, String account, long lastLoginTime) {
        ContentValues values = new ContentValues();
        // The game id is read from the config manager at write time rather than passed in, so each
        // row records whichever game was configured when it was saved.
        values.put(KuSQLiteOpenHelper.GAME_ID, KuConfigManager.getInstance().getGameID());
        // The time is put as a long into a column declared as text; reading it back with getString
        // yields its decimal digits.
        values.put(KuSQLiteOpenHelper.LAST_LOGIN_TIME, lastLoginTime);
        values.put(KuSQLiteOpenHelper.ACCOUNT_USER_ID, userId);
        values.put(KuSQLiteOpenHelper.ACCOUNT_NAME, username);
        values.put(KuSQLiteOpenHelper.ACCOUNT_LOGIN_TOKEN, loginToken);
        values.put(KuSQLiteOpenHelper.AES_PWD, pwd);
        values.put(KuSQLiteOpenHelper.LOGIN_TYPE, loginType);
        values.put(KuSQLiteOpenHelper.BIND, isbind);
        values.put(KuSQLiteOpenHelper.THIRD_ACCOUNT_ID, account);
        return values;
    }


    /**
     * 获取指定表里面所有的账号数据
     */
    public ArrayList<KuLocalAccountInfo> getAllDBAccountInfos(Activity ctx, String tblName) {
        return getAccountInfoArrayList(ctx, tblName);
    }

    /**
     * 获取指定表里面所有的账号数据
     */
    private ArrayList<KuLocalAccountInfo> getAccountInfoArrayList(Activity ctx, String tblName) {
        // Callers choose the table to read, while writes always target TABLE_ACCOUNT_NAME.
        ArrayList<KuLocalAccountInfo> ret = new ArrayList<KuLocalAccountInfo>();
        // Keyed by user id, so if two rows share an id only the last one read survives.
        HashMap<String, KuLocalAccountInfo> infoMap = new HashMap<String, KuLocalAccountInfo>();
        try {
            SQLiteDatabase db = getKuSQLiteOpenHelper(ctx).getWritableDatabase();
            if (db.isOpen()) {
                queryAccountInfo4DB(infoMap, db, tblName);
            }
            // Copying out of the HashMap loses the DESC order from the query, which is why the
            // list is sorted again below.
            Iterator iterator = infoMap.keySet().iterator();
            ret.clear();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                ret.add(infoMap.get(key));
            }
            Collections.sort(ret, new Comparator<KuLocalAccountInfo>() {
                @Override
                public int compare(KuLocalAccountInfo item1, KuLocalAccountInfo item2) {
                    String a = item1.getLastLoginTime();
                    String b = item2.getLastLoginTime();

                    // When either time string has fewer than five characters, the first item is
                    // ordered ahead, and short or empty times never reach Long.valueOf.
                    if (a.length() < 5 || b.length() < 5) {
                        return -1;
                    }
                    long time1 = Long.valueOf(a);
                    long time2 = Long.valueOf(b);

                    // Larger times sort first: with a = "200000" and b = "100000", time1 > time2
                    // gives -1, so item1 comes before item2 and the list runs newest first.
                    return time1 <= time2 ? 1 : -1;
                }
            });
        } catch (Exception e) {
            // Any failure while opening, reading or sorting is logged and the list is returned as
            // it stands, possibly empty.
            KuLog.e(e.getMessage(), e);
        }
        return ret;
    }

    private void queryAccountInfo4DB(HashMap<String, KuLocalAccountInfo> infoMap, SQLiteDatabase db, String tblName) {
        // Ordered newest first by the text column, though the map below discards this order.
        Cursor cursor = db.query(tblName, null, null, null, null, null, KuSQLiteOpenHelper.LAST_LOGIN_TIME + " DESC");
        while (cursor.moveToNext()) {
            String userId = cursor.getString((cursor.getColumnIndex(KuSQLiteOpenHelper.ACCOUNT_USER_ID)));
            String username = cursor.getString((cursor.getColumnIndex(KuSQLiteOpenHelper.ACCOUNT_NAME)));
            String loginToken = cursor.getString((cursor.getColumnIndex(KuSQLiteOpenHelper.ACCOUNT_LOGIN_TOKEN)));
            // 模式 2：解密
            String pwd = KuAesUtil.des(cursor.getString((cursor.getColumnIndex(KuSQLiteOpenHelper.AES_PWD))), "AES_KEY_PLACEHOLDER", 2);
            int loginType = cursor.getInt(cursor.getColumnIndex(KuSQLiteOpenHelper.LOGIN_TYPE));
            int isBind = cursor.getInt(cursor.getColumnIndex(KuSQLiteOpenHelper.BIND));
            String account = cursor.getString(cursor.getColumnIndex(KuSQLiteOpenHelper.THIRD_ACCOUNT_ID));
            String lastLoginTime = cursor.getString(cursor.getColumnIndex(KuSQLiteOpenHelper.LAST_LOGIN_TIME));
            int gameId = cursor.getInt(cursor.getColumnIndex(KuSQLiteOpenHelper.GAME_ID));

            infoMap.put(userId, getAccountInfoInstance(userId, username, loginToken, pwd, loginType, isBind, account, lastLoginTime, gameId));
        }
        cursor.close();
    }

    private KuLocalAccountInfo getAccountInfoInstance(String userId, String username, String loginToken, String pwd, int loginType, int isBind, String account, String lastLoginTime, int gameId) {
        KuLocalAccountInfo info = new KuLocalAccountInfo();
        info.setUserId(userId);
        info.setAccountName(username);
        info.setPassword(pwd);
        info.setLoginToken(loginToken);
        info.setLoginType(loginType);
        info.setIsBind(isBind);
        info.setAccount(account);
        info.setLastLoginTime(lastLoginTime);
        info.setGameId(gameId);
        return info;
    }

    /**
     * 删除指定ID的账号信息
     *
     * @param ctx    上下文
     * @param tblName 表名
     * @param userId 用户id
     */
    public void deleteAccountInfo(Activity ctx, String tblName, String userId) {
        try {
            // A null or empty user id is ignored, so nothing is deleted and no database is opened.
            if ((userId != null) && (userId.length() > 0)) {
                KuSQLiteOpenHelper openHelper = getKuSQLiteOpenHelper(ctx);
                SQLiteDatabase db = openHelper.getWritableDatabase();
                deleteAccountInfo(db, tblName, userId);
            }
        } catch (Exception e) {
            KuLog.e(e.getMessage(), e);
        }
    }

    /**
     * 删除指定数据表的数据库的指定账号信息
     *
     * @param db     SQLiteDatabase数据库
     * @param tblName 表
     * @param userId 用户id
     */
    private void deleteAccountInfo(SQLiteDatabase db, String tblName, String userId) {
        if ((db != null) && db.isOpen()) {
            Cursor cursor = db.query(tblName, null, KuSQLiteOpenHelper.ACCOUNT_USER_ID + "=?", new String[]{userId}, null, null, null);
            // The delete runs only when the query found a row for this user id, and it removes
            // every row with that id.
            if (cursor.moveToNext()) {
                db.delete(tblName, KuSQLiteOpenHelper.ACCOUNT_USER_ID + "=?", new String[]{userId});
            }
            cursor.close();
        }
    }

    private KuSQLiteOpenHelper getKuSQLiteOpenHelper(Activity context) {
        // Creates the helper when initDB was never called; later calls reuse this one instance.
        if (mLwSQLiteOpenHelper == null) {
            mLwSQLiteOpenHelper = new KuSQLiteOpenHelper(context.getApplicationContext());
        }
        return mLwSQLiteOpenHelper;
    }
}
