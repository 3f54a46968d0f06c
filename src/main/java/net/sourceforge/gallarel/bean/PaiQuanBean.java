/*
 * Holds a distribution result: int counters plus a list of DistedCousBean entries, each holding
 * one coupon's full record. The outer bean and the nested type are plain holders with private
 * fields and getter/setter pairs. No method computes, checks or links values, so nothing keeps
 * count or distedCouCount equal to the size of distedCous. Many nested fields are typed Object, so
 * their runtime type is whatever the code that fills them supplies.
 */
package net.sourceforge.gallarel.bean;

import java.io.Serializable;
import java.util.List;

public class PaiQuanBean implements Serializable {

    /**
     * The int counters default to 0, so an unset counter reads the same as a real count of zero.
     */
    private int distedPoints;
    private int count;
    private int distedCouCount;
    private int distedGameCount;
    /**
     * distedCous has no initializer and is null until setDistedCous is called, so callers should
     * check it before iterating.
     */
    private List<DistedCousBean> distedCous;

    public int getDistedPoints() {
        return distedPoints;
    }

    /**
     * Stores any int, negatives included; no bounds are checked.
     */
    public void setDistedPoints(int distedPoints) {
        this.distedPoints = distedPoints;
    }

    /**
     * count is stored independently of distedCous; setting it neither changes nor checks the list.
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getDistedCouCount() {
        return distedCouCount;
    }

    /**
     * distedCouCount is also independent of distedCous.size(), so a mismatch is kept exactly as
     * given.
     */
    public void setDistedCouCount(int distedCouCount) {
        this.distedCouCount = distedCouCount;
    }

    public int getDistedGameCount() {
        return distedGameCount;
    }

