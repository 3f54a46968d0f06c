/*
 * Describes a member, the member's cards and per-card limits and rules, and converts a
 * UserInfoBean into that shape. transToMemberInfo holds the only logic here. It builds one
 * MENBERINFOBean and one CARDINFOLISTBean from the source object and a card number supplied by the
 * caller, fills fixed defaults for the rest and returns the new holder. The nested beans are plain
 * serializable holders with no checks. Fields the conversion does not touch, such as both
 * TYPE_LIMIE lists and both FAVORABLE lists, stay null on its result.
 */
package com.quadevex.gallarel_mobile.module.Bean;

import com.quadevex.gallarel_mobile.module.Bean.KShopBean.UserInfoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import android.text.TextUtils;

/**
 * Writing an instance with Java serialization succeeds only if every nested bean and list element
 * type is also serializable. With no declared serialVersionUID, changing the fields breaks reading
 * older serialized copies.
 */
public class MemberInforAndLimit implements Serializable {
    private MENBERINFOBean MENBER_INFO;
    private List<CARDINFOLISTBean> CARD_INFO_LIST;
    private List<TypeLimitBean_CZ> TYPE_LIMIE_PC;
    private String IS_LIMIT_PC;
    private String IS_LIMIT_RECHARGE;
    private String IS_LIMIT_VC;
    /**
     * FAVORABLE_PC, FAVORABLE_VC and CARD_NO are public and have no accessors, so they are read
     * and written directly; transToMemberInfo sets CARD_NO this way.
     */
    public List<Favorables> FAVORABLE_PC;
    public List<Favorables> FAVORABLE_VC;
    public String CARD_NO;
    private List<TypeLimitBean_CZ> TYPE_LIMIE_VC;
    private List<UserInfoBean.RuleBean> rules;
    public String getIS_LIMIT_PC() {
        return IS_LIMIT_PC;
    }

    public void setIS_LIMIT_PC(String IS_LIMIT_PC) {
        this.IS_LIMIT_PC = IS_LIMIT_PC;
    }

    public String getIS_LIMIT_RECHARGE() {
        return IS_LIMIT_RECHARGE;
    }

    public void setIS_LIMIT_RECHARGE(String IS_LIMIT_RECHARGE) {
        this.IS_LIMIT_RECHARGE = IS_LIMIT_RECHARGE;
    }

    public String getIS_LIMIT_VC() {
        return IS_LIMIT_VC;
    }

    public void setIS_LIMIT_VC(String IS_LIMIT_VC) {
        this.IS_LIMIT_VC = IS_LIMIT_VC;
    }

    public List<UserInfoBean.RuleBean> getRules() {
        return rules;
    }

    public void setRules(List<UserInfoBean.RuleBean> rules) {
        this.rules = rules;
    }

    public MENBERINFOBean getMENBER_INFO() {
        return MENBER_INFO;
    }

    public void setMENBER_INFO(MENBERINFOBean MENBER_INFO) {
        this.MENBER_INFO = MENBER_INFO;
    }

    public List<CARDINFOLISTBean> getCARD_INFO_LIST() {
        return CARD_INFO_LIST;
    }

    public void setCARD_INFO_LIST(List<CARDINFOLISTBean> CARD_INFO_LIST) {
        this.CARD_INFO_LIST = CARD_INFO_LIST;
    }

    public List<TypeLimitBean_CZ> getTYPE_LIMIE_PC() {
        return TYPE_LIMIE_PC;
    }

    public void setTYPE_LIMIE_PC(List<TypeLimitBean_CZ> TYPE_LIMIE_PC) {
        this.TYPE_LIMIE_PC = TYPE_LIMIE_PC;
    }

    public List<TypeLimitBean_CZ> getTYPE_LIMIE_VC() {
        return TYPE_LIMIE_VC;
    }

