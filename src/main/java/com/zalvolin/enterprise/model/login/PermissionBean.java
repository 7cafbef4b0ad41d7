/*
 * Pairs a package name with its list of permission strings, and implements Serializable so it can
 * be written as part of the Serializable UserInfoBean that holds a list of these.
 */
package com.zalvolin.enterprise.model.login;

import java.io.Serializable;
import java.util.List;

public class PermissionBean implements Serializable {
    private String package_name;
    private List<String> perm_list;

    public String getPackage_name() {
        return package_name;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it affect this object.
     */
    public List<String> getPerm_list() {
        return perm_list;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setPerm_list(List<String> perm_list) {
        this.perm_list = perm_list;
    }
}
