/*
 * Collects the inputs for a login request: user name, password, verification code, app type, s_id
 * and an int type.
 */
package com.zalvolin.enterprise.model.login;

public class LoginParam {
    private String app_type;
    /**
     * Every field is stored exactly as set; nothing trims, checks or encodes the user name,
     * password or verification code, so callers must supply them in the form the receiver expects.
     */
    private String password;
    private String s_id;
    /**
     * Defaults to 0 if setType is never called.
     */
    private int type;
    private String user_name;
    private String verify_code;

    public String getApp_type() {
        return app_type;
    }

    public String getPassword() {
        return password;
    }

    public String getS_id() {
        return s_id;
    }

    public int getType() {
        return type;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getVerify_code() {
        return verify_code;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setS_id(String s_id) {
        this.s_id = s_id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }
}
