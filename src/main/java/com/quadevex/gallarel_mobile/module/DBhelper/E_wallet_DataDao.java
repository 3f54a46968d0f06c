/*
 * Stores and fetches wallet payment records in E_wallet_Data, keyed by order id. Each call opens
 * the database through the class's helper, runs one statement and closes the handle in finally, so
 * no connection stays open between calls. SQLite errors are printed and turned into a false or
 * null result.
 */
package com.quadevex.gallarel_mobile.module.DBhelper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import net.sourceforge.gallarel.bean.E_wallet_Data;
import net.sourceforge.gallarel.tools.SPManager;

public class E_wallet_DataDao {

    private SPManager spm;
    private DB_OpenHelper db_openHelper;
    private Context context;

    public E_wallet_DataDao(Context context) {
        db_openHelper = new DB_OpenHelper(context);
        this.context =context;

    }

    /**
     * Binds the order id plus seven fields of walletData as positional arguments, in the same
     * order as the column list. Returns true once the insert runs and false if SQLite throws.
     */
    public boolean saveE_(String orderId,E_wallet_Data walletData) {

        SQLiteDatabase db =null;
        try {
            db =db_openHelper.getWritableDatabase();
            db.execSQL("insert into E_wallet_Data ('orderId','termID','fpNum','datetime','ePurchaseID','payType','payWay','unUse') values (?,?,?,?,?,?,?,?)",
                    new String[]{orderId,walletData.TermID,walletData.FpNum,walletData.datetime,walletData.ePurchaseID,walletData.PayType,walletData.PayWay,walletData.unUse});
            return true;
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return false;
    }

    public  E_wallet_Data getE_(String orderId) {
        SQLiteDatabase db =null;
        Cursor cursor  = null;
        try {
            db =db_openHelper.getWritableDatabase();

            // Several rows may share an orderId; only the first row the cursor returns is mapped.
            cursor = db.rawQuery("select distinct * from E_wallet_Data where orderId=?", new String[]{orderId});
            // Stays null when no row matches, so callers get null both for a missing order and for
            // a SQLite error.
            E_wallet_Data eData  = null;
            if (cursor.moveToNext()){
                eData = new E_wallet_Data();
                eData.TermID = cursor.getString(cursor.getColumnIndex("termID"));
                eData.FpNum = cursor.getString(cursor.getColumnIndex("fpNum"));
                eData.datetime = cursor.getString(cursor.getColumnIndex("datetime"));
                eData.ePurchaseID = cursor.getString(cursor.getColumnIndex("ePurchaseID"));
                eData.PayType = cursor.getString(cursor.getColumnIndex("payType"));
                eData.PayWay = cursor.getString(cursor.getColumnIndex("payWay"));
                eData.unUse = cursor.getString(cursor.getColumnIndex("unUse"));
            }
            return eData;
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return null;

    }

}
