package net.sourceforge.gallarel.socket.connect2EDC;

/**
 * 卡样式接口，积分卡和储值卡实现该接口
 */
public interface IPaymentCard {
    /**
     * 打包数据
     */
    byte[] RequestParams(PaymentInfoMagcard payMagcard);

    /**
     * 判断和校验数据
     */
    void ResponseParams(PaymentInfoMagcard payMagcard, byte[] bytes, PaymentGatewayOilCard.ConnectEDC connectEDC);
}
