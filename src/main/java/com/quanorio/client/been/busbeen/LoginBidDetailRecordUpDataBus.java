/*
 * Holds one public String, loginIndex, set by the constructor and still reassignable.
 */
package com.quanorio.client.been.busbeen;

public class LoginBidDetailRecordUpDataBus {

    public String loginIndex;

    public LoginBidDetailRecordUpDataBus(String loginIndex) {
        this.loginIndex = loginIndex;
    }
}
