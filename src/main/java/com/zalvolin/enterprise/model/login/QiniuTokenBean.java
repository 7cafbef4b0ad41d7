/*
 * Holds an upload token, a domain URL and a nested zone object whose only content is a list of
 * upload URLs.
 */
package com.zalvolin.enterprise.model.login;

import java.util.List;

public class QiniuTokenBean {

    private String token;
    private String domain_url;
    private QiniuZoneBean qiniu_zone;

    public String getToken() {
        return token;
    }

    public String getDomain_url() {
        return domain_url;
    }

    public QiniuZoneBean getQiniu_zone() {
        return qiniu_zone;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setDomain_url(String domain_url) {
        this.domain_url = domain_url;
    }

    public void setQiniu_zone(QiniuZoneBean qiniu_zone) {
        this.qiniu_zone = qiniu_zone;
    }

    /**
     * Static, so a zone can be created and filled without an enclosing QiniuTokenBean and then
     * attached with setQiniu_zone.
     */
    public static class QiniuZoneBean {

        private List<String> up_urls;

        public List<String> getUp_urls() {
            return up_urls;
        }

        public void setUp_urls(List<String> up_urls) {
            this.up_urls = up_urls;
        }
    }
}
