/*
 * Public-field request for order settlement, created with the terminal id and then filled in
 * directly by callers.
 */
package net.sourceforge.gallarel.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderRequestBean implements Serializable {
    /**
     * goods and favorables start as empty lists, so items can be added at once; goodsLimit has no
     * initializer and stays null until assigned.
     */
    public List<GoodsBean> goods = new ArrayList<>();
    public List<FavorableBean> favorables = new ArrayList<>();
    public String orderId;
    public String recordId;
    public String memberType;
    public String payType;
    public String gunNum;
    public String loginType;
    public String termialid;
    public String isCard;//是否是会员卡
    public boolean isFirstRequest;//标记第一次请求结算
    public String userCode;//会员卡号或者手机号码
    public String userCodeType;// userCodeType   （    0（渠道会员码）为渠道会员码   2实体卡   1手机号码    ）               //    可空
    public String favorable;// 优惠券
    public List<TypeLimitBean_Request_RPOS> goodsLimit;//商品类型限制

    public OrderRequestBean(String termialid) {
        this.termialid = termialid;
    }
}
