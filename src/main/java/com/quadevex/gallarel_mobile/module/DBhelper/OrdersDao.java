/*
 * Reads and writes the orders table through DB_OpenHelper and turns one shift's rows into
 * settlement totals. Each query or update gets a database from the helper and closes it before
 * returning, so calls never share a connection. Most methods catch SQLiteException, print it, and
 * return false, null, or an empty or partial list. The statistics methods share one filter: the
 * signInDate and signInBan values read from SPManager when the method runs, and most of them also
 * skip any orderId listed in cancel_orders. The seven-day cleanup runs queryOrder, then
 * deleteOrder, the order-detail DAO and SPManager key removal for each order.
 */
package com.quadevex.gallarel_mobile.module.DBhelper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;
import android.util.Log;

import com.lidroid.xutils.util.LogUtils;
import com.quadevex.gallarel_mobile.module.Bean.BanJieBean2;
import com.quadevex.gallarel_mobile.module.Bean.BanJieBean_Total;
import com.quadevex.gallarel_mobile.module.Bean.OrdersBean;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import net.sourceforge.gallarel.tools.MyTime;
import net.sourceforge.gallarel.tools.SPManager;

public class OrdersDao {
    private Cursor cursor;
    /**
     * Source of every SQLiteDatabase used here; each method asks it for a database and closes that
     * database itself.
     */
    private DB_OpenHelper dbHelper;
    /**
     * Kept so the cleanup method can reach DB_Manager for the order-detail table.
     */
    private Context context;
    /**
     * Holds the current sign-in date and shift, which every statistics method reads as its filter,
     * and the per-order keys removed during cleanup.
     */
    private SPManager spm;

    public OrdersDao(Context context) {

        dbHelper = new DB_OpenHelper(context);
        this.context = context;
        spm = SPManager.instance(context);
    }

    /**
     * 添加数据
     *
     * @param bean ,表名：orders
     */
    public boolean addOrder(OrdersBean bean) {
        // Stays false unless execSQL returns without throwing, so a failed insert reports false.
        boolean isAdded = false;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            // The 19 column names and the 19 values in the array are matched by position, so a
            // column added or moved in one list must be added or moved in the other at the same
            // place. Appending an empty string turns the trade number into text, so a null object
            // would be stored as the text null.
            db.execSQL("insert into orders ('tradeNo','userName','consumeTime','payWay1','payWay2','money_jf','money_pay','money_total','discount_payWay','discount_coupon','cardNum','cardType','discount','stationNo','signInDate','signInBan','orderId','sysNO','consumeType') values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new String[]{bean.getTradeNo() + "", bean.getUserName(),
                            bean.getConsumeTime(), bean.getPayWay1(), bean.getPayWay2(),
                            bean.getMoney_jf(), bean.getMoney_pay(), bean.getMoney_total(),
                            bean.getDiscount_payWay(), bean.getDiscount_coupon(),
                            bean.getCardNum(), bean.getCardType(), bean.getDiscount(),
                            bean.getStationNo(),
                            bean.getSignInDate(), bean.getSignInBan()
                            , bean.getOrderid(), bean.getSysNO(), bean.getConsumeType()});

