/*
 * Top-level record uploaded to the order center: one OrderInfo header with lists of detail lines,
 * adjustments and payments. Gson writes fields directly, so these setter-only lists are still
 * serialized, and Gson's defaults omit any list left null.
 */
package com.quadevex.gallarel_mobile.module.Bean.liushui;

import com.quadevex.gallarel_mobile.module.Bean.PayInfoBean;
import java.util.List;

/**
 * 上传订单中心的流水 (Gson)
 */
public class Order {
    private OrderInfo info;
    private List<OrderDetail> details;
    private List<OrderAdjust> adjusts;
    private List<PayInfoBean> pays;

    public OrderInfo getInfo() {
        return info;
    }

    public void setInfo(OrderInfo info) {
        this.info = info;
    }

    public void setDetails(List<OrderDetail> details) {
        this.details = details;
    }

    public void setAdjusts(List<OrderAdjust> adjusts) {
        this.adjusts = adjusts;
    }

    public void setPays(List<PayInfoBean> pays) {
        this.pays = pays;
    }
}
