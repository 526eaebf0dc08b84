/*
 * Lets AvatarController read the local path of the image it uploads.
 */
package com.quanorio.client.mefragment.accountset.setting.avatar;

import com.quanorio.client.mvp.base.ObjectSubscriber;

/**
 * Avatar screen: supplies the path of the picked image; a finished upload arrives through onStart.
 */
public interface AvatarView extends ObjectSubscriber {
    String getHeaderUrl();
}
