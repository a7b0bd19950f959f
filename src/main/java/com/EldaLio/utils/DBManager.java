/*
 * Keeps payment records, each a user code plus an order id, in the SQLite table "payInfo". The
 * constructor opens one writable database through SQLiteDataBaseHelper, and every method reuses
 * that handle. insert writes one row inside a transaction, queryPayInfo turns every row into a
 * PayInfo, and both delete methods remove rows by order id.
 */
package com.EldaLio.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.EldaLio.module.pay.PayInfo;

import java.util.ArrayList;
import java.util.List;

public class DBManager {

    private final SQLiteDatabase database;
    private final SQLiteDataBaseHelper sqLiteDataBaseHelper;
    private Context context;

    public DBManager(Context context) {
        this.context = context;
        sqLiteDataBaseHelper = new SQLiteDataBaseHelper(context);
        database = sqLiteDataBaseHelper.getWritableDatabase();
    }


    /**
     * 保存
     */

    public void insert(PayInfo mInfo) {
        // The row is kept only because setTransactionSuccessful runs before endTransaction in the
        // finally block; if the insert throws first, endTransaction rolls the write back.
        database.beginTransaction();
        try {
            ContentValues mValues = new ContentValues();
            mValues.put(SQLiteDataBaseHelper.USER_CODE, mInfo.getUserCode());
            mValues.put(SQLiteDataBaseHelper.ORDER_ID, mInfo.getOrderId());
            database.insert("payInfo", "", mValues);
            database.setTransactionSuccessful();
            LLog.e("=======  保存支付掉单信息成功  ====== ");
        } finally {
            database.endTransaction();
        }
    }

    /**
     * 获取支付信息
     */
    public List<PayInfo> queryPayInfo() {
        List<PayInfo> payInfoList = new ArrayList<>();
        Cursor mQuery = database.rawQuery("select * from " + "payInfo", null);
        while (mQuery.moveToNext()) {
            PayInfo mPayInfo = new PayInfo();
            // Columns are found by name, so this mapping does not depend on their order in the
            // table.
            mPayInfo.setUserCode(mQuery.getString(mQuery.getColumnIndex(SQLiteDataBaseHelper.USER_CODE)));
            mPayInfo.setOrderId(mQuery.getString(mQuery.getColumnIndex(SQLiteDataBaseHelper.ORDER_ID)));
            payInfoList.add(mPayInfo);
        }
        mQuery.close();
        return payInfoList;
    }



    /**
     * 通过订单号删除支付信息
     */
    public void deletePayInfoByOrderId(String orderId) {
        try {
            // Null or empty order ids are skipped, and any exception from the delete is caught and
            // not rethrown, so the caller gets no failure signal.
            if (!TextUtils.isEmpty(orderId)) {
                database.execSQL("delete from payInfo where " + SQLiteDataBaseHelper.ORDER_ID + "= ? ", new String[]{orderId});
                Log.e("deletePayInfoByOrderId", "=======  删除支付掉单信息成功  ======> " + orderId);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 删除数据库表数据
     */
    public void deleteAllData() {
        Cursor mQuery = database.rawQuery("select * from " + "payInfo", null);
        while (mQuery.moveToNext()) {
            // Rows go one order id at a time through deletePayInfoByOrderId, so a row whose order
            // id is null or empty stays in the table.
            String orderId = mQuery.getString(mQuery.getColumnIndex(SQLiteDataBaseHelper.ORDER_ID));
            deletePayInfoByOrderId(orderId);
        }
        mQuery.close();
    }

}
