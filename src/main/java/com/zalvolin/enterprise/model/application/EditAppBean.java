/*
 * Holds the menu_id, order_no and realm of one entry; HttpLoginManager.saveEditApps sends a list
 * of these together with a separate realm string.
 */
package com.zalvolin.enterprise.model.application;

public class EditAppBean {

    private String menu_id;
    private int order_no;
    private String realm;

    public String getMenu_id() {
        return menu_id;
    }

    public int getOrder_no() {
        return order_no;
    }

    public String getRealm() {
        return realm;
    }

    public void setMenu_id(String menu_id) {
        this.menu_id = menu_id;
    }

    public void setOrder_no(int order_no) {
        this.order_no = order_no;
    }

    public void setRealm(String realm) {
        this.realm = realm;
    }
}
