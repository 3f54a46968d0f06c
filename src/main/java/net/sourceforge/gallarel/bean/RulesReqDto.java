/*
 * Request object for rule evaluation that carries an action, a deal amount, channel, pay mode,
 * user level and group, litres, limit filters, station, business type, a user id and two lists of
 * OrderProduct lines. Most fields start with defaults, so a fresh object already serializes with
 * values instead of nulls; the six-argument constructor overrides the common ones. fastjson
 * annotations rename two properties, and getLimitweekday derives its value from actiondate each
 * time it is read.
 */
package net.sourceforge.gallarel.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RulesReqDto implements Serializable {
    private String actiontype;
    private Integer actioncnt = 0;
    /**
     * actiondate is captured when the object is built, so an object created early and sent later
     * still carries the earlier time, and getLimitweekday reads this value.
     */
    private Date actiondate = new Date(System.currentTimeMillis());
    /**
     * The -1 on dealmoney and oillitre stays in the object unless a setter, or for dealmoney the
     * six-argument constructor, replaces it.
     */
    private BigDecimal dealmoney = new BigDecimal(-1);
    private String limitchannel = "";
    private String paymode = "";
    /**
     * userlevel and bizType are kept as strings such as "01" and "04" so the leading zero
     * survives; as numbers they would become 1 and 4.
     */
    private String userlevel = "01";
    private String usergroup = "";
    private Float oillitre = -1f;
    private String limitorg = "";
    /**
     * 营销活动的限制时间
     */
    private Integer limitweekday;//一周中的某天（周一，周二，周三）
    /**
     * limitmonthday and limittimeperiod have no initializer and no setter here, so on an object
     * built by either constructor their getters return null.
     */
    private String limitmonthday;//一个月中的某天（1号，2号，3号）
    private String limittimeperiod;//一天中的活动时间（上午，中午，下午）
    private String stationno = "";//传送过去的时候融合聚合支付返回过来的组织机构id
    private String limitctgr = "";//商品分类（苏油，一次性）
    private String limitctgrsy = "";//商品类型 （一次性产品，第一次换油）
    private String limitbrand = "";//商品品牌
    private String limitgoods = "";//商品名称（具体的商品名称编码）
    private String limitgoodssy = "";//是否使用了苏油卡

    private String limitsupplier = "";//供应商
    private String limitoiltype = "";//如0#
    private String bizType = "04";//业务类型
    @JSONField(name = "distuserid")
    private String distUserid;
    @JSONField(name = "productlist")
    private List<OrderProduct> productList = new ArrayList<>();
    private List<OrderProduct> productsyList = new ArrayList<>();

    /**
     * Leaves every field at its declared default; actiontype and distUserid stay null.
     */
    public RulesReqDto() {
    }

    /**
     * Overrides six fields and leaves the rest at their defaults; passing null for dealmoney
     * replaces -1 with null, and null string arguments likewise replace the empty-string defaults.
     */
    public RulesReqDto(String actiontype, BigDecimal dealmoney, String limitchannel, String paymode, String stationno, String distuserid) {
        this.actiontype = actiontype;
        this.dealmoney = dealmoney;
        this.limitchannel = limitchannel;
        this.paymode = paymode;
        this.stationno = stationno;
        this.distUserid = distuserid;
    }

    public String getActiontype() {
        return actiontype;
    }

    public void setActiontype(String actiontype) {
        this.actiontype = actiontype;
    }

    public Integer getActioncnt() {
        return actioncnt;
    }

    public void setActioncnt(Integer actioncnt) {
        this.actioncnt = actioncnt;
    }

    public BigDecimal getDealmoney() {
        return dealmoney;
    }

    public void setDealmoney(BigDecimal dealmoney) {
        this.dealmoney = dealmoney;
    }

    public Date getActiondate() {
        return actiondate;
    }

    public void setActiondate(Date actiondate) {
        this.actiondate = actiondate;
    }

    public String getLimitchannel() {
        return limitchannel;
    }

    public void setLimitchannel(String limitchannel) {
        this.limitchannel = limitchannel;
    }

    public String getPaymode() {
        return paymode;
    }

    public void setPaymode(String paymode) {
        this.paymode = paymode;
    }

    public String getUserlevel() {
        return userlevel;
    }

    public void setUserlevel(String userlevel) {
        this.userlevel = userlevel;
    }

    public String getUsergroup() {
        return usergroup;
    }

    public void setUsergroup(String usergroup) {
        this.usergroup = usergroup;
    }

    public Float getOillitre() {
        return oillitre;
    }

    public void setOillitre(Float oillitre) {
        this.oillitre = oillitre;
    }

    public String getLimitorg() {
        return limitorg;
    }

    public void setLimitorg(String limitorg) {
        this.limitorg = limitorg;
    }

    public String getLimitctgr() {
        return limitctgr;
    }

    public void setLimitctgr(String limitctgr) {
        this.limitctgr = limitctgr;
    }

    public String getLimitbrand() {
        return limitbrand;
    }

    public void setLimitbrand(String limitbrand) {
        this.limitbrand = limitbrand;
    }

    public String getLimitgoods() {
        return limitgoods;
    }

    public void setLimitgoods(String limitgoods) {
        this.limitgoods = limitgoods;
    }

    public String getLimitsupplier() {
        return limitsupplier;
    }

    public void setLimitsupplier(String limitsupplier) {
        this.limitsupplier = limitsupplier;
    }

    public String getLimitoiltype() {
        return limitoiltype;
    }

    public void setLimitoiltype(String limitoiltype) {
        this.limitoiltype = limitoiltype;
    }


    public String getDistUserid() {
        return distUserid;
    }

    public void setDistUserid(String distuserid) {
        this.distUserid = distuserid;
    }

    /**
     * Returns the live list, so callers add OrderProduct lines straight into it; after
     * setProductList(null) this returns null.
     */
    public List<OrderProduct> getProductList() {
        return productList;
    }

    public void setProductList(List<OrderProduct> productList) {
        this.productList = productList;
    }

    public List<OrderProduct> getProductsyList() {
        return productsyList;
    }

    public void setProductsyList(List<OrderProduct> productsyList) {
        this.productsyList = productsyList;
    }

    public String getLimitctgrsy() {
        return limitctgrsy;
    }

    public void setLimitctgrsy(String limitctgrsy) {
        this.limitctgrsy = limitctgrsy;
    }

    public String getLimitgoodssy() {
        return limitgoodssy;
    }

    public void setLimitgoodssy(String limitgoodssy) {
        this.limitgoodssy = limitgoodssy;
    }

    public String getStationno() {
        return stationno;
    }

    public void setStationno(String stationNo) {
        this.stationno = stationNo;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    /**
     * Recomputes limitweekday from actiondate on every call and stores it, so the field follows
     * actiondate only after this getter runs; fastjson reads properties through getters, so
     * serialization triggers the same update.
     */
    public Integer getLimitweekday() {
        // Calendar.getInstance uses the default time zone, so near midnight the weekday depends on
        // the device zone; a null actiondate makes setTime throw NullPointerException.
        Calendar c = Calendar.getInstance();
        c.setTime(actiondate);
        // Calendar.DAY_OF_WEEK counts from Sunday as 1 to Saturday as 7, so an actiondate on a
        // Monday yields 2 and one on a Sunday yields 1.
        limitweekday = c.get(Calendar.DAY_OF_WEEK);
        return limitweekday;
    }

    public String getLimitmonthday() {
        return limitmonthday;
    }

    public String getLimittimeperiod() {
        return limittimeperiod;
    }

    /**
     * Leaves out actiondate, stationno, bizType, limitoiltype, limitctgrsy, limitgoodssy, the
     * weekday, month-day and time-period limits, and both product lists, so log lines built from
     * it do not show them.
     */
    @Override
    public String toString() {
        return "RulesReqDto{" +
                "actiontype='" + actiontype + '\'' +
                ", actioncnt='" + actioncnt + '\'' +
                ", dealmoney=" + dealmoney +
                ", limitchannel='" + limitchannel + '\'' +
                ", paymode='" + paymode + '\'' +
                ", userlevel='" + userlevel + '\'' +
                ", usergroup='" + usergroup + '\'' +
                ", oillitre=" + oillitre +
                ", limitorg='" + limitorg + '\'' +
                ", limitctgr='" + limitctgr + '\'' +
                ", limitbrand='" + limitbrand + '\'' +
                ", limitgoods='" + limitgoods + '\'' +
                ", limitsupplier='" + limitsupplier + '\'' +
                ", distUserid='" + distUserid + '\'' +
                '}';
    }
}
