/*
 * Builds the base URLs for the EAM, OMP and message-center services. Each call checks
 * AppUtil.isDebug() and picks either a configurable debug host or a fixed HTTPS host.
 */
package com.zalvolin.enterprise.net;

import com.zalvolin.enterprise.utils.AppUtil;
import com.zalvolin.enterprise.utils.SPUtil;

public class NetApi {

    // 调试服务器地址，可由 SP server_address 修改
    private static String getDebugHost() {
        // Read from SPUtil on every call, falling back to a built-in host when server_address is
        // unset. Only plain HTTP is used here.
        return "http://" + SPUtil.getValue("server_address", "192.168.8.111:7100");
    }

    public static String getEamBaseUrl() {
        if (AppUtil.isDebug())
            return getDebugHost() + "//eam/v1.0/";
        else
            return "https://api.backend.example/eam/v1.0/";
    }

    public static String getOmpBaseUrl() {
        if (AppUtil.isDebug())
            return getDebugHost() + "/omp/";
        else
            return "https://api.backend.example/omp/";
    }

    public static String getMcBaseUrl() {
        if (AppUtil.isDebug())
            return getDebugHost() + "/mc/v1.0/";
        else
            return "https://api.backend.example/mc/v1.0/";
    }

}
