// Stand-in for the customer-service SDK (not on Maven Central; the chat service is not rebuilt): who connects.
package com.tinet.oslib.config;

import java.util.Map;

public class TOSConnectOption {
    private String visitorId;
    private String nickname;
    private Map<String, Object> advanceParams;

    public String getVisitorId() {
        return visitorId;
    }

    public void setVisitorId(String visitorId) {
        this.visitorId = visitorId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAdvanceParams(Map<String, Object> advanceParams) {
        this.advanceParams = advanceParams;
    }
}
