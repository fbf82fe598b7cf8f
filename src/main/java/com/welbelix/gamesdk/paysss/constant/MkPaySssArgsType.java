/*
 * Holds the SQLite type name used as a value in the column map.
 */
package com.welbelix.gamesdk.paysss.constant;

/**
 * 补单表的列类型
 */
public class MkPaySssArgsType {
    public static final String TEXT = "TEXT";
}
