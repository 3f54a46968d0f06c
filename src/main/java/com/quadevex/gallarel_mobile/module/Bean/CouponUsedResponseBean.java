/*
 * Mirrors a coupon-use response: the coupon's face value, a record id rcdid, and a result list
 * with one ResultBean per goods item holding the amount taken off that item. The field names match
 * the response keys, so a name-based JSON mapper can fill the object.
 */
package com.quadevex.gallarel_mobile.module.Bean;

import java.util.List;

public class CouponUsedResponseBean {

    /**
     * faceMoney : 100
     * rcdid : 12
     * result : [{"goodsId":"12345","reducedMoney":30},{"goodsId":"12346","reducedMoney":230}]
     */

    private double faceMoney;//优惠券面额
    private long rcdid;
    /**
     * Stays null if the response has no result list, so check for null before iterating.
     */
    private List<ResultBean> result;

    public double getFaceMoney() {
        return faceMoney;
    }

    public void setFaceMoney(double faceMoney) {
        this.faceMoney = faceMoney;
    }

    public long getRcdid() {
        return rcdid;
    }

    public void setRcdid(long rcdid) {
        this.rcdid = rcdid;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * goodsId : 12345
         * reducedMoney : 30
         */

        private String goodsId;
        /**
         * Amounts are doubles, so summing reducedMoney across result can carry binary rounding
         * error.
         */
        private double reducedMoney;

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public double getReducedMoney() {
            return reducedMoney;
        }

        public void setReducedMoney(double reducedMoney) {
            this.reducedMoney = reducedMoney;
        }
    }
}
