/*
 * Defines the local SQLite file and the single account table that records accounts saved on this
 * device, and creates that table the first time the database is opened. The column-name constants
 * are shared with the code that reads and writes rows, so both sides address columns by the same
 * strings.
 */
package com.jz.overseasdk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class KuSQLiteOpenHelper extends SQLiteOpenHelper {


    /**
     * onUpgrade does nothing, so raising this number leaves an existing table exactly as it was.
     */
    public static final int VERSION = 1;

    public static final String DATABASE_NAME = "ku_sdk_user.db";

    /**
     * Ku游戏账号表名
     */
    public static final String TABLE_ACCOUNT_NAME = "ku_game_account";

    public static final String ID = "id";

    //账号id
    public static final String ACCOUNT_USER_ID = "account_user_id";

    //应用id
    public static final String GAME_ID = "game_id";

    //账号名
    public static final String ACCOUNT_NAME = "account_user_name";

    public static final String THIRD_ACCOUNT_ID = "third_account_id";

    //账号密码
    public static final String AES_PWD = "game_pwd";

    //账号登陆令牌
    public static final String ACCOUNT_LOGIN_TOKEN = "account_user_login_token";

    //账号登陆方式
    public static final String LOGIN_TYPE = "login_type";

    //账号是否绑定
    public static final String BIND = "bind";

    //账号保存时间
    public static final String LAST_LOGIN_TIME = "last_login_time";

    /**
     * Column names are written out here as literals rather than built from the constants above, so
     * renaming a constant does not rename its column; IF NOT EXISTS makes a repeated run harmless.
     */
    public static final String CREATE_ACCOUNT_TABLE = "CREATE TABLE IF NOT EXISTS ku_game_account(id INTEGER PRIMARY KEY AUTOINCREMENT," + "account_user_id" + " text,"
            + "account_user_name" + " text,"
            + "account_user_login_token" + " text,"
            + "third_account_id" + " text,"
            + "game_pwd" + " text,"
            + "login_type" + " INTEGER,"
            + "bind" + " INTEGER,"
            + "game_id" + " INTEGER,"
            + "last_login_time" + " text);";

    /**
     * Passing null as the cursor factory makes queries return the default cursor type.
     */
    public KuSQLiteOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        //创建Ku账号数据表
        db.execSQL(CREATE_ACCOUNT_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
