/*
 * Enumerates card kinds, each tied to the fixed code string that getValue returns;
 * PaymentGatewayOilCard switches on these constants to pick a card handler.
 */
package net.sourceforge.gallarel.socket.connect2EDC;

/**
 * 卡类型枚举
 */
public enum CardType {
    /**	礼卡	**/
    GiftCard("0"),
    /**	积分卡	**/
    IntegralCard("3"),
    /**	储值卡	**/
    ValueCard("4"),
    /**	电子卡	**/
    E_Card("5"),
    /**	支付宝卡	**/
    AliCard("7"),
    /**	微信卡	**/
    WxCard("8"),
    TruckCard("11"),
    /**	银联卡	**/
    YlCard("12"),
    /**	其它	**/
    OtherCard("99");

    private final String value;

    private CardType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
