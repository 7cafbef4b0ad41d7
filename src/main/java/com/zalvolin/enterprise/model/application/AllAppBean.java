/*
 * Holds one menu entry that can hold nested entries of the same type in children, forming a tree.
 * The constructor fills only icon, linkAdd, menuName and menuId, so code, realm and children stay
 * null and isChoose and orderNo stay 0 until a setter runs.
 */
package com.zalvolin.enterprise.model.application;

import java.io.Serializable;
import java.util.List;

public class AllAppBean implements Serializable {

    private String code;
    private String icon;
    private int isChoose;
    private String linkAdd;
    private String menuName;
    private int orderNo;
    private String realm;
    private String menuId;
    /**
     * Null until setChildren is called, so code that walks the tree must treat null as no
     * children. For Java serialization to succeed, the list object stored here must itself be
     * serializable, and the whole subtree is written along with its parent.
     */
    private List<AllAppBean> children;

    public AllAppBean(String icon, String linkAdd, String menuName, String menuId) {
        this.icon = icon;
        this.linkAdd = linkAdd;
        this.menuName = menuName;
        this.menuId = menuId;
    }

    public List<AllAppBean> getChildren() {
        return children;
    }

    public String getCode() {
        return code;
    }

    public String getIcon() {
        return icon;
    }

    public int getIsChoose() {
        return isChoose;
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

    public int getOrderNo() {
        return orderNo;
    }

    public String getRealm() {
        return realm;
    }

    public void setChildren(List<AllAppBean> children) {
        this.children = children;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIsChoose(int isChoose) {
        this.isChoose = isChoose;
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

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public void setRealm(String realm) {
        this.realm = realm;
    }
}
