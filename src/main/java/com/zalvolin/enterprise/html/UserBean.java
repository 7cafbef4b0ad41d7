/*
 * Holds the session id and app type that the page receives when it asks for user info. The
 * activity sets both strings before the object is serialized.
 */
package com.zalvolin.enterprise.html;

public class UserBean {
    private String sessionId;
    private String appType;

    public String getAppType() {
        return appType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
