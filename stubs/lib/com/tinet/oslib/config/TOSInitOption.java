// Stand-in for the customer-service SDK (not on Maven Central; the chat service is not rebuilt): the settings of its init.
package com.tinet.oslib.config;

import java.util.Map;

public class TOSInitOption {
    private String accessId;
    private String accessSecret;
    private long enterpriseId;
    private String apiUrl;
    private String onlineUrl;
    private boolean debug;
    private Map<String, Object> advanceParams;

    public void setAccessId(String accessId) {
        this.accessId = accessId;
    }

    public void setAccessSecret(String accessSecret) {
        this.accessSecret = accessSecret;
    }

    public void setEnterpriseId(long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public void setOnlineUrl(String onlineUrl) {
        this.onlineUrl = onlineUrl;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setAdvanceParams(Map<String, Object> advanceParams) {
        this.advanceParams = advanceParams;
    }
}
