/*
 * Holds a string id and an int ret, with a toString that prints both.
 */
package com.zalvolin.enterprise.model.login;

public class RegisterBean {
    private String id;
    private int ret;

    public String getId() {
        return id;
    }

    public int getRet() {
        return ret;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    @Override
    public String toString() {
        // Values are joined without quotes: an id of 7 with a ret of 0 gives RegisterBean{id=7,
        // ret=0}, and a null id prints as null.
        return "RegisterBean{" +
                "id=" + id +
                ", ret=" + ret +
                '}';
    }
}
