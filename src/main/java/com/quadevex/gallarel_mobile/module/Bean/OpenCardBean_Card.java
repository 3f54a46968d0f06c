/*
 * Holds one card record as forty-five String properties. They are filled through the
 * eight-argument constructor or through per-field setters, and read back through matching getters.
 * No field is parsed, checked or derived from another, so counts, amounts, dates and times are
 * carried as whatever text the caller supplies. There is no no-argument constructor, so every
 * instance starts from the eight constructor values, and the other thirty-seven fields stay null
 * until a setter runs.
 */
package com.quadevex.gallarel_mobile.module.Bean;

public class OpenCardBean_Card {

    /**
     * Assigns exactly eight fields in parameter order, which differs from their declaration order
     * below. Every parameter is a String, so swapping two arguments still compiles and quietly
     * stores each value in the wrong field. Arguments are kept exactly as given, including null or
     * empty strings.
     */
    public OpenCardBean_Card(String card_no, String card_valid_date, String check_vehicle, String vehicle_no, String vehicle_type, String car_colour, String invoice_type, String open_dept_no) {
        this.card_no = card_no;
        this.card_valid_date = card_valid_date;
        this.check_vehicle = check_vehicle;
        this.vehicle_no = vehicle_no;
        this.vehicle_type = vehicle_type;
        this.car_colour = car_colour;
        this.invoice_type = invoice_type;
        this.open_dept_no = open_dept_no;
    }

    /**
     * These declarations come after the constructor, but none has an initializer, so nothing
     * overwrites what the constructor assigned.
     */
    private String card_no;
    /**
     * Reachable only through setCustomer_id and null on a freshly built instance. The same holds
     * for account_id through card_grade below.
     */
    private String customer_id;
    private String account_id;
    private String fleet_id;
    private String fleet_account_id;
    private String card_account_id;
    private String card_type;
    private String card_grade;
    private String card_valid_date;
    /**
     * set_pws and vc_pws are plain String fields with no masking or encoding in this class; the
     * getters return exactly what the setters stored.
     */
    private String set_pws;
    private String vc_pws;
    /**
     * err_count is stored as text, not a number. Any arithmetic on it needs parsing by the caller
     * and the result written back through setErr_count.
     */
    private String err_count;
    private String privilege_mode;
    private String check_vehicle;
    private String vehicle_no;
    private String vehicle_type;
    private String car_colour;
    private String week_buy_date;
    private String restrict_goods;
    private String restrict_dept;
    private String rule_id;
    /**
     * record_mileage and mileage_value, like up_qty_day through up_offlineconsume, hold
     * numeric-looking data as Strings. An empty string and null stay distinct here, and neither is
     * replaced by zero.
     */
    private String record_mileage;
    private String mileage_value;
    /**
     * begin_time and end_time are independent strings; nothing checks that one precedes the other
     * or that either follows a date format.
     */
    private String begin_time;
    private String end_time;
    private String up_qty_day;
    private String up_amount_day;
    private String up_qty_month;
    private String up_offlineconsume;
    private String invoice_type;
    /**
     * Set only through setStatus. The constructor leaves it null, so reading getStatus right after
     * construction gives null rather than a default state.
     */
    private String status;
    private String open_dept_no;
    private String update_operator;
    private String update_time;
    private String update_ver;
    private String note;
    /**
     * From here the names switch to camelCase or mixed case (certType, restrict_Privilege,
     * up_Limit_Amount_Moth), and each accessor pair repeats that exact spelling.
     */
    private String name;
    private String certType;
    private String certNo;
    private String voAmount;
    private String cardAccountAmount;
    private String restrict_Privilege;
    private String open_Operator;
    private String open_DateTime;
    private String up_Limit_Amount_Moth;

    /**
     * Getters return the stored reference directly and a never-set field yields null, so callers
     * using equals should call it on a literal or check for null first.
     */
    public String getCard_no() {
        return card_no;
    }

    /**
     * Setters overwrite without validation, so setting card_no after construction replaces the
     * value passed to the constructor.
     */
    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getFleet_id() {
        return fleet_id;
    }

    public void setFleet_id(String fleet_id) {
        this.fleet_id = fleet_id;
    }

    public String getFleet_account_id() {
        return fleet_account_id;
    }

    public void setFleet_account_id(String fleet_account_id) {
        this.fleet_account_id = fleet_account_id;
    }

    public String getCard_account_id() {
        return card_account_id;
    }

