/*
 * Plain holder for one app-center entry: nineteen private fields, each with a getter and a setter
 * that store or return the value with no conversion or check.
 */
package com.zalvolin.enterprise.model.application;

public class AppCenterItemBean {

    /**
     * android, ios and web_url are three separate strings, and nothing here requires any of them
     * to be present.
     */
    private String android;
    private String creator_id;
    private String creator_name;
    private String ios;
    private String detail;
    private String introduction;
    /**
     * Both times are kept as String here, while AppListBean and AppListBean2 hold them as long, so
     * moving values between these classes needs an explicit parse or format.
     */
    private String create_time;
    private String modified_time;
    private String name;
    private String icon;
    private String id;
    private String provide;
    private String type_id;
    private String web_url;
    /**
     * The three int fields read 0 when never set, so 0 cannot be told apart from a missing value;
     * the String fields read null in that case.
     */
    private int order_no;
    private int status;
    /**
     * modifier and modifier_name are set separately, like creator_id and creator_name, and no
     * setter keeps either pair in step.
     */
    private String modifier;
    private String modifier_name;
    /**
     * The accessors keep the field's lower-case p, giving getpId and setpId rather than getPId.
     */
    private int pId;

    public String getAndroid() {
        return android;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getCreator_id() {
        return creator_id;
    }

    public String getCreator_name() {
        return creator_name;
    }

    public String getDetail() {
        return detail;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getIos() {
        return ios;
    }

    public String getModified_time() {
        return modified_time;
    }

    public String getModifier() {
        return modifier;
    }

    public String getModifier_name() {
        return modifier_name;
    }

    public String getName() {
        return name;
    }

    public int getOrder_no() {
        return order_no;
    }

    public String getProvide() {
        return provide;
    }

    public int getStatus() {
        return status;
    }

    public String getType_id() {
        return type_id;
    }

    public String getWeb_url() {
        return web_url;
    }

    public int getpId() {
        return pId;
    }

    public void setAndroid(String android) {
        this.android = android;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setCreator_id(String creator_id) {
        this.creator_id = creator_id;
    }

    public void setCreator_name(String creator_name) {
        this.creator_name = creator_name;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIos(String ios) {
        this.ios = ios;
    }

    public void setModified_time(String modified_time) {
        this.modified_time = modified_time;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    public void setModifier_name(String modifier_name) {
        this.modifier_name = modifier_name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder_no(int order_no) {
        this.order_no = order_no;
    }

    public void setProvide(String provide) {
        this.provide = provide;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    public void setpId(int pId) {
        this.pId = pId;
    }
}
