/*
 * Serializable menu entry with icon, menuId, menuName and linkAdd, any of which a setter can
 * replace later.
 */
package com.zalvolin.enterprise.model.application;

import java.io.Serializable;

public class MainAppBean implements Serializable {

    private String icon;
    private String menuId;
    private String menuName;
    private String linkAdd;

    /**
     * Only menuName is filled, and icon, menuId and linkAdd stay null, so readers of such an entry
     * must allow for nulls.
     */
    public MainAppBean(String menuName) {
        this.menuName = menuName;
    }

    /**
     * The parameter order is icon, menuId, menuName, linkAdd, which differs from AllAppBean's
     * icon, linkAdd, menuName, menuId, so copying between them by position would swap fields.
     */
    public MainAppBean(String icon, String menuId, String menuName, String linkAdd) {
        this.icon = icon;
        this.menuId = menuId;
        this.menuName = menuName;
        this.linkAdd = linkAdd;
    }

    public String getIcon() {
        return icon;
    }

    public String getLinkAdd() {
        return linkAdd;
    }

    public String getMenuId() {
        return menuId;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLinkAdd(String linkAdd) {
        this.linkAdd = linkAdd;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }
}
