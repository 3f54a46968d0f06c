/*
 * A serializable, cloneable record of one product line in an order: user and order ids, product
 * and SKU ids, merchant, category and brand ids, quantity, unit price, line amount, and item and
 * pump fields. Every field is private behind a plain getter and setter pair. No method reads one
 * field to set another, so whoever fills the record keeps the values consistent.
 */
package net.sourceforge.gallarel.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Because Cloneable is declared, Object.clone on this class copies each field reference without
 * throwing CloneNotSupportedException; the copy shares the same String, Long and BigDecimal
 * instances, which are immutable.
 */
public class OrderProduct implements Serializable,Cloneable{

    /**
     * A fixed serialVersionUID stops Java serialization from rejecting streams written before a
     * recompile, as long as the field layout stays compatible.
     */
    private static final long serialVersionUID = 8976456643002831860L;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public Long getCorderid() {
        return corderid;
    }

    public void setCorderid(Long corderid) {
        this.corderid = corderid;
    }
    
    public String getProname() {
        return proname;
    }

    public void setProname(String proname) {
        this.proname = proname;
    }
    
    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public Long getReid() {
        return reid;
    }

    public void setReid(Long reid) {
        this.reid = reid;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public Long getProid() {
        return proid;
    }

    public void setProid(Long proid) {
        this.proid = proid;
    }

    public Long getSkuid() {
        return skuid;
    }

    public void setSkuid(Long skuid) {
        this.skuid = skuid;
    }

    public Long getMctid() {
        return mctid;
    }

    public void setMctid(Long mctid) {
        this.mctid = mctid;
    }

    public Long getCateid() {
        return cateid;
    }

    public void setCateid(Long cateid) {
        this.cateid = cateid;
    }

    public Long getBrandid() {
        return brandid;
    }

    public void setBrandid(Long brandid) {
        this.brandid = brandid;
    }

    /**
     * num is a boxed Integer that stays null until set, so unboxing getNum() into an int throws
     * NullPointerException on a fresh object.
     */
    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public BigDecimal getSelfprice() {
        return selfprice;
    }

    public void setSelfprice(BigDecimal selfprice) {
        this.selfprice = selfprice;
    }

    /**
     * amount is stored as given and never derived: setting selfprice to 5.00 and num to 3 leaves
     * amount null until a caller sets 15.00 itself.
     */
    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getUnitMeasure() {
        return unitMeasure;
    }

    public void setUnitMeasure(String unitMeasure) {
        this.unitMeasure = unitMeasure;
    }

    public String getItemID() {
        return itemID;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public Long getPumpId() {
        return pumpId;
    }

    public void setPumpId(Long pumpId) {
        this.pumpId = pumpId;
    }
    private Long pumpId;

    private String itemID;

    private String itemName;

    private String unitMeasure;

    private String userid;
    
    private Long corderid;
    
    private String proname;
    
    private String picurl;

    /**
     * 优惠券ID
     */
    private Long reid;

    /**
     * 积分
     */
    private Integer score;

    /**
     * 虚拟商品ID
     */
    private Long proid;

    /**
     * 商品SKUID
     */
    private Long skuid;

    /**
     * 商户ID
     */
    private Long mctid;

    /**
     * 所属分类ID
     */
    private Long cateid;

    /**
     * 品牌ID
     */
    private Long brandid;

    /**
     * 商品数量
     */
    private Integer num;

    /**
     * 商品单价
     */
    private BigDecimal selfprice;

    /**
     * 当前商品总金额
     */
    private BigDecimal amount;
}
