/*
 * Holds only the enum naming where a banner's dots may sit: left, right or centred.
 */
package com.quanorio.client.weight.viewbannar;

/**
 * Settings shared by the banners.
 */
public class ConvenientBanner {

    /**
     * Where the row of page dots sits along the bottom of a banner.
     */
    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }
}
