/*
 * A callback for a tapped banner page, given the page's index.
 */
package com.quanorio.client.weight.viewbannar;

/**
 * Told which banner page was tapped.
 */
public interface BannerPageListener {
    void onBannerClick(int position);
}
