package com.zalvolin.enterprise.net;

import com.zalvolin.enterprise.utils.AppUtil;

public class NetApi {

    public static String getEamBaseUrl() {
        if (AppUtil.isDebug())
            return "http://192.168.8.111:7100//eam/v1.0/";
        else
            return "https://api.backend.example/eam/v1.0/";
    }

    public static String getOmpBaseUrl() {
        if (AppUtil.isDebug())
            return "http://192.168.8.111:7100/omp/";
        else
            return "https://api.backend.example/omp/";
    }

    public static String getMcBaseUrl() {
        if (AppUtil.isDebug())
            return "http://192.168.8.111:7100/mc/v1.0/";
        else
            return "https://api.backend.example/mc/v1.0/";
    }

}
