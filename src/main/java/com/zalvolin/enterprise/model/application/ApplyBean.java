/*
 * Holds one new-application menu entry and builds its page address from the name through WebUrl on
 * every call.
 */
package com.zalvolin.enterprise.model.application;

import com.zalvolin.enterprise.net.WebUrl;

/**
 * 新建申请菜单
 */
public class ApplyBean {
    private String name;

    public ApplyBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return WebUrl.getApplyUrl(name);
    }
}
