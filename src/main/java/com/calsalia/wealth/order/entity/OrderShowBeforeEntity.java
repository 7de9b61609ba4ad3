/*
 * Plain data holder for one order-preview record: eighteen private fields, each reached only
 * through its own getter and setter, with no logic, validation or defaults beyond Java's. Every
 * field is a String except deposit, which is an int. Values that read as yes/no, such as the
 * payment-password, insurance, pickup and verification flags, are carried as text, so callers must
 * compare them as strings.
 */
package com.calsalia.wealth.order.entity;

/**
 * A new instance has every String field null and deposit 0. Nothing has to be set before any
 * getter is called.
 */
public class OrderShowBeforeEntity {

    private String haspaypass;//是否设置支付密码
    // 合同id
    private String contract;
    // 房租余额
    private String leftamount;
    // 房源标题
    private String title;
    // 租期
    private int deposit;
    // 房租
    private String price;
    // 入住人数
    private String livenum;
    // 房间类型
    private String roomtype;
    // url
    private String url;
    // 房源信息id
    private String dataid;
    // 房厅
    private String roomhall;
    // 安全保障
    private String safe;
    // 信任分
    private String zm_trust;
    // 芝麻分
    private String zm_score;
    // 信任分标记
    private String zm_trust_str;
    // 是否需要保险
    private String insurance;
    // 是否需要接机
    private String pickup;
    //是否实名认证
    private String verstatus;

    public String getVerstatus() {
        return verstatus;
    }

    public void setVerstatus(String verstatus) {
        this.verstatus = verstatus;
    }

    public String getHaspaypass() {
        return haspaypass;
    }

    public void setHaspaypass(String haspaypass) {
        this.haspaypass = haspaypass;
    }

    public String getContract() {
        return contract;
    }

    /**
     * Setters store the given reference unchanged: no trimming, parsing or null check. A getter
     * returns exactly what was last set.
     */
    public void setContract(String contract) {
        this.contract = contract;
    }

    public String getLeftamount() {
        return leftamount;
    }

    public void setLeftamount(String leftamount) {
        this.leftamount = leftamount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns 0 when setDeposit was never called, because the field is a primitive int. A missing
     * value cannot be told apart from a real 0.
     */
    public int getDeposit() {
        return deposit;
    }

    /**
     * Takes a primitive, so null cannot be stored here; the caller must supply a number.
     */
    public void setDeposit(int deposit) {
        this.deposit = deposit;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getLivenum() {
        return livenum;
    }

    public void setLivenum(String livenum) {
        this.livenum = livenum;
    }

    public String getRoomtype() {
        return roomtype;
    }

    public void setRoomtype(String roomtype) {
        this.roomtype = roomtype;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDataid() {
        return dataid;
    }

    public void setDataid(String dataid) {
        this.dataid = dataid;
    }

    public String getRoomhall() {
        return roomhall;
    }

    public void setRoomhall(String roomhall) {
        this.roomhall = roomhall;
    }

    public String getSafe() {
        return safe;
    }

    public void setSafe(String safe) {
        this.safe = safe;
    }

    /**
     * Accessor names keep the underscored field names as they stand, for example getZm_trust for
     * zm_trust.
     */
    public String getZm_trust() {
        return zm_trust;
    }

    public void setZm_trust(String zm_trust) {
        this.zm_trust = zm_trust;
    }

    public String getZm_score() {
        return zm_score;
    }

    public void setZm_score(String zm_score) {
        this.zm_score = zm_score;
    }

    public String getZm_trust_str() {
        return zm_trust_str;
    }

    public void setZm_trust_str(String zm_trust_str) {
        this.zm_trust_str = zm_trust_str;
    }

    public String getInsurance() {
        return insurance;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    public String getPickup() {
        return pickup;
    }

    public void setPickup(String pickup) {
        this.pickup = pickup;
    }
}
