/*
 * Collects one card's state in a Serializable bag of public fields that several replies write into
 * by name. The setters turn member-interface lists into the card's own beans: setTypelimie
 * converts TypeLimitBean_CZ rows into TypeLimitBean, setTypelimie_Request_RPOS turns those into
 * the RPOS request form, and setFavorable appends discount schemes. transToPaymentInfoMagcard
 * copies member details, balances and limit lists from a MemberInforAndLimit reply. Every call
 * overwrites or appends on the same object, so the order of the replies decides which values
 * remain.
 */
package net.sourceforge.gallarel.socket.connect2EDC;

import android.text.TextUtils;

import com.quadevex.gallarel_mobile.module.Bean.Favorables;
import com.quadevex.gallarel_mobile.module.Bean.KShopBean.UserInfoBean;
import com.quadevex.gallarel_mobile.module.Bean.MemberInforAndLimit;
import com.quadevex.gallarel_mobile.module.Bean.TypeLimitBean_CZ;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.sourceforge.gallarel.bean.FavorableBean;
import net.sourceforge.gallarel.bean.SaleItemParamsBean;
import net.sourceforge.gallarel.bean.TypeLimitBean;
import net.sourceforge.gallarel.bean.TypeLimitBean_Request_RPOS;

/**
 * 卡信息：刷卡机（680）应答、8583应答、会员接口（rows）都写入此对象，字段名即接口字段名
 */
public class PaymentInfoMagcard implements Serializable {

    public CardType cardType;
    /**
     * Takes one of TransType's InsertCard, Consume or Charge.
     */
    public TransType transType;
    public String m_sReturnMessage;
    public String m_sErrorMessage;

    public String cardNo;// 卡号（十六进制原样）
    public String cardnumber;// 卡号文本
    public String cardtype;
    public String cardStatus;
    public String cardPassWord;
    public String vcCardPassWord;
    public String verificationmsg;// 验证信息
    public String username;
    public String pc_account_id;
    public String memberType;
    public String wxopenid;
    public String zfbopenid;
    public String carNo_YL;
    public String carnumber;
    public String cartype;
    public String ischeckplatenumber;
    public String kaipiao;// 是否开发票
    public String invoicetype;
    public String islimitconsume;
    public String isLimit_pc;
    public String favorable;
    public String ecardBalance;

    public double payMoney;
    public double payMoneyTotal;
    public String payMoney_jf;
    public double giveMoney;
    /**
     * transToPaymentInfoMagcard writes the stored-value card amount to both account_balance and
     * cardBans, so they start out equal.
     */
    public double account_balance;
    public double cardBans;
    public double integral;
    public double integral_give;
    public byte payType;
    public boolean isMixPayment;

    public String transid;
    public String sysNO;
    public String consumeTime;

    /**
     * Grows across setFavorable calls and is never cleared there. Schemes from more than one call
     * therefore pile up in one list.
     */
    public List<FavorableBean> favorables;
    public List<TypeLimitBean> typelimie;
    public List<TypeLimitBean_CZ> type_limie_pc;
    public List<TypeLimitBean_CZ> type_limie_vc;
    public List<MemberInforAndLimit.CARDINFOLISTBean> cardInfors;
    public List<UserInfoBean.RuleBean> rules;
    public List<SaleItemParamsBean> items;

    /**
     * Private, and built only through setTypelimie_Request_RPOS. It reflects the list passed there
     * and does not follow typelimie by itself.
     */
    private List<TypeLimitBean_Request_RPOS> typelimie_Request_RPOS;

    public List<TypeLimitBean> getTypelimie() {
        return typelimie;
    }

    /** 会员接口的商品限购转为卡中限购 */
    public void setTypelimie(List<TypeLimitBean_CZ> list) {
        // A null list clears the converted list instead of leaving an older one in place.
        if (list == null) {
            typelimie = null;
            return;
        }
        typelimie = new ArrayList<TypeLimitBean>();
        for (TypeLimitBean_CZ bean : list) {
            // Passes TYPE_NUMBER, TYPE and LIMIT_COUNT in that order. The new list replaces any
            // earlier one.
            typelimie.add(new TypeLimitBean(bean.TYPE_NUMBER, bean.TYPE, bean.LIMIT_COUNT));
        }
    }

