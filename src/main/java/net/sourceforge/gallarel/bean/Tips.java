/*
 * Prompt texts from the system settings, one Tip per case: non-member card, member card by WeChat
 * Pay, member card by Alipay, and sales promotion. Each Tip wraps one content string and is null
 * unless the reply sets it.
 */
package net.sourceforge.gallarel.bean;

/**
 * 系统设置中的提示文案
 */
public class Tips {

    private Tip nonmember_cardtips;
    private Tip member_cardtips_wxpay;
    private Tip member_cardtips_alpay;
    private Tip sales_promotion;

    public Tip getNonmember_cardtips() {
        return nonmember_cardtips;
    }

    public Tip getMember_cardtips_wxpay() {
        return member_cardtips_wxpay;
    }

    public Tip getMember_cardtips_alpay() {
        return member_cardtips_alpay;
    }

    public Tip getSales_promotion() {
        return sales_promotion;
    }

    public static class Tip {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
