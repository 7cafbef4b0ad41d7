/*
 * Holds one banner record as plain fields, each with a getter and a setter, and does no checking
 * or conversion of its own. Times are kept as strings exactly as set, so any ordering or date
 * comparison has to parse them elsewhere; sort_no is the only numeric field.
 */
package com.zalvolin.enterprise.model.login;

public class BannerInfoBean {
    /**
     * The fields and their accessors keep the underscore spelling, so renaming one changes the
     * property name that anything binding by field or accessor name will look for.
     */
    private String apply_product;
    private String banner_title;
    private String banner_uri;
    private String create_time;
    private String creator_id;
    /**
     * Start, end, create and modified times are unparsed strings, and nothing here checks that
     * end_time comes after start_time.
     */
    private String end_time;
    private String id;
    private String link_type;
    private String link_url;
    private String modified_time;
    /**
     * This is an int, so an instance that was never given a value reports 0 rather than null, and
     * a missing value looks the same as an explicit 0.
     */
    private int sort_no;
    private String start_time;

    public String getApply_product() {
        return apply_product;
    }

    public String getBanner_title() {
        return banner_title;
    }

    public String getBanner_uri() {
        return banner_uri;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getCreator_id() {
        return creator_id;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getId() {
        return id;
    }

    public String getLink_type() {
        return link_type;
    }

    public String getLink_url() {
        return link_url;
    }

    public String getModified_time() {
        return modified_time;
    }

    public int getSort_no() {
        return sort_no;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setApply_product(String apply_product) {
        this.apply_product = apply_product;
    }

    public void setBanner_title(String banner_title) {
        this.banner_title = banner_title;
    }

    public void setBanner_uri(String banner_uri) {
        this.banner_uri = banner_uri;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setCreator_id(String creator_id) {
        this.creator_id = creator_id;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLink_type(String link_type) {
        this.link_type = link_type;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public void setModified_time(String modified_time) {
        this.modified_time = modified_time;
    }

    public void setSort_no(int sort_no) {
        this.sort_no = sort_no;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }
}
