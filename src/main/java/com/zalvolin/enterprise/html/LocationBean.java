/*
 * Carries a latitude and a longitude as strings, filled only through setters.
 */
package com.zalvolin.enterprise.html;

/**
 * 经纬度
 */
public class LocationBean {
    private String lat;
    private String lon;

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }
}