    public void setTYPE_LIMIE_VC(List<TypeLimitBean_CZ> TYPE_LIMIE_VC) {
        this.TYPE_LIMIE_VC = TYPE_LIMIE_VC;
    }


    /**
     * Every profile value is text, and any field not set stays null. transToMemberInfo leaves
     * BIRTHDAY, IDCARD, OIL and SBX_ID unset, so readers of converted members must allow null
     * there.
     */
    public static class MENBERINFOBean implements Serializable {
        //会员id
        private String PC_ACCOUNT_ID;
        //生日
        private String BIRTHDAY;
        //车牌号
        private String CAR_NUMBER;
        //汽车品牌
        private String CAR_TYPE;
        //登陆密码
        private String USER_PASSWORD;

        public String getSBX_ID() {
            return SBX_ID;
        }

        public void setSBX_ID(String SBX_ID) {
            this.SBX_ID = SBX_ID;
        }

        private String SBX_ID;

        public String getPLATFORM_USER_ID() {
            return PLATFORM_USER_ID;
        }

        public void setPLATFORM_USER_ID(String PLATFORM_USER_ID) {
            this.PLATFORM_USER_ID = PLATFORM_USER_ID;
        }

        //与微信进行关联时所用ID
        private String PLATFORM_USER_ID;
        public String getUSER_PASSWORD() {
            return USER_PASSWORD;
        }

        public void setUSER_PASSWORD(String USER_PASSWORD) {
            this.USER_PASSWORD = USER_PASSWORD;
        }

        public String getBIRTHDAY() {
            return BIRTHDAY;
        }

        public void setBIRTHDAY(String BIRTHDAY) {
            this.BIRTHDAY = BIRTHDAY;
        }

        public String getCAR_NUMBER() {
            return CAR_NUMBER;
        }

        public void setCAR_NUMBER(String CAR_NUMBER) {
            this.CAR_NUMBER = CAR_NUMBER;
        }

        public String getCAR_TYPE() {
            return CAR_TYPE;
        }

        public void setCAR_TYPE(String CAR_TYPE) {
            this.CAR_TYPE = CAR_TYPE;
        }

        public String getIDCARD() {
            return IDCARD;
        }

        public void setIDCARD(String IDCARD) {
            this.IDCARD = IDCARD;
        }

        public String getIS_CHECK_PLATE_NUMBER() {
            return IS_CHECK_PLATE_NUMBER;
        }

        public void setIS_CHECK_PLATE_NUMBER(String IS_CHECK_PLATE_NUMBER) {
            this.IS_CHECK_PLATE_NUMBER = IS_CHECK_PLATE_NUMBER;
        }

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public String getOIL() {
            return OIL;
        }

        public void setOIL(String OIL) {
            this.OIL = OIL;
        }

        public String getPC_ACCOUNT_ID() {
            return PC_ACCOUNT_ID;
        }

        public void setPC_ACCOUNT_ID(String PC_ACCOUNT_ID) {
            this.PC_ACCOUNT_ID = PC_ACCOUNT_ID;
        }

        public String getPHONE() {
            return PHONE;
        }

        public void setPHONE(String PHONE) {
            this.PHONE = PHONE;
        }

        public String getTYPE() {
            return TYPE;
        }

        public void setTYPE(String TYPE) {
            this.TYPE = TYPE;
        }

        private String IDCARD;//身份证
        private String IS_CHECK_PLATE_NUMBER;//是否检测车牌
        private String NAME;//名字
        private String OIL;//油枪号
        private String PHONE;//电话号码
        private String TYPE;//会员类型

    }

    /**
     * AMOUNT is the only numeric field. As a double it defaults to 0.0 and carries floating-point
     * rounding into any balance arithmetic.
     */
    public static class CARDINFOLISTBean implements Serializable{
        //卡余额
        private double AMOUNT;
        //卡号
        private String CARD_NO;
        //卡类型
        private String CARD_TYPE;
        //发票类型
        private String INVOICE_TYPE;
        private String STATUS;

