/*
 * Stores reversal records in cancel_orders and reads them back, then joins them with the orders
 * table to count and total the reversed consumption for the shift currently signed in. Each method
 * opens its own database and closes the cursor and database in finally. A SQLiteException becomes
 * a printed stack trace plus a false, null or empty result. The shift comes from the SPManager
 * values signInDate and signInBan, read at the moment of each query.
 */
package com.quadevex.gallarel_mobile.module.DBhelper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.quadevex.gallarel_mobile.module.Bean.BanJieBean2;
import com.quadevex.gallarel_mobile.module.Bean.CancelOrder;
import com.quadevex.gallarel_mobile.module.Bean.OrdersBean;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.gallarel.tools.SPManager;

/**
 * 消费撤销记录 (表 cancel_orders), orderId 为被撤销的原订单号
 */
public class CancelOrderDao {
    private final DB_OpenHelper dbHelper;
    private final SPManager spm;

    public CancelOrderDao(Context context) {
        dbHelper = new DB_OpenHelper(context);
        spm = SPManager.instance(context);
    }

    public boolean add_cancelOrder(CancelOrder order) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            // Values are bound as parameters; a failed insert returns false instead of throwing.
            db.execSQL("insert into cancel_orders ('tradeNo','sysNO','orderId','consumeTime') values (?,?,?,?)",
                    new String[]{order.getTradeNo(), order.getSysNO(), order.getOrderId(), order.getConsumeTime()});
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

    /**
     * 该订单的撤销记录, 没有则返回 null
     */
    public CancelOrder queryCancelOrder(String orderId) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        CancelOrder order = null;
        try {
            db = dbHelper.getWritableDatabase();
            cursor = db.rawQuery("select * from cancel_orders where orderId=?", new String[]{orderId});
            // Only the first matching row is read, so if several reversals share an orderId the
            // others are ignored.
            if (cursor.moveToNext()) {
                order = new CancelOrder();
                order.setTradeNo(cursor.getString(cursor.getColumnIndex("tradeNo")));
                order.setSysNO(cursor.getString(cursor.getColumnIndex("sysNO")));
                order.setOrderId(cursor.getString(cursor.getColumnIndex("orderId")));
                order.setConsumeTime(cursor.getString(cursor.getColumnIndex("consumeTime")));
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
        return order;
    }

    /**
     * 当前签到班次消费撤销的总笔数和总金额 ("10001"), 没有撤销时为空列表
     */
    public List<BanJieBean2> getTotal() {
        // Without GROUP BY this aggregate always returns one row, even when nothing matches. That
        // row's count is then 0 and query drops it, which is why the result can be empty.
        return query("select count(payWay1) count_ ,sum(money_pay) sum_ ,'10001' payway from orders", "");
    }

    /**
     * 当前签到班次消费撤销按支付方式统计
     */
    public List<BanJieBean2> statistics() {
        // count(payWay1) skips nulls, so a group whose payWay1 is null has count 0 and is left out
        // of the result.
        return query("select count(payWay1) count_ ,sum(money_pay) sum_ ,payWay1 payway from orders", " group by payWay1");
    }

    private List<BanJieBean2> query(String select, String groupBy) {
        List<BanJieBean2> list = new ArrayList<BanJieBean2>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = dbHelper.getWritableDatabase();
            // groupBy is appended straight after the WHERE clause, so it must be empty or begin
            // with a space. Example: two reversed consumption orders of 30.00 and 20.00 with the
            // same payWay1 give one row with count 2 and sum 50.0.
            cursor = db.rawQuery(select + " where orderId in (select orderId from cancel_orders) and signInDate=? and signInBan=? and consumeType=?" + groupBy,
                    new String[]{spm.getValue("signInDate", String.class), spm.getValue("signInBan", String.class), OrdersBean.OrderType.Consume.getConsumeType()});
            while (cursor.moveToNext()) {
                int count = cursor.getInt(cursor.getColumnIndex("count_"));
                if (count != 0) {
                    list.add(new BanJieBean2(OrdersBean.OrderType.Consume.getConsumeType(), cursor.getString(cursor.getColumnIndex("payway")),
                            count, cursor.getDouble(cursor.getColumnIndex("sum_"))));
                }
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
}
