/*
 * Bundles one of each DAO, all built eagerly from the same Context, so callers reach every table
 * through one object. The OrderDetailDao constructor opens a writable database, so creating a
 * session can create the file and run onCreate.
 */
package com.quadevex.gallarel_mobile.module.DBhelper;

import android.content.Context;

public class DaoSession {
    private final EmployeeDao employeeDao;
    private final OrdersDao ordersDao;
    private final OrderDetailDao orderDetailDao;
    private final E_wallet_DataDao e_wallet_dataDao;
    private final CancelOrderDao cancelOrderDao;
    private final UsedCouponDao usedCouponDao;


    /**
     * Each DAO gets its own DB_OpenHelper; they share the database file by name, not the helper
     * object.
     */
    public DaoSession(Context context) {
        employeeDao = new EmployeeDao(context);
         ordersDao = new OrdersDao(context);
         orderDetailDao = new OrderDetailDao(context);
        e_wallet_dataDao = new E_wallet_DataDao(context);
        cancelOrderDao = new CancelOrderDao(context);
        usedCouponDao = new UsedCouponDao(context);

    }




    public EmployeeDao getEmployeeDao() {
        return employeeDao;
    }


    public OrdersDao getOrdersDao() {
        return ordersDao;
    }

    public OrderDetailDao getOrderDetailDao() {
        return orderDetailDao;
    }

    public E_wallet_DataDao getE_wallet_DataDao() {
        return e_wallet_dataDao;
    }
    public CancelOrderDao getCancelOrderDao() {
        return cancelOrderDao;
    }

    public UsedCouponDao getUsedCouponDao() {
        return usedCouponDao;
    }
}