    public List<TypeLimitBean_Request_RPOS> getTypelimie_Request_RPOS() {
        return typelimie_Request_RPOS;
    }

    /** 限购转为请求RPOS的格式，无限额（空）的不限 */
    public void setTypelimie_Request_RPOS(List<TypeLimitBean> list) {
        if (list == null) {
            typelimie_Request_RPOS = null;
            return;
        }
        typelimie_Request_RPOS = new ArrayList<TypeLimitBean_Request_RPOS>();
        for (TypeLimitBean bean : list) {
            // Rows with a null or empty limitcount are left out, so those types go unlimited in
            // the request. " 30 " becomes 30.0. A blank or non-numeric value throws
            // NumberFormatException mid-loop, leaving the new list only partly filled.
            if (!TextUtils.isEmpty(bean.limitcount)) {
                typelimie_Request_RPOS.add(new TypeLimitBean_Request_RPOS(bean.typenumber, bean.type, Double.parseDouble(bean.limitcount.trim())));
            }
        }
    }

    /** 会员优惠方案（积分卡"0"，储值卡"1"）加入优惠列表 */
    public void setFavorable(List<Favorables> list, String favorable) {
        // A null list leaves both favorable and the list as they were.
        if (list == null) {
            return;
        }
        // Records the card kind passed in the latest call, while the schemes from every call stay
        // in the list.
        this.favorable = favorable;
        if (favorables == null) {
            favorables = new ArrayList<FavorableBean>();
        }
        // Names cross over in this mapping: FAVORABLE_TYPE becomes type, TYPE becomes consumetype,
        // CONSUME_TYPE becomes unitType and CODE becomes categoryId.
        for (Favorables f : list) {
            FavorableBean bean = new FavorableBean();
            bean.activityId = f.ACTIVITY_ID;
            bean.promotionId = f.promotionId;
            bean.categoryId = f.CODE;
            bean.type = f.FAVORABLE_TYPE;
            bean.consumetype = f.TYPE;
            bean.unitType = f.CONSUME_TYPE;
            bean.baseDiscount = f.baseDiscount;
            bean.limit = f.FAVORABLE_MONEY;
            bean.limit1 = f.LIMIT1;
            bean.limit2 = f.LIMIT2;
            bean.govUpperLimit = f.govUpperLimit;
            bean.netLowerLimit = f.netLowerLimit;
            favorables.add(bean);
        }
    }

    /** 会员信息和限制转为卡信息 */
    public void transToPaymentInfoMagcard(MemberInforAndLimit bean) {
        MemberInforAndLimit.MENBERINFOBean info = bean.getMENBER_INFO();
        // A missing member block leaves the earlier personal fields untouched, and the card list
        // below is still read.
        if (info != null) {
            username = info.getNAME();
            pc_account_id = info.getPC_ACCOUNT_ID();
            memberType = info.getTYPE();
            carnumber = info.getCAR_NUMBER();
            cartype = info.getCAR_TYPE();
            ischeckplatenumber = info.getIS_CHECK_PLATE_NUMBER();
        }
        cardnumber = bean.CARD_NO;
        cardInfors = bean.getCARD_INFO_LIST();
        if (cardInfors != null) {
            for (MemberInforAndLimit.CARDINFOLISTBean card : cardInfors) {
                String type = card.getCARD_TYPE();
                // Card types are compared as text, and any other type is skipped. If several cards
                // of one kind appear, the last one's amount wins.
                if ("6001".equals(type) || "6002".equals(type)) {// 积分卡
                    integral = card.getAMOUNT();
                } else if ("8001".equals(type) || "8002".equals(type)) {// 储值卡
                    account_balance = card.getAMOUNT();
                    cardBans = account_balance;
                }
            }
        }
        // These four are overwritten even when the reply lacks them, so a null clears what an
        // earlier call set. type_limie_pc is not converted here; setTypelimie has to be called on
        // it separately.
        isLimit_pc = bean.getIS_LIMIT_PC();
        type_limie_pc = bean.getTYPE_LIMIE_PC();
        type_limie_vc = bean.getTYPE_LIMIE_VC();
        rules = bean.getRules();
    }
}
