/*
 * Carries the old and new password values for a password change. It only has setters, so Java code
 * can fill it but not read it back.
 */
package com.zalvolin.enterprise.model.login;

/**
 * 修改密码，密码为MD5
 */
public class ModifyPwdBean {
    private String old_password;
    private String new_password;

    public void setOld_password(String old_password) {
        this.old_password = old_password;
    }

    public void setNew_password(String new_password) {
        this.new_password = new_password;
    }
}
