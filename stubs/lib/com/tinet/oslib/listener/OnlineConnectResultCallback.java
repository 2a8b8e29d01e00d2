// Stand-in for the customer-service SDK (not on Maven Central; the chat service is not rebuilt): how a connect ends.
package com.tinet.oslib.listener;

public interface OnlineConnectResultCallback {
    void onError(int code, String msg);

    void onSuccess();
}
