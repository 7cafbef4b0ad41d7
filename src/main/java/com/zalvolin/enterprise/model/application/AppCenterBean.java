/*
 * Holds one page of AppCenterItemBean results along with its page number, page size and overall
 * total.
 */
package com.zalvolin.enterprise.model.application;

import java.util.List;

public class AppCenterBean {

    private int page_num;
    private int page_size;
    /**
     * Nothing here checks that the data_list length matches page_size or that total_num covers it,
     * and every int reads 0 when unset.
     */
    private int total_num;
    private List<AppCenterItemBean> data_list;

    public List<AppCenterItemBean> getData_list() {
        return data_list;
    }

    public int getPage_num() {
        return page_num;
    }

    public int getPage_size() {
        return page_size;
    }

    public int getTotal_num() {
        return total_num;
    }

    public void setData_list(List<AppCenterItemBean> data_list) {
        this.data_list = data_list;
    }

    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }
}
