/*
 * Holds the account data for opening a card, with every value stored as text, one constructor, and
 * a getter and setter per field. Nothing checks formats or links fields, so dates, amounts and
 * flags are stored and returned exactly as given.
 */
package com.quadevex.gallarel_mobile.module.Bean;

public class OpenCardBean_Account {

    /**
     * account_id：账户编号
     * account_name：账户名称
     * customer_id：客户编号
     * account_type：账户类型
     * fleet_account_id：车队账号
     * type_account：临时账号类型
     * free_days：有效期
     * open_dept_no：开户公司
     * vc_amount：虚拟卡金额
     * account_days：账号期限
     * privilege_mode：优享模式
     * privilege_group：集团折扣比例
     * auto_recharge：自动充值
     * lower_limit：自动充值下限
     * auto_value：自动充值面值
     * open_operator：开户操作员
     * open_time：开户时间
     * update_operator：账户信息修改人员工号
     * update_time：账号信息修改时间
     * msg_date：短信提醒日期
     * status：卡状态
     * verifier：审核员
     * review_time：审核时间
     * note：备注
     * certificate_type：证件类型
     * certificate_no：证件号
     * mobile：持卡人手机号
     * open_prilge_id：开户中心id
     */

    private String account_id;
    /**
     * account_name, account_type and account_days are the only values the constructor takes, and
     * the only fields set at creation.
     */
    private String account_name;
    /**
     * customer_id, like account_id, is not set by the constructor and stays null until its setter
     * is called.
     */
    private String customer_id;
    private String account_type;
    private String fleet_account_id;
    private String type_account;
    private String free_days;
    private String open_dept_no;
    /**
     * vc_amount, lower_limit and auto_value are amounts kept as text. Callers must parse them
     * before any arithmetic and handle null or non-numeric values themselves.
     */
    private String vc_amount;
    private String account_days;
    private String privilege_mode;
    private String privilege_group;
    /**
     * No setter links auto_recharge, lower_limit and auto_value. Setting one leaves the other two
     * untouched, so each must be filled separately.
     */
    private String auto_recharge;
    private String lower_limit;
    private String auto_value;
    private String open_operator;
    /**
     * open_time, update_time, msg_date and review_time are text with no enforced format. Their
     * order, such as review after opening, is never checked.
     */
    private String open_time;
    private String update_operator;
    private String update_time;
    private String msg_date;
    private String status;
    private String verifier;
    private String review_time;
    private String note;
    /**
     * certificate_type and certificate_no are set independently, and nothing checks that a number
     * fits its type.
     */
    private String certificate_type;
    private String certificate_no;
    private String mobile;
    private String open_prilge_id;

    /**
     * This is the only constructor, so there is no no-argument constructor, and code creating an
     * instance must supply these three values. The arguments are not checked, so null passes
     * straight through. The other 25 fields start null.
     */
    public OpenCardBean_Account(String account_name, String account_type, String account_days){
        this.account_name = account_name;
        this.account_type = account_type;
        this.account_days = account_days;
    }

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getAccount_type() {
        return account_type;
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

    public String getFleet_account_id() {
        return fleet_account_id;
    }

    public void setFleet_account_id(String fleet_account_id) {
        this.fleet_account_id = fleet_account_id;
    }

    public String getType_account() {
        return type_account;
    }

    public void setType_account(String type_account) {
        this.type_account = type_account;
    }

    public String getFree_days() {
        return free_days;
    }

    public void setFree_days(String free_days) {
        this.free_days = free_days;
    }

    public String getOpen_dept_no() {
        return open_dept_no;
    }

    public void setOpen_dept_no(String open_dept_no) {
        this.open_dept_no = open_dept_no;
    }

    public String getVc_amount() {
        return vc_amount;
    }

    public void setVc_amount(String vc_amount) {
        this.vc_amount = vc_amount;
    }

    public String getAccount_days() {
        return account_days;
    }

    public void setAccount_days(String account_days) {
        this.account_days = account_days;
    }

    public String getPrivilege_mode() {
        return privilege_mode;
    }

    public void setPrivilege_mode(String privilege_mode) {
        this.privilege_mode = privilege_mode;
    }

    public String getPrivilege_group() {
        return privilege_group;
    }

    public void setPrivilege_group(String privilege_group) {
        this.privilege_group = privilege_group;
    }

    public String getAuto_recharge() {
        return auto_recharge;
    }

    public void setAuto_recharge(String auto_recharge) {
        this.auto_recharge = auto_recharge;
    }

    public String getLower_limit() {
        return lower_limit;
    }

    public void setLower_limit(String lower_limit) {
        this.lower_limit = lower_limit;
    }

    public String getAuto_value() {
        return auto_value;
    }

    public void setAuto_value(String auto_value) {
        this.auto_value = auto_value;
    }

    public String getOpen_operator() {
        return open_operator;
    }

    public void setOpen_operator(String open_operator) {
        this.open_operator = open_operator;
    }

    public String getOpen_time() {
        return open_time;
    }

    public void setOpen_time(String open_time) {
        this.open_time = open_time;
    }

    public String getUpdate_operator() {
        return update_operator;
    }

    public void setUpdate_operator(String update_operator) {
        this.update_operator = update_operator;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getMsg_date() {
        return msg_date;
    }

    public void setMsg_date(String msg_date) {
        this.msg_date = msg_date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVerifier() {
        return verifier;
    }

    public void setVerifier(String verifier) {
        this.verifier = verifier;
    }

    public String getReview_time() {
        return review_time;
    }

    public void setReview_time(String review_time) {
        this.review_time = review_time;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getCertificate_type() {
        return certificate_type;
    }

    public void setCertificate_type(String certificate_type) {
        this.certificate_type = certificate_type;
    }

    public String getCertificate_no() {
        return certificate_no;
    }

    public void setCertificate_no(String certificate_no) {
        this.certificate_no = certificate_no;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOpen_prilge_id() {
        return open_prilge_id;
    }

    public void setOpen_prilge_id(String open_prilge_id) {
        this.open_prilge_id = open_prilge_id;
    }
}
