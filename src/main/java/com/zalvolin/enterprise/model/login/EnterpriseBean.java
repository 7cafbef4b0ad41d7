/*
 * Carries an enterprise's id and name plus a selection flag, and implements Serializable so
 * instances can pass through Java object serialization.
 */
package com.zalvolin.enterprise.model.login;

import java.io.Serializable;

public class EnterpriseBean implements Serializable {
    private String enterprise_id;
    private String enterprise_name;
    private boolean isSelected;

    public String getEnterprise_id() {
        return enterprise_id;
    }

    public String getEnterprise_name() {
        return enterprise_name;
    }

    /**
     * The getter is isSelected() and the setter is setSelected(), so bean-style introspection sees
     * a property named selected, not isSelected.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setEnterprise_id(String enterprise_id) {
        this.enterprise_id = enterprise_id;
    }

    public void setEnterprise_name(String enterprise_name) {
        this.enterprise_name = enterprise_name;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
