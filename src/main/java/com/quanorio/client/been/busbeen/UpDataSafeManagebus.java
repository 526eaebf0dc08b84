/*
 * Holds one public String, safeMsg, set by the constructor and still reassignable.
 */
package com.quanorio.client.been.busbeen;

public class UpDataSafeManagebus {

    public String safeMsg;

    public UpDataSafeManagebus(String safeMsg) {
        this.safeMsg = safeMsg;
    }
}
