/*
 * Groups a list of AppListBean2 records under an id, name, order_no and remark.
 */
package com.zalvolin.enterprise.model.application;

import java.util.List;

public class MyAppBean {

    private String id;
    private String name;
    private int order_no;
    private String remark;
    /**
     * Null until setApplication_list is called. The list is stored and returned as the same
     * object, so changes made through the getter's result show up here.
     */
    private List<AppListBean2> application_list;

    public List<AppListBean2> getApplication_list() {
        return application_list;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getOrder_no() {
        return order_no;
    }

    public String getRemark() {
        return remark;
    }

    public void setApplication_list(List<AppListBean2> application_list) {
        this.application_list = application_list;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder_no(int order_no) {
        this.order_no = order_no;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
