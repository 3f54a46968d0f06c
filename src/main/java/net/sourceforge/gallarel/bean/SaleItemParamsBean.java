/*
 * Formats one sale line into a fixed-width string for another system. The constructor fills the
 * item's totals, and setParams adds further amounts, discounts and quantities to them. toString
 * then derives per-unit values and joins padded fields in a fixed order. Calling toString changes
 * the object's state, so the order of calls to setParams and toString matters.
 */
package net.sourceforge.gallarel.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import net.sourceforge.gallarel.socket.connect2EDC.StringUtils;

public class SaleItemParamsBean implements Serializable {

    /**
     * Chooses between two pricing rules in toString: a per-unit split of the totals, or a single
     * unit at the full amount.
     */
    private final boolean oil;
    private final String goodsCode;
    private final String goodsName;
    private double unitPrice;
    private double unitDiscount;
    private double amount;
    private double discount;
    private double quantity;

    public SaleItemParamsBean(boolean oil, String goodsCode, String goodsName, double amount, double discount, double quantity) {
        this.oil = oil;
        this.goodsCode = goodsCode;
        this.goodsName = goodsName;
        this.amount = amount;
        this.discount = discount;
        this.quantity = quantity;
    }

    @Override
    public String toString() {
        // Unit values are recomputed on each call from the current totals. For example, an amount
        // of 30.0 over a quantity of 2.0 gives a unit price of 15.0. For a non-oil item this
        // branch overwrites quantity with 1, so a later setParams adds onto 1 and not onto the
        // constructor's value.
        if (oil) {
            unitPrice = amount / quantity;
            unitDiscount = discount / quantity;
        } else {
            quantity = 1;
            unitPrice = amount;
            unitDiscount = 0;
        }
        // The field order and widths make up the output layout, so reordering or resizing any part
        // shifts every field after it.
        return StringUtils.fixString(goodsCode, 2) +
                fixDecimal(unitPrice) +
                fixDecimal(0) +
                fixDecimal4(unitDiscount) +
                fixDecimal3digl(quantity) +
                fixDecimal(amount) +
                fixDecimal(discount) +
                "0" +
                StringUtils.fixString(goodsName, 8) +
                "0";
    }

    /**
     * Adds to the running totals and never replaces them, so several scans of the same goods can
     * be merged into one line.
     */
    public void setParams(double plusamount, double plusdiscount, double plusquantity) {
        amount += plusamount;
        discount += plusdiscount;
        quantity += plusquantity;
    }

    /**
     * Writes a money value in hundredths with at least eight digits. For example, 12.5 gives 1250,
     * which prints as "00001250". DecimalFormat rounds any remaining fraction, and a value too
     * large for eight digits prints with more digits.
     */
    private String fixDecimal(double num) {
        BigDecimal big1 = new BigDecimal(num);
        BigDecimal big2 = new BigDecimal(100);
        DecimalFormat df = new DecimalFormat("00000000");
        return df.format(big1.multiply(big2));
    }

    /**
     * Scales by 1000 instead of 100, so a quantity of 2.5 prints as "00002500".
     */
    private String fixDecimal3digl(double num) {
        BigDecimal big1 = new BigDecimal(num);
        BigDecimal big2 = new BigDecimal(1000);
        DecimalFormat df = new DecimalFormat("00000000");
        return df.format(big1.multiply(big2));
    }

    /**
     * Uses only four minimum digits, so a unit discount of 0.25 gives "0025".
     */
    private String fixDecimal4(double num) {
        BigDecimal big1 = new BigDecimal(num);
        BigDecimal big2 = new BigDecimal(100);
        DecimalFormat df = new DecimalFormat("0000");
        return df.format(big1.multiply(big2));
    }
}