    public void setDistedGameCount(int distedGameCount) {
        this.distedGameCount = distedGameCount;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through the result changes
     * this bean.
     */
    public List<DistedCousBean> getDistedCous() {
        return distedCous;
    }

    /**
     * Stores the given reference without copying it, so later changes to the caller's list show up
     * here.
     */
    public void setDistedCous(List<DistedCousBean> distedCous) {
        this.distedCous = distedCous;
    }

    /**
     * Static nested, so it can be created and filled without an outer PaiQuanBean instance. Java
     * serialization of it succeeds only if each non-null Object field holds a Serializable value
     * at runtime; otherwise writeObject throws NotSerializableException.
     */
    public static class DistedCousBean implements Serializable {

        private String couCode;
        private String typeCode;
        /**
         * thirdCode, couNo and the other Object fields accept any value, so readers must test the
         * runtime type before casting.
         */
        private Object thirdCode;
        private String checkCode;
        private String imgUrl;
        private Object couNo;
        /**
         * faceValue is an int and holds whole numbers only.
         */
        private int faceValue;
        /**
         * couStartDate and couEndDate are plain longs with no check that the start is not after
         * the end; both read 0 until set.
         */
        private long couStartDate;
        private long couEndDate;
        private String activateMode;
        /**
         * state, activateMode and dayRptState are free strings; nothing here restricts them to a
         * set of values.
         */
        private String state;
        private String dayRptState;
        private Object dayRptTime;
        /**
         * createTime and distedTime are longs defaulting to 0, while dayRptTime, distingTime,
         * enabledTime, lockedTime and usedTime are Object, so the time-like fields do not share
         * one type.
         */
        private long createTime;
        private String tntCode;
        /**
         * themeId and actionId are ints that default to 0, which cannot be told apart from an
         * actual id of 0.
         */
        private int themeId;
        private int actionId;
        private Object uaId;
        private String actionType;
        private String distObjType;
        private Object appid;
        /**
         * wxOpenid is a String but userId and thirdCstmId are Object, so comparing them needs an
         * explicit conversion first.
         */
        private String wxOpenid;
        private Object userId;
        private Object thirdCstmId;
        private Object orderNo;
        private String distWay;
        private Object distBatch;
        private String distOrgId;
        private String distOrgName;
        private Object distEeId;
        private Object distEeName;
        private Object distingTime;
        private long distedTime;
        private Object enabledTime;
        private Object lockedTime;
        private Object usedTime;
        private Object useOrder;
        private Object usedObjType;
        private Object usedUserId;
        private Object usedCstmCode;
        private Object tradeType;
        private Object payMode;
        /**
         * tradeMoney is Object, so arithmetic on it needs a type check and a conversion by the
         * caller.
         */
        private Object tradeMoney;
        private Object gunNo;
        private Object ttc;
        private Object oilProd;
        private Object checkOrgId;
        private Object checkOrgName;
        private Object checkOrgCode;
        private Object orgCode;
        private Object invoiceTime;
        private Object signInCnfId;

        public String getCouCode() {
            return couCode;
        }

        public void setCouCode(String couCode) {
            this.couCode = couCode;
        }

        public String getTypeCode() {
            return typeCode;
        }

        public void setTypeCode(String typeCode) {
            this.typeCode = typeCode;
        }

        /**
         * Returns the stored Object unchanged; a caller expecting a String must cast, which throws
         * ClassCastException if another type was set.
         */
        public Object getThirdCode() {
            return thirdCode;
        }

        public void setThirdCode(Object thirdCode) {
            this.thirdCode = thirdCode;
        }

        public String getCheckCode() {
            return checkCode;
        }

        public void setCheckCode(String checkCode) {
            this.checkCode = checkCode;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public Object getCouNo() {
            return couNo;
        }

        public void setCouNo(Object couNo) {
            this.couNo = couNo;
        }

        /**
         * Returns 0 when faceValue was never set, the same as an explicit zero.
         */
        public int getFaceValue() {
            return faceValue;
        }

        public void setFaceValue(int faceValue) {
            this.faceValue = faceValue;
        }

        public long getCouStartDate() {
            return couStartDate;
        }

        /**
         * Accepts any long, including negatives or a value after couEndDate; no ordering is
         * enforced between the two dates.
         */
        public void setCouStartDate(long couStartDate) {
            this.couStartDate = couStartDate;
        }

        public long getCouEndDate() {
            return couEndDate;
        }

        /**
         * Like setCouStartDate, stores the value with no comparison against the start date.
         */
        public void setCouEndDate(long couEndDate) {
            this.couEndDate = couEndDate;
        }

        public String getActivateMode() {
            return activateMode;
        }

        public void setActivateMode(String activateMode) {
            this.activateMode = activateMode;
        }

        public String getState() {
            return state;
        }

        /**
         * Stores any string, null included; the bean keeps no record of earlier states.
         */
        public void setState(String state) {
            this.state = state;
        }

        public String getDayRptState() {
            return dayRptState;
        }

        public void setDayRptState(String dayRptState) {
            this.dayRptState = dayRptState;
        }

        public Object getDayRptTime() {
            return dayRptTime;
        }

        public void setDayRptTime(Object dayRptTime) {
            this.dayRptTime = dayRptTime;
        }

        /**
         * Returns the primitive value, so there is no null case; an absent value reads as 0.
         */
        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getTntCode() {
            return tntCode;
        }

        public void setTntCode(String tntCode) {
            this.tntCode = tntCode;
        }

        public int getThemeId() {
            return themeId;
        }

        public void setThemeId(int themeId) {
            this.themeId = themeId;
        }

        public int getActionId() {
            return actionId;
        }

        /**
         * Stores the id as given; no range check is made.
         */
        public void setActionId(int actionId) {
            this.actionId = actionId;
        }

        public Object getUaId() {
            return uaId;
        }

        public void setUaId(Object uaId) {
            this.uaId = uaId;
        }

        public String getActionType() {
            return actionType;
        }

        public void setActionType(String actionType) {
            this.actionType = actionType;
        }

        public String getDistObjType() {
            return distObjType;
        }

        public void setDistObjType(String distObjType) {
            this.distObjType = distObjType;
        }

        public Object getAppid() {
            return appid;
        }

        public void setAppid(Object appid) {
            this.appid = appid;
        }

        public String getWxOpenid() {
            return wxOpenid;
        }

        /**
         * Stores wxOpenid independently of userId; setting one leaves the other unchanged.
         */
        public void setWxOpenid(String wxOpenid) {
            this.wxOpenid = wxOpenid;
        }

        public Object getUserId() {
            return userId;
        }

        public void setUserId(Object userId) {
            this.userId = userId;
        }

        public Object getThirdCstmId() {
            return thirdCstmId;
        }

        public void setThirdCstmId(Object thirdCstmId) {
            this.thirdCstmId = thirdCstmId;
        }

        public Object getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(Object orderNo) {
            this.orderNo = orderNo;
        }

        public String getDistWay() {
            return distWay;
        }

        public void setDistWay(String distWay) {
            this.distWay = distWay;
        }

        public Object getDistBatch() {
            return distBatch;
        }

        public void setDistBatch(Object distBatch) {
            this.distBatch = distBatch;
        }

        public String getDistOrgId() {
            return distOrgId;
        }

        public void setDistOrgId(String distOrgId) {
            this.distOrgId = distOrgId;
        }

        public String getDistOrgName() {
            return distOrgName;
        }

        public void setDistOrgName(String distOrgName) {
            this.distOrgName = distOrgName;
        }

        public Object getDistEeId() {
            return distEeId;
        }

        public void setDistEeId(Object distEeId) {
            this.distEeId = distEeId;
        }

        public Object getDistEeName() {
            return distEeName;
        }

        public void setDistEeName(Object distEeName) {
            this.distEeName = distEeName;
        }

        public Object getDistingTime() {
            return distingTime;
        }

        public void setDistingTime(Object distingTime) {
            this.distingTime = distingTime;
        }

        /**
         * Returns 0 until set, unlike distingTime, which returns null until set.
         */
        public long getDistedTime() {
            return distedTime;
        }

        public void setDistedTime(long distedTime) {
            this.distedTime = distedTime;
        }

        public Object getEnabledTime() {
            return enabledTime;
        }

        public void setEnabledTime(Object enabledTime) {
            this.enabledTime = enabledTime;
        }

        public Object getLockedTime() {
            return lockedTime;
        }

        public void setLockedTime(Object lockedTime) {
            this.lockedTime = lockedTime;
        }

        public Object getUsedTime() {
            return usedTime;
        }

        public void setUsedTime(Object usedTime) {
            this.usedTime = usedTime;
        }

        public Object getUseOrder() {
            return useOrder;
        }

        public void setUseOrder(Object useOrder) {
            this.useOrder = useOrder;
        }

        public Object getUsedObjType() {
            return usedObjType;
        }

        public void setUsedObjType(Object usedObjType) {
            this.usedObjType = usedObjType;
        }

        public Object getUsedUserId() {
            return usedUserId;
        }

        public void setUsedUserId(Object usedUserId) {
            this.usedUserId = usedUserId;
        }

        public Object getUsedCstmCode() {
            return usedCstmCode;
        }

        public void setUsedCstmCode(Object usedCstmCode) {
            this.usedCstmCode = usedCstmCode;
        }

        public Object getTradeType() {
            return tradeType;
        }

        public void setTradeType(Object tradeType) {
            this.tradeType = tradeType;
        }

        public Object getPayMode() {
            return payMode;
        }

        public void setPayMode(Object payMode) {
            this.payMode = payMode;
        }

        public Object getTradeMoney() {
            return tradeMoney;
        }

        /**
         * Accepts any Object for tradeMoney, a String or a Number alike; the bean does not convert
         * it.
         */
        public void setTradeMoney(Object tradeMoney) {
            this.tradeMoney = tradeMoney;
        }

        public Object getGunNo() {
            return gunNo;
        }

        /**
         * The gunNo, ttc and oilProd setters store the Object reference as given, with no copy.
         */
        public void setGunNo(Object gunNo) {
            this.gunNo = gunNo;
        }

        public Object getTtc() {
            return ttc;
        }

        public void setTtc(Object ttc) {
            this.ttc = ttc;
        }

        public Object getOilProd() {
            return oilProd;
        }

        public void setOilProd(Object oilProd) {
            this.oilProd = oilProd;
        }

        public Object getCheckOrgId() {
            return checkOrgId;
        }

        public void setCheckOrgId(Object checkOrgId) {
            this.checkOrgId = checkOrgId;
        }

        public Object getCheckOrgName() {
            return checkOrgName;
        }

        public void setCheckOrgName(Object checkOrgName) {
            this.checkOrgName = checkOrgName;
        }

        public Object getCheckOrgCode() {
            return checkOrgCode;
        }

        public void setCheckOrgCode(Object checkOrgCode) {
            this.checkOrgCode = checkOrgCode;
        }

        public Object getOrgCode() {
            return orgCode;
        }

        public void setOrgCode(Object orgCode) {
            this.orgCode = orgCode;
        }

        public Object getInvoiceTime() {
            return invoiceTime;
        }

        public void setInvoiceTime(Object invoiceTime) {
            this.invoiceTime = invoiceTime;
        }

        public Object getSignInCnfId() {
            return signInCnfId;
        }

        /**
         * Like the other setters, stores the value directly, so a null argument sets signInCnfId
         * to null.
         */
        public void setSignInCnfId(Object signInCnfId) {
            this.signInCnfId = signInCnfId;
        }
    }
}
