/*
 * Holds one public String, isOpen, set by the constructor and still reassignable.
 */
package com.quanorio.client.been.busbeen;

public class UpDataBidIsOpenBus {

    public String isOpen;

    public UpDataBidIsOpenBus(String isOpen) {
        this.isOpen = isOpen;
    }
}