        public double getAMOUNT() {
            return AMOUNT;
        }

        public void setAMOUNT(double AMOUNT) {
            this.AMOUNT = AMOUNT;
        }

        public String getCARD_NO() {
            return CARD_NO;
        }

        public void setCARD_NO(String CARD_NO) {
            this.CARD_NO = CARD_NO;
        }

        public String getCARD_TYPE() {
            return CARD_TYPE;
        }

        public void setCARD_TYPE(String CARD_TYPE) {
            this.CARD_TYPE = CARD_TYPE;
        }

        public String getINVOICE_TYPE() {
            return INVOICE_TYPE;
        }

        public void setINVOICE_TYPE(String INVOICE_TYPE) {
            this.INVOICE_TYPE = INVOICE_TYPE;
        }

        public String getSTATUS() {
            return STATUS;
        }

        public void setSTATUS(String STATUS) {
            this.STATUS = STATUS;
        }
    }



    /**
     * 封装接口转来Bean
     * @param infoBean
     * @param username
     * @return
     */
    public static MemberInforAndLimit transToMemberInfo(UserInfoBean infoBean,String username){
        // A null source yields null rather than an empty bean, so callers must null-check the
        // result before reading any part of it.
        if (infoBean==null)return null;
        MemberInforAndLimit bean=new MemberInforAndLimit();
        // Converted users get "0" for all three limit flags regardless of the source, because none
        // of them is read from infoBean.
        bean.setIS_LIMIT_PC("0");
        bean.setIS_LIMIT_RECHARGE("0");
        bean.setIS_LIMIT_VC("0");
        //卡信息
        ArrayList<CARDINFOLISTBean> list=new ArrayList<>();
        CARDINFOLISTBean cardInfo=new CARDINFOLISTBean();
        cardInfo.setAMOUNT(infoBean.getBanlance());
        // The same username becomes both the card number and the public CARD_NO. The two agree
        // right after conversion but are not kept in step afterwards.
        cardInfo.setCARD_NO(username);
        bean.CARD_NO = username;
        // Every converted card gets the fixed card type code "6002", and its invoice type is an
        // empty string, not null.
        cardInfo.setCARD_TYPE("6002");
        cardInfo.setINVOICE_TYPE("");
        // Card status is copied unchanged from the source's integral pay status text.
        cardInfo.setSTATUS(infoBean.getIntegralPayStatus());
        list.add(cardInfo);
        bean.setCARD_INFO_LIST(list);
        //用户信息
        MENBERINFOBean menberInfoBean=new MENBERINFOBean();
        // TextUtils.isEmpty is true for both null and "", so NAME is never null after conversion.
        // For example, a user_name of null gives NAME "", and a user_name of "abc" gives "abc".
        if (TextUtils.isEmpty(infoBean.getUser_name())) {
            menberInfoBean.setNAME("");
        } else {
            menberInfoBean.setNAME(infoBean.getUser_name());
        }
        menberInfoBean.setPC_ACCOUNT_ID(infoBean.getUser_id());
        // The plate check flag, car number and car type are set to empty strings, so they read as
        // blank rather than null.
        menberInfoBean.setIS_CHECK_PLATE_NUMBER("");
        menberInfoBean.setPLATFORM_USER_ID(infoBean.getBind_unionid());
        menberInfoBean.setTYPE(infoBean.getUser_type());
        menberInfoBean.setPHONE(infoBean.getPhone());
        menberInfoBean.setCAR_NUMBER("");
        menberInfoBean.setCAR_TYPE("");
        menberInfoBean.setUSER_PASSWORD(infoBean.getUser_pwd());

        bean.setMENBER_INFO(menberInfoBean);
        // The source's rule list is stored without copying, so changes to that list object are
        // visible through getRules.
        bean.setRules(infoBean.getRule());
        return  bean;
    }


}
