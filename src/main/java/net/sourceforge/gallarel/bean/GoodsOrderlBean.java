/*
 * Wraps an order response: error code, message and status strings, plus one Order as content.
 * Order holds the totals and the goods, activity and order details. Its string getters format the
 * numeric totals through NumberUtils.double2StringDecimals2, and the two totals stored as strings
 * are parsed with Double.parseDouble before formatting.
 */
package net.sourceforge.gallarel.bean;

import com.quadevex.gallarel_mobile.module.Bean.ActivityBean;
import com.quadevex.gallarel_mobile.module.util.NumberUtils;

import java.io.Serializable;
import java.util.List;

public class GoodsOrderlBean implements Serializable {
    public String errorCode;
    public String errorMsg;
    public String status;
    public Order content;

    public Order getContent() {
        return content;
    }

    public void setContent(Order content) {
        this.content = content;
    }

    public static class Order implements Serializable {
        public boolean isUsed_JF;
        public String orderId;
        public double goodsTotal;
        public double discountTotal;
        public double settleTotal;
        public String receivableTotal;
        /**
         * Defaults to "0" so that getSettle_jfString can parse it on an instance whose value was
         * never set.
         */
        public String settle_jf = "0";
        public E_wallet_Data e_wallet_data;
        public String sysNo;
        public String tradeNo;
        public String creatTime;
        public String oiledsCategoryId;
        public String consumeTime;
        public OrderBean orderbean;
        public List<GoodsBean> goods;
        public List<ActivityBean> activity;

        public String getSettleTotalString() {
            return NumberUtils.double2StringDecimals2(settleTotal);
        }

        public String getDiscountTotalString() {
            return NumberUtils.double2StringDecimals2(discountTotal);
        }
        /**
         * Returns a formatted string, not the raw field. Double.parseDouble throws
         * NullPointerException when receivableTotal is null and NumberFormatException when it is
         * not numeric: "12.5" parses, but "abc" fails.
         */
        public String getReceivableTotal() {
            return NumberUtils.double2StringDecimals2(Double.parseDouble(receivableTotal));
        }

        public String getSettle_jfString() {
            return NumberUtils.double2StringDecimals2(Double.parseDouble(settle_jf));
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        public OrderBean getOrderbean() {
            return orderbean;
        }

        public void setOrderbean(OrderBean orderbean) {
            this.orderbean = orderbean;
        }
    }
}
