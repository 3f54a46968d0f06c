/*
 * Holds one stored order as its id, its data as a single string and an upload_to_sys marker, all
 * in public fields. The empty constructor leaves all three null.
 */
package com.quadevex.gallarel_mobile.module.Bean;

/**
 * description：操作员订单bean - 数据库
 */

public class LiuShuiBeanFromDB {

    public String orderId;
    public String order_datas;
    public String upload_to_sys;

    public LiuShuiBeanFromDB() {
    }

    public LiuShuiBeanFromDB(String orderId, String order_datas, String upload_to_sys) {
        this.orderId = orderId;
        this.order_datas = order_datas;
        this.upload_to_sys = upload_to_sys;
    }
}
