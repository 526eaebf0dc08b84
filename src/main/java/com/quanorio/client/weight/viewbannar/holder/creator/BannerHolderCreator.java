/*
 * A factory, so each banner page gets a fresh holder and image view.
 */
package com.quanorio.client.weight.viewbannar.holder.creator;

import com.quanorio.client.weight.viewbannar.BannerHolderView;

/**
 * Makes one holder per banner page.
 */
public interface BannerHolderCreator {
    BannerHolderView createHolder();
}
