/*
 * Holds the list of stored-value card top-up tiers from a reply. Each row carries a top-up amount
 * and a bonus amount, and only amount and percent have setters.
 */
package net.sourceforge.gallarel.bean;

import java.util.List;

/**
 * 储值卡充值档位（充值金额及赠送金额）
 */
public class ChongZhiMoneyBean {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private double amount;
        private double giftamount;
        private double percent;// 赠送比例
        /**
         * This is a public field, so screens set and read it directly. By its comment, 1 marks a
         * preset tier and 2 marks manual entry.
         */
        public int showType;// 1档位 2手动输入

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public double getGiftamount() {
            return giftamount;
        }

        public void setPercent(double percent) {
            this.percent = percent;
        }
    }
}
