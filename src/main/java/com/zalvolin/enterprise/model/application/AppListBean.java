/*
 * Plain holder for one application record: seventeen private fields, each with a matching getter
 * and setter and no logic between them.
 */
package com.zalvolin.enterprise.model.application;

/**
 * Unlike AppListBean2, this class has no status, pId, groupTitle, belong or first-flag fields, so
 * it cannot carry those values.
 */
public class AppListBean {

    private String android;
    private String app_id;
    /**
     * Typed as Object, so callers get no compile-time type and must check or cast whatever was
     * stored; AppListBean2 declares the same field as String.
     */
    private Object app_secret;
    /**
     * Both timestamps are long and read 0 when never set, whereas AppCenterItemBean keeps the same
     * names as String.
     */
    private long create_time;
    private String creator_id;
    private String detail;
    private String icon;
    private String id;
    private String introduction;
    private String ios;
    private long modified_time;
    /**
     * Also typed as Object, unlike AppListBean2 where modifier is a String, so code moving a
     * record between the two must convert it.
     */
    private Object modifier;
    private String name;
    /**
     * An int here but an Object in AppListBean2, so a missing order reads 0 in this class and null
     * in that one.
     */
    private int order_no;
    private String provide;
    private String type_id;
    private String web_url;

    public String getAndroid() {
        return android;
    }

    public String getApp_id() {
        return app_id;
    }

    public Object getApp_secret() {
        return app_secret;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getCreator_id() {
        return creator_id;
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

    public long getModified_time() {
        return modified_time;
    }

    public Object getModifier() {
        return modifier;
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

    public String getType_id() {
        return type_id;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setAndroid(String android) {
        this.android = android;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setApp_secret(Object app_secret) {
        this.app_secret = app_secret;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setCreator_id(String creator_id) {
        this.creator_id = creator_id;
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

    public void setModified_time(long modified_time) {
        this.modified_time = modified_time;
    }

    public void setModifier(Object modifier) {
        this.modifier = modifier;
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

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }
}
