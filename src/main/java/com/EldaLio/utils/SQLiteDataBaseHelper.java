package com.EldaLio.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the payInfo table, where DBManager keeps Fusion orders until the server has heard of them.
 */
public class SQLiteDataBaseHelper extends SQLiteOpenHelper {
    public static final String USER_CODE = "userCode";
    public static final String ORDER_ID = "orderId";

    public SQLiteDataBaseHelper(Context context) {
        super(context, "lgame_pay.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table payInfo (_id integer primary key autoincrement, " + USER_CODE + " text, " + ORDER_ID + " text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