            isAdded = true;
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            // The database is closed whether or not the insert threw, so each call leaves no
            // connection open.
            if (db != null) {
                db.close();
            }
        }
        return isAdded;
    }

    /**
     * 更新数据,表名：orders
     *
     * @param id           订单号
     * @param sysNO        系统跟踪号
     * @param transationID 交易流水
     */
    public boolean updateRecord(String id, String sysNO, String transationID) {
        boolean isOk = false;
        SQLiteDatabase db = null;
        Cursor mCursor = null;
        try {
            db = dbHelper.getWritableDatabase();
            // The existence check runs first, so an unknown orderId returns false and the update
            // below is never issued.
            mCursor = db.rawQuery("select * from orders where orderId=?",
                    new String[]{id});
            if (mCursor.getCount() > 0) {
                db = dbHelper.getWritableDatabase();
                // The transaction serial is written into the tradeNo column, and this replaces
                // whatever trade number addOrder stored for that order.
                db.execSQL("update orders set sysNO = ?,tradeNo = ? where orderId = ? ", new String[]{sysNO, transationID, id});
                isOk = true;
                LogUtils.i("交 更新易流水：" + transationID);
                LogUtils.i("交 更新系统跟踪号：" + sysNO);
            }

        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return isOk;
    }


    /**
     * 查询数据
     *
     * @param orderid     ,表名：orders
     */
    public OrdersBean queryOrder(String orderid) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        OrdersBean bean = null;
        try {
            db = dbHelper.getWritableDatabase();
            // Only the first matching row is read, so if several rows share this orderId the rest
            // are ignored. The method returns null when there is no match or when SQLite throws.
            cursor = db.rawQuery("select distinct * from orders where orderId=?",
                    new String[]{orderid});
            if (cursor.moveToNext()) {
                bean = new OrdersBean();
                // consumeType is not read back here, so the returned bean's consumeType is left
                // unset even though addOrder stores it.
                bean.setOrderid(cursor.getString(cursor.getColumnIndex("orderId")));
                bean.setTradeNo(cursor.getString(cursor.getColumnIndex("tradeNo")));
                bean.setUserName(cursor.getString(cursor.getColumnIndex("userName")));
                bean.setConsumeTime(cursor.getString(cursor.getColumnIndex("consumeTime")));
                bean.setPayWay1(cursor.getString(cursor.getColumnIndex("payWay1")));
                bean.setPayWay2(cursor.getString(cursor.getColumnIndex("payWay2")));
                bean.setMoney_jf(cursor.getString(cursor.getColumnIndex("money_jf")));
                bean.setMoney_pay(cursor.getString(cursor.getColumnIndex("money_pay")));
                bean.setMoney_total(cursor.getString(cursor.getColumnIndex("money_total")));
                bean.setDiscount_payWay(cursor.getString(cursor.getColumnIndex("discount_payWay")));
                bean.setDiscount_coupon(cursor.getString(cursor.getColumnIndex("discount_coupon")));
                bean.setCardNum(cursor.getString(cursor.getColumnIndex("cardNum")));
                bean.setCardType(cursor.getString(cursor.getColumnIndex("cardType")));
                bean.setDiscount(cursor.getString(cursor.getColumnIndex("discount")));
                bean.setStationNo(cursor.getString(cursor.getColumnIndex("stationNo")));
                bean.setSignInDate(cursor.getString(cursor.getColumnIndex("signInDate")));
                bean.setSignInBan(cursor.getString(cursor.getColumnIndex("signInBan")));
                bean.setSysNO(cursor.getString(cursor.getColumnIndex("sysNO")));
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
        return bean;
    }


    /**
     * 删除订单
     *
     * @param tradeNo
     */
    public void deleteOrder(String tradeNo) {
        // Deletes by the orderId column even though the parameter is called tradeNo. There is no
        // try block, so a SQLiteException goes to the caller, and the cleanup loop's catch then
        // stops it early.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL("delete from orders where orderId=?", new String[]{tradeNo});
        db.close();
    }

    /**
     * 查询所有的订单
     *
     * @return
     */
    public List<OrdersBean> queryOrder() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        // Stays null if getWritableDatabase throws before the list is created, so callers can
        // receive null rather than an empty list.
        List<OrdersBean> list = null;
        OrdersBean bean = null;
        try {
            db = dbHelper.getWritableDatabase();
            list = new ArrayList<OrdersBean>();
            // Loads every order with no filter; discount fields and sysNO are mapped but
            // signInDate and signInBan are not, so callers get null for those.
            cursor = db.rawQuery("select * from orders", new String[]{});
            while (cursor.moveToNext()) {
                bean = new OrdersBean();
                bean.setOrderid(cursor.getString(cursor.getColumnIndex("orderId")));
                bean.setTradeNo(cursor.getString(cursor.getColumnIndex("tradeNo")));
                bean.setUserName(cursor.getString(cursor.getColumnIndex("userName")));
                bean.setConsumeTime(cursor.getString(cursor.getColumnIndex("consumeTime")));
                bean.setPayWay1(cursor.getString(cursor.getColumnIndex("payWay1")));
                bean.setPayWay2(cursor.getString(cursor.getColumnIndex("payWay2")));
                bean.setMoney_pay(cursor.getString(cursor.getColumnIndex("money_pay")));
                bean.setMoney_jf(cursor.getString(cursor.getColumnIndex("money_jf")));
                bean.setMoney_total(cursor.getString(cursor.getColumnIndex("money_total")));
                bean.setCardNum(cursor.getString(cursor.getColumnIndex("cardNum")));
                bean.setCardType(cursor.getString(cursor.getColumnIndex("cardType")));
                bean.setDiscount(cursor.getString(cursor.getColumnIndex("discount")));
                bean.setDiscount_payWay(cursor.getString(cursor.getColumnIndex("discount_payWay")));
                bean.setDiscount_coupon(cursor.getString(cursor.getColumnIndex("discount_coupon")));
                bean.setStationNo(cursor.getString(cursor.getColumnIndex("stationNo")));
                bean.setSysNO(cursor.getString(cursor.getColumnIndex("sysNO")));
                list.add(bean);
            }
            // Logs every loaded order's trade number and time at error level under the tag ym.
            // This is diagnostic output only and does not change the returned list.
            for (OrdersBean li : list) {
                Log.e("ym", li.getTradeNo() + "####" + li.getConsumeTime());
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } catch (Exception e) {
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


    /**
     * 删除超过7天的订单
     */
    public void deleteOrderByConsumeSevenDaysTime() {
        // One reference instant is taken for the whole pass, so every order is aged against the
        // same clock value.
        long time = System.currentTimeMillis();

        try {
            // queryOrder returns its own list, so deleting rows inside the loop does not disturb
            // the iteration. If it returned null, the for-each would throw a NullPointerException,
            // which the last catch below absorbs.
            for (OrdersBean li : queryOrder()) {


                // The pattern must match how consumeTime was written when the order was saved. A
                // time_1 of zero skips the age check below.
                long time_1 = MyTime.stringToLong(li.getConsumeTime(),
                        "yyyy/MM/dd HH:mm:ss");
                if (time_1 != 0) {
                    // Seven days is 604800 seconds. An order consumed eight days earlier gives a
                    // gap of 691200000 ms, which is 691200 s, and that is at least 604800, so it
                    // is deleted. An order six days old gives 518400 s and is kept.
                    if ((time - time_1) / 1000 >= 7 * 24 * 60 * 60) {
                        Log.e("ym", li.getTradeNo());
                        // deleteOrder matches on orderId, so the order's orderId is passed here.
                        deleteOrder(li.getOrderid());
                        //删除orderItem
                        DB_Manager.getInstance(context).getDaoSession().getOrderDetailDao().deleteOrderDetail(li.getTradeNo());
                    }
                }
                //订单日期与签到日期相同时，删除sp中该系统跟踪号对应的记录
                if (TextUtils.equals(spm.getValue("signInDate", String.class), MyTime.getTime_yyyyMMdd(time_1))) {
                    spm.deleteKey("f2" + li.getSysNO());
                }

            }
        } catch (ParseException e) {
            e.printStackTrace();
        }catch (SQLiteException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void selectTotalMoney_ByPayWay(String type) {
    }


    /**
     * 签到后进行消费的统计
     *
     * @return
     */
    public List<BanJieBean2> statistics() {
        List<BanJieBean2> list = new ArrayList<BanJieBean2>();
        // The sign-in date and shift are read fresh on each call, so results follow whatever shift
        // is currently stored, not the one current when the DAO was built.
        String signInDate = spm.getValue("signInDate", String.class);
        String signInBan = spm.getValue("signInBan", String.class);
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            // sql语句 去除被撤销的订单  不包含支付方式03
            Cursor cursor = db.rawQuery(
                    "select count(payWay1) count_ ,sum(money_pay) sum_ ,payWay1 payway from orders where orderId not in(select orderId from cancel_orders) and signInDate=? and signInBan=? and consumeType=? and payWay1 <> '03' " +" group by payWay1",
                    new String[]{signInDate, signInBan, OrdersBean.OrderType.Consume.getConsumeType()});

            while (cursor.moveToNext()) {

                String xiaofei_Count = cursor.getString(cursor.getColumnIndex("count_"));
                Double xiaofei_sum = cursor.getDouble(cursor.getColumnIndex("sum_"));
                // Each group becomes one BanJieBean2 tagged with the consume type and its payment
                // way. A missing count text falls back to 0 before Integer.parseInt.
                BanJieBean2 data = new BanJieBean2(OrdersBean.OrderType.Consume.getConsumeType(), cursor.getString(cursor.getColumnIndex("payway")), Integer.parseInt(xiaofei_Count != null ? xiaofei_Count : "0"), xiaofei_sum);
                list.add(data);
            }

        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return list;
    }

    /**
     * 统计支付方式的 充值
     *
     * @return
     */
    public List<BanJieBean2> statistics_recharge() {
        List<BanJieBean2> list = new ArrayList<BanJieBean2>();
        String signInDate = spm.getValue("signInDate", String.class);
        String signInBan = spm.getValue("signInBan", String.class);
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            // sql语句 去除被撤销的订单  不包含支付方式03
            Cursor cursor = db.rawQuery(
                    "select count(payWay1) count_ ,sum(money_pay) sum_ ,payWay1 payway from orders where orderId not in(select orderId from cancel_orders) and signInDate=? and signInBan=? and consumeType=? and payWay1 <> '03' " +" group by payWay1",
                    new String[]{signInDate, signInBan, OrdersBean.OrderType.Recharge.getConsumeType()});

            while (cursor.moveToNext()) {

                String xiaofei_Count = cursor.getString(cursor.getColumnIndex("count_"));
                Double xiaofei_sum = cursor.getDouble(cursor.getColumnIndex("sum_"));
                BanJieBean2 data = new BanJieBean2(OrdersBean.OrderType.Recharge.getConsumeType(), cursor.getString(cursor.getColumnIndex("payway")), Integer.parseInt(xiaofei_Count != null ? xiaofei_Count : "0"), xiaofei_sum);
                list.add(data);
            }

        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return list;
    }


    /**
     * 统计支付方式的 充值撤销
     *
     * @return
     */
    public List<BanJieBean2> statistics_recharge_refund() {
        List<BanJieBean2> list = new ArrayList<BanJieBean2>();
        String signInDate = spm.getValue("signInDate", String.class);
        String signInBan = spm.getValue("signInBan", String.class);
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            // sql语句 去除被撤销的订单  不包含支付方式03
            Cursor cursor = db.rawQuery(
                    "select count(payWay1) count_ ,sum(money_pay) sum_ ,payWay1 payway from orders where orderId not in(select orderId from cancel_orders) and signInDate=? and signInBan=? and consumeType=? and payWay1 <> '03' " +" group by payWay1",
                    new String[]{signInDate, signInBan, OrdersBean.OrderType.RechargeRefund.getConsumeType()});

            while (cursor.moveToNext()) {

                String xiaofei_Count = cursor.getString(cursor.getColumnIndex("count_"));
                Double xiaofei_sum = cursor.getDouble(cursor.getColumnIndex("sum_"));
                BanJieBean2 data = new BanJieBean2(OrdersBean.OrderType.RechargeRefund.getConsumeType(), cursor.getString(cursor.getColumnIndex("payway")), Integer.parseInt(xiaofei_Count != null ? xiaofei_Count : "0"), xiaofei_sum);
                list.add(data);
            }

        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return list;
    }


    /**
     * 充值小计的总笔数和总金额
     *
     * @return
     */
    public List<BanJieBean2> recharge_total() {
        List<BanJieBean2> list = new ArrayList<BanJieBean2>();
        String signInDate = spm.getValue("signInDate", String.class);
        String signInBan = spm.getValue("signInBan", String.class);
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            //充值小计的数据：充值总笔数、充值总金额
            Cursor cursor = db.rawQuery(
                    "select count(payWay1) count_ ,sum(money_pay) sum_ from orders where signInDate=? and signInBan=? and consumeType=?",

                    new String[]{signInDate, signInBan, OrdersBean.OrderType.Recharge.getConsumeType()});
            while (cursor.moveToNext()) {
                Double xiaofei_sum = cursor.getDouble(cursor.getColumnIndex("sum_"));
                String xiaofei_Count = cursor.getString(cursor.getColumnIndex("count_"));
                // 10002 is a fixed payment-way code for this subtotal line. When the count is
                // zero, the bean is dropped, so an empty list means no recharges in the shift.
                BanJieBean2 data_recharge = new BanJieBean2(OrdersBean.OrderType.Recharge.getConsumeType(), "10002", Integer.parseInt(xiaofei_Count != null ? xiaofei_Count : "0"), xiaofei_sum);
                if(data_recharge.getXiaofei_Count()!=0){
                    list.add(data_recharge);
                }

            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return list;
    }


    /**
     * 优惠小计 优惠总笔数 优惠总金额
     *
     * @return
     */
    public List<BanJieBean2> getFavorableCount() {
        List<BanJieBean2> list = new ArrayList<BanJieBean2>();
        String signInDate = spm.getValue("signInDate", String.class);
        String signInBan = spm.getValue("signInBan", String.class);
        SQLiteDatabase db = null;
        Cursor mCursor = null;
        try {
            db = dbHelper.getWritableDatabase();
            // Counts and sums discount_coupon over the shift's uncancelled orders, keeping only
            // rows whose value compares greater than the text 0. Because there is no GROUP BY, at
            // most one row comes back.
            mCursor = db.rawQuery("select count(discount_coupon) count_ ,sum(discount_coupon) sum_ from orders where orderId not in(select orderId from cancel_orders) and  discount_coupon> '0' and signInDate=? and signInBan=?", new String[]{signInDate, signInBan});
            while (mCursor.moveToNext()) {
                Double d = mCursor.getDouble(mCursor.getColumnIndex("sum_"));
                String amount = mCursor.getString(mCursor.getColumnIndex("count_"));
                // The sum is negated so the discount shows as a deduction. For example, coupons of
                // 5 and 3 give a count of 2 and a stored amount of -8.0, labelled with the fixed
                // code 10003.
                BanJieBean2 data = new BanJieBean2(OrdersBean.OrderType.Consume.getConsumeType(), "10003", Integer.parseInt(amount != null ? amount : "0"), -d);
                if(data.getXiaofei_Count()!=0){
                    list.add(data);
                }

            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return list;
    }

    /**
     * 优惠(discount)统计
     *
     * @return
     */
    public List<BanJieBean2> getDisCount() {
        List<BanJieBean2> list = new ArrayList<BanJieBean2>();
        String signInDate = spm.getValue("signInDate", String.class);
        String signInBan = spm.getValue("signInBan", String.class);
        SQLiteDatabase db = null;
        Cursor mCursor = null;
        try {
            db = dbHelper.getWritableDatabase();
            // Same single-row pattern as getFavorableCount, applied to the discount column and
            // labelled 10004.
            mCursor = db.rawQuery("select count(discount) count_ ,sum(discount) sum_ from orders where orderId not in(select orderId from cancel_orders) and  discount> '0' and signInDate=? and signInBan=?", new String[]{signInDate, signInBan});
            while (mCursor.moveToNext()) {
                Double d = mCursor.getDouble(mCursor.getColumnIndex("sum_"));
                String amount = mCursor.getString(mCursor.getColumnIndex("count_"));
                // A count of zero means no discounted order in the shift, so the bean is skipped
                // and the caller gets an empty list.
                BanJieBean2 data = new BanJieBean2(OrdersBean.OrderType.Consume.getConsumeType(), "10004", Integer.parseInt(amount != null ? amount : "0"), -d);
                if(data.getXiaofei_Count()!=0){
                    list.add(data);
                }

            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return list;
    }

    /**
     * 支付方式优惠(discount_payWay)统计
     *
     * @return
     */
    public List<BanJieBean2> getPayDisCount() {
        List<BanJieBean2> list = new ArrayList<BanJieBean2>();
        String signInDate = spm.getValue("signInDate", String.class);
        String signInBan = spm.getValue("signInBan", String.class);
        SQLiteDatabase db = null;
        Cursor mCursor = null;
        try {
            db = dbHelper.getWritableDatabase();
            // Same single-row pattern, applied to discount_payWay and labelled 10005, with the sum
            // negated into a deduction.
            mCursor = db.rawQuery("select count(discount_payWay) count_ ,sum(discount_payWay) sum_ from orders where orderId not in(select orderId from cancel_orders) and  discount_payWay> '0' and signInDate=? and signInBan=?", new String[]{signInDate, signInBan});
            while (mCursor.moveToNext()) {
                Double d = mCursor.getDouble(mCursor.getColumnIndex("sum_"));
                String amount = mCursor.getString(mCursor.getColumnIndex("count_"));
                BanJieBean2 data = new BanJieBean2(OrdersBean.OrderType.Consume.getConsumeType(), "10005", Integer.parseInt(amount != null ? amount : "0"), -d);
                if(data.getXiaofei_Count()!=0){
                    list.add(data);
                }

            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return list;
    }

    /**
     * money_jf 优惠统计
     *
     * @return
     */
    public List<BanJieBean2> getDisCount_JF() {
        List<BanJieBean2> list = new ArrayList<BanJieBean2>();
        String signInDate = spm.getValue("signInDate", String.class);
        String signInBan = spm.getValue("signInBan", String.class);
        SQLiteDatabase db = null;
        Cursor mCursor = null;
        try {
            db = dbHelper.getWritableDatabase();
            // Filters on money_jf and sums it, but the count comes from non-null payWay2 values,
            // so count and sum can describe different sets of rows.
            mCursor = db.rawQuery("select count(payWay2) count_ ,sum(money_jf) sum_ from orders where orderId not in(select orderId from cancel_orders) and  money_jf > '0' and signInDate=? and signInBan=?", new String[]{signInDate, signInBan});
            while (mCursor.moveToNext()) {
                Double d = mCursor.getDouble(mCursor.getColumnIndex("sum_"));
                String amount = mCursor.getString(mCursor.getColumnIndex("count_"));
                // Labelled with the fixed code 10006. The negated money_jf total is reported as a
                // deduction.
                BanJieBean2 data = new BanJieBean2(OrdersBean.OrderType.Consume.getConsumeType(), "10006", Integer.parseInt(amount != null ? amount : "0"), -d);
                if(data.getXiaofei_Count()!=0){
                    list.add(data);
                }

            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return list;
    }


    /**
     * 签到后所有交易(不含被撤销的订单)的总笔数和总金额
     *
     * @return
     */
    public BanJieBean_Total statistic_All() {
        // Stays null only when SQLite throws before the one aggregate row is read, so callers need
        // a null check.
        BanJieBean_Total banJieBean_total = null;
        SQLiteDatabase db = null;
        String signInDate = spm.getValue("signInDate", String.class);
        String signInBan = spm.getValue("signInBan", String.class);
        try {
            db = dbHelper.getWritableDatabase();
            //所有交易的总笔数和总金额
            Cursor cursor_All = db.rawQuery("select count(payWay1) count_all,sum(money_pay) sum_all from orders where orderId not in (select orderId from cancel_orders) and   signInDate=? and signInBan=?",
                    new String[]{signInDate, signInBan});

            while (cursor_All.moveToNext()) {
                // The count stays text as returned by the cursor, while the sum is read as a
                // double.
                banJieBean_total = new BanJieBean_Total(cursor_All.getString(cursor_All.getColumnIndex("count_all")), cursor_All.getDouble(cursor_All.getColumnIndex("sum_all")));
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return banJieBean_total;
    }




}
