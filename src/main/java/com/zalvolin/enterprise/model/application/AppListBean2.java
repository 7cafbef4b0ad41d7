/*
 * Holds one application record in a wider form than AppListBean, adding belong_id, belong_type,
 * status, groupTitle, a first flag and pId. Twenty-two private fields each have a getter and a
 * setter that copy the value without checks.
 */
package com.zalvolin.enterprise.model.application;

public class AppListBean2 {

    private String android;
    private String app_id;
    /**
     * A String here, where AppListBean types the same field as Object.
     */
    private String app_secret;
    /**
     * Typed as Object, so its runtime type is whatever was stored; belong_type next to it is a
     * plain int that reads 0 when unset.
     */
    private Object belong_id;
    private int belong_type;
    private long create_time;
    private String creator_id;
    /**
     * Nothing here derives groupTitle or IsFirst from the record's place in any list; they hold
     * only what a caller stores.
     */
    private String groupTitle;
    private String icon;
    private String id;
    private String introduction;
    private String ios;
    private long modified_time;
    private String modifier;
    private String name;
    /**
     * An Object rather than an int, so an unset order reads null, not 0, and sorting code must
     * handle null and cast before comparing.
     */
    private Object order_no;
    private String provide;
    private int status;
    private String type_id;
    private String web_url;
    /**
     * The field name is capitalised and its accessors are isFirst and setFirst. setFirst can
     * assign without this because its parameter is named first. The flag reads false until set.
     */
    private boolean IsFirst;
    /**
     * Follows the same lower-case p pattern as AppCenterItemBean, giving getpId and setpId.
     */
    private int pId;

    public String getAndroid() {
        return android;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getApp_secret() {
        return app_secret;
    }

    public Object getBelong_id() {
        return belong_id;
    }

    public int getBelong_type() {
        return belong_type;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getCreator_id() {
        return creator_id;
    }

    public String getGroupTitle() {
        return groupTitle;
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

    public String getModifier() {
        return modifier;
    }

    public String getName() {
        return name;
    }

    public Object getOrder_no() {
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

    public boolean isFirst() {
        return IsFirst;
    }

    public void setAndroid(String android) {
        this.android = android;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setApp_secret(String app_secret) {
        this.app_secret = app_secret;
    }

    public void setBelong_id(Object belong_id) {
        this.belong_id = belong_id;
    }

    public void setBelong_type(int belong_type) {
        this.belong_type = belong_type;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setCreator_id(String creator_id) {
        this.creator_id = creator_id;
    }

    public void setFirst(boolean first) {
        IsFirst = first;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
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

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder_no(Object order_no) {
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