    public void setCard_account_id(String card_account_id) {
        this.card_account_id = card_account_id;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public String getCard_grade() {
        return card_grade;
    }

    public void setCard_grade(String card_grade) {
        this.card_grade = card_grade;
    }

    /**
     * card_valid_date is one of the constructor-set fields. This setter can later replace it with
     * any string, and nothing in this class compares it with the current date.
     */
    public String getCard_valid_date() {
        return card_valid_date;
    }

    public void setCard_valid_date(String card_valid_date) {
        this.card_valid_date = card_valid_date;
    }

    public String getSet_pws() {
        return set_pws;
    }

    public void setSet_pws(String set_pws) {
        this.set_pws = set_pws;
    }

    public String getVc_pws() {
        return vc_pws;
    }

    public void setVc_pws(String vc_pws) {
        this.vc_pws = vc_pws;
    }

    public String getErr_count() {
        return err_count;
    }

    public void setErr_count(String err_count) {
        this.err_count = err_count;
    }

    public String getPrivilege_mode() {
        return privilege_mode;
    }

    public void setPrivilege_mode(String privilege_mode) {
        this.privilege_mode = privilege_mode;
    }

    public String getCheck_vehicle() {
        return check_vehicle;
    }

    public void setCheck_vehicle(String check_vehicle) {
        this.check_vehicle = check_vehicle;
    }

    public String getVehicle_no() {
        return vehicle_no;
    }

    public void setVehicle_no(String vehicle_no) {
        this.vehicle_no = vehicle_no;
    }

    public String getVehicle_type() {
        return vehicle_type;
    }

    public void setVehicle_type(String vehicle_type) {
        this.vehicle_type = vehicle_type;
    }

    public String getCar_colour() {
        return car_colour;
    }

    public void setCar_colour(String car_colour) {
        this.car_colour = car_colour;
    }

    public String getWeek_buy_date() {
        return week_buy_date;
    }

    public void setWeek_buy_date(String week_buy_date) {
        this.week_buy_date = week_buy_date;
    }

    public String getRestrict_goods() {
        return restrict_goods;
    }

    public void setRestrict_goods(String restrict_goods) {
        this.restrict_goods = restrict_goods;
    }

    public String getRestrict_dept() {
        return restrict_dept;
    }

    public void setRestrict_dept(String restrict_dept) {
        this.restrict_dept = restrict_dept;
    }

    public String getRule_id() {
        return rule_id;
    }

    public void setRule_id(String rule_id) {
        this.rule_id = rule_id;
    }

    public String getRecord_mileage() {
        return record_mileage;
    }

    public void setRecord_mileage(String record_mileage) {
        this.record_mileage = record_mileage;
    }

    public String getMileage_value() {
        return mileage_value;
    }

    public void setMileage_value(String mileage_value) {
        this.mileage_value = mileage_value;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getUp_qty_day() {
        return up_qty_day;
    }

    public void setUp_qty_day(String up_qty_day) {
        this.up_qty_day = up_qty_day;
    }

    public String getUp_amount_day() {
        return up_amount_day;
    }

    public void setUp_amount_day(String up_amount_day) {
        this.up_amount_day = up_amount_day;
    }

    public String getUp_qty_month() {
        return up_qty_month;
    }

    public void setUp_qty_month(String up_qty_month) {
        this.up_qty_month = up_qty_month;
    }

    public String getUp_offlineconsume() {
        return up_offlineconsume;
    }

    public void setUp_offlineconsume(String up_offlineconsume) {
        this.up_offlineconsume = up_offlineconsume;
    }

    public String getInvoice_type() {
        return invoice_type;
    }

    public void setInvoice_type(String invoice_type) {
        this.invoice_type = invoice_type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOpen_dept_no() {
        return open_dept_no;
    }

    public void setOpen_dept_no(String open_dept_no) {
        this.open_dept_no = open_dept_no;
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

    public String getUpdate_ver() {
        return update_ver;
    }

    public void setUpdate_ver(String update_ver) {
        this.update_ver = update_ver;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCertType() {
        return certType;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getVoAmount() {
        return voAmount;
    }

    public void setVoAmount(String voAmount) {
        this.voAmount = voAmount;
    }

    public String getCardAccountAmount() {
        return cardAccountAmount;
    }

    public void setCardAccountAmount(String cardAccountAmount) {
        this.cardAccountAmount = cardAccountAmount;
    }

    public String getRestrict_Privilege() {
        return restrict_Privilege;
    }

    public void setRestrict_Privilege(String restrict_Privilege) {
        this.restrict_Privilege = restrict_Privilege;
    }

    public String getOpen_Operator() {
        return open_Operator;
    }

    public void setOpen_Operator(String open_Operator) {
        this.open_Operator = open_Operator;
    }

    public String getOpen_DateTime() {
        return open_DateTime;
    }

    public void setOpen_DateTime(String open_DateTime) {
        this.open_DateTime = open_DateTime;
    }

    /**
     * The name is spelled "Moth" in both the field and its accessors; keep that spelling when
     * matching this property from other code.
     */
    public String getUp_Limit_Amount_Moth() {
        return up_Limit_Amount_Moth;
    }

    public void setUp_Limit_Amount_Moth(String up_Limit_Amount_Moth) {
        this.up_Limit_Amount_Moth = up_Limit_Amount_Moth;
    }
}
