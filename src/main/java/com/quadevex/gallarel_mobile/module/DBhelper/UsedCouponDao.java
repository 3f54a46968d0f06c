/*
 * Writes and reads rows of the usedCoupon table through a DB_OpenHelper built from the caller's
 * Context. Each method opens its own database handle, runs one statement with bound String
 * arguments, and closes the handle (and any cursor) in a finally block, so no connection is held
 * between calls. add stores a full CouponsBean row, query reads back a partial bean keyed by
 * orderId, and update changes only the cancel order id and update time of rows that already exist
 * for that orderId.
 */
package com.quadevex.gallarel_mobile.module.DBhelper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.lidroid.xutils.util.LogUtils;

import net.sourceforge.gallarel.bean.CouponBean;

/**
 * 已使用优惠券表的业务类
 */
public class UsedCouponDao {

    /**
     * Created once per DAO instance; every method asks it for a fresh database handle and closes
     * that handle before returning.
     */
    private DB_OpenHelper db_openHelper;
    private Context context;

    public UsedCouponDao(Context context) {
        this.db_openHelper=new DB_OpenHelper(context);
        this.context=context;
    }

    /**
     * 添加已使用优惠券的信息
     * @param couponsBean  已使用的优惠劵
     */
    public boolean add(CouponBean.CouponsBean couponsBean){
        // Declared outside the try so the finally block can close whatever handle was opened, even
        // when the insert throws.
        SQLiteDatabase db=null;
        try {

            db=db_openHelper.getWritableDatabase();

            // The fourteen column names match the fourteen placeholders and array entries by
            // position, so adding a column means adding it at the same place in all three.
            // faceValue is concatenated with "" so a numeric value is bound as its decimal text.
            db.execSQL("insert into usedCoupon ('orderId','dealDate','upDateTime','couCode','checkCode','typeCode','faceValue','wxOpenid'," +
                            "'bizType','cardtype','dealMoney','isUsedCancel','couponUsedTraceNo','couponCancelOrderId')" +
                            " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new String[]{couponsBean.getOrderId(),couponsBean.getDealDate(),couponsBean.getUpDateTime(),
                   couponsBean.getCouCode(),couponsBean.getCheckCode(),couponsBean.getTypeCode(), couponsBean.getFaceValue()+"",couponsBean.getWxOpenid(),
                    couponsBean.getBizType(),couponsBean.getCardType(),couponsBean.getDealMoney(),couponsBean.getIsUsedCancel(),couponsBean.getCouponUsedTraceNo()
                                    ,couponsBean.getCouponCancelOrderId()});

            // Reached only when execSQL did not throw; any exception falls through to return false
            // after the handle is closed.
            return true;
        } catch (SQLiteException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }finally{

            if(db!=null){
                db.close();
            }
        }
        return false;
    }

    /**
     * 查询优惠券的辅料信息
     */
    public CouponBean.CouponsBean query(String orderId) {
        // Stays null when no row matches, so a caller gets null both for "not found" and for a
        // SQLiteException.
        CouponBean.CouponsBean couponsBean=null;
        SQLiteDatabase db=null;
        Cursor cursor=null;
        try {

            //获取一个数据库实例
            db = db_openHelper.getWritableDatabase();
            //建立一个查询的sql语句
            //创建一个Cursor对象--结果集

            cursor = db.rawQuery("select distinct * from usedCoupon where orderId=?",
                    new String[]{orderId});
            //读取第一条查询结果
            if (cursor.moveToNext()) {
                // Only orderId, couponUsedTraceNo, couCode and checkCode are filled from the first
                // matching row; other fields keep whatever the CouponsBean constructor sets.
                couponsBean = new CouponBean.CouponsBean();
                couponsBean.setOrderId(cursor.getString(cursor.getColumnIndex("orderId")));
                couponsBean.setCouponUsedTraceNo(cursor.getString(cursor.getColumnIndex("couponUsedTraceNo")));
                couponsBean.setCouCode(cursor.getString(cursor.getColumnIndex("couCode")));
                couponsBean.setCheckCode(cursor.getString(cursor.getColumnIndex("checkCode")));
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
            return null;
        } finally {
            //关闭
            if (cursor != null) {
                cursor.close();

            }
            if (db != null) {
                db.close();
            }
        }
        return couponsBean;
    }


    /**
     * 根据orderId更新couponCancelOrderId和更新时间
     */
    public boolean update(String orderId,String couponCancelOrderId,String time){
        Cursor cursor  = null;
        SQLiteDatabase db = null;

        try {

            //获取一个数据库实例
            db = db_openHelper.getWritableDatabase();
            //建立一个查询的sql语句
            cursor = db.rawQuery("select * from usedCoupon where orderId=?",new String[]{orderId});

            // The existence check makes the method return false when no row has this orderId,
            // since an UPDATE that touches zero rows would not fail on its own.
            if(cursor.getCount()>0){

                db = db_openHelper.getWritableDatabase();

                //更新数据
                db.execSQL("update usedCoupon set couponCancelOrderId = ?,upDateTime = ? where orderId = ? ", new String[]{couponCancelOrderId,time,orderId});

                LogUtils.i("更新优惠券;couponCancelOrderId:" + couponCancelOrderId +",time:" + time);

                // The finally block still runs after this return, closing the cursor and the
                // database.
                return true;
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
            return false;
        } finally {
            //关闭
            if (cursor != null) {

                cursor.close();
            }
            if (db != null) {

                db.close();
            }
        }
        // Reached when no row matched; exceptions other than SQLiteException are not caught here
        // and propagate after cleanup.
        return false;
    }

}
