/*
 * Writes and reads a trade's line items in order_detail, grouped by tradeNo. Inserts use the
 * long-lived handle in the db field, which the constructor opens and dbIsOpen reopens, and which
 * callers release with closeDB. Reads and deletes open and close their own handle on each call.
 * The oil-goods flag is stored as "1" or "0".
 */
package com.quadevex.gallarel_mobile.module.DBhelper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.quadevex.gallarel_mobile.module.Bean.OrderDetailBean;

import java.util.ArrayList;

public class OrderDetailDao {

    private final DB_OpenHelper db_openHelper;
    private SQLiteDatabase db;

    public OrderDetailDao(Context context) {
        db_openHelper = new DB_OpenHelper(context);
        db = db_openHelper.getWritableDatabase();
    }

    /**
     * Reopens the handle when it was never obtained or has been closed, for example after closeDB,
     * so addOrderDetail can be called again.
     */
    private void dbIsOpen() {
        if (db == null || !db.isOpen()) {
            db = db_openHelper.getWritableDatabase();
        }
    }

    public void closeDB() {
        if (db != null) {
            db.close();
        }
    }

    public void addOrderDetail(OrderDetailBean oBean) {
        dbIsOpen();
        // tradeNo + "" forces a string, so a null trade number is stored as the text "null". The
        // flag is written as "1" for oil goods and "0" otherwise.
        db.execSQL("insert into order_detail ('tradeNo','goodsId','goodsType','goodsName','goodsPrice','goodsCount','totalMoney','discount','consumeTime','gunNum','stationNo','isOilGoods') values (?,?,?,?,?,?,?,?,?,?,?,?)",
                new String[]{oBean.getTradeNo() + "", oBean.getGoodsId(), oBean.getGoodsType(), oBean.getGoodsName(), oBean.getGoodsPrice(), oBean.getGoodsCount(), oBean.getTotalMoney(),
                        oBean.getDiscount(), oBean.getConsumeTime(), oBean.getGunNum(), oBean.getStationNo(), (oBean.isOilGoods()) ? "1" : "0"});
    }

    public ArrayList<OrderDetailBean> selectGoods(String tradeNo) {
        ArrayList<OrderDetailBean> list = new ArrayList<OrderDetailBean>();

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = db_openHelper.getWritableDatabase();
            cursor = db.rawQuery("select * from order_detail where tradeNo=?", new String[]{tradeNo});
            // Each row with the trade number becomes one bean. An unknown trade number or a SQLite
            // error yields an empty list, never null.
            while (cursor.moveToNext()) {

                OrderDetailBean ob = new OrderDetailBean();

                ob.setTradeNo(cursor.getString(cursor.getColumnIndex("tradeNo")));
                ob.setGoodsId(cursor.getString(cursor.getColumnIndex("goodsId")));
                ob.setGoodsType(cursor.getString(cursor.getColumnIndex("goodsType")));
                ob.setGoodsName(cursor.getString(cursor.getColumnIndex("goodsName")));

                ob.setGoodsPrice(cursor.getString(cursor.getColumnIndex("goodsPrice")));
                ob.setGoodsCount(cursor.getString(cursor.getColumnIndex("goodsCount")));
                ob.setTotalMoney(cursor.getString(cursor.getColumnIndex("totalMoney")));
                ob.setDiscount(cursor.getString(cursor.getColumnIndex("discount")));
                ob.setConsumeTime(cursor.getString(cursor.getColumnIndex("consumeTime")));
                ob.setGunNum(cursor.getString(cursor.getColumnIndex("gunNum")));
                ob.setStationNo(cursor.getString(cursor.getColumnIndex("stationNo")));
                // Reverses the encoding in addOrderDetail: "1" becomes true, and "0" becomes
                // false.
                ob.setOilGoods((cursor.getString(cursor.getColumnIndex("isOilGoods"))).equals("1") ? true : false);

                list.add(ob);
            }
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


        return list;
    }

    public void deleteOrderDetail(String tradeNo) {
        // Opens a handle, deletes every line item of the trade and closes it. There is no catch
        // here, so a SQLiteException reaches the caller.
        SQLiteDatabase db = db_openHelper.getWritableDatabase();
        db.execSQL("delete from order_detail where tradeNo=?", new String[]{tradeNo});
        db.close();
    }

}
