/*
 * Holds one public String, position, set by the constructor and still reassignable.
 */
package com.quanorio.client.been.busbeen;

public class UseCouponsBus01 {
    public String position;

    public UseCouponsBus01(String position) {
        this.position = position;
    }
}
